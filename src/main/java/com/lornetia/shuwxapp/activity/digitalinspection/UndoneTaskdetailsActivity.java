/*
 * Shows one unfinished inspection job and lets the user file a missed-inspection explanation for
 * it. initView reads the intent extras, builds the list adapter and its header, wires the
 * listeners and starts the first page load through onRefresh. bindTaskInfo then fills the header
 * from the first element of the "allJson" extra. loadTaskList and handleListResult share pageNum
 * and total: a refresh resets pageNum to 1, each handled page advances it, and load-more keeps
 * asking until the adapter holds total rows. The submit button opens a confirm dialog, then
 * submitLoseContent posts the text, and handleSubmitResult finishes the screen three seconds after
 * a 200 code.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lornetia.shuwxapp.adapter.UndoneTaskDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.RefreshEvent4;
import unnamed.UserInfo;

/**
 * 未完成任务详情
 */

public class UndoneTaskdetailsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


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
    @BindView(R.id.txt_subsh)
    public TextView txt_subsh;
    @BindView(R.id.txt_cancel)
    public TextView txt_cancel;
    /**
     * List rows are maps parsed from the server JSON; the header view occupies adapter position 0,
     * so an item click at position i refers to getData() index i - 1.
     */
    public UndoneTaskDetailsAdapter adapter;
    public LayoutInflater inflater;
    public View noDataView;
    public View statusView;
    /**
     * Read from the "line_id" extra (0 if absent) and only forwarded to HitPointActivity.
     */
    public int lineId;
    /**
     * Set from "is_sort" by bindTaskInfo and forwarded to HitPointActivity as "is_sort".
     */
    public int sortType = 0;//是否有序
    /**
     * JSON array text from the "allJson" extra; bindTaskInfo reads only its first element.
     */
    public String allJson;
    public View headerView;
    public TextView txtTime;//巡检时间
    public TextView txtInspectionType;//巡检类型
    public TextView txtTaskName;//任务名称
    public TextView txtAllCount;//全部打点个数
    public TextView txtChecked;//已打点个数
    public TextView txtInProgress;//进行中个数
    public TextView txtMissed;//漏检个数
    public TextView txtNotStarted;//未开始个数
    public EditText editLoseReason;//漏检说明文本框
    /**
     * From the "job_id" extra (0 if absent); sent with both the page request and the submit
     * request.
     */
    public int jobId;
    /**
     * A non-empty value locks the explanation box and the submit button in initView.
     */
    public String loseContent;
    public Handler handler = new Handler();

    /**
     * Posted on handler 3000 ms after a successful submit, so the result toast is visible before
     * the screen closes.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Point count reported by the server in the last handled list response; compared with the
     * adapter's row count to stop load-more and forwarded to HitPointActivity.
     */
    public int total = 0;
    /**
     * The page that the next list request asks for: 1 on a refresh, then one more for each page
     * shown.
     */
    public int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // View binding must come before initView, which uses the bound views, and initView must
        // come before bindTaskInfo, which writes into the header views that initView inflates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undonetaskdetails);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        initView();
        bindTaskInfo();
    }

    public final void initView() {
        jobId = getIntent().getIntExtra("job_id", 0);
        lineId = getIntent().getIntExtra("line_id", 0);
        allJson = getIntent().getStringExtra("allJson");
        loseContent = getIntent().getStringExtra("lose_content");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows arrive through handleListResult.
        adapter = new UndoneTaskDetailsAdapter(null, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Load-more calls loadTaskList without resetting pageNum, so it fetches the page after the
        // last one handled.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTaskList();
            }
        });

        inflater = LayoutInflater.from(this);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from connectivity at creation time; only the no-network
        // variant gets a retry tap that calls onRefresh.
        if (NetworkUtils.isConnected(this)) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            statusView.findViewById(R.id.txt_clickto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(statusView);
        // This footer is removed as soon as any list response with a "data" key is handled.
        adapter.addFooterView(noDataView);

        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // The header carries the job time, type, name, the four status counters and the
        // explanation box.
        headerView = getLayoutInflater().inflate(R.layout.undonetdsw, (ViewGroup) recyclerView.getParent(), false);
        txtTime = (TextView) headerView.findViewById(R.id.txt_time);
        txtInspectionType = (TextView) headerView.findViewById(R.id.txt_xjtype);
        txtTaskName = (TextView) headerView.findViewById(R.id.txt_taskname);
        txtAllCount = (TextView) headerView.findViewById(R.id.txt_alldw);
        txtChecked = (TextView) headerView.findViewById(R.id.txt_pointend);
        txtInProgress = (TextView) headerView.findViewById(R.id.txt_pointing);
        txtMissed = (TextView) headerView.findViewById(R.id.txt_pointmiss);
        txtNotStarted = (TextView) headerView.findViewById(R.id.txt_pointhasnot);
        editLoseReason = (EditText) headerView.findViewById(R.id.edit_ljtext);
        // Emoji input is filtered out of the explanation text.
        editLoseReason.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        // An explanation that was already filed is shown read-only, and the greyed submit button
        // is disabled so it cannot be sent again.
        if (!TextUtils.isEmpty(loseContent)) {
            editLoseReason.setText("" + loseContent);
            editLoseReason.setEnabled(false);
            txt_subsh.setEnabled(false);
            txt_subsh.setBackgroundColor(Color.parseColor("#dddddd"));
        }


        // Adding the header shifts every list row down by one adapter position.
        adapter.addHeaderView(headerView);

        image_scan.setOnClickListener(this);
        txt_subsh.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        // Clears any spinner and then requests page 1.
        setRefreshing(false);
        onRefresh();
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Pull-to-refresh is enabled only while the app bar is at least partly collapsed
                // (negative offset) and disabled when it is fully expanded (offset 0).
                if (verticalOffset < 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // The toolbar is fully transparent when expanded and fully opaque once the offset
                // reaches the total scroll range.
                if (verticalOffset == 0) {
                    //如果是完全打开状态
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //如果是完全关闭状态
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                } else {
                    int alpha = (int) (255 - 255 * ((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
                    toolbar.setBackgroundColor(Color.argb(alpha, 0, 137, 255));
                }
            }
        });
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                List<LinkedTreeMap<String, Object>> data = adapter.getData();
                // i counts the header, so position 3 reads data index 2.
                LinkedTreeMap<String, Object> map = data.get(i - 1);
                // point_id and check_type must be present as integers; a missing value would throw
                // on unboxing.
                int pointId = (int) map.get("point_id");
                int checkType = (int) map.get("check_type");
                String pointTarget = (String) map.get("point_target");
                String pointName = (String) map.get("point_name");
                // A missing target id or position becomes the string "null" through
                // String.valueOf.
                String targetDeviceId = String.valueOf((Integer) map.get("target_device_id"));
                String targetPosition = String.valueOf((Integer) map.get("target_position"));
                String targetDeviceName = (String) map.get("target_device_name");
                String pos_name = (String) map.get("pos_name");
                // status and target_type fall back to 0 when the row lacks them.
                int status = map.containsKey("status") ? (int) map.get("status") : 0;
                int target_type = map.containsKey("target_type") ? (int) map.get("target_type") : 0;

                // A placeholder map goes first so that the indexes in "tasklist" match adapter
                // positions: with the click at position 3, tasklist index 3 is the same point as
                // data index 2.
                List<LinkedTreeMap<String, Object>> datalist = new ArrayList<>();
                LinkedTreeMap<String, Object> mapfirst = new LinkedTreeMap<>();
                mapfirst.put("first", 0);
                mapfirst.put("sort", 0);
                datalist.add(mapfirst);
                for (LinkedTreeMap<String, Object> pointBean : data) {
                    datalist.add(pointBean);
                }
                int item_id = map.containsKey("item_id") ? (int) map.get("item_id") : 0;

                // Only the rows loaded so far go into "tasklist"; total tells the next screen how
                // many exist.
                Intent intent = HitPointActivity.newIntent(UndoneTaskdetailsActivity.this);
                intent.putExtra("point_id", pointId);
                intent.putExtra("line_id", lineId);
                intent.putExtra("curposition", i);
                intent.putExtra("is_sort", sortType);
                intent.putExtra("total", total);
                intent.putExtra("check_type", checkType);
                intent.putExtra("point_target", pointTarget);
                intent.putExtra("point_name", pointName);
                intent.putExtra("job_id", jobId);
                intent.putExtra("status", status);
                intent.putExtra("tasklist", CommonUtils.toJsonArrayString(datalist));
                intent.putExtra("target_type", target_type);
                intent.putExtra("item_id", item_id);
                intent.putExtra("target_device_id", targetDeviceId);
                intent.putExtra("target_position", targetPosition);
                intent.putExtra("target_device_name", targetDeviceName);
                intent.putExtra("pos_name", pos_name);
                startActivity(intent);
            }
        });
    }


    /**
     * Requires allJson to be a non-empty array whose first element holds integer "is_sort" and
     * "pointCount"; missing times become empty strings before formatting, and the time range is
     * shown as "start-end".
     */
    public final void bindTaskInfo() {
        String send = allJson;
        JSONArray parseArray = JSON.parseArray(send);
        List<LinkedTreeMap<String, Object>> datalist = CommonUtils.parseMapList(parseArray);
        LinkedTreeMap<String, Object> linkedTreeMap = datalist.get(0);
        String create_time = (String) linkedTreeMap.get("create_time");//创建时间
        String plan_end_time = (String) linkedTreeMap.get("plan_end_time");
        sortType = (int) linkedTreeMap.get("is_sort");//是否有序  0否  1是
        String job_name = (String) linkedTreeMap.get("job_name");//巡检路线名称
        int point_count = (int) linkedTreeMap.get("pointCount");//巡检路线点个数
        if (TextUtils.isEmpty(create_time)) {
            create_time = "";
        }
        if (TextUtils.isEmpty(plan_end_time)) {
            plan_end_time = "";
        }
        create_time = CommonUtils.toShortDateTime(create_time);
        plan_end_time = CommonUtils.toShortDateTime(plan_end_time);


        txtTime.setText(create_time + "-" + plan_end_time);
        //巡检路线
        if (sortType == 0) {
            txtInspectionType.setText("无序巡检");
        } else {
            txtInspectionType.setText("有序巡检");
        }
        if (sortType == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.youxuxj);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtInspectionType.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.wuxuxj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtInspectionType.setCompoundDrawables(drawable, null, null, null);
        }
        txtTaskName.setText("" + job_name);
        txtAllCount.setText("" + point_count);
    }

    /**
     * Both the scan image and the cancel button just close the screen; the submit button only
     * opens the confirm dialog.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.image_scan:
                finish();
                break;
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.txt_subsh:
                showSubmitDialog();
                break;
        }
    }

    /**
     * 刷新界面
     */
    @Override
    public void onRefresh() {
        // Restarting at page 1 makes handleListResult replace the rows instead of appending.
        pageNum = 1;
        loadTaskList();
    }

    /**
     * The change is posted to the layout's queue, and refreshLayout is checked again when it runs
     * because unbinding may have set it to null in between.
     */
    public void setRefreshing(final boolean refreshing) {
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

    /**
     * 点击提交之后显示对话框
     */
    public final void showSubmitDialog() {
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("是否提交漏检说明？");
        // Only the confirm button leads to a request; the cancel handler is empty.
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLoseContent();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        myAlertDialog.show();
    }

    /**
     * 提交漏检说明
     */
    public final void submitLoseContent() {
        // The token comes from the first stored UserInfo; with none stored the user is sent to
        // LoginActivity and this screen is finished.
        List<UserInfo> loadAll = ChatMessageDao.loadAll();
        String token;
        if (loadAll.size() > 0) {
            UserInfo userInfo = loadAll.get(0);
            token = userInfo.getToken();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
            return;
        }
        String lose_content = editLoseReason.getText().toString();
        // An empty explanation shows a toast and sends nothing.
        if (TextUtils.isEmpty(lose_content)) {
            CommonUtils.showToast(this, "请输入漏检说明!");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("job_id", jobId, new boolean[0]);
        params.put("lose_content", lose_content + "", new boolean[0]);

        // Posts token, job_id and the explanation as form fields.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.insertMyJobLineLoseInfoByJobId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                // An empty string from validateResponse stops handling here; only a non-empty one
                // lets the response reach handleSubmitResult.
                String erroCode = UndoneTaskdetailsActivity.this.validateResponse(UndoneTaskdetailsActivity.this, response);

                if (TextUtils.isEmpty(erroCode)) {
                    return;
                }
                handleSubmitResult(response);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Does nothing unless the parsed response has a "data" key; the message for "code" is always
     * toasted, and only 200 posts a RefreshEvent4 naming this class and schedules finishRunnable.
     */
    public final void handleSubmitResult(String json) {
        HashMap<String, Object> map = CommonUtils.parseMap(json);
        if (!map.containsKey("data")) {
            return;
        }
        int code = (int) map.get("code");
        CommonUtils.showToast(UndoneTaskdetailsActivity.this, CommonUtils.getOperationMessage(code) + "");
        if (code == 200) {
            EventBus.getDefault().post(new RefreshEvent4(UndoneTaskdetailsActivity.class, true, ""));
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * 获取任务列表
     */
    public final void loadTaskList() {
        // Same token lookup and login redirect as submitLoseContent.
        List<UserInfo> loadAll = ChatMessageDao.loadAll();
        String token;
        if (loadAll.size() > 0) {
            UserInfo userInfo = loadAll.get(0);
            token = userInfo.getToken();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
            return;
        }
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        // Pages hold 20 points; pageNum selects which page, counting from 1.
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("job_id", jobId);
        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobPointInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                // As in submitLoseContent, an empty validateResponse result skips
                // handleListResult.
                String erroCode = UndoneTaskdetailsActivity.this.validateResponse(UndoneTaskdetailsActivity.this, response);

                if (TextUtils.isEmpty(erroCode)) {
                    return;
                }
                handleListResult(response);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete() {
                // The spinner is cleared on completion.
                setRefreshing(false);
            }
        });

    }

    /**
     * 数据回调
     *
     * @param json 响应json
     */
    public final void handleListResult(String json) {
        HashMap<String, Object> map = CommonUtils.parseMap(json);
        if (!map.containsKey("data")) {
            return;
        }
        // The counters are shown from whichever page arrived last, so they follow the server's
        // latest figures.
        JSONObject data = (JSONObject) map.get("data");
        total = (int) map.get("total");
        LinkedTreeMap<String, Object> resultMap = CommonUtils.toLinkedTreeMap(data);
        if (resultMap != null && resultMap.size() > 0) {
            JSONArray list = (JSONArray) resultMap.get("list");

            List<LinkedTreeMap<String, Object>> datalist = CommonUtils.parseMapList(list);
            int evenNum = (int) resultMap.get("evenNum");
            int isCheckNum = (int) resultMap.get("isCheckNum");//已打点数量
            int noCheckNum = (int) resultMap.get("noCheckNum");//漏检数量
            int nowCheckNum = (int) resultMap.get("nowCheckNum");//进行中数量
            int noSatrtCheckNum = (int) resultMap.get("noSatrtCheckNum");//未开始数量
            txtChecked.setText("已打点 " + isCheckNum);
            txtInProgress.setText("进行中 " + nowCheckNum);
            txtMissed.setText("漏检 " + noCheckNum);
            txtNotStarted.setText("未开始 " + noSatrtCheckNum);
            // Page 1 replaces the list and a later page is appended; load-more ends once all
            // total points are shown.
            if (pageNum == 1) {
                adapter.setNewData(datalist);
            } else {
                adapter.addData(datalist);
            }
            // With total 45, pages of 20 give 20 and then 40 rows, each below 45, so loading
            // continues; after the third page 45 is not below 45 and load-more ends.
            pageNum++;
            adapter.removeAllFooterView();
            if (adapter.getData().size() < total) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            // An empty or absent "data" object replaces the list with one placeholder map keyed
            // "nodata" and ends load-more.
            List<LinkedTreeMap<String, Object>> dataList = new ArrayList<>();
            LinkedTreeMap<String, Object> map1 = new LinkedTreeMap<>();
            map1.put("nodata", "0");
            dataList.add(map1);
            adapter.setNewData(dataList);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is tied to resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //跳转至本界面
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, UndoneTaskdetailsActivity.class);
        return intent;
    }
}
