/*
 * Shows inspection events by date: a calendar marks days that have events, and a pull-to-refresh
 * list below it shows the events for the selected date. onCreate seeds the marked days from the
 * "dateList" intent extra and then loads the list. Tapping a calendar day requests that month's
 * event dates; on success, applyEventDates replaces the static eventDates, reinstalls the day
 * renderer and reloads the list through onRefresh. The date picker behind the month label sets
 * selectedDate and asks the calendar to jump to it. Both requests use the first stored user's
 * token, open LoginActivity when no user is stored, and stop the refresh spinner when they
 * complete.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.adapter.InspectionEventAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.CalendarType;
import com.necer.view.WeekBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

import unnamed.CalendarDayRenderer;
import unnamed.CalendarView;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import unnamed.HttpCallback;
import unnamed.LunarUtils;
import unnamed.MiuiCalendarView;
import unnamed.NetworkUtils;
import unnamed.OnDateClickListener;
import unnamed.OnItemClickListener;
import unnamed.OnTimeChangeListener;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/**
 * 巡检事件分布
 */
public class InspectionEventActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.weekBar)
    public WeekBar weekBar;
    @BindView(R.id.miui9Calendar)
    public MiuiCalendarView miui9Calendar;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txt_sedate)
    public TextView txt_sedate;
    @BindView(R.id.btn_today)
    public Button btn_today;
    @BindView(R.id.image_setting)
    public TextView image_scan;//返回
    @BindView(R.id.txt_alllins)
    public TextView txt_alllins;//总数

    /**
     * Date strings passed in by the caller; each must parse as a Joda LocalDate. The list is empty
     * when the extra is missing.
     */
    public ArrayList<String> dateList;//默认展开时间
    public InspectionEventAdapter adapter;
    /**
     * Sent as event_time by loadEventList. It starts as CommonUtils.getCurrentMonthSlash() and
     * becomes a yyyy-MM-dd string after a calendar tap or a picker choice.
     */
    public String selectedDate;// 切换的时间
    public View noDataView;
    public View emptyView;
    public LayoutInflater inflater;
    /**
     * Static so the static CalendarAdapter can read it while binding days. onCreate fills it from
     * dateList and applyEventDates replaces it with the server's dates; being static, it is shared
     * by every instance of this activity.
     */
    public static List<LocalDate> eventDates; // 有事件的


    /**
     * Built by initTimePicker during onCreate and shown when the month label is tapped.
     */
    public TimePickerView timePicker;
    //有配置文件的时间构造器

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspectionevent);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();

        // A missing extra becomes an empty list, so the loop that fills eventDates needs no null
        // handling.
        dateList = getIntent().getStringArrayListExtra("dateList");
        if (dateList == null) {
            dateList = new ArrayList<>();
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no rows; applyEventList supplies them after each successful list
        // request.
        adapter = new InspectionEventAdapter(null, this);
        recyclerView.setAdapter(adapter);

        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        //关闭默认加载更多事件
        adapter.getLoadMoreModule().setEnableLoadMore(false);

        //初始化没有数据时显示的View
        inflater = LayoutInflater.from(this);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Connectivity is checked once, here, so the chosen empty view does not change if the
        // network comes back later. The offline view's link retries through onRefresh.
        if (NetworkUtils.isNetworkConnected(this)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(emptyView);
        adapter.addFooterView(noDataView);

        selectedDate = CommonUtils.getCurrentMonthSlash();

        txt_sedate.setText("" + selectedDate);
        txt_sedate.setOnClickListener(this);
        btn_today.setOnClickListener(this);
        miui9Calendar.setOnCalendarChangedListener(new OnDateClickListener() {


            @Override
            public void onDateClick(BaseCalendar baseCalendar, int x, int y, LocalDate localDate) {

                // localDate.toString() gives yyyy-MM-dd, which becomes selectedDate. The
                // year-month form goes to loadEventDates and its slash form to the label. The list
                // reloads only after that request succeeds with a "data" key, via applyEventDates.
                Log.v("yuan", "" + localDate.toString());
                String date = localDate.toString();
                selectedDate = date;
                String formatString = CommonUtils.toYearMonth(date);
                String slashMonth = CommonUtils.toSlashMonth(formatString);

                txt_sedate.setText("" + slashMonth);
                loadEventDates(formatString);
            }


        });
        image_scan.setOnClickListener(this);

        //有配置文件的事件的赋予事件列表
        eventDates = new ArrayList<>();
        if (dateList != null && dateList.size() > 0) {
            for (String colorDate : dateList) {
                // A string that does not parse as a LocalDate makes the constructor throw, which
                // aborts onCreate.
                LocalDate localDate = new LocalDate(colorDate);
                eventDates.add(localDate);
            }

        }
        //扮演mui9Calendar的绘制效果
        miui9Calendar.setCalendarAdapter(new CalendarAdapter());


        //每条的单击事件
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows are LinkedTreeMap objects from CommonUtils.parseMapList. "order_id" is
                // optional and defaults to 0 when absent.
                LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) adapter.getData().get(position);
                int event_id = (int) data.get("event_id");
                String set_name = (String) data.get("set_name");
                int order_id = 0;
                if (data.containsKey("order_id")) {
                    order_id = (int) data.get("order_id");
                }
                // Rows whose set_name is "报修" open the work-order details in view-only mode
                // (isLook true), keyed by order_id. Every other row opens EventDetailsActivity
                // with event_id and set_name.
                if (!set_name.equals("报修")) {
                    Intent intent = new Intent(InspectionEventActivity.this, EventDetailsActivity.class);
                    intent.putExtra("event_id", event_id);
                    intent.putExtra("set_name", set_name);
                    startActivity(intent);
                } else {
                    Intent intent = WorkDetailsActivity.newIntent(InspectionEventActivity.this);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("isLook", true);
                    startActivity(intent);
                }

            }
        });
        // The picker is built before the label can be tapped. The following onRefresh loads the
        // list for the initial selectedDate.
        initTimePicker();
        setRefreshing(false);
        onRefresh();
    }

    /**
     * Posts the token and a year-month event_time to the all-dates endpoint. A response that
     * validateResponse rejects leaves the marked days unchanged. With no stored user it opens
     * LoginActivity and finishes this activity instead.
     */
    public final void loadEventDates(String formatString) {

        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        UserInfo userInfo = list.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();

        params.put("token", token);
        params.put("event_time", formatString);
        final String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectEventInfoByAllDate;
        ApiRequests.postForm(params, url, new HttpCallback() {

            @Override
            public void onError(String e) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // Only the emptiness of the validated result is checked; applyEventDates parses
                // the raw body s.
                String result = validateResponse(InspectionEventActivity.this, s);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                applyEventDates(s);
            }

            @Override
            public void onComplete() {
                // Runs after success or error, so the spinner stops either way.
                setRefreshing(false);
            }
        });

    }

    /**
     * 时间转换
     */
    public String formatDate(java.util.Date date) {
        // Formats with the yyyy-MM-dd pattern in the default time zone; the millis are only
        // logged.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }


    /**
     * 自定义日历日期
     */
    public static class CalendarAdapter extends CalendarDayRenderer {

        /**
         * Day renderer; each cell is a fresh calendar_item view, in which the bind methods below
         * look up ll_content, tv_item and tv_lunar.
         */
        @Override
        public View createDayView(Context context) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
            return convertView;
        }

        @Override
        public void onDrawDay(CalendarView calendarView, View view, LocalDate localDate, int i, int i1) {
            super.onDrawDay(calendarView, view, localDate, i, i1);
            CalendarType calendarType = calendarView.getCalendarType();
            if (calendarType == CalendarType.MONTH) {

            } else {

            }
        }

        @Override
        public void bindDay(View convertView, LocalDate localDate, List<LocalDate> pointedDates) {
            // Order decides the final look. Pointed days get the dingtwo background and others get
            // uncheck; then an event date overrides the background with calendar_checked and black
            // text. A day that is both pointed and an event therefore shows the event style.
            View ll_content = convertView.findViewById(R.id.ll_content);
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            tv_item.setTextColor(Color.BLACK);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            bindLunarText(convertView, localDate, pointedDates);
            TextView tv_lunar = (TextView) convertView.findViewById(R.id.tv_lunar);


            //有配置文件的时间

            if (pointedDates.contains(localDate)) {
                tv_item.setTextColor(Color.WHITE);
                ll_content.setBackgroundResource(R.drawable.calendar_dingtwo);
                // This overrides the white lunar colour that bindLunarText just set, so pointed
                // days end up with gray lunar text here.
                tv_lunar.setTextColor(Color.GRAY);

            } else {
                tv_item.setTextColor(Color.BLACK);
                ll_content.setBackgroundResource(R.drawable.calendar_uncheck);
            }

            //有执行事件的样式

            if (eventDates.contains(localDate)) {
                tv_item.setTextColor(Color.BLACK);
                ll_content.setBackgroundResource(R.drawable.calendar_checked);
            }

        }

        @Override
        public void bindSelectedDay(View convertView, LocalDate localDate, List<LocalDate> pointedDates) {
            // Unlike bindDay, this does not consult eventDates, so a selected day shows no event
            // marking. Non-pointed selected days get gray day text.
            View ll_content = convertView.findViewById(R.id.ll_content);
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            bindLunarText(convertView, localDate, pointedDates);
            TextView tv_lunar = (TextView) convertView.findViewById(R.id.tv_lunar);


            if (pointedDates.contains(localDate)) {
                tv_item.setTextColor(Color.WHITE);
                ll_content.setBackgroundResource(R.drawable.calendar_dingtwo);
                tv_lunar.setTextColor(Color.GRAY);
            } else {
                tv_item.setTextColor(Color.GRAY);
                ll_content.setBackgroundResource(R.drawable.calendar_uncheck);
            }


        }

        @Override
        public void bindDisabledDay(View convertView, LocalDate localDate, List<LocalDate> pointedDates) {
            // Disabled days always get white text on calendar_ding, whether or not they are
            // pointed or event dates. The lunar colour still follows bindLunarText.
            View ll_content = convertView.findViewById(R.id.ll_content);
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            bindLunarText(convertView, localDate, pointedDates);
            tv_item.setTextColor(Color.WHITE);
            ll_content.setBackgroundResource(R.drawable.calendar_ding);
        }

        /**
         * 日历的农历的显示
         */
        public final void bindLunarText(View convertView, LocalDate localDate, List<LocalDate> pointedDates) {
            TextView tv_lunar = (TextView) convertView.findViewById(R.id.tv_lunar);
            // Fills the lunar line from LunarUtils and colours it white for pointed days, gray
            // otherwise. Callers may overwrite that colour afterwards, as bindDay and
            // bindSelectedDay do.
            String lunarOnDrawStr = LunarUtils.getCalendarDate(localDate).lunar.lunarOnDrawStr;
            tv_lunar.setText(lunarOnDrawStr);
            if (pointedDates.contains(localDate)) {
                tv_lunar.setTextColor(Color.WHITE);
            } else {
                tv_lunar.setTextColor(Color.GRAY);

            }
        }
    }

    /**
     * 解析请求过来的事件的数据
     */
    public final void applyEventDates(String result) {
        // A body without a "data" key returns early, which keeps the old eventDates and skips the
        // list reload.
        HashMap map = CommonUtils.parseMap(result);

        if (!map.containsKey("data")) {
            return;
        }

        JSONArray data = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> listMap = CommonUtils.parseMapList(data);
        // A new list is assigned rather than appended to, so the intent's dateList entries no
        // longer mark days.
        eventDates = new ArrayList<>();
        for (LinkedTreeMap<String, Object> item : listMap) {
            String colorDate = (String) item.get("event_time");
            LocalDate localDate = new LocalDate(colorDate);
            eventDates.add(localDate);
        }

        // Reinstalling a renderer, as onCreate does, hands the calendar the new dates. onRefresh
        // then loads the list for selectedDate, so one calendar tap leads to two requests in
        // sequence.
        miui9Calendar.setCalendarAdapter(new CalendarAdapter());
        onRefresh();
    }

    /**
     * 下拉刷新控件
     */
    public void setRefreshing(final boolean refreshing) {
        // refreshLayout is null once the bindings are cleared. Posting defers the change to the
        // view's message queue instead of applying it immediately.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture, the offline retry link, onCreate and applyEventDates. It
        // reloads only the list, not the marked days.
        loadEventList();
    }

    public final void loadEventList() {

        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        UserInfo userInfo = list.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();

        params.put("token", token);
        // Uses whatever form selectedDate holds at the moment: the startup value from
        // getCurrentMonthSlash, or yyyy-MM-dd after a tap or a pick.
        params.put("event_time", selectedDate);
        final String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectEventInfoByDate;
        ApiRequests.postForm(params, url, new HttpCallback() {

            @Override
            public void onError(String e) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                String result = validateResponse(InspectionEventActivity.this, s);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                applyEventList(s);

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });


    }

    public final void applyEventList(String result) {
        // Without a "data" key, the current rows and the count label stay as they are.
        HashMap map = CommonUtils.parseMap(result);

        if (!map.containsKey("data")) {
            return;
        }

        JSONArray data = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> listMap = CommonUtils.parseMapList(data);
        // The label shows the number of returned rows; for example, 3 rows give "巡检共发生事件3起".
        txt_alllins.setText("巡检共发生事件" + listMap.size() + "起");

        // Each response replaces all rows, with no paging. loadMoreEnd(true) keeps load-more
        // finished, matching the load-more that onCreate disabled.
        adapter.setNewData(listMap);
        adapter.notifyDataSetChanged();
        adapter.getLoadMoreModule().loadMoreEnd(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image_setting view is bound to image_scan and acts as the back control.
            case R.id.image_setting:

                finish();
                break;
            case R.id.btn_today:
                miui9Calendar.toToday();
                break;
            case R.id.txt_sedate:
                //选取时间
                timePicker.show(v);
                break;
        }
    }

    public final void initTimePicker() {//时间加载器
        TimePickerBuilder selectorBuilder = new TimePickerBuilder(this, new DateBindListener() {
            @Override
            public void bindDate(Date date, View v) { //选中事件回调
                // The picked Date is stored as yyyy-MM-dd, so the next list load uses it. The
                // label shows its slash-month form and the calendar jumps to it.
                selectedDate = formatDate(date);
                String slashMonth = CommonUtils.toSlashMonth(selectedDate);

                txt_sedate.setText("" + slashMonth);

                //当选择的时间改变时改变日历上显示的日期来表示
                miui9Calendar.jumpDate(selectedDate);

            }
        });
        selectorBuilder.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        // Only the first three of the six wheel flags are on, and only a date is formatted from
        // the result.
        selectorBuilder.setType(new boolean[]{true, true, true, false, false, false});
        selectorBuilder.isDialog(true);
        selectorBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        timePicker = selectorBuilder.build();
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            // Full width at the bottom with zero side margins makes the picker a full-width bottom
            // sheet. The window changes apply only when the builder produced a dialog.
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
                dialogWindow.setDimAmount(0.1f);//dialog透明度
            }
        }
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
    /**
     * 页面统计
     */

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page statistics need onResume and onPause paired, so each lifecycle call is
        // forwarded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

}
