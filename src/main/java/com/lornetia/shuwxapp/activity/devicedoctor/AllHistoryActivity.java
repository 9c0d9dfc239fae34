/*
 * Shows the first page of alarm history records for the logged-in user, filtered by alarm level
 * and an optional start and end time. onCreate binds the views and calls initView, which wires the
 * list, the refresh layout, the buttons and the radio group, starts the first load and builds the
 * time picker. Pull-to-refresh, the query button, a radio change and the offline retry link all
 * end in loadHistory. loadHistory reads the token from the local user store, posts a form request
 * and passes a validated body to renderHistory. The picker writes its date into the button chosen
 * by timeSelectType, and those button texts become the time filters on the next load.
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

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.DeviceReportAdapterTwo;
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
import unnamed.HttpCallback;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.NetworkUtils;
import unnamed.OnTimeChangeListener;
import unnamed.TimePickerView;
import unnamed.TimePickerBuilder;
import unnamed.UserInfo;

/**
 * 
 * 说明：设备里面的故障信息ActivityTwo
 *
 */
public class AllHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{


    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_endtime)
    public Button btn_endtime; //结束时间
    @BindView(R.id.btn_select)
    public Button btn_select; //查询按钮
    @BindView(R.id.btn_starttime)
    public Button btn_starttime; //开始时间
    @BindView(R.id.radio_bj)
    public RadioGroup radio_bj;
    @BindView(R.id.radio_guz)
    public RadioButton radio_guz;
    @BindView(R.id.radio_fenx)
    public RadioButton radio_fenx;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    /**
     * Created with no data in initView; renderHistory replaces its whole contents on each
     * successful load.
     */
    public DeviceReportAdapterTwo adapter;
    public View emptyView;
    public View footerView;

    /**
     * Shared by the radio listener and loadHistory and sent as alarm_level. The fault button sets
     * 1, radio_fenx sets 0, and the default of 1 matches the fault choice.
     */
    public int alarmLevel =1;

    public TimePickerView timePicker; //时间选择

    /**
     * Set by onClick just before the picker opens and read in bindDate to choose which button
     * receives the picked date. Only 0 and 2 are ever assigned.
     */
    public int timeSelectType = 0;  //0:结束时间，2：开始时间 默认是结束时间

    /**
     * Builds a plain explicit intent with no extras, since this activity reads nothing from its
     * launch intent.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, AllHistoryActivity.class);
        return intent;
    }

    /**
     * Dereferences the bound views, so it must run after ButterKnife.bind in onCreate.
     */
    public final void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceReportAdapterTwo(null,this);
        recyclerView.setAdapter(adapter);
        emptyView = LayoutInflater.from(this).inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Connectivity is checked only once, here, so the empty view stays the offline one for the
        // life of the screen even after the network returns.
        if (NetworkUtils.isConnected(this)) {
            footerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else{
            footerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView clickTo = (TextView) footerView.findViewById(R.id.txt_clickto);
            // The offline layout's link re-runs the normal load through onRefresh.
            clickTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        // Shown by the adapter whenever it holds no items, including before the first response
        // arrives.
        adapter.setEmptyView(footerView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true); //加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        btn_endtime.setOnClickListener(this); //结束时间
        btn_select.setOnClickListener(this); //查询
        btn_starttime.setOnClickListener(this);  //开始时间
        image_setting.setOnClickListener(this); //设置按钮
        // A change of level reloads at once, without waiting for the query button.
        radio_bj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { //报警选择
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id other than the two cases leaves alarmLevel unchanged but still reloads.
                switch (i){
                    case R.id.radio_fenx:
                        alarmLevel = 0;
                        break;
                    case R.id.radio_guz: //故障
                        alarmLevel = 1;
                        break;
                }
                loadHistory();
            }
        });
        // The spinner is turned off before the first load, so the initial request runs without the
        // refresh indicator.
        setRefreshing(false);
        onRefresh();
        // The picker is built before initView returns, so it already exists when any click on a
        // time button reaches onClick.
        initTimePicker();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allhistory);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    }
    @Override
    public void onRefresh() {
        loadHistory();
    }

    /**
     * Posts the change to the layout's message queue so it takes effect after the current layout
     * pass. The null check skips the call once the view field has been cleared.
     */
    public void setRefreshing(final boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isRefresh);
                }
            });
        }
    }

    /**
     * 加载历史列表数据
     */
    public final void loadHistory() {
        // With no stored user the screen cannot authenticate, so it opens login and closes itself.
        // Only the first stored record's token is used.
        List<UserInfo> localMessages = ChatMessageDao.loadAll();
        if(localMessages.size() <= 0){ //跳转到登录界面
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }

        // The button labels double as filter values. An empty label, or one still showing its
        // placeholder text, leaves that bound out of the request. After a date is picked, the
        // label holds a string such as 2020-01-05 08:30:00 from formatDate, and that string is
        // sent as is.
        String starttime = btn_starttime.getText().toString();
        String endtime = btn_endtime.getText().toString();

        String token = localMessages.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token",token); //token
        // Every load asks for page 1 with 20 rows, so a reload always starts from the top of the
        // list.
        params.put("pageSize",20); //pageSize
        params.put("pageNum",1); //pageNum
        params.put("alarm_level",alarmLevel); //alarm_level
        if(!TextUtils.isEmpty(starttime) && !starttime.equals("开始时间"))
            params.put("start_time",starttime);
        if(!TextUtils.isEmpty(endtime) && !endtime.equals("结束时间"))
            params.put("end_time",endtime);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgHisByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                // When validateResponse returns an empty string, the body is not rendered and the
                // current list stays as it is.
                if (TextUtils.isEmpty(AllHistoryActivity.this.validateResponse(AllHistoryActivity.this,body))) {
                    return;
                }
                renderHistory(body);
            }

            @Override
            public void onComplete() {
                // Clears the pull-to-refresh spinner.
                setRefreshing(false);
            }

            @Override
            public void onError(String results) {
                setRefreshing(false);
            }
        });
    }

    /**
     * Formats the date with the device's default time zone. The result is the exact text shown on
     * the button and later sent as start_time or end_time.
     */
    public String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 初始化时间选择控件
     */
    public final void initTimePicker() {
        // Runs when the user confirms a date; timeSelectType, set before show, decides whether the
        // end button (0) or the start button (2) is updated.
        final TimePickerBuilder timeBuilder = new TimePickerBuilder(this, new DateBindListener() {
            @Override
            public void bindDate(Date date, View v) {
                String dateString  = AllHistoryActivity.this.formatDate(date);
                if(timeSelectType==0){
                    btn_endtime.setText(dateString);
                }
                if(timeSelectType ==2){
                    btn_starttime.setText(dateString);
                }
            }
        });
        timeBuilder.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        timeBuilder.setType(new boolean[]{true, true, true, true, true, true});
        timeBuilder.isDialog(true);
        timeBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        this.timePicker = timeBuilder.build();
        // Layout tweaks apply only when the picker supplies a dialog. Its container is stretched
        // to full width at the bottom, and the window is anchored to the bottom with a light dim
        // behind it.
        Dialog mDialog = this.timePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            this.timePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1F);
            }
        }
    }

    /**
     * For the time buttons, timeSelectType is written before show so that bindDate targets the
     * button that was tapped. The settings view closes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_select: //点击查询
                onRefresh();
                break;
            case R.id.btn_endtime://结束时间
                timeSelectType = 0;
                timePicker.show(view);
                break;
            case R.id.btn_starttime://开始时间
                timeSelectType = 2;
                timePicker.show(view);
                break;
            case R.id.image_setting:
                finish();
                break;
        }
    }

    /**
     * 页面展示
     *
     */
    public final void renderHistory(String result) {
        // Expects a data array and a numeric total at the top level, and replaces the list with
        // the parsed records. A total of 4 or less ends load-more; a total from 5 to 20 marks it
        // complete; above 20 the load-more state is left unchanged. For example, a total of 12
        // removes the footers and calls loadMoreComplete.
        HashMap<String, Object> maps = CommonUtils.parseMap(result);
        List<LinkedTreeMap<String, Object>> objects = CommonUtils.parseMapList((JSONArray) maps.get("data"));
        adapter.setNewData(objects);
        int total = (int) maps.get("total");
        if(total<=4){
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else if(4<total && total<= 20){
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
