/*
 * Shows a paged, filterable history of alarm messages for one object in a pull-to-refresh list;
 * the object comes from the "deviceId" intent extra. onRefresh runs refreshHistory, which always
 * asks for page 1 and replaces the list through applyRefreshedData; it fires on a swipe, on the
 * select button, on the offline retry text and once at start. The adapter's load-more callback
 * runs fetchNextPage, which asks for pageNum and appends rows through appendHistoryData. Both
 * requests read shared filter state when they are sent: alarmLevel from the radio group, and the
 * start and end strings that the time picker writes into its two buttons, with pickTarget choosing
 * which button. Each request, and each row tap, first needs a stored user; without one the screen
 * opens login and closes.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.DeviceReportAdapterTwo;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import unnamed.HistoryRoutes;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.OnTimeChangeListener;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.UserInfo;

public class ObjectHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_endtime)
    public Button btn_endtime;
    @BindView(R.id.btn_select)
    public Button btn_select;
    @BindView(R.id.btn_starttime)
    public Button btn_starttime;
    @BindView(R.id.radio_bj)
    public RadioGroup radio_bj;
    @BindView(R.id.radio_guz)
    public RadioButton radio_guz;
    @BindView(R.id.radio_fenx)
    public RadioButton radio_fenx;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    /**
     * Holds rows as LinkedTreeMap maps parsed from the response's "data" array; the row click
     * handler casts items back to that type.
     */
    public DeviceReportAdapterTwo adapter;
    /**
     * Page the next load-more request asks for. applyRefreshedData sets it to 2 once page 1 is
     * shown, and each append that adds rows raises it by one.
     */
    public int pageNum = 1;
    public String deviceId;
    /**
     * Sent as alarm_level: 1 matches radio_guz and 0 matches radio_fenx. It starts at 1 and is
     * read when a request is built, so a new choice applies only from the next refresh or page.
     */
    public int alarmLevel = 1;
    public TimePickerView timePicker;//时间选择器
    // 0 = end time button, 2 = start time button
    public int pickTarget = 0;
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
    /**
     * Callers must put the "deviceId" extra on this intent themselves, because initView reads it
     * and every request sends it as object_id.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, ObjectHistoryActivity.class);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allhistory);
        // Must run before initView, because the bound view fields are used there.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        initView();
    }
    public View noDataView;
    public View emptyView;
    public final void initView() {
        deviceId=getIntent().getStringExtra("deviceId");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; the first refresh fills the list.
        adapter = new DeviceReportAdapterTwo(null, this);

        recyclerView.setAdapter(adapter);
        noDataView = LayoutInflater.from(this).inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is picked once, from the network state at creation. An offline start
        // keeps the "no network" view, and its click text retries through onRefresh.
        if (NetworkUtils.isNetworkAvailable(this)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = (TextView) emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);//设置下拉刷新控件的颜色
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more runs fetchNextPage; appendHistoryData and applyRefreshedData later mark the
        // module complete, ended or failed.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchNextPage();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the tapped row's msg_id, create_time and alarm_level and passes them, with
                // the token, into a report URL opened in the web page route.
                LinkedTreeMap<String, Object> item = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                final int msg_id = (int) item.get("msg_id");
                final String create_time = (String) item.get("create_time");
                final String  alarm_level= (String) item.get("alarm_level");

                // The first stored user supplies the token; with no stored user the screen goes to
                // login and finishes instead of opening the report.
                List<UserInfo> all = ChatMessageDao.loadAll();
                if (all.size()<=0){
                    startActivity(new Intent(ObjectHistoryActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                // Joins the values into a query string without encoding; is_his=1 and the app
                // version code are always appended.
                String params = "?token=" + all.get(0).getToken() + "&msg_id=" + msg_id + "&create_time=" + create_time + "&alarm_level=" + alarm_level + "&version_code=" + CommonUtils.getVersionCode( MyApplication.getInstance()) + "&is_his=1";

                String myUrl = MyBaseActivity.reportUrl + HistoryRoutes.historyExperiencePath + params;
                ARouter.getInstance().build("/app/WebH5Activity").withString("myUrl", myUrl + "").navigation();
            }
        });

        btn_endtime.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        btn_starttime.setOnClickListener(this);
        image_setting.setOnClickListener(this);
        // Only changes the level that later requests send; it does not reload the list.
        radio_bj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.radio_fenx:
                        alarmLevel=0;
                        break;
                    case R.id.radio_guz:
                        alarmLevel=1;
                        break;
                }
            }
        });

        setRefreshing(false);
        // Loads page 1 once at start. The time picker is built after this, which is fine because
        // it is only shown from a button click.
        onRefresh();//初次进行下拉刷新
        initTimePicker();
    }

    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            // Posting defers the change to the view's message queue, so it also takes effect when
            // called before the layout has been laid out.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);//刷新
                }
            });
        }
    }

    public final void initTimePicker() {

        // Writes the chosen date into the button named by pickTarget (0 for end, 2 for start). The
        // button text is what the requests later send as end_time or start_time.
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new DateBindListener() {
            @Override
            public void bindDate(Date date, View view) {
                String s = formatDate(date);
                if (getPickTarget() == 0) {
                    btn_endtime.setText(s);
                }
                if (getPickTarget() == 2) {
                    btn_starttime.setText(s);
                }
            }
        });
        //时间选择后回调
        pvTime.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        pvTime.setType(new boolean[]{true, true, true, true, true, true});
        pvTime.isDialog(true);

        //点击取消按钮
        pvTime.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });

        timePicker = pvTime.build();
        Dialog mDialog = timePicker.getDialog();
        // When the picker runs as a dialog, its container is stretched to full width and pinned to
        // the bottom, and the window gets a slide animation and a light dim of 0.1.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }




    /**
     * Builds a new formatter on each call, so no formatter state is shared. The "yyyy-MM-dd
     * HH:mm:ss" pattern gives 24-hour, zero-padded text, and that text goes to the server
     * unchanged.
     */
    public String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    public void onRefresh() {
        refreshHistory();
    }
    public final void refreshHistory(){


        // Same login gate as the row click: no stored user means open login and finish before any
        // request is made.
        List<UserInfo> all = ChatMessageDao.loadAll();
        if (all.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String star = btn_starttime.getText().toString();
        String end = btn_endtime.getText().toString();
        String token = all.get(0).getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",token, new boolean[0]);
        httpParams.put("pageSize",20, new boolean[0]);
        // Refresh always asks for page 1 whatever pageNum holds; applyRefreshedData then moves
        // pageNum on to 2.
        httpParams.put("pageNum",1, new boolean[0]);
        httpParams.put("object_id",deviceId, new boolean[0]);
        httpParams.put("alarm_level",alarmLevel, new boolean[0]);
        // A time filter is left out while its button still shows the placeholder label, or when
        // its text is empty.
        if (!TextUtils.isEmpty(star)&&!star.equals("开始时间")){
            httpParams.put("start_time",star, new boolean[0]);
        }
        if (!TextUtils.isEmpty(end)&&!end.equals("结束时间")){
            httpParams.put("end_time",end, new boolean[0]);
        }
        ApiRequests.postForm(httpParams, apiBaseUrl+ ApiPaths.selectAlarmMsgHisByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // validateResponse comes from the base class; only a non-empty return lets the
                // result replace the list, so otherwise the old rows stay.
                String checked = ObjectHistoryActivity.this.validateResponse(ObjectHistoryActivity.this, result);
                if (!TextUtils.isEmpty(checked)) {
                    handleRefreshResponse(ObjectHistoryActivity.this, result);
                }
            }

            @Override
            public void onError(String response) {

                    setRefreshing(false);

            }

            @Override
            public void onComplete() {

                // onError and onComplete both hide the spinner.
                setRefreshing(false);

            }
        });
    }
    /**
     * Static forwarder that hands the response body to applyRefreshedData on the given activity.
     */
    public static void handleRefreshResponse(ObjectHistoryActivity deviceReportFrag, String result) {
        deviceReportFrag.applyRefreshedData(result);
    }
    public static void handleMoreResponse(ObjectHistoryActivity deviceReportFrag, String result) {
        deviceReportFrag.appendHistoryData(result);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public final void fetchNextPage() {
        // Same login gate and filters as refreshHistory; the only difference is the page number
        // sent.
        List<UserInfo> all = ChatMessageDao.loadAll();
        if (all.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String star = btn_starttime.getText().toString();
        String end = btn_endtime.getText().toString();
        String token = all.get(0).getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",token, new boolean[0]);
        httpParams.put("pageSize",20, new boolean[0]);
        // pageNum is not advanced here; only appendHistoryData raises it after rows arrive, so a
        // failed page is asked for again on retry.
        httpParams.put("pageNum",pageNum, new boolean[0]);
        httpParams.put("object_id",deviceId, new boolean[0]);
        httpParams.put("alarm_level",alarmLevel, new boolean[0]);
        if (!TextUtils.isEmpty(star)&&!star.equals("开始时间")){
            httpParams.put("start_time",star, new boolean[0]);
        }
        if (!TextUtils.isEmpty(end)&&!end.equals("结束时间")){
            httpParams.put("end_time",end, new boolean[0]);
        }
        ApiRequests.postForm(httpParams, apiBaseUrl+ApiPaths.selectAlarmMsgHisByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String checked = ObjectHistoryActivity.this.validateResponse(ObjectHistoryActivity.this, result);
                if (!TextUtils.isEmpty(checked)) {
                    handleMoreResponse(ObjectHistoryActivity.this, result);
                } else {
                    // A failed validation marks load-more as failed, which lets the user retry the
                    // same page.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onError(String response) {
                setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }
    /**
     * Appends one page and decides whether more pages remain. Example with total 45: page 1 showed
     * 20 rows and pageNum is 2. Page 2 brings 20 rows: 20 < 45, so pageNum becomes 3, the rows are
     * added and load-more completes. Page 3 brings 5 rows: 40 < 45, so they are added, and because
     * 5 < 20 load-more ends.
     */
    public final void appendHistoryData(String result) {
        HashMap<String, Object> resultMap = CommonUtils.parseMap(result);
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) resultMap.get("data"));
        int total = (int) resultMap.get("total");

        // The count is taken before the new rows are added, so it compares the rows already shown
        // with the server's total.
        int flag = adapter.getData().size();
        adapter.removeAllFooterView();
        if (flag < total) {
            //还有更多数据
            pageNum++;
            adapter.addData(data);
            // A page shorter than the page size of 20 is taken to be the last one.
            if(data.size()<20){
                adapter.getLoadMoreModule().loadMoreEnd();
            }else{
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            //显示已经加载完全所有数据
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Replaces all rows with page 1 and sets the load-more state from total: 4 or fewer ends
     * load-more (the true argument is passed to loadMoreEnd), 5 to 20 marks it complete, and above
     * 20 leaves the state unchanged.
     */
    public final void applyRefreshedData(String result) {
        HashMap<String, Object> resultMap = CommonUtils.parseMap(result);
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) resultMap.get("data"));
        pageNum=2;
        adapter.setNewData(data);
        int total = (int) resultMap.get("total");
        if ((total <= 4)) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else if(total<=20){
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onClick(View view) {
        // image_setting closes the screen, and btn_select reloads page 1 with the current filters.
        // The time buttons set pickTarget before the picker is shown, so bindDate writes into the
        // button that was tapped.
        switch (view.getId()){
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_select:
                onRefresh();
                break;
            case R.id.btn_starttime:
                pickTarget=2;
                timePicker.show(view);
                break;
            case R.id.btn_endtime:
                pickTarget=0;
                timePicker.show(view);
                break;
        }
    }

    /**
     * Read by the picker's bindDate callback when a date is chosen.
     */
    public int getPickTarget() {
        return pickTarget;
    }
}
