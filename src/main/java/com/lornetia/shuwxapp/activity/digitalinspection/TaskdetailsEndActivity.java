/*
 * Shows one inspection job as a scrollable list of its points under a header of job details, lets
 * the user open a point, and submits the whole job. onCreate binds views, then initView reads the
 * intent extras (job_id, line_id, allJson), builds the adapter and header views and loads page 1.
 * After that, bindHeader fills the header from allJson, so it needs the header TextViews that
 * initView creates. Each page response goes through showPointList, which updates the status counts
 * and uses pageNum and total to decide whether load-more continues. The submit button runs a
 * chain: requestCheckCount, handleCheckCount, a dialog, requestSubmit, handleSubmitResult,
 * optionally submitLoseContent and handleSubmitResponse, then events are posted and the screen
 * closes after 3 seconds.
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
import com.lornetia.shuwxapp.adapter.TaskDetailsEndAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.BooleanEvent;
import unnamed.ChatMessageDao;
import unnamed.ClearPointEvent;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.RefreshEvent;
import unnamed.RefreshEvent4;
import unnamed.ResultCallback;
import unnamed.ShareDialog;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

public class TaskdetailsEndActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.app_barlayout) AppBarLayout appBarlayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.image_scan) TextView image_scan;
    @BindView(R.id.btn_sbmit) Button btn_sbmit;
    /**
     * Read from the "job_id" extra, 0 if absent; sent with every request and passed on to
     * HitPointActivity.
     */
    private int jobId;
    private int lineId;
    /**
     * JSON array string from the "allJson" extra; bindHeader uses only its first element.
     */
    private String allJson;
    /**
     * Set by bindHeader; it picks the header text and icon and is forwarded to HitPointActivity as
     * is_sort.
     */
    private int isSort = 0;//是否以及打点列表里面是否有序
    /**
     * Server's total point count from the latest page response; showPointList compares it with the
     * number of loaded items to stop load-more, and it is forwarded to HitPointActivity.
     */
    private int total = 0;
    /**
     * Incremented only by showPointList after a page with data is shown, so a failed request asks
     * for the same page again.
     */
    private int pageNum = 1;//下一次请求的页数，刷新时回到第一页
    private View headerView, emptyView, noDataView;

    private TextView timeText;
    private TextView xjTypeText;
    private TextView taskNameText;
    private TextView totalPointText;
    private TextView pointEndText;
    private TextView pointingText;
    private TextView pointMissText;
    private TextView pointHasNotText;
    private TaskDetailsEndAdapter adapter;
    private LayoutInflater inflater;

    public Handler handler = new Handler();

    /**
     * Posted with a 3000 ms delay after a successful submit, so the screen closes a few seconds
     * after the events are sent.
     */
    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * 获取Intent
     **/
    public static Intent newIntent(AppCompatActivity context) {
        // The intent carries no extras; callers must add job_id, line_id and allJson, which
        // initView and bindHeader read.
        return new Intent(context, TaskdetailsEndActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * ButterKnife.bind must run before initView because initView uses the bound views. Registering
     * with EventBus lets ClearPointEvent reach this screen until onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskdetailsend);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        EventBus.getDefault().register(this);

        initView();
        bindHeader();
    }

    /**
     * Builds the list, the empty, footer and header views, and the listeners, then starts the
     * first load through onRefresh.
     */
    private void initView() {
        jobId = getIntent().getIntExtra("job_id", 0);
        lineId = getIntent().getIntExtra("line_id", 0);
        allJson = getIntent().getStringExtra("allJson");

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //初始化适配器
        adapter = new TaskDetailsEndAdapter(null, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Load-more calls requestPointList without resetting pageNum, so it asks for the page
        // after the last one shown.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPointList();
            }
        });
        //LayoutInflater的使用在Context的类当中都可以使用，也可以使用上下文来调用
        inflater = LayoutInflater.from(this);
        // Footer shown until the first response arrives; showPointList removes all footers after
        // every response.
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from the network state at creation. In the no-network
        // layout, a tap on txt_clickto reloads page 1.
        if (NetworkUtils.isNetworkAvailable(this)) {//有网络
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView mClickto = (TextView) emptyView.findViewById(R.id.txt_clickto);
            mClickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);
        adapter.addFooterView(noDataView);
        Typeface tp = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface tp2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        headerView = getLayoutInflater().inflate(R.layout.taskdetailsheaderview, (ViewGroup) recyclerView.getParent(), false);
        timeText = (TextView) headerView.findViewById(R.id.txt_time);
        xjTypeText = (TextView) headerView.findViewById(R.id.txt_xjtype);
        taskNameText = (TextView) headerView.findViewById(R.id.txt_taskname);
        totalPointText = (TextView) headerView.findViewById(R.id.txt_alldw);
        pointEndText = (TextView) headerView.findViewById(R.id.txt_pointend);
        pointingText = (TextView) headerView.findViewById(R.id.txt_pointing);
        pointMissText = (TextView) headerView.findViewById(R.id.txt_pointmiss);
        pointHasNotText = (TextView) headerView.findViewById(R.id.txt_pointhasnot);
        // The header is adapter position 0, so item positions in the click listener are one
        // greater than their index in the data list.
        adapter.addHeaderView(headerView);
        image_scan.setOnClickListener(this);
        btn_sbmit.setOnClickListener(this);

        showRefreshing(false);
        onRefresh();

        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses.
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                // Pull-to-refresh is enabled only while the offset is negative, that is, while the
                // bar is at least partly collapsed.
                if (i < 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // Fully expanded gives a transparent toolbar and fully collapsed gives the same
                // blue at alpha 255.
                if (i == 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                } else {
                    int a = (int) (255 - ((float) i / (float) appBarLayout.getTotalScrollRange()) * 255);
                    toolbar.setBackgroundColor(Color.argb(a, 0, 137, 255));
                }

            }
        });

        //刷新列表点击事件
        adapter.setItemClickListener(new OnItemClickListener() {
            // Opens HitPointActivity for the tapped point, with its fields and the whole loaded
            // list as JSON.
            @Override
            public void onItemClick(View view, int position) {
                List<LinkedTreeMap<String, Object>> dataList = adapter.getData();
                // Subtracts one for the header view; for example, tapping position 3 reads
                // dataList index 2.
                LinkedTreeMap<String, Object> map = dataList.get(position - 1);
                // These int casts unbox the stored values, so a missing key here throws
                // NullPointerException. status, target_type and item_id are checked first and
                // default to 0.
                int point_id = (int) map.get("point_id");
                int checktype = (int) map.get("check_type");
                String pointTarget = (String) map.get("point_target");
                // A missing target_device_id or target_position becomes the string "null", because
                // String.valueOf receives a null Integer.
                String targetDeviceId = String.valueOf((Integer) map.get("target_device_id"));
                String targetPosition = String.valueOf((Integer) map.get("target_position"));
                String targetDeviceName = (String) map.get("target_device_name");
                String posName = (String) map.get("pos_name");
                String pointName = (String) map.get("point_name");
                int sort = (int) map.get("sort");

                int status = 0;
                if (map.containsKey("status")) {
                    status = (int) map.get("status");
                }
                int target_type=0;
                if (map.containsKey("target_type")){
                    target_type=(int)map.get("target_type");
                }
                // A placeholder map with first and sort set to 0 fills index 0, so
                // taskPointList.get(position) is the tapped point, matching curposition. For
                // example, position 3 is taskPointList[3], which is dataList[2]. Only pages
                // already loaded are included, not all total points.
                List<LinkedTreeMap<String, Object>> taskPointList = new ArrayList<>();
                LinkedTreeMap<String, Object> mapTask = new LinkedTreeMap<>();

                mapTask.put("first", 0);
                mapTask.put("sort", 0);
                taskPointList.add(mapTask);
                for (LinkedTreeMap<String, Object> key : dataList) {
                    taskPointList.add(key);
                }
                int item_id=0;
                if(map.containsKey("item_id")){
                    item_id=(int)map.get("item_id");
                }
                Intent intent = HitPointActivity.newIntent(TaskdetailsEndActivity.this);
                intent.putExtra("point_id", point_id);
                intent.putExtra("line_id", lineId);
                intent.putExtra("curposition", position);
                intent.putExtra("is_sort", isSort);
                intent.putExtra("total", total);
                intent.putExtra("check_type", checktype);
                intent.putExtra("point_target", pointTarget);
                intent.putExtra("point_name", pointName);
                intent.putExtra("job_id", jobId);
                intent.putExtra("status", status);
                intent.putExtra("tasklist", CommonUtils.toJsonArrayString(taskPointList));
                intent.putExtra("target_type",target_type);
                intent.putExtra("item_id",item_id);
                intent.putExtra("target_device_id",targetDeviceId);
                intent.putExtra("target_position",targetPosition);
                intent.putExtra("target_device_name",targetDeviceName);
                intent.putExtra("pos_name",posName);
                startActivity(intent);
            }
        });
    }
    //清空排查点返回信息刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(ClearPointEvent event) {
        // Reloads page 1 after 500 ms when another screen reports a cleared point.
        if (event.isRefresh()) {
            new Handler().postDelayed(() -> TaskdetailsEndActivity.this.onRefresh(), 500);
        }
    }

    //绑定头部数据展示
    private void bindHeader() {
        // Only the first element of allJson is used. is_sort and pointCount are unboxed, so both
        // keys must be present.
        JSONArray jsonArray = JSON.parseArray(allJson);
        List<LinkedTreeMap<String, Object>> hearList = CommonUtils.parseMapList(jsonArray);
        LinkedTreeMap<String, Object> map = hearList.get(0);

        String create_time = (String) map.get("create_time");
        String plan_end_time = (String) map.get("plan_end_time");
        isSort = (int) map.get("is_sort");//1:有序，0：无序
        String job_name = (String) map.get("job_name");
        int pointCount = (int) map.get("pointCount");
        // A null or empty create_time or plan_end_time is replaced with "" before being passed to
        // CommonUtils.toShortDateTime.
        String qdate = "";
        if (!TextUtils.isEmpty(create_time)) {
            qdate = create_time;
        }
        String zdate = "";
        if (!TextUtils.isEmpty(plan_end_time)) {
            zdate = plan_end_time;
        }

        String formatQDate = CommonUtils.toShortDateTime(qdate);
        String formatZDate = CommonUtils.toShortDateTime(zdate);

        timeText.setText(formatQDate + "-" + formatZDate);
        String sortText = isSort == 0 ? "无序巡检" : "有序巡检";
        xjTypeText.setText(sortText);

        // The text uses ordered wording for any isSort other than 0, while the icon is the ordered
        // one only when isSort is exactly 1.
        if (isSort == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.youxuxj);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            xjTypeText.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.wuxuxj);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            xjTypeText.setCompoundDrawables(drawable, null, null, null);
        }
        taskNameText.setText("任务名称 " + job_name);
        totalPointText.setText("总点位数 " + pointCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unregisters only if registered, which keeps a second call harmless.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Also reached from the swipe gesture, the no-network retry tap and ClearPointEvent; each of
     * these restarts at page 1.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        requestPointList();
    }

    /**
     * Takes the token of the first stored user; with no stored user it opens LoginActivity and
     * closes this screen. Posts pageSize 20, pageNum and job_id as JSON.
     */
    private void requestPointList() {
        List<UserInfo> userInfoList = ChatMessageDao.loadUsers();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        // Every refresh starts again from page 1; load-more asks for the next page.
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("job_id", jobId);
        ApiRequests.postJson(params, apiBaseUrl + ApiPaths.selectMyJobPointInfoByPage, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {

            }

            // On failure only the spinner stops; pageNum is unchanged, so the same page is asked
            // for next time.
            @Override
            public void onError(String resultInfo) {
                showRefreshing(false);
            }

            @Override
            public void onSuccess(String resultInfo) {
                showRefreshing(false);
                // An empty string from validateResponse means the response was rejected, and
                // nothing is shown.
                if (TextUtils.isEmpty(validateResponse(TaskdetailsEndActivity.this, resultInfo))) {
                    return;
                }
                showPointList(resultInfo);
            }
        });
    }

    //展示点位列表数据
    private void showPointList(String resultInfo) {
        // The top-level map must hold "data" and "total"; total is read outside data and unboxed,
        // so a missing total throws.
        HashMap<String, Object> tokenMap = CommonUtils.parseMap(resultInfo);
        if (!tokenMap.containsKey("data")) {
            return;
        }
        JSONObject jsonObject = (JSONObject) tokenMap.get("data");
        total = (int) tokenMap.get("total");
        LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap(jsonObject);
        // An empty data object replaces the list with a single map holding only "nodata", and ends
        // load-more. The counts and pageNum stay as they were.
        if (data == null || data.size() <= 0) {
            List<LinkedTreeMap<String, Object>> dataList = new ArrayList<>();
            LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
            map.put("nodata", "0");
            dataList.add(map);
            adapter.setNewData(dataList);
            adapter.removeAllFooterView();//加载更多隐藏
            adapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }

        // The status counts come from the same data object on every page and overwrite the header
        // each time.
        JSONArray jsonArray = (JSONArray) data.get("list");
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList(jsonArray);//当前返回点位数据列表
        int evenNum = (int) data.get("evenNum");
        int isCheckNum = (int) data.get("isCheckNum");//已打点数量
        int noCheckNum = (int) data.get("noCheckNum");//漏检数量
        int nowCheckNum = (int) data.get("nowCheckNum");//进行中数量
        int noStartCheckNum = (int) data.get("noSatrtCheckNum");//未开始数量
        pointEndText.setText("已打点 " + isCheckNum);
        pointingText.setText("进行中 " + nowCheckNum);
        pointMissText.setText("漏检 " + noCheckNum);
        pointHasNotText.setText("未开始 " + noStartCheckNum);
        // Page 1 replaces the list and a later page is appended; load-more ends once all total
        // points are shown.
        if (pageNum == 1) {
            adapter.setNewData(dataList);
        } else {
            adapter.addData(dataList);
        }
        // After page 1 is shown pageNum becomes 2, so the next load-more asks for page 2.
        pageNum++;
        adapter.removeAllFooterView();//加载更多隐藏
        // For example, with total 45: after page 1 there are 20 items, less than 45, so load-more
        // stays on. Page 2 gives 40, still less than 45. Page 3 gives 45, which is not less than
        // 45, so load-more ends.
        if (adapter.getData().size() < total) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    //提交排查任务
    private void requestSubmit(String loseContent) {
        // Sends token and job_id as a form. loseContent is "" from the confirm dialog, or the text
        // from the unsubmitted-points dialog. It is handed through to handleSubmitResult.
        List<UserInfo> userInfoList = ChatMessageDao.loadUsers();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        HttpParams params = new HttpParams();
        params.put("token",token,new boolean[0]);
        params.put("job_id",jobId,new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.commitJob, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String resultInfo) {
                CommonUtils.showMessageToast(TaskdetailsEndActivity.this,""+resultInfo);
            }

            @Override
            public void onSuccess(String resultInfo) {
                if (TextUtils.isEmpty(validateResponse(TaskdetailsEndActivity.this,resultInfo))){
                    return;
                }
                handleSubmitResult(resultInfo,loseContent);
            }
        });
    }

    //查询上报漏检数量
    private void requestCheckCount() {
        // Asks the server how many points of the job are still not finished; handleCheckCount uses
        // the number to pick a dialog.
        List<UserInfo> userInfoList = ChatMessageDao.loadUsers();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        HttpParams params = new HttpParams();
        params.put("token",token,new boolean[0]);
        params.put("job_id",jobId,new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.commitJobIsNotFinishPoint, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String resultInfo) {
                CommonUtils.showMessageToast(TaskdetailsEndActivity.this,""+resultInfo);
            }

            @Override
            public void onSuccess(String resultInfo) {
                if (TextUtils.isEmpty(validateResponse(TaskdetailsEndActivity.this,resultInfo))){
                    return;
                }
                handleCheckCount(resultInfo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_scan:
                finish();
                break;
            // Submit does not post the job directly; it first checks for unfinished points.
            case R.id.btn_sbmit:
                requestCheckCount();
                break;
        }
    }

    /**
     * Posts to the layout's message queue rather than calling setRefreshing at once. The field is
     * checked again when the runnable runs, because unbind in the view binding can set it to null
     * in between.
     */
    public void showRefreshing(final boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(isRefresh);
                    }
                }
            });
        }
    }

    //处理状态返回码
    private void handleSubmitResult(String resultInfo,String loseContent) {
        // code is unboxed from the response, so it must be present. Any code other than 200 ends
        // here with no message.
        HashMap<String, Object> tokenMap = CommonUtils.parseMap(resultInfo);
        int code=(int)tokenMap.get("code");

       if (code==200){
           // When a missed-inspection note exists, the events and the delayed close happen later
           // in handleSubmitResponse, after the note is saved, and not here.
           if (!TextUtils.isEmpty(loseContent)){
               submitLoseContent(loseContent);
               return;
           }

           // These three events are posted in the same way as in handleSubmitResponse.
           EventBus.getDefault().post(new BooleanEvent(
                   TaskdetailsEndActivity.class, true, ""));
           EventBus.getDefault().post(new RefreshEvent(
                   TaskdetailsEndActivity.class, true, ""));
           EventBus.getDefault().post(new RefreshEvent4(
                   TaskdetailsEndActivity.class, true, ""));

           handler.postDelayed(finishTask,3000);
       }
    }

    /*处理返回的未提交点位数量
    *0表示已经全部提交完毕
    *其他：还有其他未提交的点位
    */

    private void handleCheckCount(String resultInfo){

        HashMap<String, Object> tokenMap = CommonUtils.parseMap(resultInfo);
        // data must be an int count; 0 leads to a plain confirm, and any other value leads to the
        // note dialog.
        int loseCount=(int)tokenMap.get("data");
        if (loseCount==0){
            showSubmitDialog();
        }else {
            showUnsubmittedDialog(loseCount);
        }
    }
    //弹窗提示是否继续提交
    private void showSubmitDialog(){
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg( "确定提交当前巡检任务？");
        // Confirm submits with an empty note, so handleSubmitResult skips submitLoseContent.
        // Cancel does nothing.
        myAlertDialog.setPositiveButton("确认", v -> requestSubmit(""));
        myAlertDialog.setNegativeButton("取消", v -> {});
        myAlertDialog.show();
    }
    //弹窗显示漏检点位数量
    private void showUnsubmittedDialog(int loseCount){
        // Only onFailure acts: the string it receives becomes the missed-inspection note for
        // requestSubmit. onSuccess is ignored.
        ShareDialog dialog = new ShareDialog(this, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {

            }

            @Override
            public void onFailure(String defineText) {
                requestSubmit(defineText);
            }
        });
        // For example, a loseCount of 3 puts 3 into the prompt text.
        String lostTip="还有"+loseCount+"个点未提交，是否继续？";
        dialog.setContent("提交漏检说明", lostTip);
        dialog.show();
    }

    /** 提交 排查漏检 */
    private void submitLoseContent(String loseContent) {

        // Runs only after commitJob returned code 200. Sends token, job_id and the note to
        // insertMyJobLineLoseInfoByJobId.
        List<UserInfo> userInfoList = ChatMessageDao.loadUsers();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("job_id", jobId, new boolean[0]);
        // Appending "" turns a null note into the string "null".
        params.put("lose_content", loseContent+"", new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.insertMyJobLineLoseInfoByJobId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String resultInfo) {
                CommonUtils.showMessageToast(TaskdetailsEndActivity.this, "" + resultInfo);
            }

            @Override
            public void onSuccess(String resultInfo) {
                if (TextUtils.isEmpty(validateResponse(TaskdetailsEndActivity.this, resultInfo))) {
                    return;
                }
                handleSubmitResponse(resultInfo);
            }
        });
    }

    /**
     * Unlike handleSubmitResult, this needs a "data" key and shows a toast for any code. On 200 it
     * posts the same three events and closes after 3 seconds.
     */
    private void handleSubmitResponse(String resultInfo){
        HashMap<String, Object> tokenMap = CommonUtils.parseMap(resultInfo);
        if (!tokenMap.containsKey("data")) {
            return;
        }
        int code = (int) tokenMap.get("code");
        // The toast text comes from CommonUtils.getOperationMessage, looked up by code.
        String operationMessage = CommonUtils.getOperationMessage(code);
        CommonUtils.showToast(TaskdetailsEndActivity.this, "" + operationMessage);
        if (code == 200) {
            EventBus.getDefault().post(new BooleanEvent(
                    TaskdetailsEndActivity.class, true, ""));

            EventBus.getDefault().post(new RefreshEvent(
                    TaskdetailsEndActivity.class, true, ""));
            EventBus.getDefault().post(new RefreshEvent4(
                    TaskdetailsEndActivity.class, true, ""));

            handler.postDelayed(finishTask,3000);
        }
    }
}
