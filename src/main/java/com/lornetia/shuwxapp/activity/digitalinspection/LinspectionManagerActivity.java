/*
 * Shows an inspection dashboard: point counts and percentages for a chosen day, a pie chart of
 * those percentages, the user's task total, and a list of event dates handed on to other screens.
 * Each resume, and each RefreshEvent2 with refresh set, runs three requests in a fixed order:
 * loadDailyStats, then loadTaskTotal from its onComplete, then loadEventDates from applyTaskTotal.
 * The parsed counts and dates are kept in fields, and onClick passes them to the next activity.
 * Picking a date in the bottom time picker changes selectedDate and reruns the chain. Each request
 * takes the token from the first stored UserInfo and opens LoginActivity instead if none is
 * stored.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import com.github.mikephil.charting.animation.Easing;
import unnamed.HttpCallback;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.OnTimeChangeListener;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import unnamed.RefreshEvent2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.UserInfo;

public class LinspectionManagerActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener {
    /**
     * Builds the explicit intent callers use to open this screen, so they need not name the class.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, LinspectionManagerActivity.class);
    }

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    /**
     * Shows fix_my_run_total from the second request in the chain.
     */
    @BindView(R.id.txt_tasktotal)
    public TextView txt_tasktotal;
    @BindView(R.id.txt_xjshij)
    public TextView txt_xjshij;
    /**
     * Shows displayDate; tapping it opens the time picker.
     */
    @BindView(R.id.txt_sedate)
    public TextView txt_sedate;
    @BindView(R.id.frame_x)
    public FrameLayout frame_x;
    @BindView(R.id.txt_xjtwo)
    public TextView txt_xjtwo;
    @BindView(R.id.linear_xjthree)
    public RelativeLayout linear_xjthree;
    @BindView(R.id.linear_xjfour)
    public RelativeLayout linear_xjfour;
    @BindView(R.id.linear_xjfive)
    public RelativeLayout linear_xjfive;
    @BindView(R.id.txt_xjfuor)
    public TextView txt_xjfuor;


    @BindView(R.id.chart3)
    public PieChart chart3;

    /**
     * Both typefaces are loaded in initChart; regularTypeface is used for the value and
     * entry-label text in both chart builders.
     */
    public Typeface lightTypeface;
    public Typeface regularTypeface;

    /**
     * Built once in initView and reused on every tap of txt_sedate.
     */
    public TimePickerView timePicker;//选择时间

    @BindView(R.id.linear_xjsix)
    public RelativeLayout linear_xjsix;

    //巡检事件周期总数
    @BindView(R.id.curxjeventValue)
    public TextView curxjeventValue;


    //巡检点总数
    @BindView(R.id.txt_pointed)
    public TextView txt_pointed;
    @BindView(R.id.txt_pointng)
    public TextView txt_pointng;
    @BindView(R.id.txt_pointlost)
    public TextView txt_pointlost;
    @BindView(R.id.txt_nostart)
    public TextView txt_nostart;

    @BindView(R.id.txt_pointedview)
    public TextView txt_pointedview;
    @BindView(R.id.txt_pointngview)
    public TextView txt_pointngview;
    @BindView(R.id.txt_pointlostview)
    public TextView txt_pointlostview;
    @BindView(R.id.txt_nostartview)
    public TextView txt_nostartview;

    /**
     * selectedDate holds a full date-time string: CommonUtils.getCurrentDateTime at start, or
     * "yyyy-MM-dd HH:mm:ss" after a pick; it is converted with CommonUtils.toDateOnly for the
     * daily request. displayDate is the slash form shown in txt_sedate.
     */
    public String selectedDate;
    public String displayDate;

    /**
     * Filled by parseEventDates and passed to InspectionEventActivity under the key "dateList"; it
     * stays null until the first successful parse.
     */
    public ArrayList<String> dateList;

    /**
     * Point counts from the most recent daily response; they start at 0 and are passed as extras
     * to InspectionlinedetailsActivity.
     */
    public int fix_point_total;
    public int fix_point_finish;
    public int fix_point_run;
    public int fix_point_lost;
    public int fix_point_yet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up the @BindView
        // ids in it; initView then uses the bound views.
        setContentView(R.layout.activity_linspection);

        ButterKnife.bind(this);

        //友盟消息推送
        PushAgent.getInstance(this).onAppStart();

        // Registered here so onEventBusReveice receives events; onDestroy unregisters, guarded by
        // isRegistered so a second unregister does not happen.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because the reload it schedules ends up updating views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(RefreshEvent2 event) {
        if (event.isRefresh()) {
            // Waits 500 ms before the whole request chain runs again; an event with refresh false
            // does nothing.
            new Handler().postDelayed(() -> {
                loadDailyStats();
            }, 500L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * Reloading here means that returning from any screen opened in onClick refreshes the
     * statistics.
     */
    @Override
    public void onResume() {
        super.onResume();

        //友盟统计SDK
        MobclickAgent.onResume(this);

        //巡检事件点总数
        loadDailyStats();
    }

    /**
     * 禁用滑动返回
     */
    @Override
    public boolean isSwipeBackEnabled() {
        // Turns off the swipe-back gesture for this screen.
        return false;
    }

    /**
     * Wires the click targets, sets the starting dates, then builds the chart and picker, so
     * chart3 and timePicker exist before onResume first loads data.
     */
    public final void initView() {
        initToolbar(toolbar, false, "");

        toolbarTitle.setText("智能巡检");

        // Each of these seven views routes to onClick, which switches on its id.
        frame_x.setOnClickListener(this);
        txt_sedate.setOnClickListener(this);
        txt_xjfuor.setOnClickListener(this);
        linear_xjfour.setOnClickListener(this);
        linear_xjthree.setOnClickListener(this);
        linear_xjsix.setOnClickListener(this);
        linear_xjfive.setOnClickListener(this);


        // If reading or converting the current date throws, the trace is printed and the fields
        // keep their previous values.
        try {
            selectedDate = CommonUtils.getCurrentDateTime();
            displayDate = CommonUtils.toSlashDate(selectedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txt_sedate.setText("" + displayDate);
        txt_xjshij.setText(CommonUtils.getCurrentDateTimeMinute() + "");

        // initChart must run before initEmptyChart, because the typeface the placeholder uses is
        // loaded in initChart.
        initChart();
        initEmptyChart();
        initTimePicker();
    }

    /**
     * Starts the request chain; its onComplete calls loadTaskTotal, so the task total is requested
     * after this request's callback finishes.
     */
    public final void loadDailyStats() {
        List<UserInfo> infoList = ChatMessageDao.loadAll();

        // With no stored user there is no token, so the screen opens login and finishes without
        // sending anything.
        if (infoList.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        UserInfo userInfo = infoList.get(0);
        String mToken = userInfo.getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        // Only the date part of selectedDate goes to the server, so a picked time of day does not
        // change the result.
        httpParams.put("date_time", CommonUtils.toDateOnly(selectedDate));

        ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.selectFixInfoByDateTime, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // validateResponse gives an empty string when the response is not accepted; the
                // statistics are then left unchanged.
                if (TextUtils.isEmpty(validateResponse(LinspectionManagerActivity.this, response))) {
                    return;
                }

                applyDailyStats(response);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
                // loadTaskTotal is called here and not in onSuccess, so the task-total request is
                // sent even when the daily response is rejected.
                loadTaskTotal();
            }
        });
    }

    /**
     * Reads the counts and ratios from "data", fills the text views, and replaces the chart data
     * with one slice per status. A response without "data" leaves every view and field as it was.
     */
    public final void applyDailyStats(String response) {
        HashMap map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }

        LinkedTreeMap<String, Object> chartStatsData = CommonUtils.toLinkedTreeMap((JSONObject) map.get("data"));

        // The counts are cast straight to int, so these five keys must hold Integer values; the
        // ratios below are read through Number and may come in any numeric type.
        fix_point_total = (int) chartStatsData.get("fix_point_total");
        fix_point_finish = (int) chartStatsData.get("fix_point_finish");
        fix_point_run = (int) chartStatsData.get("fix_point_run");
        fix_point_lost = (int) chartStatsData.get("fix_point_lost");
        fix_point_yet = (int) chartStatsData.get("fix_point_yet");

        int ratio_point_finish = ((Number) chartStatsData.get("ratio_point_finish")).intValue();
        int ratio_point_run = ((Number) chartStatsData.get("ratio_point_run")).intValue();
        int ratio_point_lost = ((Number) chartStatsData.get("ratio_point_lost")).intValue();
        int ratio_point_yet = ((Number) chartStatsData.get("ratio_point_yet")).intValue();

        // These three totals are read; of them only fix_event_total is shown.
        int fix_line_total = ((int) chartStatsData.get("fix_line_total"));
        int fix_job_total = ((int) chartStatsData.get("fix_job_total"));
        int fix_event_total = ((int) chartStatsData.get("fix_event_total"));

        Boolean fix_lose_job_flag;

        // Each ratio view gets a "|" prefix and "%" suffix; for example, a finish ratio of 40 is
        // shown as "|40%".
        txt_xjtwo.setText(fix_point_total + "");
        txt_pointed.setText(" " + fix_point_finish);
        txt_pointedview.setText("|" + ratio_point_finish + "%");
        txt_pointng.setText(" " + fix_point_run);
        txt_pointngview.setText("|" + ratio_point_run + "%");
        txt_pointlost.setText(fix_point_lost + "");
        txt_pointlostview.setText("|" + ratio_point_lost + "%");
        txt_nostart.setText(fix_point_yet + "");
        txt_nostartview.setText("|" + ratio_point_yet + "%");
        curxjeventValue.setText(fix_event_total + "");

        /******图标**********/
        int totalRatio = ratio_point_finish + ratio_point_run + ratio_point_lost + ratio_point_yet;//计算总值
        // values and colors are filled in the same order, finish, run, lost, yet, so each color
        // lines up with its slice by index.
        ArrayList<PieEntry> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // A zero ratio gets a 0 slice directly. Every nonzero branch divides by totalRatio, which
        // is at least that ratio, so the divisor is never zero there.
        if (ratio_point_finish == 0) {
            float ratioFloat = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioFloat, "已打点"));
            colors.add(Color.parseColor("#33A1FF"));
        } else {
            // Scales the ratio to its share of the four-ratio sum and rounds half up to two
            // decimals. For example, ratios 33, 33, 33, 0 give a total of 99, and 33 / 99 × 100
            // becomes 33.33.
            float ratioFinishF = new BigDecimal((float) ratio_point_finish / (float) totalRatio * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioFinishF, "已打点"));
            colors.add(Color.parseColor("#33A1FF"));
        }

        if (ratio_point_run == 0) {
            float ratioFloat = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioFloat, "进行中"));
            colors.add(Color.parseColor("#F8D549"));
        } else {
            float ratioRunF = new BigDecimal((float) ratio_point_run / (float) totalRatio * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioRunF, "进行中"));
            colors.add(Color.parseColor("#F8D549"));
        }

        if (ratio_point_lost == 0) {
            float ratioFloat = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioFloat, "漏检"));
            colors.add(Color.parseColor("#EF7B7D"));
        } else {
            float ratioLoseF = new BigDecimal((float) ratio_point_lost / (float) totalRatio * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioLoseF, "漏检"));
            colors.add(Color.parseColor("#EF7B7D"));
        }

        if (ratio_point_yet == 0) {
            float ratioFloat = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioFloat, "未开始"));
            colors.add(Color.parseColor("#C1C3E1"));
        } else {
            float ratioYetF = new BigDecimal((float) ratio_point_yet / (float) totalRatio * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            values.add(new PieEntry(ratioYetF, "未开始"));
            colors.add(Color.parseColor("#C1C3E1"));
        }

        // The flag key is optional; when it is missing the flag is false and the missed-task row
        // is hidden.
        if (chartStatsData.containsKey("fix_lose_job_flag")) {
            fix_lose_job_flag = (boolean) chartStatsData.get("fix_lose_job_flag");
        } else {
            fix_lose_job_flag = false;
        }

        if (fix_lose_job_flag) {
            linear_xjsix.setVisibility(View.VISIBLE);
        } else {
            linear_xjsix.setVisibility(View.GONE);
        }

        // Sets the centre text to an empty span, the same as the placeholder chart.
        chart3.setCenterText(createCenterText());

        // The slice, value-line and selection settings repeat those in initEmptyChart, so the real
        // chart keeps the placeholder's layout.
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.0f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.2f);


        // The value lines and value text use an alpha of 00 here, so no line or label is drawn
        // beside the slices; the placeholder uses visible grey for both.
        dataSet.setValueLineColor(Color.parseColor("#00000000"));

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);
        // PercentFormatter together with setUsePercentValues in initChart shows each slice as a
        // share of the total of all slices.
        data.setValueFormatter(new PercentFormatter(chart3));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#00000000"));
        data.setValueTypeface(regularTypeface);

        // chart3 has already been used above, so this check only decides whether the data is
        // applied.
        if (chart3 == null) {
            return;
        }
        // highlightValues(null) clears any slice the user had tapped, and invalidate redraws with
        // the new data.
        chart3.setData(data);
        chart3.highlightValues(null);
        chart3.invalidate();


    }

    /**
     * Second step of the chain. It needs only the token, so the selected date does not change its
     * result.
     */
    public final void loadTaskTotal() {
        List<UserInfo> infoList = ChatMessageDao.loadAll();

        if (infoList.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        UserInfo userInfo = infoList.get(0);
        String mToken = userInfo.getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);

        // Unlike the first request, this one's onComplete does nothing; the next step runs only
        // from onSuccess.
        ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.selectFixTotalAll, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(LinspectionManagerActivity.this, response))) {
                    return;
                }

                applyTaskTotal(response);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the running-task total, then starts loadEventDates. A response without "data" ends the
     * chain here, so the event dates are not refreshed.
     */
    public final void applyTaskTotal(String response) {
        HashMap map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }

        LinkedTreeMap<String, Object> taskData = CommonUtils.toLinkedTreeMap((JSONObject) map.get("data"));

        // A direct int cast, so the server must send this value as an Integer.
        int fix_my_run_total = (int) taskData.get("fix_my_run_total");

        txt_tasktotal.setText(fix_my_run_total + "");

        loadEventDates();
    }

    /**
     * Last step of the chain. It asks for event dates using CommonUtils.getCurrentMonth, not
     * selectedDate, so picking a day does not change which dates are loaded.
     */
    public final void loadEventDates() {
        List<UserInfo> infoList = ChatMessageDao.loadAll();

        if (infoList.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        UserInfo userInfo = infoList.get(0);
        String mToken = userInfo.getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        // The value sent comes from CommonUtils.getCurrentMonth on each call and does not depend
        // on selectedDate.
        httpParams.put("event_time", CommonUtils.getCurrentMonth());

        ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.selectEventInfoByAllDate, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(LinspectionManagerActivity.this, response))) {
                    return;
                }

                parseEventDates(response);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Replaces dateList with the event_time string of each entry in the "data" array, in array
     * order. Duplicate times are kept, and an empty array gives an empty list.
     */
    public final void parseEventDates(String response) {
        HashMap _formResult = CommonUtils.parseMap(response);
        if (!_formResult.containsKey("data")) {
            return;
        }

        JSONArray array = (JSONArray)_formResult.get("data");
        List<LinkedTreeMap<String, Object>> dataArr = CommonUtils.parseMapList(array);

        // A new list is made on each parse, so dates from an earlier response are not carried
        // over.
        dateList = new ArrayList<>();

        for (LinkedTreeMap<String, Object> chartStatsData : dataArr) {
            String event_time = (String) chartStatsData.get("event_time");
            dateList.add(event_time);
        }
    }

    /**
     * Builds the date picker as a dialog that slides in at the bottom of the screen. Confirming a
     * date runs bindDate; a change while scrolling and a tap on cancel are only logged.
     */
    public final void initTimePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new DateBindListener() {

            @Override
            public void bindDate(Date date, View v) {//选中事件回调
                // The chosen date is formatted at second precision, and displayDate is then
                // derived from that string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                selectedDate = sdf.format(date);
                displayDate = CommonUtils.toSlashDate(selectedDate);

                txt_sedate.setText("" + displayDate);
                // Resets txt_xjshij to the current time, not the chosen date, on each selection.
                txt_xjshij.setText(CommonUtils.getCurrentDateTimeMinute() + "");

                // Reruns the whole chain for the new date; the later two steps do not use the
                // date.
                loadDailyStats();
            }
        });

        builder.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });

        // Only the first three of the six picker columns are enabled.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.isDialog(true);
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });

        timePicker = builder.build();

        // The picker may not be in dialog form; the bottom layout and window changes are applied
        // only when a dialog exists.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {

            // A full-width container pinned to the bottom, with zero side margins, so the picker
            // spans the screen edge to edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            // The window may be null, so the slide animation, bottom gravity and light dim of 0.1
            // are each set only when it exists.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }

    }

    /**
     * Draws a one-slice placeholder so the chart is not blank before the first daily response
     * arrives. applyDailyStats replaces it.
     */
    public final void initEmptyChart() {
        ArrayList<PieEntry> values = new ArrayList<>();
        // The value 1 is enough to fill the circle; with percent values turned on it reads as
        // 100%.
        values.add(new PieEntry(1, "巡检"));
        List<Integer> colors = new ArrayList<>();

        String colorStr = "#" + "DC143C";
        colors.add(Color.parseColor(colorStr));

        chart3.setCenterText(createCenterText());

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.0f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.2f);


        // Unlike the real chart, the value lines and value text here use visible grey.
        dataSet.setValueLineColor(Color.parseColor("#454545"));

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart3));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#454545"));
        data.setValueTypeface(regularTypeface);

        // chart3 has already been used above, so this check only decides whether the placeholder
        // is applied.
        if (chart3 == null) {
            return;
        }
        chart3.setData(data);
        chart3.highlightValues(null);
        chart3.invalidate();
    }

    /**
     * Gives an empty string with a grey color span. Both chart builders set it, so no centre text
     * is shown.
     */
    public final SpannableString createCenterText() {
        SpannableString s = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, s.length(), 0);
        return s;
    }

    /**
     * Sets up the chart once: typefaces, a ring with a hole, touch rotation, tap highlighting, the
     * entry animation and a hidden legend. The per-load builders only supply data.
     */
    public final void initChart() {
        regularTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        Typeface.createFromAsset(getAssets(), "LiquidCrystal.ttf");

        // With percent values on, the chart shows each slice as a share of the slice total.
        chart3.setUsePercentValues(true);
        chart3.getDescription().setEnabled(false);
        chart3.setExtraOffsets(10f, 10f, 10f, 10f);

        chart3.setNoDataText("暂无数据");

        chart3.setDragDecelerationFrictionCoef(0.95f);

        chart3.setCenterTextTypeface(lightTypeface);

        chart3.setDrawHoleEnabled(true);
        chart3.setHoleColor(Color.WHITE);

        chart3.setTransparentCircleColor(Color.WHITE);
        chart3.setTransparentCircleAlpha(0);

        // The hole radius of 70 is larger than the translucent circle's 61, and that circle's
        // alpha is 0, so only the white hole is visible.
        chart3.setHoleRadius(70f);// 圆心半径
        chart3.setTransparentCircleRadius(61f);// 半透明圈

        chart3.setDrawCenterText(true);

        chart3.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart3.setRotationEnabled(true);
        chart3.setHighlightPerTapEnabled(true);

        // add a selection listener
        chart3.setOnChartValueSelectedListener(this);

        // Plays one 1400 ms animation when the chart is set up. Later data loads only call
        // invalidate, so they are not animated.
        chart3.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart3.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(8f);

        l.setYOffset(0f);
        l.setFormSize(10f);
        l.setTextSize(10f);
        // The legend settings above have no visible effect while the legend is disabled.
        l.setEnabled(false);

        // Entry labels are not drawn, so the label color, typeface and size set after this are not
        // shown.
        chart3.setDrawEntryLabels(false);

        chart3.setEntryLabelColor(Color.parseColor("#454545"));
        chart3.setEntryLabelTypeface(regularTypeface);
        chart3.setEntryLabelTextSize(6f);
    }

    /**
     * Tapping a slice is only logged, with its value, x index and data set index. A null entry is
     * ignored.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
            return;
        }
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    /**
     * Each bound click target is handled here by its view id; an id not listed does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_x:
                finish();
                break;
            case R.id.txt_sedate:
                // The picker is built in initView, which runs from onCreate before any click can
                // arrive.
                timePicker.show(view);
                break;
            case R.id.linear_xjthree:
                //巡检事件周期
                Intent calendar = new Intent(this, InspectionEventActivity.class);
                // Passes the dates from the last successful parseEventDates, which are null if
                // none has finished yet.
                calendar.putStringArrayListExtra("dateList", dateList);
                startActivity(calendar);
                break;
            case R.id.linear_xjfour:
                //我的巡检任务
                Intent intent = new Intent(this, MyInspectionTaskActivity.class);

                startActivity(intent);
                break;
            // Passes the five counts from the last applied daily response, which are 0 if none has
            // been applied yet.
            case R.id.txt_xjfuor:
                Intent finsu = new Intent(this, InspectionlinedetailsActivity.class);
                finsu.putExtra("fix_point_total", fix_point_total);
                finsu.putExtra("fix_point_finish", fix_point_finish);
                finsu.putExtra("fix_point_run", fix_point_run);
                finsu.putExtra("fix_point_lost", fix_point_lost);
                finsu.putExtra("fix_point_yet", fix_point_yet);
                startActivity(finsu);
                break;
            case R.id.linear_xjfive:
                Intent Tasks = new Intent(this, UpcomingTaskActivity.class);
                startActivity(Tasks);
                break;
            case R.id.linear_xjsix:
                Intent missind = new Intent(this, MissTaskActivity.class);
                startActivity(missind);
                break;
        }
    }
}
