/*
 * Shows the inspection points of one work order and lets the user claim or assign it. onCreate
 * binds the views and calls initView, which reads the order's details from the launching intent,
 * builds the list with a header, an empty view and a footer, sets the button states and starts the
 * first load. loadTaskPoints and receiveTask each read the token of the first stored user and post
 * a request, sending the user to login when no user is stored. Their results flow into
 * showTaskPoints and handleReceiveResult. pageNum is shared state: onRefresh resets it to 1, and
 * each non-empty page advances it.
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.UpcomingTaskDetailsAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatMessageDao;
import unnamed.ClassFlagEvent;
import unnamed.CommonUtils;
import unnamed.FlagEvent;
import unnamed.HttpCallback;
import unnamed.ApiRequests;
import unnamed.ApiPaths;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.RefreshEvent2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * description:某一工单的条目detail
 */
public class UpcomingTaskdetailsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.txt_gettask)
    public TextView txt_gettask;
    @BindView(R.id.txt_assigned)
    public TextView txt_assigned;

    public LayoutInflater inflater;
    public View headerView;
    public View noDataView;
    public View emptyView;

    /**
     * Starts with no data and is filled by showTaskPoints; it also carries the header view, the
     * empty view and the footer.
     */
    public UpcomingTaskDetailsAdapter adapter;

    public TextView timeView;
    public TextView typeView;
    public TextView taskNameView;
    public TextView countView;
    public TextView taskCodeView;
    public TextView descriptionView;
    public String validStart;//开始时间
    public String validEnd;//结束时间
    public int isSort;//是否有序
    public String planName;//巡检计划名称
    public int pointCount;//巡检点数目
    public String description;//描述
    public String jobCode;//巡检代码
    /**
     * Sent as job_id in both the list request and the claim request; it is 0 when the intent
     * carries no job_id.
     */
    public int jobId;
    public int pageNum = 1;//下一次请求的页数，刷新时回到第一页
    public int planId;
    /**
     * createMode, isSend and isReceive decide in initView which of the claim and assign buttons
     * respond to taps.
     */
    public int createMode;
    public int isSend, isReceive;

    /**
     * JSON array text passed on to the next screen; its first element must hold an integer
     * line_id.
     */
    public String allJson;

    /**
     * Returns an intent with no extras, so the caller must add the extras that initView reads, or
     * each falls back to 0 or null.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, UpcomingTaskdetailsActivity.class);
        return intent;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomingtaskdetails);
        ButterKnife.bind(this);//用了butterknife这个插件
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        // This registration is matched by the guarded unregister in onDestroy; without it the
        // ClassFlagEvent subscriber would never be called.
        EventBus.getDefault().register(this);//注册接受

        // Runs last because it uses the fields bound above.
        initView();
    }

    public final void initView() {
        // Every int extra defaults to 0 and every string extra to null when it is absent.
        jobId = getIntent().getIntExtra("job_id", 0);
        validStart = getIntent().getStringExtra("valid_start");
        validEnd = getIntent().getStringExtra("valid_end");
        isSort = getIntent().getIntExtra("is_sort", 0);
        planName = getIntent().getStringExtra("plan_name");
        pointCount = getIntent().getIntExtra("pointCount",0);
        planId = getIntent().getIntExtra("plan_id",0);
        getIntent().getIntExtra("position",0);
        allJson = getIntent().getStringExtra("allJson");
        description = getIntent().getStringExtra("description");
        jobCode = getIntent().getStringExtra("job_code");
        createMode = getIntent().getIntExtra("create_mode",0);
        isSend = getIntent().getIntExtra("is_send",0);
        isReceive = getIntent().getIntExtra("is_receive",0);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The list starts empty; the first onRefresh supplies page 1.
        adapter = new UpcomingTaskDetailsAdapter(null, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.BLUE, android.graphics.Color.GREEN);
        refreshLayout.setOnRefreshListener(this);


        adapter.getLoadMoreModule().setEnableLoadMore(true);//开启加载更多
        // Each load-more request asks for the page held in pageNum, so pageNum must already point
        // past the last page shown.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTaskPoints();
            }
        });

        inflater = LayoutInflater.from(this);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // The network is checked only once, here, so the empty view stays the no-network layout
        // even if a later retry succeeds.
        if (NetworkUtils.isNetworkAvailable(this)){
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(),false);
        }else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(),false);
            TextView txt_clickto = emptyView.findViewById(R.id.txt_clickto);

            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry reloads from page 1.
                    onRefresh();
                }
            });
        }


        adapter.setEmptyView(emptyView);
        // This footer stays until the first response that has a data field, when showTaskPoints
        // removes all footers.
        adapter.addFooterView(noDataView);

        //设定头部信息
        headerView = getLayoutInflater().inflate(R.layout.upcomingheaderview, (ViewGroup) recyclerView.getParent(), false);

        timeView = headerView.findViewById(R.id.txt_time);
        typeView = headerView.findViewById(R.id.txt_xjtype);
        taskNameView = headerView.findViewById(R.id.txt_taskname);
        countView = headerView.findViewById(R.id.txt_alldw);
        taskCodeView = headerView.findViewById(R.id.txt_taskcode);
        descriptionView = headerView.findViewById(R.id.txt_descri);

        adapter.addHeaderView(headerView);

        //设置字体
        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        String timeStart = CommonUtils.toShortDateTime(validStart);
        String timeEnd = CommonUtils.toShortDateTime(validEnd);

        timeView.setText(timeStart + "-" + timeEnd);



        //电子巡检的按钮权限
        if (createMode == 1){
            txt_gettask.setBackgroundColor(Color.parseColor("#f2f2f7"));
        }else {
            txt_gettask.setOnClickListener(this);
        }
        // The assign button responds only when isSend is non-zero; otherwise it is greyed out with
        // white text.
        if (isSend == 0){
            txt_assigned.setBackgroundColor(Color.parseColor("#f2f2f7"));
            txt_assigned.setTextColor(Color.parseColor("#ffffff"));
        }else {
            txt_assigned.setOnClickListener(this);
        }
        if (isReceive == 0){
            txt_gettask.setBackgroundColor(Color.parseColor("#f2f2f7"));
            txt_gettask.setTextColor(Color.parseColor("#ffffff"));
        }else {
            txt_gettask.setOnClickListener(this);
        }

        // Clears the spinner state before the first load is started directly, since setting the
        // refresh listener does not itself fire a refresh.
        showRefresh(false);//先执行下消失
        onRefresh();//首次需要主动刷新

        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset小于0向上滑动，等于0顶部
                if (verticalOffset < 0) {
                    // Pull-to-refresh is enabled only while the bar is scrolled up, and is
                    // disabled when the bar is fully expanded.
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                // A fully expanded bar gives a transparent toolbar and a fully collapsed bar gives
                // an opaque one in the same blue; offsets in between derive the alpha from the
                // offset.
                if (verticalOffset == 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                } else {
                    int alpha = (int) (255 - ((float) verticalOffset / (float) appBarLayout.getTotalScrollRange() * 255));
                    toolbar.setBackgroundColor(Color.argb(alpha, 0, 137, 255));
                }

            }
        });


        //适配器点击的操作
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinkedTreeMap<String, Object> mapData = (LinkedTreeMap<String, Object>) adapter.getData().get(position - 1);
                int point_id = (int) mapData.get("point_id");
                int check_type = (int) mapData.get("check_type");

            }
        });

        // Fills the header from the extras read above.
        bindHeaderViews();
    }

    //数据头部的绑定
    public final void bindHeaderViews(){
        // Both the label text and the icon depend on isSort.
        typeView.setText(isSort == 0?"无序巡检":"有序巡检");

        if (isSort == 1){
            Drawable drawable = getResources().getDrawable(R.drawable.youxuxj);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, which is
            // why setBounds is called first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeView.setCompoundDrawables(drawable, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.wuxuxj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeView.setCompoundDrawables(drawable, null, null, null);
        }

        // Concatenating with an empty string shows a missing extra as the text null instead of
        // throwing.
        taskNameView.setText(planName+"");
        countView.setText(pointCount+"");
        taskCodeView.setText(jobCode+"");
        descriptionView.setText(description+"");

        // Tapping this control finishes the screen, through onClick.
        image_scan.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showTaskPoints replace the list instead of appending to it.
        pageNum = 1;
        loadTaskPoints();//刷新是第一页，加载更多是下一页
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

    //网络请求列表数据
    public final void loadTaskPoints() {
        // Only the first stored user's token is used; if no user is stored, the user is sent to
        // login and this screen closes.
        List<UserInfo> userInfoList = ChatMessageDao.queryAll();
        if (userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            String token = userInfo.getToken();

            //实现网络请求
            HttpParams pt = new HttpParams();
            pt.put("token", token);
            // The page size of 20, together with the returned total, decides when loading more
            // ends.
            pt.put("pageSize", 20);
            pt.put("pageNum", pageNum);
            pt.put("job_id",jobId);

            ApiRequests.request(pt, apiBaseUrl + ApiPaths.selectJobInfoDetails, new HttpCallback() {
                @Override
                public void onSuccess(String strResult) {
                    // A response that checkResponse rejects with an empty result is dropped
                    // without changing the list.
                    if (TextUtils.isEmpty(checkResponse(UpcomingTaskdetailsActivity.this, strResult))) {
                        return;
                    }
                    showTaskPoints(strResult);
                }

                @Override
                public void onError(String strResult) {
                    // The spinner is hidden in both onError and onComplete, so it is hidden
                    // whichever way the request ends.
                    showRefresh(false);
                }

                @Override
                public void onComplete() {
                    showRefresh(false);
                }

                @Override
                public void onStart() {

                }
            });

        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //领取工单请求
    public final void receiveTask() {
        List<UserInfo> userInfoList = ChatMessageDao.queryAll();
        if (userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            String token = userInfo.getToken();

            HttpParams pt = new HttpParams();
            pt.put("token",token);
            pt.put("job_id",jobId);
            pt.put("plan_id",planId);

            // Shown before the request and dismissed in onError or onComplete; each of those
            // checks isShowing first, so a second dismiss is skipped.
            LoadingDialog.show(UpcomingTaskdetailsActivity.this, "操作中...");

            ApiRequests.request(pt, apiBaseUrl + ApiPaths.startLineJob, new HttpCallback() {
                @Override
                public void onSuccess(String strResult) {
                    if (TextUtils.isEmpty(checkResponse(UpcomingTaskdetailsActivity.this, strResult))) {
                        return;
                    }
                    handleReceiveResult(strResult);
                }

                @Override
                public void onError(String strResult) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //领取之后的响应处理
    public final void handleReceiveResult(String strResult) {
        // The code is cast to int, so the parsed map must hold an Integer under code.
        HashMap hashMap = CommonUtils.parseMap(strResult);
        int code = (int) hashMap.get("code");
        String msg = CommonUtils.getOperationResultMessage(code);
        CommonUtils.showToast(this,""+msg);

        // Only code 200 notifies other screens and schedules the jump; any other code only shows
        // its message.
        if (code == 200){
            //发送事件
            EventBus.getDefault().post(new FlagEvent(UpcomingTaskdetailsActivity.class,true,""));
            EventBus.getDefault().post(new RefreshEvent2(UpcomingTaskdetailsActivity.class,true,""));

            //3秒后跳转到任务详情
            handler.postDelayed(jumpToDetailsTask, 3000);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the delayed jump runs on
     * the main looper.
     */
    public Handler handler = new Handler();

    /**
     * Runs 3000 ms after a successful claim. It reads line_id from the first element of allJson,
     * so allJson must be a non-empty array, and it passes job_id, line_id and allJson on to the
     * next screen.
     */
    public Runnable jumpToDetailsTask = new Runnable() {
        @Override
        public void run() {
            LinkedTreeMap<String,Object> mapData = CommonUtils.toMapList(JSON.parseArray(allJson)).get(0);
            int line_id = (int) mapData.get("line_id");

            Intent intent = TaskdetailsActivity.newIntent(UpcomingTaskdetailsActivity.this);
            intent.putExtra("job_id",jobId);
            intent.putExtra("line_id",line_id);
            intent.putExtra("allJson",allJson);
            startActivity(intent);
        }
    };

    //显示整个列表数据
    public final void showTaskPoints(String real) {
        // A response without a data field returns early and leaves both the list and the load-more
        // state unchanged.
        HashMap map = CommonUtils.parseMap(real);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> datas = CommonUtils.toMapList((JSONArray) map.get("data"));
        if (datas != null && datas.size() > 0) {
            // Page 1 replaces the list and a later page is appended.
            if (pageNum == 1) {
                adapter.setNewData(datas);
            } else {
                adapter.addData(datas);
            }
            // Advanced only after a non-empty page, so the next load-more asks for the following
            // page.
            pageNum++;

            // The total decides the load-more state: once all points are shown it ends, else the
            // next page can load.
            int total = (int) map.get("total");
            // Removing all footers here also drops the footer added in initView.
            adapter.removeAllFooterView();
            // Example with a total of 45: page 1 shows 20, so loading continues; page 2 shows 40;
            // page 3 brings the count to 45, which ends loading.
            if (adapter.getData().size() < total) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            // Any empty page, first or later, replaces the whole list with one placeholder row
            // keyed nodata and ends loading.
            List<LinkedTreeMap<String, Object>> datas1 = new ArrayList<>();
            LinkedTreeMap linkedTreeMap = new LinkedTreeMap();
            linkedTreeMap.put("nodata", "0");
            datas1.add(linkedTreeMap);
            adapter.setNewData(datas1);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_scan:
                finish();
                break;
            case R.id.txt_gettask://领取工单
                // Claiming asks for confirmation first; only the positive button calls
                // receiveTask.
                MyAlertDialog myAlertDialog = new MyAlertDialog(this);
                myAlertDialog.builder();
                myAlertDialog.setTitle("提示");
                myAlertDialog.setMsg("确定要领取任务？");
                myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiveTask();
                    }
                });
                myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                myAlertDialog.show();
                break;
            case R.id.txt_assigned:
                // Passes the plan id and job id to the assign screen.
                Intent intent = new Intent(this,AssignedDeptActivity.class);
                intent.putExtra("plan_id",planId);
                intent.putExtra("job_id",jobId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this activity is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消事件总线
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(ClassFlagEvent event) {
        // Any ClassFlagEvent with a true flag closes this screen; it is delivered on the main
        // thread.
        if (event.getFlag()) {
            finish();
        }

    }

    public void showRefresh(final boolean isShow) {
        if (refreshLayout != null) {
            // Posting moves the change onto the UI thread, so callbacks on any thread may call
            // this; the field is checked again because the runnable runs later.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(isShow);
                    }
                }
            });
        }
    }

}
