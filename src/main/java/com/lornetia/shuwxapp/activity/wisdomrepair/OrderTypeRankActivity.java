/*
 * Shows a horizontal bar chart ranking order types by order count for one month. initView sets
 * currentDate to the current month and calls fetchRankData, which posts the stored token, the
 * month and a fixed timeType. showChartData turns the reply's "data" list into counts and type
 * names, and setChartData draws them as bars labeled by name. The arrow views step currentDate
 * back or forward a month, the month picker sets it directly, and every change reloads the chart.
 * currentDate is the state all these paths share.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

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
import com.lornetia.shuwxapp.base.MyBaseActivity;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import unnamed.HttpCallback;
import unnamed.OnTimeChangeListener;
import unnamed.UserInfo;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.TimePickerBuilder;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import unnamed.TimePickerView;

public class OrderTypeRankActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener {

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
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;

    /**
     * Light typeface for axis labels and bar values; onCreate loads it before initView, so it is
     * set before any chart setup runs.
     */
    public Typeface tfLight;

    /**
     * Reused by onValueSelected so each selection fills the same rectangle instead of allocating a
     * new one.
     */
    public final RectF bounds = new RectF();

    /**
     * Intent for opening this screen from another activity.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, OrderTypeRankActivity.class);
    }

    /**
     * Only logs the selected bar's on-screen bounds and position. The cast to BarEntry holds
     * because setChartData adds only BarEntry values.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        RectF bounds = this.bounds;
        chart.getBarBounds((BarEntry) e, bounds);

        MPPointF position = chart.getPosition(e,
                ((BarData) chart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        // getPosition takes the point from MPAndroidChart's object pool, so it is returned here
        // and must not be used afterwards.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Sends currentDate, converted by CommonUtils.toDashYearMonth, as searchTime, so currentDate
     * must be set before the first call, as initView does. Errors are ignored, and the chart keeps
     * whatever it last showed.
     */
    public final void fetchRankData() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() > 0) {
            String token = userInfos.get(0).getToken();
            String forSearchTime1 = CommonUtils.toDashYearMonth(currentDate);
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            httpParams.put("timeType", 9);
            httpParams.put("searchTime", "" + forSearchTime1);
            ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.orderTypeRankView, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    if (TextUtils.isEmpty(validateResponse(OrderTypeRankActivity.this, response))) {
                        return;
                    }

                    showChartData(response);
                }

                @Override
                public void onError(String errorStr) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // Without a stored user there is no token, so the login screen opens and this one
            // closes.
            startActivity(new Intent(OrderTypeRankActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Month picker built in setupDatePicker and shown by tapping txt_curdate.
     */
    public TimePickerView pvTime;

    /**
     * Selected month as shown in txt_curdate; fetchRankData and the arrow handlers in onClick read
     * it.
     */
    public String currentDate;

    /**
     * Formats date as year and month with the pattern "yyyy/MM" in the default time zone; this is
     * the form currentDate takes after a picker choice. The millisecond value is only logged.
     */
    public String formatMonth(Date date) {
        long dateMillis = date.getTime();
        Log.d("getTime()", "choice date millis: " + dateMillis);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String ctime = sdf.format(date);
        return ctime;
    }

    /**
     * Applies the chart's look. It runs on every response, so each reload also restarts the 2500
     * ms Y animation. Granularity 1 gives one label per whole x value, matching the bar indexes
     * set in setChartData. The right axis and the legend are turned off.
     */
    public final void setupChart() {
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        XAxis xLabels = chart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTypeface(tfLight);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        xLabels.setGranularity(1f);
        xLabels.setXOffset(3f);
        xLabels.setLabelRotationAngle(30f);

        YAxis yLabelsLeft = chart.getAxisLeft();
        yLabelsLeft.setTypeface(tfLight);
        yLabelsLeft.setDrawAxisLine(true);
        yLabelsLeft.setDrawGridLines(true);
        // The value axis starts at zero so bars grow from the baseline.
        yLabelsLeft.setAxisMinimum(0);

        YAxis yLabelsRight = chart.getAxisRight();
        yLabelsRight.setTypeface(tfLight);
        yLabelsRight.setDrawAxisLine(true);
        yLabelsRight.setDrawGridLines(false);
        yLabelsRight.setAxisMinimum(0);
        yLabelsRight.setEnabled(false);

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
     * Bar i sits at x = i with height orderCounts.get(i), and the axis formatter maps x back to
     * typeNames.get(i), so both lists must share order and length. For example, with names A, B
     * and C, the label at x 1.0 is "B", and at 3.0 it is empty because the index is out of range.
     */
    public final void setChartData(final List<Integer> orderCounts, final List<String> typeNames) {
        List<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < orderCounts.size(); i++) {
            int oc = orderCounts.get(i);
            values.add(new BarEntry(i, oc, getResources().getDrawable(R.drawable.star)));
        }

        // When a data set already exists, only its values are replaced and the chart refreshed;
        // styling is kept and the axis formatter is given the new type names.
        if (chart.getData() != null &&
                ((BarData) chart.getData()).getDataSetCount() > 0) {
            final BarDataSet set1 = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int intValue = (int) value;
                    return intValue < typeNames.size() && intValue >= 0 ? typeNames.get(intValue) : "";
                }
            });
            ((BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            DataSet<BarEntry> set1;

            // The label "DataSet 1" is not shown because setupChart disables the legend.
            set1 = new BarDataSet(values, "DataSet 1");

            // Icons attached to each entry are not drawn.
            set1.setDrawIcons(false);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            XAxis xAxis = chart.getXAxis();
            ValueFormatter formatter = new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    int intValue = (int) value;
                    String s = "";
                    if (intValue < typeNames.size() && intValue >= 0) {
                        s = typeNames.get(intValue);
                    }
                    return s;
                }
            };
            xAxis.setValueFormatter(formatter);

            BarData data = new BarData(dataSets);
            // Bars take 0.3 of each x unit, and the value text size is set to 0.
            data.setBarWidth(0.3f);
            data.setValueTextSize(0f);
            data.setValueTypeface(tfLight);

            chart.setData(data);
        }
    }

    /**
     * Does nothing when the chart is unbound or has no data; otherwise removes the data and
     * redraws.
     */
    public final void clearChart() {
        if (chart == null || chart.getData() == null) {
            return;
        }
        chart.clear();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * A reply with no "data" key or with an empty list clears the chart. Otherwise each item must
     * give an Integer "order_count" and a String "type_name", in the order the bars should run
     * from x 0 upward.
     */
    public final void showChartData(String responseString) {
        HashMap<String, Object> responseMap = CommonUtils.parseMap(responseString);

        setupChart();
        if (responseMap.containsKey("data")) {
            JSONArray dataArray = (JSONArray) responseMap.get("data");
            List<LinkedTreeMap<String, Object>> linkedTreeMaps = CommonUtils.parseMapList(dataArray);
            if (linkedTreeMaps != null && linkedTreeMaps.size() > 0) {


                List<Integer> orderCounts = new ArrayList<>();
                List<String> typeNames = new ArrayList<>();

                for (LinkedTreeMap<String, Object> linkedTreeMap : linkedTreeMaps) {
                    int order_count = (int) linkedTreeMap.get("order_count");
                    String type_name = (String) linkedTreeMap.get("type_name");
                    orderCounts.add(order_count);
                    typeNames.add(type_name);
                }

                setChartData(orderCounts, typeNames);
            } else {
                clearChart();
            }
        } else {
            clearChart();
        }
    }

    /**
     * Sets up the listeners, the title and the picker, then loads the current month. currentDate
     * is assigned before fetchRankData because the request reads it.
     */
    public final void initView() {
        image_setting.setOnClickListener(this);
        txt_abovedate.setOnClickListener(this);
        txt_nextdate.setOnClickListener(this);

        txt_curdate.setOnClickListener(this);
        toolbar_title.setText("工单类型排行");
        setupDatePicker();

        // 生成当月
        currentDate = CommonUtils.getCurrentMonthSlash();
        txt_curdate.setText("" + currentDate);
        // 加载数据
        fetchRankData();
    }

    /**
     * Builds the month picker; a confirmed choice sets currentDate through formatMonth and
     * reloads. Unlike the arrow views, a picked month is not checked with compareMonthWithNow.
     */
    public final void setupDatePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new DateBindListener() {
            @Override
            public void bindDate(Date date, View view) {
                currentDate = formatMonth(date);
                txt_curdate.setText("" + currentDate);
                // 加载数据
                fetchRankData();
            }
        });
        builder.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date curValue) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.isDialog(true);
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        pvTime = builder.build();

        // When the picker runs as a dialog, its content spans the full width at the bottom of the
        // screen, with a slide animation and a light dim.
        Dialog pickerDialog = pvTime.getDialog();
        if (pickerDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = pickerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            // The arrows build the new month with CommonUtils.addMonths. When compareMonthWithNow
            // returns 1, a toast is shown and currentDate stays unchanged; otherwise the new month
            // is shown and loaded. The same rule applies to both arrows.
            case R.id.txt_abovedate:
                String aboveMonth = CommonUtils.addMonths(currentDate, -1);
                int compareAbove = CommonUtils.compareMonthWithNow(aboveMonth);
                if (compareAbove == 1) {
                    showToast("不能小于当月");
                    return;
                }
                currentDate = aboveMonth;
                txt_curdate.setText("" + aboveMonth);
                // 加载数据
                fetchRankData();
                break;
            case R.id.txt_nextdate:
                String nextMonth = CommonUtils.addMonths(currentDate, 1);
                int compareNext = CommonUtils.compareMonthWithNow(nextMonth);
                if (compareNext == 1) {
                    showToast("不能大于当月");
                    return;
                }
                currentDate = nextMonth;
                txt_curdate.setText("" + nextMonth);
                // 加载数据
                fetchRankData();
                break;
            case R.id.txt_curdate:
                // Opens the month picker.
                pvTime.show(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertyperank);
        // Views are bound before initToolbar and initView use them.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        initView();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Umeng analytics pause and resume calls are paired for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
