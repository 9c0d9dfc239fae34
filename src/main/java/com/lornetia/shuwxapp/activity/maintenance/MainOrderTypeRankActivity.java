/*
 * Shows a monthly horizontal bar ranking of object counts fetched from the server. onCreate binds
 * the views and loads a typeface, then initView wires up the month controls, sets currentDate to
 * the current month and calls loadChartData. Each load posts the stored user's token and the
 * selected month. A successful response goes to updateChart, which reapplies the chart settings
 * and turns the "data" array into parallel count and label lists for setChartData, or clears the
 * chart when nothing came back. The arrows and the picker dialog all rewrite the shared
 * currentDate string, refresh the header text and reload.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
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
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import unnamed.ChatMessageDao;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import com.github.mikephil.charting.highlight.Highlight;
import unnamed.HttpCallback;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.OnTimeChangeListener;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.UserInfo;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Serves as its own click listener, registered in initView, and its own bar-selection listener,
 * registered in initChart.
 */
public class MainOrderTypeRankActivity extends BaseActivity implements View.OnClickListener,
        OnChartValueSelectedListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.chart1)
    public HorizontalBarChart chart;
    @BindView(R.id.txt_curdate)
    public TextView txt_curdate;
    @BindView(R.id.txt_abovedate)
    public TextView txt_abovedate;
    @BindView(R.id.txt_nextdate)
    public TextView txt_nextdate;
    /**
     * Holds the month that is shown and requested, in the year/month slash form that formatDate
     * and CommonUtils produce. Every navigation path rewrites it before it calls loadChartData.
     */
    public String currentDate;
    public TimePickerView datePicker;
    /**
     * Reused on each bar tap, so getBarBounds writes into one rectangle instead of allocating a
     * new one.
     */
    public final RectF barBounds = new RectF();
    /**
     * Loaded in onCreate before initView runs, so it is set by the time initChart and setChartData
     * apply it to the axes and value labels.
     */
    public Typeface lightTypeface;

    /**
     * Logs the tapped bar's screen rectangle and its pixel position; a null entry is ignored. The
     * MPPointF comes from the library's pool and goes back through recycleInstance after logging,
     * so it must not be used after that call.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
            return;
        }
        RectF bounds = barBounds;
        chart.getBarBounds((BarEntry) e, bounds);
        BarData data = (BarData) chart.getData();
        // The dataset's axis dependency tells getPosition which axis to use when it converts the
        // entry's values to pixels.
        MPPointF position = chart.getPosition(e, data.getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());
        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());
        MPPointF.recycleInstance(position);
    }

    /**
     * Builds an explicit intent with no extras; callers start it themselves.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, MainOrderTypeRankActivity.class);
        return intent;
    }

    /**
     * Needs a stored user record. With none, it opens LoginActivity and finishes this screen
     * instead of sending a request. Only the first record's token is sent, timeType is fixed at 9,
     * and searchTime is currentDate passed through CommonUtils.toDashYearMonth. The result arrives
     * through the callback, where onStart, onComplete and onError do nothing, so a failed request
     * leaves the previous chart on screen.
     */
    public final void loadChartData() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() > 0) {
            String token = userInfos.get(0).getToken();
            String date = CommonUtils.toDashYearMonth(currentDate);
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            httpParams.put("timeType", 9);
            httpParams.put("searchTime", ("" + date));
            ApiRequests.postForm(httpParams, apiBaseUrl
                    + ApiPaths.objcetCountRankView, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    // validateResponse gets this activity and the raw body. An empty result stops
                    // here, and the chart keeps its current contents.
                    String result = validateResponse(MainOrderTypeRankActivity.this, response);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    updateChart(response);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String result) {

                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
        }

    }

    /**
     * Formats the picker's date as a four-digit year, a slash and a two-digit month, the same
     * shape currentDate holds elsewhere; day and time are dropped. Logs the epoch milliseconds
     * first.
     */
    public String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        return sdf.format(date);
    }

    /**
     * Applies the chart's fixed look. updateChart calls it on every successful response, so
     * animateY replays the 2500 ms grow-in each time data loads.
     */
    public final void initChart() {
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(lightTypeface);// 自定义字体
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        // Granularity 1 keeps the x labels on whole numbers, which setChartData's formatter reads
        // as bar indexes.
        xl.setGranularity(1f);
        xl.setXOffset(3f);
        xl.setLabelRotationAngle(30f);
        YAxis yl = chart.getAxisLeft();
        yl.setTypeface(lightTypeface);// 自定义字体
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        // The value axis starts at zero, so bar lengths stay proportional to the counts.
        yl.setAxisMinimum(0f);
        YAxis yr = chart.getAxisRight();
        yr.setTypeface(lightTypeface);// 自定义字体
        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f);
        yr.setEnabled(false);
        // Fit bars pads the x range by half a bar width, so the first and last bars are drawn
        // whole.
        chart.setFitBars(true);
        chart.animateY(2500);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }

    /**
     * Expects y and x to have the same length, with index i of each describing one bar. Each count
     * becomes a BarEntry at x = i. For y = [5, 3] and x = ["A", "B"], the entries are (0, 5) and
     * (1, 3), and the axis formatter turns 1.0 into "B" and 2.0 into an empty label.
     */
    public final void setChartData(List<Integer> y, List<String> x) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < y.size(); i++) {
            int val = y.get(i);
            BarEntry entry = new BarEntry(i, val, getResources().getDrawable(R.drawable.star));
            yVals1.add(entry);
        }
        // maps a bar index to its label, empty when out of range; set on every load, as the labels
        // change with the month
        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                return index < x.size() && index >= 0 ? x.get(index) : "";
            }

        };
        chart.getXAxis().setValueFormatter(xAxisFormatter);
        // When a dataset already exists, its values are replaced in place, and the data and the
        // chart are both told to recompute. Bar width, text size and typeface set on first
        // creation carry over.
        if (chart.getData() != null && ((BarData) chart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            ((BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // First load: builds a single dataset with icons hidden and a bar width of 0.5 of the
            // index spacing, then hands it to the chart.
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "DataSet 1");
            set1.setDrawIcons(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setBarWidth(0.5f);
            data.setValueTextSize(10f);
            data.setValueTypeface(lightTypeface);
            chart.setData(data);
        }
    }

    /**
     * Does nothing while the chart has no data. Otherwise it removes the data and redraws, so the
     * chart's empty state shows.
     */
    public final void clearChart() {
        if (chart != null && chart.getData() != null) {
            chart.clear();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    /**
     * A response map without a "data" key clears the chart. Otherwise each element's object_count
     * and object_name become one bar, in the order the server sends them, and a null or empty name
     * becomes an empty label. A null or empty list also clears the chart.
     */
    public final void updateChart(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        initChart();
        if (!map.containsKey("data")) {
            clearChart();
            return;
        }
        List<LinkedTreeMap<String, Object>> listMap = CommonUtils
                .parseMapList((JSONArray) map.get("data"));
        if (listMap != null && listMap.size() > 0) {
            List<Integer> integers = new ArrayList<>();
            List<String> list = new ArrayList<>();
            for (LinkedTreeMap<String, Object> mapLinked : listMap) {
                int state_count = (int) mapLinked.get("object_count");
                String object_name = (String) mapLinked.get("object_name");
                if (TextUtils.isEmpty(object_name)) {
                    object_name = "";
                }
                integers.add(state_count);
                list.add(object_name);
            }
            setChartData(integers, list);
        } else {
            clearChart();
        }
    }

    /**
     * The picker is built before the first load, and currentDate must be set before loadChartData
     * reads it.
     */
    public final void initView() {
        image_setting.setOnClickListener(this);
        txt_abovedate.setOnClickListener(this);
        txt_nextdate.setOnClickListener(this);
        txt_curdate.setOnClickListener(this);
        initDatePicker();
        currentDate = CommonUtils.getCurrentMonthSlash();
        txt_curdate.setText("" + currentDate);
        loadChartData();
    }

    /**
     * Builds the date picker as a bottom dialog. Confirming a date sets currentDate from
     * formatDate, updates the header text and reloads; selection changes and cancel only log.
     */
    public final void initDatePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new DateBindListener() {

            @Override
            public void bindDate(Date date, View v) {
                currentDate = formatDate(date);
                txt_curdate.setText("" + currentDate);
                loadChartData();
            }
        });
        builder.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        // Six column flags, with only the first two turned on.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.isDialog(true);
        builder.addOnCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        datePicker = builder.build();
        Dialog mDialog = datePicker.getDialog();
        // The layout and window changes apply only when the picker built a dialog. The container
        // is stretched to full width and anchored at the bottom, with no side margins.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//模糊背景,值越小效果越淡
            }
        }
    }

    /**
     * The arrows shift currentDate by one month through CommonUtils.addMonths and reload. Tapping
     * the date text opens the picker, and the setting view closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.txt_abovedate:
                currentDate = CommonUtils.addMonths(currentDate, -1);
                txt_curdate.setText("" + currentDate);
                loadChartData();
                break;
            case R.id.txt_nextdate:
                currentDate = CommonUtils.addMonths(currentDate, 1);
                txt_curdate.setText("" + currentDate);
                loadChartData();
                break;
            case R.id.txt_curdate:
                datePicker.show(v);
                break;
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Order matters: ButterKnife.bind must fill the view fields and lightTypeface must be loaded
     * before initView, because initView starts the first request and the chart code that follows
     * uses both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertyperank);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // 初始化toolbar
        initToolbar(toolbar, false, "");
        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");// 自定义图表字体
        initView();
    }

    /**
     * Reports pause and resume to the Umeng analytics agent, so session time is tracked for this
     * activity.
     */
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

}
