/*
 * Shows one inspection job as a paged list of points under a header of job details and point
 * counts, and lets the user open a point or commit the job. Job details come once from the
 * "allJson" extra in setTopTime, while point pages come from requestPointList; pageNum is shared
 * by onRefresh, the load-more listener and applyPointList. Committing runs checkUnsubmittedPoints,
 * then a confirm or note dialog, then submitTask and processSubmitResult, with an optional
 * submitLoseContent; the success paths close the screen through finishRunnable 3000 ms later. Each
 * request first loads the stored user and, with none, opens LoginActivity and finishes instead.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.TaskDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.BooleanEvent;
import unnamed.ChatMessageDao;
import unnamed.ClassFlagEvent;
import unnamed.ClearPointEvent;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.RefreshEvent;
import unnamed.RefreshEvent4;
import unnamed.ResultCallback;
import unnamed.ShareDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * Handles clicks on the back text and the submit button itself, and acts as the swipe-refresh
 * listener, so both onClick and onRefresh below are entry points from the UI.
 */
public class TaskdetailsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.image_scan)
    public TextView image_scan;
    @BindView(R.id.btn_sbmit)
    public Button btn_sbmit;
    /**
     * Read from the "job_id" intent extra in initView, defaulting to 0; every server request sends
     * it as job_id.
     */
    public int jobId = 0;
    /**
     * Read from the "line_id" extra; it is never sent to the server here, only passed on to
     * HitPointActivity.
     */
    public int lineId = 0;
    /**
     * 当前有序状态，0-无序，1-有序
     */
    public int isSort = 0;
    /**
     * 总条目数
     */
    public int total = 0;
    /**
     * The page that the next point request asks for: 1 on a refresh, then one more for each page
     * shown.
     */
    public int pageNum = 1;
    /**
     * Main-thread handler used only to run finishRunnable after a delay.
     */
    public Handler handler = new Handler();
    /**
     * JSON array string from the intent; setTopTime reads only its first element.
     */
    public String allJson;
    public LayoutInflater inflater;
    public View headerView;
    /**
     * Header labels, looked up from headerView in initView; setTopTime and applyPointList write to
     * them, so they must exist before either runs.
     */
    public TextView txt_time;
    public TextView txt_xjtype;
    public TextView txt_taskname;
    public TextView txt_alldw;
    public TextView txt_pointend;
    public TextView txt_pointing;
    public TextView txt_pointmiss;
    public TextView txt_pointhasnot;
    /**
     * Holds only the point rows; the header view sits before them, so adapter position p maps to
     * getData() index p - 1.
     */
    public TaskDetailsAdapter adapter;
    /**
     * Added as a footer in initView and removed by applyPointList once any response is applied.
     */
    public View emptyView;
    /**
     * Chosen once in initView from network availability at that moment; it is never swapped later,
     * even if the network comes back.
     */
    public View statusView;

    /**
     * The caller must add the "job_id", "line_id" and "allJson" extras that initView reads.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, TaskdetailsActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Order matters: ButterKnife.bind fills the view fields that initView uses, and initView
     * creates the header labels that setTopTime fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskdetails);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        // Registers for the ClearPointEvent subscriber below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        setTopTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(ClearPointEvent event) {
        if (event.isRefresh()) {
            // Refreshes the list half a second after a ClearPointEvent whose isRefresh is true.
            // Other ClearPointEvents are ignored.
            new Handler().postDelayed(() -> onRefresh(),500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so Umeng analytics sees this page's session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the intent extras, builds the list with its empty view, footer and header, wires the
     * listeners, and starts the first page load.
     */
    public final void initView() {
        //计划id
        jobId = getIntent().getIntExtra("job_id", 0);
        lineId = getIntent().getIntExtra("line_id", 0);
        allJson = getIntent().getStringExtra("allJson");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(TaskdetailsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskDetailsAdapter(null, TaskdetailsActivity.this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Each load-more asks requestPointList for the current pageNum, which applyPointList has
        // already advanced past the last page shown.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPointList();
            }
        });
        inflater = LayoutInflater.from(TaskdetailsActivity.this);
        emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        if (NetworkUtils.isNetworkAvailable(TaskdetailsActivity.this)){
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = statusView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新加载数据
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(statusView);
        // This footer stays until the first response reaches applyPointList, which removes all
        // footers.
        adapter.addFooterView(emptyView);
        Typeface font3 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        headerView = getLayoutInflater().inflate(R.layout.taskdetailsheaderview, (ViewGroup) recyclerView.getParent(), false);
        txt_time = (TextView) headerView.findViewById(R.id.txt_time);
        txt_xjtype = (TextView) headerView.findViewById(R.id.txt_xjtype);
        txt_taskname = (TextView) headerView.findViewById(R.id.txt_taskname);
        txt_alldw = (TextView) headerView.findViewById(R.id.txt_alldw);
        txt_pointend = (TextView) headerView.findViewById(R.id.txt_pointend);
        txt_pointing = (TextView) headerView.findViewById(R.id.txt_pointing);
        txt_pointmiss = (TextView) headerView.findViewById(R.id.txt_pointmiss);
        txt_pointhasnot = (TextView) headerView.findViewById(R.id.txt_pointhasnot);
        // Adding the header shifts every row down by one adapter position, which onItemClick
        // undoes with position - 1.
        adapter.addHeaderView(headerView);
        // 添加点击事件
        image_scan.setOnClickListener(this);
        //点击提交按钮
        btn_sbmit.setOnClickListener(this);
        // The spinner is turned off before the first load, so the initial page loads without it.
        setRefreshingState(false);
        onRefresh();
        //滑动渐变效果
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 with the app bar fully expanded and negative as it
                // collapses, so pull-to-refresh is enabled only once the app bar has scrolled.
                if (verticalOffset < 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // The toolbar is fully transparent at offset 0 and fully opaque once the offset
                // reaches the whole scroll range; in between the alpha comes from the offset
                // ratio.
                if (verticalOffset == 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                } else {
                    int i = (int) ((float) 255 - ((float) verticalOffset / appBarLayout.getTotalScrollRange()) * 255);
                    toolbar.setBackgroundColor(Color.argb(i, 0, 137, 255));
                }
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<LinkedTreeMap<String, Object>> data = adapter.getData();
                // The header takes adapter position 0, so a tap at position 1 reads data.get(0).
                // The casts assume the server gave these keys Integer or String values; a missing
                // required key fails the cast.
                LinkedTreeMap<String, Object> map = data.get(position - 1);
                int pointId = (int) map.get("point_id");
                int checkType = (int) map.get("check_type");
                String pointTarget = (String) map.get("point_target");
                String targetDeviceId = String.valueOf((int) map.get("target_device_id"));
                String targetPosition = String.valueOf((int) map.get("target_position"));
                String targetDeviceName = (String) map.get("target_device_name");
                String posName = (String) map.get("pos_name");
                String pointName = (String) map.get("point_name");
                int sort = (int) map.get("sort");
                // status and target_type may be absent from a row; both then default to 0.
                int status = 0;
                if (map.containsKey("status")) {
                    status = (int) map.get("status");
                }
                int targetType = 0;
                if (map.containsKey("target_type")) {
                    targetType = (int) map.get("target_type");
                }
                // A placeholder map comes first so that mDatas.get(position) is the tapped row,
                // matching "curposition": tapping position 1 gives mDatas.get(1) == data.get(0).
                // Only the pages loaded so far are included, while "total" is the full count.
                List<LinkedTreeMap<String, Object>> mDatas = new ArrayList<>();
                LinkedTreeMap<String, Object> itemMap = new LinkedTreeMap<>();
                itemMap.put("first", 0);
                itemMap.put("sort", 0);
                mDatas.add(itemMap);
                for (LinkedTreeMap<String, Object> item : data) {
                    mDatas.add(item);
                }
                int itemId = 0;
                if (map.containsKey("item_id"))
                    itemId = (int) map.get("item_id");
                // Besides the tapped point's fields, HitPointActivity receives the ordering flag,
                // the total and the whole loaded list as a JSON array string.
                Intent intent = HitPointActivity.newIntent(TaskdetailsActivity.this);
                // 点位ID
                intent.putExtra("point_id", pointId);
                intent.putExtra("line_id", lineId);
                // 当前点位
                intent.putExtra("curposition", position);
                // 是否有序
                intent.putExtra("is_sort", isSort);
                // 总条目数
                intent.putExtra("total", total);
                intent.putExtra("check_type", checkType);
                intent.putExtra("point_target", pointTarget);
                intent.putExtra("point_name", pointName);
                intent.putExtra("job_id", jobId);
                intent.putExtra("status", status);
                String jsonArray = CommonUtils.toJsonArrayString(mDatas);
                // 点位集合
                intent.putExtra("tasklist", jsonArray);
                intent.putExtra("target_type", targetType);
                intent.putExtra("item_id", itemId);
                intent.putExtra("target_device_id", targetDeviceId);
                intent.putExtra("target_position", targetPosition);
                intent.putExtra("target_device_name", targetDeviceName);
                intent.putExtra("pos_name", posName);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_scan) {
            // Unlike onBackPressed, this closes the screen without posting a ClassFlagEvent.
            finish();
        } else if (id == R.id.btn_sbmit) {
            checkUnsubmittedPoints();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes applyPointList replace the list instead of appending to it.
        pageNum = 1;
        requestPointList();
    }

    /**
     * The change is posted to refreshLayout's message queue, and the null check is repeated when
     * it runs because the view field may have been cleared in between.
     */
    public void setRefreshingState(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Tells subscribers this screen is closing before it finishes; the default back handling
        // in super is not called.
        EventBus.getDefault().post(new ClassFlagEvent(TaskdetailsActivity.class,true));
        finish();
    }

    /**
     * First step of committing: asks the server how many of the job's points are still unfinished,
     * then handleCheckCount picks the dialog.
     */
    public final void checkUnsubmittedPoints() {
        List<UserInfo> info = ChatMessageDao.loadAll();
        if (info.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Only the first stored UserInfo's token is used.
        String token = info.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("job_id", jobId);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.commitJobIsNotFinishPoint, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse stops the chain here, so no dialog is
                // shown.
                if (TextUtils.isEmpty(validateResponse(TaskdetailsActivity.this, response))) {
                    return;
                }
                handleCheckCountResponse(TaskdetailsActivity.this, response);
            }

            @Override
            public void onError(String response) {
                CommonUtils.showMessageToast(TaskdetailsActivity.this, "" + response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Each static helper like this one just forwards the callback's response to the matching
     * instance method.
     */
    private static void handleCheckCountResponse(TaskdetailsActivity activity, String response) {
        activity.handleCheckCount(response);
    }

    public final void handleCheckCount(String response) {
        Map<String, Object> responseMap = CommonUtils.parseMap(response);
        // "data" must be an Integer count. With 0 the plain confirm dialog is shown; with 3 the
        // note dialog reads "还有3个点未提交，是否继续？".
        int count = (int) responseMap.get("data");
        if (count == 0) {
            showSubmitConfirmDialog();
        } else {
            showUnsubmittedDialog(count);
        }
    }

    /**
     * Confirming submits with an empty note, so processSubmitResult skips the lose-content upload.
     * The cancel listener does nothing.
     */
    public final void showSubmitConfirmDialog() {
        final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定提交当前巡检任务？");
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTaskWithNote(TaskdetailsActivity.this, "");
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myAlertDialog.show();
    }

    public final void showUnsubmittedDialog(int pointNum) {
        // The note comes back through onFailure and is used to submit; onSuccess is left empty.
        ShareDialog dialog = new ShareDialog(TaskdetailsActivity.this, new ResultCallback() {
            @Override
            public void onFailure(String note) {
                submitTaskWithNote(TaskdetailsActivity.this, note);
            }

            @Override
            public void onSuccess(Map<String, Object> map) {

            }
        });
        dialog.setContent("提交漏检说明","还有" + pointNum + "个点未提交，是否继续？");
        dialog.show();
    }

    private static void submitTaskWithNote(TaskdetailsActivity activity, String note) {
        activity.submitTask(note);
    }

    /**
     * Commits the job with only token and job_id; the note is not sent here but carried through to
     * processSubmitResult.
     */
    public final void submitTask(String note) {
        List<UserInfo> info = ChatMessageDao.loadAll();
        if (info.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = info.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("job_id", jobId);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.commitJob, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(TaskdetailsActivity.this, response))) {
                    return;
                }
                handleSubmitResponse(TaskdetailsActivity.this, response, note);
            }

            @Override
            public void onError(String response) {
                CommonUtils.showMessageToast(TaskdetailsActivity.this, "" + response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void handleSubmitResponse(TaskdetailsActivity activity, String response, String note) {
        activity.processSubmitResult(response, note);
    }

    public final void processSubmitResult(String response, String note) {
        Map<String, Object> responseMap = CommonUtils.parseMap(response);
        // "code" must be an Integer. Any code other than 200 ends the flow silently and the screen
        // stays open.
        int code = (int) responseMap.get("code");
        if (code == 200) {
            // These three events tell other screens the job was committed.
            EventBus.getDefault().post(new BooleanEvent(TaskdetailsActivity.class,true,""));
            EventBus.getDefault().post(new RefreshEvent(TaskdetailsActivity.class,true,""));
            EventBus.getDefault().post(new RefreshEvent4(TaskdetailsActivity.class,true,""));
            // With a note, the note upload comes next, and finishing is left to the callbacks of
            // that upload.
            if (!TextUtils.isEmpty(note)) {
                submitLoseContent(note);
                return;
            }
            // Without a note, the screen closes 3000 ms later.
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * Uploads the note as "lose_content" for the job; success goes to showSubmitMessage.
     */
    public final void submitLoseContent(String note) {
        List<UserInfo> info = ChatMessageDao.loadAll();
        if (info.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = info.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("job_id", jobId);
        params.put("lose_content", "" + note);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.insertMyJobLineLoseInfoByJobId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(TaskdetailsActivity.this, response))) {
                    return;
                }
                handleLoseContentResponse(TaskdetailsActivity.this, response);
            }

            @Override
            public void onError(String response) {
                CommonUtils.showMessageToast(TaskdetailsActivity.this, "" + response);
                // Even when the note upload fails, the job was already committed, so the screen
                // still closes 3000 ms later after the error toast.
                handler.postDelayed(finishRunnable, 3000);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void handleLoseContentResponse(TaskdetailsActivity activity, String response) {
        activity.showSubmitMessage(response);
    }

    /**
     * Requests one page of points as a JSON body; the spinner is cleared in onComplete whether the
     * request succeeded or not.
     */
    public final void requestPointList() {
        List<UserInfo> info = ChatMessageDao.loadAll();
        if (info.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = info.get(0).getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        // A refresh asks for page 1 and replaces the list with it; load-more asks for the next page.
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("job_id", jobId);
        ApiRequests.postJson(params, apiBaseUrl + ApiPaths.selectMyJobPointInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(TaskdetailsActivity.this, response))) {
                    return;
                }
                handlePointListResponse(TaskdetailsActivity.this, response);
            }

            @Override
            public void onError(String response) {

            }

            @Override
            public void onComplete() {
                setRefreshingState(false);
            }
        });
    }

    private static void handlePointListResponse(TaskdetailsActivity activity, String response) {
        activity.applyPointList(response);
    }

    /**
     * "total" is read from the top level of the response, not from inside "data".
     */
    public final void applyPointList(String response) {
        Map<String, Object> responseMap = CommonUtils.parseMap(response);
        if (!responseMap.containsKey("data")) return;
        JSONObject data = (JSONObject) responseMap.get("data");
        total = (int) responseMap.get("total");
        LinkedTreeMap<String, Object> map = CommonUtils.toLinkedTreeMap(data);
        // An empty or unconvertible "data" shows a single placeholder row with "nodata" set to "0"
        // and ends load-more, so no further pages are requested.
        if (map == null || map.size() <= 0) {
            List<LinkedTreeMap<String, Object>> mData = new ArrayList<>();
            LinkedTreeMap<String, Object> treeMap = new LinkedTreeMap<>();
            treeMap.put("nodata", "0");
            mData.add(treeMap);
            adapter.setNewData(mData);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }
        JSONArray listJson = (JSONArray) map.get("list");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(listJson);
        // Every count key must be present as an Integer; only four of them are shown in the
        // header.
        int evenNum = (int) map.get("evenNum");
        int isCheckNum = (int) map.get("isCheckNum");
        int noCheckNum = (int) map.get("noCheckNum");
        int nowCheckNum = (int) map.get("nowCheckNum");
        int noSatrtCheckNum = (int) map.get("noSatrtCheckNum");
        txt_pointend.setText("已打点 " + isCheckNum);
        txt_pointing.setText("进行中 " + nowCheckNum);
        txt_pointmiss.setText("漏检 " + noCheckNum);
        txt_pointhasnot.setText("未开始 " + noSatrtCheckNum);
        // Page 1 replaces the list and a later page is appended; load-more ends once all total
        // points are shown.
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // With total 45 and a page size of 20: page 1 gives 20 < 45, so loading continues and
        // pageNum becomes 2; page 2 gives 40; page 3 brings 45 and load-more ends.
        pageNum++;
        adapter.removeAllFooterView();
        if (adapter.getData().size() < total) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * Fills the header from the first element of allJson; "pointCount" must be an Integer there,
     * and "is_sort" defaults to 0 when absent.
     */
    public final void setTopTime() {
        List<LinkedTreeMap<String, Object>> mList = CommonUtils.parseMapList(JSON.parseArray(allJson));
        LinkedTreeMap<String, Object> data = mList.get(0);
        String createTime = (String) data.get("create_time");
        String planEndTime = (String) data.get("plan_end_time");
        isSort = 0;
        if (data.containsKey("is_sort")) {
            isSort = (int) data.get("is_sort");
        }
        String jobName = (String) data.get("job_name");
        int pointCount = (int) data.get("pointCount");
        // Empty or null times are replaced with "" before formatting, and the two results are
        // joined as "start-end".
        if (TextUtils.isEmpty(createTime))
            createTime = "";
        if (TextUtils.isEmpty(planEndTime))
            planEndTime = "";
        String newTime = CommonUtils.toShortDateTime(createTime);
        String newEndTime = CommonUtils.toShortDateTime(planEndTime);
        txt_time.setText(newTime + "-" + newEndTime);
        // 是否有序 0-无序 1-有序
        if (isSort == 0) {
            txt_xjtype.setText("无序巡检");
        } else {
            txt_xjtype.setText("有序巡检");
        }
        // is_sort 1 gets the ordered icon, and any other value gets the unordered one, the same
        // split as the label above.
        if (isSort == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.youxuxj);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.wuxuxj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);
        }
        txt_taskname.setText(jobName + "");
        txt_alldw.setText(pointCount + "");
    }

    /**
     * Handles the note upload's result: a response without "data" is ignored, and any other
     * response shows the message for its code.
     */
    public final void showSubmitMessage(String response) {
        Map<String, Object> responseMap = CommonUtils.parseMap(response);
        if (!responseMap.containsKey("data")) return;
        int code = (int) responseMap.get("code");
        CommonUtils.showToast(this, "" + CommonUtils.getOperationMessage(code));
        if (code == 200) {
            // Only code 200 closes the screen; on any other code it stays open after the toast.
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * The one delayed close used by every path that finishes the screen after a commit.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
}
