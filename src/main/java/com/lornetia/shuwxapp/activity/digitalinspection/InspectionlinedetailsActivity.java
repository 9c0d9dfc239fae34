/*
 * Shows a paged list of inspection lines for one date under a header of point counts, and opens
 * LineDetailsActivity for a tapped row. initView reads the starting counts from intent extras,
 * builds the adapter with header, empty and footer views, sets up the date picker, then calls
 * onRefresh to load page 1. Scrolling to the end calls loadNextPage with the shared pageNum.
 * Picking a date stores dateTime, which every request sends, and calls loadPointStats; that
 * rewrites the header counts and then reloads page 1. Each request takes the token of the first
 * stored UserInfo; if none is stored, it opens LoginActivity and finishes.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.InspectionlineDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.OnTimeChangeListener;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.UserInfo;

public class InspectionlinedetailsActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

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

    public InspectionlineDetailsAdapter adapter;
    public View headerView;
    public View noDataView;
    public View emptyStateView;
    public LayoutInflater inflater;

    public Typeface lightTypeface;


    //日期选择器
    public TimePickerView cyclicTimePickerView;


    /**
     * Header labels, filled from the fixPoint* counts in initView and again in applyPointStats.
     */
    public TextView dateText,totalText,finishText,endTimeText,runningText,lostText,yetText;

    /**
     * Point counts for the header: first from intent extras, then replaced by the date-specific
     * values in applyPointStats.
     */
    public int fixPointTotal, fixPointFinish, fixPointRun, fixPointLost, fixPointYet;

    /**
     * Date shown in the header, formatted "yyyy/MM/dd" by formatDisplayDate.
     */
    public String displayDate;

    /**
     * Date sent as date_time to both endpoints, in the dashed "yyyy-MM-dd" form; it changes only
     * through the date picker.
     */
    public String dateTime;

    /**
     * Next page for loadNextPage to request. applyFirstPage resets it to 2 after a non-empty first
     * page, and applyNextPage adds one only when it appends rows.
     */
    public int pageNum = 1;

    /**
     * Callers should put the fix_point_* extras that initView reads; any missing one is shown as
     * 0.
     */
    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, InspectionlinedetailsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lnspectionlinedetails);
        // Binding must come before initView, which uses the bound toolbar, list, refresh layout
        // and back button at once.
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    public final void initView(){
        fixPointTotal = this.getIntent().getIntExtra("fix_point_total", 0);
        fixPointFinish = this.getIntent().getIntExtra("fix_point_finish", 0);
        fixPointRun = this.getIntent().getIntExtra("fix_point_run", 0);
        fixPointLost = this.getIntent().getIntExtra("fix_point_lost", 0);
        fixPointYet = this.getIntent().getIntExtra("fix_point_yet", 0);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts without rows; they arrive through setNewData in applyFirstPage and
        // addData in applyNextPage.
        adapter = new InspectionlineDetailsAdapter(null,this);
        recyclerView.setAdapter(adapter);

        //设置颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        inflater = LayoutInflater.from(this);
        // Footer view; each response path that settles the load-more state removes it again with
        // removeAllFooterView.
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // Network state is checked only once, here, so the empty view chosen at creation stays for
        // the life of the screen. In the no-network layout, tapping the text retries through
        // onRefresh.
        if (NetworkUtils.isNetworkAvailable(this)) {
            emptyStateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
            TextView items = emptyStateView.findViewById(R.id.txt_nodate);
            items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            emptyStateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView items = emptyStateView.findViewById(R.id.txt_clickto);
            items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyStateView);
        adapter.addFooterView(noDataView);
        Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(this.getAssets(), "OpenSans-Light.ttf");

        // The header takes the first adapter position, which is why the item click handler
        // subtracts one from the position.
        headerView = this.getLayoutInflater().inflate(R.layout.inspectionlinedetailsheaderview, (ViewGroup) recyclerView.getParent(), false);

        dateText = headerView.findViewById(R.id.txt_sedate);
        totalText = headerView.findViewById(R.id.txt_xjtwo);
        finishText = headerView.findViewById(R.id.txt_pointend);
        endTimeText = headerView.findViewById(R.id.txt_ddpointendsj);
        runningText = headerView.findViewById(R.id.txt_pointing);
        lostText = headerView.findViewById(R.id.txt_pointmiss);
        yetText = headerView.findViewById(R.id.txt_pointhasnot);

        totalText.setText(fixPointTotal + "");
        finishText.setText("已打点 " + fixPointFinish + " (");
        runningText.setText("进行中 " + fixPointRun);
        lostText.setText("漏检 " + fixPointLost);
        yetText.setText("未开始 " + fixPointYet);

        adapter.addHeaderView(headerView);

        image_scan.setOnClickListener(this);
        dateText.setOnClickListener(this);

        // Swipe-to-refresh is allowed only while the app bar is moved up (offset below zero), and
        // the toolbar fades in as the bar collapses.
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset代表着移动的偏移量
                if (verticalOffset < 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                //1.当toolBar完成隐藏时，verticalOffset为-totalScrollRange
                //2.当toolBar完成展示时，verticalOffset为0
                if (verticalOffset == 0) {
                    // Offset 0 means the bar is fully expanded, so the toolbar is fully
                    // transparent; at the full scroll range it is opaque.
                    toolbar.setBackgroundColor(Color.argb(0, 0, 0x89, 0xFF));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setBackgroundColor(Color.argb(255, 0, 0x89, 0xFF));
                } else {
                    int offset = (int) (255.0F - (float) verticalOffset / appBarLayout.getTotalScrollRange() * 255.0F);
                    toolbar.setBackgroundColor(Color.argb(offset, 0, 0x89, 0xFF));
                }
            }
        });
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 1, the first row under the header, reads getData() index 0.
                LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) adapter.getData().get(position - 1);

                // Placeholder row that applyFirstPage inserts for an empty result; tapping it does
                // nothing.
                if (data.containsKey("nodata")){
                    return;
                }

                // line_id is required: the cast unboxes through Integer, so a missing key throws
                // NullPointerException.
                int line_id = (int) data.get("line_id");

                // The count fields and is_sort are optional and are passed on as 0 when absent.
                int fix_point_total = 0;
                if (data.containsKey("fix_point_total")) {
                    fix_point_total = (int) data.get("fix_point_total");
                }
                int fix_point_finish = 0;
                if (data.containsKey("fix_point_finish")) {
                    fix_point_finish = (int) data.get("fix_point_finish");
                }
                int fix_point_run = 0;
                if (data.containsKey("fix_point_run")) {
                    fix_point_run = (int) data.get("fix_point_run");
                }
                int fix_point_lost = 0;
                if (data.containsKey("fix_point_lost")) {
                    fix_point_lost = (int) data.get("fix_point_lost");
                }
                int fix_point_yet = 0;
                if (data.containsKey("fix_point_yet")) {
                    fix_point_yet = (int) data.get("fix_point_yet");
                }
                int is_sort = 0;
                if (data.containsKey("is_sort")) {
                    is_sort = (int) data.get("is_sort");
                }
                // The ratio fields must be present as numbers. intValue() truncates, e.g. 66.7
                // becomes 66.
                int ratio_point_finish = ((Number) data.get("ratio_point_finish")).intValue();
                int ratio_point_run = ((Number) data.get("ratio_point_run")).intValue();
                int ratio_point_lost = ((Number) data.get("ratio_point_lost")).intValue();
                int ratio_point_yet = ((Number) data.get("ratio_point_yet")).intValue();
                String line_name = (String) data.get("line_name");

                Intent intent = LineDetailsActivity.newIntent(InspectionlinedetailsActivity.this);
                intent.putExtra("line_id", line_id);
                intent.putExtra("fix_point_total", fix_point_total);
                intent.putExtra("fix_point_finish", fix_point_finish);
                intent.putExtra("fix_point_run", fix_point_run);
                intent.putExtra("fix_point_lost", fix_point_lost);
                intent.putExtra("fix_point_yet", fix_point_yet);
                intent.putExtra("is_sort", is_sort);
                intent.putExtra("ratio_point_finish", ratio_point_finish);
                intent.putExtra("ratio_point_run", ratio_point_run);
                intent.putExtra("ratio_point_lost", ratio_point_lost);
                intent.putExtra("ratio_point_yet", ratio_point_yet);
                intent.putExtra("line_name", line_name);
                startActivity(intent);
            }
        });

        // Starts the screen on the date from CommonUtils.getCurrentDate, parsed as dashed and
        // shown with slashes. If parsing throws, the stack trace is printed and displayDate keeps
        // its previous value.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateTime = CommonUtils.getCurrentDate();
            Date date = sdf.parse(dateTime);
            displayDate = formatDisplayDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateText.setText(displayDate + "");

        //日期选择器
        setupDatePicker();
        // Clears any refresh spinner before the first page-1 request.
        setRefreshing(false);
        onRefresh();
    }

    /**
     * Always asks for page 1 with 20 rows for dateTime. pageNum itself is set to 2 later, in
     * applyFirstPage.
     */
    public final void loadFirstPage(){
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            this.startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }

        String token = userInfos.get(0).getToken();
        final HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("pageSize", 20, new boolean[0]);
        params.put("pageNum", 1, new boolean[0]);
        params.put("date_time", dateTime, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFixBoardDetailsByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String res) {
                /*验证是否成功*/
                if (TextUtils.isEmpty(validateResponse(InspectionlinedetailsActivity.this,res))) {
                    return;
                }
                applyFirstPage(res);
            }

            @Override
            public void onError(String error) {

            }

            // onError does nothing, so this is where the spinner stops after both success and
            // failure.
            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    public void loadMore() {
        loadNextPage();
    }
    /**
     * Requests the page in pageNum with the same size, date and token as loadFirstPage; the reply
     * is appended by applyNextPage.
     */
    public final void loadNextPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            this.startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }

        String token = userInfos.get(0).getToken();

        final HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("pageSize", 20, new boolean[0]);
        params.put("pageNum", pageNum, new boolean[0]);
        params.put("date_time", dateTime, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFixBoardDetailsByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String res) {
                /*验证是否成功*/
                if (TextUtils.isEmpty(validateResponse(InspectionlinedetailsActivity.this,res))) {
                    return;
                }
                applyNextPage(res);
            }

            @Override
            public void onError(String error) {
                // Marks the load-more footer as failed, so the adapter's load-more module can
                // request the page again.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 加载巡检点数量统计信息
     */
    public final void loadPointStats() {
        // Same token and login check as the list requests, but posts only token and date_time to
        // the stats endpoint.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            this.startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }

        String token = userInfos.get(0).getToken();
        final HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("date_time", dateTime, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFixInfoByDateTime, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String res) {
                /*验证是否成功*/
                if (TextUtils.isEmpty(validateResponse(InspectionlinedetailsActivity.this,res))) {
                    return;
                }
                applyPointStats(res);
            }

            @Override
            public void onError(String error) {
                // A failed stats request still reloads the list for the new date, leaving the
                // header with its old counts.
                onRefresh();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Turns a picked or parsed date into the slash-separated form used by the header label.
     */
    public String formatDisplayDate(Date date){
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String sd = sdf.format(date);
        return sd;
    }

    /**
     * Needs "data" as a JSON object holding all five counts; a missing count throws
     * NullPointerException when unboxed. Without "data" it returns before reloading the list.
     */
    public final void applyPointStats(String res){
        final HashMap<String, Object> resMap = CommonUtils.parseMap(res);
        if (!resMap.containsKey("data")) {
            return;
        }
        JSONObject data = (JSONObject) resMap.get("data");
        LinkedTreeMap<String, Object> list = CommonUtils.toLinkedTreeMap(data);

        fixPointTotal = (int)list.get("fix_point_total");
        fixPointFinish = (int)list.get("fix_point_finish");
        fixPointRun = (int)list.get("fix_point_run");
        fixPointLost = (int)list.get("fix_point_lost");
        fixPointYet = (int)list.get("fix_point_yet");

        totalText.setText(fixPointTotal + "");
        finishText.setText("已打点 " + fixPointFinish + " (");
        runningText.setText("进行中 " + fixPointRun);
        lostText.setText("漏检 " + fixPointLost);
        yetText.setText("未开始 " + fixPointYet);

        // The list is reloaded only after the new counts are shown.
        onRefresh();
    }

    /**
     * 应用下一页列表，并更新加载状态
     *
     * @param res 列表数据响应
     */
    public final void applyNextPage(String res) {
        HashMap<String, Object> resMap = CommonUtils.parseMap(res);
        if (!resMap.containsKey("data")) {
            return;
        }
        JSONArray dataArray = (JSONArray) resMap.get("data");
        if (dataArray == null) {
            // A null data array settles the load-more state without adding rows.
            adapter.getLoadMoreModule().loadMoreComplete();
            return;
        }
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList(dataArray);

        // Without "total" it returns before touching the footer or the load-more state.
        if (!resMap.containsKey("total")) {
            return;
        }
        int total = ((int) resMap.get("total"));
        // Counts rows, not pages.
        int pageCount = adapter.getData().size();

        adapter.removeAllFooterView();
        if (pageCount < total) {
            pageNum++;
            adapter.addData(dataList);
            // A full batch of 20 means more rows may follow; a shorter one ends paging.
            if (dataList.size() >= 20) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 设置刷新状态
     *
     * @param isRefreshing 是否正在刷新
     */
    public void setRefreshing(final boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(isRefreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_sedate://点击选择日期
                // cyclicTimePickerView is built by setupDatePicker during initView, before this
                // listener is reachable.
                cyclicTimePickerView.show(v);
                break;
            case R.id.image_scan://返回
                finish();
                break;
        }
    }

    /**
     * 日期选择器
     */
    public final void setupDatePicker() {
        TimePickerBuilder pvTime=new TimePickerBuilder(this, new DateBindListener() {

            @Override
            public void bindDate(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dateTime = sdf.format(date);
                displayDate = formatDisplayDate(date);
                dateText.setText(displayDate + "");
                //刷新最新的
                loadPointStats();

            }
        });
        pvTime.setTimeSelectChangeListener(new OnTimeChangeListener() {

            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        // Only year, month and day wheels; the hour, minute and second flags are false.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.isDialog(true);
        //点击取消之后
        pvTime.addOnCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        cyclicTimePickerView= pvTime.build();

        // A dialog is built only because isDialog(true) was set; it is stretched to full width and
        // anchored to the bottom with a light dim.
        final Dialog mDialog = cyclicTimePickerView.getDialog();
        if(mDialog != null ) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            cyclicTimePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow() ;
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so Umeng analytics can record the time spent on this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * @param res 列表数据响应
     */
    public final void applyFirstPage(String res) {
        HashMap<String, Object> resMap = CommonUtils.parseMap(res);
        if (!resMap.containsKey("data")) {
            return;
        }
        JSONArray dataArray = (JSONArray) resMap.get("data");
        if (dataArray == null) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
            return;
        }
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList(dataArray);

        if (!resMap.containsKey("total")) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            List<LinkedTreeMap<String, Object>> newList = new ArrayList<>();
            LinkedTreeMap<String, Object> dataMap = new LinkedTreeMap<>();
            dataMap.put("nodata", "0");
            newList.add(dataMap);

            adapter.setNewData(newList);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
            return;
        }
        this.pageNum = 2;
        adapter.setNewData(dataList);
        int total = 0;
        if (resMap.containsKey("total")) {
            total = ((int) resMap.get("total"));
        }

        // With total 3, loadMoreEnd(true) stops paging. With total 15, loadMoreComplete. With
        // total 50 neither branch runs, so the footer stays and scrolling asks for page 2.
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
