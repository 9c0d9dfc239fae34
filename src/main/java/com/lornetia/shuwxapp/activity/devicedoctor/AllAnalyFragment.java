/*
 * Shows a device's combined analysis screen. It fetches summary figures, health values and a
 * per-day status history for one device id from the server, and shows them in text views, a gauge
 * view and three bar charts. Loading starts in initCharts, which calls loadDeviceStatus and
 * loadObjectPointData. The first chains through loadDeviceAlarmInfo to loadDailyStatistics, each
 * step in the previous request's onComplete, and the second also ends in loadDailyStatistics.
 * Every request sends the token of the first stored UserInfo and opens LoginActivity when none is
 * stored. The text of txt_curdate is shared state: the day buttons and the date picker change it,
 * and loadDailyStatistics sends it as query_date.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.app.Dialog;
import android.content.Context;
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

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.MPAndroidChartView;
import com.lornetia.shuwxapp.view.SpeedingBallViewDevice;
import com.lornetia.shuwxapp.view.XYMarkerViewFive;
import com.lornetia.shuwxapp.view.XYMarkerViewOne;
import com.lornetia.shuwxapp.view.XYMarkerViewThree;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AxisLabelFormatter;
import com.github.mikephil.charting.data.BarData;
import unnamed.ChatMessageDao;
import unnamed.ColorUtils;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import unnamed.DecimalValueFormatter;
import unnamed.HttpCallback;
import com.github.mikephil.charting.data.LineData;
import unnamed.OnTimeChangeListener;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.UserInfo;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import unnamed.TimePickerBuilder;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import unnamed.TimePickerView;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

//综合分析
public class AllAnalyFragment extends MySupportFragment implements View.OnClickListener {

    /**
     * Steps txt_curdate back one day. It is disabled while a daily-statistics request is running,
     * so taps can't start overlapping requests.
     */
    @BindView(R.id.txt_beforeday)
    TextView txt_beforeday;
    /**
     * Holds the queried day as text. initCharts sets it from CommonUtils.getCurrentDate and
     * formatDate rewrites it, and CommonUtils.addDays and compareDateWithToday must be able to
     * read that format.
     */
    @BindView(R.id.txt_curdate)
    TextView txt_curdate;
    @BindView(R.id.txt_nextday)
    TextView txt_nextday;
    @BindView(R.id.myScrollView)
    NestedScrollView myScrollView;

    /**
     * Shows the first date-time picked with freePicker. It is written when pickerIndex is 1.
     */
    @BindView(R.id.txt_beforfree)
    TextView txt_beforfree;
    /**
     * Shows the second date-time picked with freePicker. It is written when pickerIndex is any
     * value other than 1.
     */
    @BindView(R.id.txt_nextfree)
    TextView txt_nextfree;
    /**
     * One picker serves both free date-time fields; pickerIndex decides which field a confirmed
     * value goes to.
     */
    private TimePickerView freePicker;
    /**
     * onClick sets this just before showing freePicker: 1 targets txt_beforfree and 2 targets
     * txt_nextfree.
     */
    private int pickerIndex = 1;

    /**
     * Kept from the bind in onCreateView and released in onDestroyView. ButterKnife sets the bound
     * view fields back to null on unbind, which is why late network callbacks check views for null
     * before touching them.
     */
    Unbinder unbinder;
    /**
     * Per-date value bars with a dashed average line, drawn by renderAverageChart.
     */
    @BindView(R.id.chart)
    BarChart chart;
    /**
     * One stacked bar per date, with status shares in percent, drawn by renderStatusPieChart.
     */
    @BindView(R.id.chart2)
    BarChart chart2;

    /**
     * A single stacked bar whose segments are the day's status history. renderStatusChart fills it
     * and clearChart empties it.
     */
    @BindView(R.id.chart3)
    MPAndroidChartView chart3;

    /**
     * Stored in onAttach and checked in inflateView to find out whether the host is a
     * ReportDoctorActivity.
     */
    private Context context;
    /**
     * Sent as device_id, or as object_id for point data. It comes from setDeviceId, or from the
     * hosting ReportDoctorActivity if it is still null when the view is inflated.
     */
    private String deviceId;
    /**
     * The first three ColorUtils colors; renderRandomLineChart gives each of its line data sets
     * one of them by index.
     */
    private final int[] chartColors = {ColorUtils.COLORS[0], ColorUtils.COLORS[1], ColorUtils.COLORS[2]};
    /**
     * Day-only picker built in initDatePicker and shown when txt_curdate is tapped.
     */
    private TimePickerView datePicker;
    /**
     * Light font loaded in initCharts, used for chart3's axes and chart2's value text.
     */
    Typeface typeface;

    @BindView(R.id.txt_centerValue)
    TextView txt_centerValue;
    /**
     * Gauge view that receives the health name and the health value from parseHealthSummary.
     */
    @BindView(R.id.sbvMain)
    SpeedingBallViewDevice sbvMain1;
    @BindView(R.id.txt_healthValue)
    TextView txt_healthValue;
    @BindView(R.id.txt_maintainValue)
    TextView txt_maintainValue;
    @BindView(R.id.txt_shejidate)
    TextView txt_shejidate;
    @BindView(R.id.txt_leijiruning)
    TextView txt_leijiruning;
    @BindView(R.id.txt_keepruning)
    TextView txt_keepruning;
    @BindView(R.id.txt_baoydate)
    TextView txt_baoydate;

    @BindView(R.id.allone)
    TextView allone;
    @BindView(R.id.alltwo)
    TextView alltwo;
    @BindView(R.id.allthree)
    TextView allthree;
    @BindView(R.id.allfour)
    TextView allfour;

    /**
     * Line chart that is filled only when txt_chaxBtn is tapped.
     */
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.txt_chaxBtn)
    TextView txt_chaxBtn;

    /**
     * create fragment
     */
    public static AllAnalyFragment newInstance() {
        // Takes no arguments, so the device id must come later through setDeviceId or from the
        // host activity.
        AllAnalyFragment fragment = new AllAnalyFragment();
        return fragment;
    }

    /**
     * Must be called before the view is inflated to affect the first requests, because inflateView
     * already starts loading through initCharts.
     */
    public void setDeviceId(String deviceId){

        this.deviceId = deviceId;
    }


    /**
     * Maps each status code in data to a color by looking up the code's decimal string in colorMap
     * and parsing it. For example, code 2 uses colorMap.get("2"). The loop runs over data's
     * indexes, so callers pass data.size() as length, and every code in data needs a color entry
     * in colorMap.
     */
    private int[] buildColorArray(int length,List<Integer> data,LinkedTreeMap<String, Object> colorMap) {
        int arr[] = new int[length];
        for (int i = 0; i < data.size(); i++) {
            arr[i] = Color.parseColor((String) colorMap.get(String.valueOf(data.get(i).intValue())));
        }
        return arr;
    }


    /**
     * First step of the load chain. It posts token and device_id to selectDeviceComPreAnalysis and
     * lets parseDeviceStatus fill the summary labels and the average and share charts. onComplete
     * then starts loadDeviceAlarmInfo, so the chain goes on even when onSuccess returns early.
     */
    private void loadDeviceStatus() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // With no stored user there is no token, so the host activity is finished and login opens
        // instead of a request being sent.
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            startActivity(intent);
            baseActivity.finish();
            return;
        }
        // Only the first stored UserInfo supplies the token.
        UserInfo userInfo = userInfos.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("device_id", deviceId);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectDeviceComPreAnalysis, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) {
                // An empty result from validateResponse means the body was rejected, and parsing
                // is skipped.
                String r = baseActivity.validateResponse(baseActivity,body);
                if (TextUtils.isEmpty(r)) {
                    return;
                }
                parseDeviceStatus(body);
            }

            @Override
            public void onComplete() {
                // The next request in the chain starts only after this one completes, so the
                // requests run one after another rather than in parallel.
                loadDeviceAlarmInfo();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    /**
     * Second step of the load chain. It posts token and device_id to selectDeviceHealthValueMap,
     * passes the body to parseHealthSummary for the gauge and the three counters, and moves on to
     * loadDailyStatistics when complete.
     */
    private void loadDeviceAlarmInfo() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            startActivity(intent);
            baseActivity.finish();
            return;
        }
        UserInfo userInfo = userInfos.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("device_id", deviceId);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectDeviceHealthValueMap, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) {
                String r = baseActivity.validateResponse(baseActivity,body);
                if (TextUtils.isEmpty(r)) {
                    return;
                }
                parseHealthSummary(body);
            }

            @Override
            public void onComplete() {

                // Last step of the chain started by loadDeviceStatus. loadObjectPointData calls
                // loadDailyStatistics as well, so it can run more than once during startup.
                loadDailyStatistics();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    /**
     * Loads the status history for the day in txt_curdate from selectDeviceHisStatusMap and draws
     * it into chart3 through parseStatusHistory. It is called at the end of both load chains and
     * after every date change.
     */
    private void loadDailyStatistics() {
        // chart3 is emptied first, so the previous day's bar isn't left on screen while the new
        // day loads or if the new day has no history.
        clearChart();
        // Once the views are unbound the fields are null, so a call arriving after onDestroyView
        // stops here.
        if(txt_beforeday==null){
            return;
        }
        // Both day buttons stay disabled until onComplete, so only one day request is in flight at
        // a time.
        txt_beforeday.setEnabled(false);
        txt_nextday.setEnabled(false);
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            startActivity(intent);
            baseActivity.finish();
            return;
        }
        // The date is read from the label text, so whatever the label shows at this moment is what
        // the server is asked for.
        String query_date = txt_curdate.getText().toString();
        UserInfo userInfo = userInfos.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("device_id", deviceId);
        params.put("query_date", query_date);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectDeviceHisStatusMap, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) {
                String r = baseActivity.validateResponse(baseActivity,body);
                if (TextUtils.isEmpty(r)) {
                    return;
                }
                parseStatusHistory(body);
            }

            @Override
            public void onComplete() {
              // onComplete can fire after the view has been destroyed, so the buttons are
              // re-enabled only while they are still bound.
              if(txt_beforeday==null){
                    return;
                }
                txt_beforeday.setEnabled(true);
                txt_nextday.setEnabled(true);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Posts the device id as object_id to selectObjectPointDataByObjectId and, when complete,
     * calls loadDailyStatistics.
     */
    private void loadObjectPointData() {

        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            startActivity(intent);
            baseActivity.finish();
            return;
        }
        UserInfo userInfo = userInfos.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("object_id", deviceId);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectObjectPointDataByObjectId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) {

                String r = baseActivity.validateResponse(baseActivity,body);
                if (TextUtils.isEmpty(r)) {
                    return;
                }
                // parseChartData reads the response's data field as a JSON array.
                parseChartData(body);
            }

            @Override
            public void onComplete() {
                loadDailyStatistics();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    /**
     * Formats a picked day as year-month-day, using the default locale and time zone. This is the
     * text written to txt_curdate. A new SimpleDateFormat is made on each call because that class
     * keeps mutable state.
     */
    private String formatDate(Date date) {

        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sbfr_current = new SimpleDateFormat("yyyy-MM-dd");
        return sbfr_current.format(date);
    }

    /**
     * Same as formatDate but down to seconds. Used for the two free date-time fields.
     */
    private String formatDateTimeSeconds(Date date) {

        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sbfr_current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sbfr_current.format(date);
    }

    /**
     * Sets up chart3's axes and touch marker, then leaves the drawing to renderBarChart. X values
     * show as plain integers, the right Y axis labels come from AxisLabelFormatter over the names,
     * and the marker gets the names and statusMap to describe a touched segment.
     */
    private void renderStatusChart(List<Integer> data, List<String> names,LinkedTreeMap<String, Object> colorMap,LinkedTreeMap<String, Object> statusMap) {

        final List<String> labels = names;
        ValueFormatter formatterX = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }

        };
        // Returns before touching chart3 when the views have already been unbound.
        if(chart3==null){ return; }
        chart3.getXAxis().setValueFormatter(formatterX);

        final AxisLabelFormatter leftAxisFormatter = new AxisLabelFormatter(chart3);
        leftAxisFormatter.setLabels(labels);
        chart3.getAxisRight().setValueFormatter(leftAxisFormatter);

        // The marker takes the same X formatter as the axis, so the position it reports matches
        // the axis labels.
        XYMarkerViewOne mv = new XYMarkerViewOne(baseActivity, formatterX, "设备状态",  names, statusMap);
        mv.setChartView(chart3); // For bounds control
        chart3.setMarker(mv); // Set the marker to the chart

        renderBarChart(data, names, colorMap,statusMap);

    }

    /**
     * Turns the status history into one stacked bar at x=0 with one segment per history entry.
     * Each segment is the status code plus one high, so code 0 still draws. For example, history
     * [0,2,1] gives stacks [1,3,2], colored from the colorMap entries "0", "2" and "1". An empty
     * history returns before anything is drawn, leaving chart3 as it was.
     */
    private void renderBarChart(List<Integer> data, List<String> names,LinkedTreeMap<String, Object> colorMap,LinkedTreeMap<String, Object> statusMap) {

        ArrayList<BarEntry> values = new ArrayList<>();
        int d_size = data.size();
        if (d_size <= 0) {
            return;
        }
        float[] barData = new float[d_size];
        for (int m = 0; m < d_size; m++) {
            barData[m] = data.get(m) + 1f;
        }

        // All values sit in a single stacked entry, so the bar's segment order is the history
        // order.
        values.add(new BarEntry(0f, barData));
        DataSet<BarEntry> set1 = new BarDataSet(values, "");
        set1.setColors(buildColorArray(d_size, data,colorMap));
        set1.setDrawValues(false);
        set1.setDrawIcons(false);
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData lineChartData = new BarData(dataSets);
        // With one bar at x=0, width 9 and setFitBars, the x range is widened by half a bar on
        // each side (-4.5 to 4.5). The bar therefore spans the whole visible x range.
        lineChartData.setBarWidth(9f);

        lineChartData.setValueTextColor(Color.WHITE);


        chart3.setData(lineChartData);

        chart3.setFitBars(true);

        chart3.invalidate();

    }

    /**
     * Draws one bar per date at x index i with the matching value, plus a dashed limit line at
     * average. times and data are read with the same index, so data needs at least times.size()
     * entries.
     */
    private void renderAverageChart(List<String> times, List<BigDecimal> data, float average) {
        ArrayList<BarEntry> values = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            String timeStamp = times.get(i);
            float value = data.get(i).floatValue();
            values.add(new BarEntry(i, value));
            labels.add(timeStamp);
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        // Maps an x position back to its date label by truncating it to an index. With three
        // labels, 2.0 gives labels[2], while 3.0 or above gives an empty string.
        ValueFormatter formatterX = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (labels.size() > (int) value) {
                    return labels.get((int) value);
                }
                return "";
            }
        };
        xAxis.setValueFormatter(formatterX);


        // The limit line goes on the left axis at the rounded average passed in by
        // parseDeviceStatus.
        LimitLine ll1 = new LimitLine(average, "");
        ll1.setLabel("均值");
        ll1.setTextColor(Color.parseColor("#5dbcfe"));
        ll1.setLineWidth(1f);
        ll1.setEnabled(true);
        ll1.setLineColor(Color.parseColor("#5dbcfe"));
        ll1.enableDashedLine(5f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);
        chart.getAxisLeft().addLimitLine(ll1);

        DataSet<BarEntry> set1 = new BarDataSet(values, "");
        set1.setColors(Color.parseColor("#5197f7"));
        set1.setDrawValues(true);
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData lineChartData = new BarData(dataSets);
        lineChartData.setBarWidth(0.2f);

        chart.setData(lineChartData);
        chart.setFitBars(true);
        chart.animateY(1500);
        chart.invalidate();
        // Highlighting is switched on after setData because it is a setting of the data object
        // just installed, not of the chart.
        BarLineScatterCandleBubbleData data2 = (BarData) chart.getData();
        if (data2 != null) {
            data2.setHighlightEnabled(true);
        }

        // Left-axis labels go through DecimalValueFormatter built with "%", and the axis starts at
        // zero.
        DecimalValueFormatter customFormatter = new DecimalValueFormatter("%");

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(customFormatter);
        chart.animateY(1500);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        // The marker receives the average along with the X formatter, so a touched bar can be
        // shown together with the date and the average.
        XYMarkerViewFive mv = new XYMarkerViewFive(baseActivity, formatterX, average);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

    }

    /**
     * Builds one stacked bar per date in chart2 whose segments are each status's share of that
     * date in percent. Each element of seriesNamesData describes one status: data holds one count
     * per date, plus color and status_name. The counts are regrouped per date, summed and turned
     * into percentages, with segment order following seriesNamesData.
     */
    private void renderStatusPieChart(final List<String> names, List<LinkedTreeMap<String, Object>> seriesNamesData) {
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            labels.add(name);
        }
        XAxis xAxis = chart2.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        ValueFormatter formatterX = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (labels.size() > (int) value) {
                    return labels.get((int) value);
                }
                return "";
            }
        };
        xAxis.setValueFormatter(formatterX);
        List<List<?>> seriesData = new ArrayList<>();
        String[] stackLabels = new String[seriesNamesData.size()];
        List<String> colors = new ArrayList<>();
        // One pass over the statuses gathers their count lists, colors and legend names in the
        // same order, so segment j, color j and label j always belong together.
        for (int i = 0; i < seriesNamesData.size(); i++) {
            LinkedTreeMap<String, Object> serieNameData = seriesNamesData.get(i);

            List<?> data = (List<?>) serieNameData.get("data");
            String color = (String) serieNameData.get("color");
            seriesData.add(data);
            colors.add(color + "");
            String statusName = (String) serieNameData.get("status_name");
            stackLabels[i] = statusName;
        }
        BarData data = new BarData();
        ArrayList<BarEntry> values = new ArrayList<>();
        List<int[]> sumValsGroup = new ArrayList<>();
        // Regroups counts from per-status to per-date: total_nums[j] is status j's count on date
        // i, so every data list needs at least names.size() entries. Counts read from JSON as
        // Integer or Long are used; any other type counts as zero.
        for (int i = 0; i < names.size(); i++) {
            int len = seriesData.size();
            int[] total_nums = new int[seriesData.size()];
            for (int j = 0; j < len; j++) {
                List<?> data_ = seriesData.get(j);
                Object data_n = data_.get(i);
                int int_data_n = 0;
                if (data_n instanceof Integer) {
                    int_data_n = (Integer) data_n;
                }
                if (data_n instanceof Long) {
                    int_data_n = ((Long) data_n).intValue();
                }
                total_nums[j] = int_data_n;
            }
            sumValsGroup.add(total_nums);
        }
        // Total of all statuses for each date; this is the denominator of that date's percentages.
        List<Integer> sumVals = new ArrayList<>();
        for (int i = 0; i < sumValsGroup.size(); i++) {
            int[] total_nums = sumValsGroup.get(i);
            int total_num = 0;
            for (int j = 0; j < total_nums.length; j++) {
                total_num += total_nums[j];
            }
            sumVals.add(total_num);
        }
        // Each count becomes a percentage of its date's total, rounded to at most two decimals by
        // NumberFormat and parsed back. For example, counts [3,1,0] with total 4 give [75, 25, 0].
        // A zero count is set to 0 without dividing, so a date whose counts are all zero never
        // divides by a zero total.
        ArrayList<float[]> sumReals = new ArrayList<>();
        for (int i = 0; i < sumValsGroup.size(); i++) {
            int[] total_nums = sumValsGroup.get(i);
            int va1 = sumVals.get(i);
            float[] total_percent = new float[total_nums.length];
            for (int k = 0; k < total_nums.length; k++) {
                int tot = total_nums[k];
                if (tot == 0) {
                    total_percent[k] = 0;
                } else {
                    NumberFormat nf = NumberFormat.getInstance();
                    // 设置保留多少位小数
                    nf.setMaximumFractionDigits(2);
                    String p = nf.format((tot / (float) va1) * 100);
                    total_percent[k] = Float.parseFloat(p);
                }
            }
            // sumReals keeps the same percentages per date so the marker can show a touched bar's
            // full breakdown.
            sumReals.add(total_percent);
            values.add(new BarEntry(i, total_percent));
        }
        BarDataSet set = new BarDataSet(values, "");
        List<Integer> colorsCopy = new ArrayList<>();
        // Colors are parsed in series order, matching the stack segment order set in the entries.
        for (String color : colors) {
            colorsCopy.add(Color.parseColor(color));
        }
        set.setColors(colorsCopy);
        set.setDrawValues(false);
        set.setStackLabels(stackLabels);
        data.addDataSet(set);

        data.setBarWidth(0.5f);
        // Value text is turned off on the data set, so this formatter and typeface only matter if
        // drawing values is switched on.
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTypeface(typeface);

        chart2.setData(data);

        chart2.setFitBars(true);
        chart2.animateY(1500);
        chart2.invalidate();
        BarLineScatterCandleBubbleData data2 = (BarData) chart2.getData();
        if (data2 != null) {
            data2.setHighlightEnabled(true);
        }

        DecimalValueFormatter customFormatter = new DecimalValueFormatter("%");

        YAxis leftAxis = chart2.getAxisLeft();

        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(customFormatter);

        chart2.animateY(1500);

        // configure legend
        Legend l = chart2.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);
        l.setYEntrySpace(5f);

        // The marker gets the per-date percentage arrays and the status names.
        XYMarkerViewThree mv = new XYMarkerViewThree(baseActivity, formatterX, "状态占有率", sumReals, stackLabels);
        mv.setChartView(chart2); // For bounds control
        chart2.setMarker(mv); // Set the marker to the chart

    }

    /**
     * Empties chart3 only when it has data. clear() drops the data, so the chart shows its no-data
     * text until new data arrives.
     */
    private void clearChart() {
        if (chart3 != null && chart3.getData() != null) {
            chart3.clear();
            chart3.notifyDataSetChanged();
            chart3.invalidate();
        }
    }


    /**
     * Reads data.devStatus, whose entries user_years, total_run_time, keep_run_time and
     * next_maintain_time each carry a name and a value, into four label pairs. It then reads
     * cropMonbilityMap (date, valList, average_value) for chart, and statusStatisticsMap
     * (dateList, list) for chart2. Each section returns at the first missing or empty part, so
     * chart2 is drawn only after chart.
     */
    private void parseDeviceStatus(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        if (!map.containsKey("data")) {
            return;
        }
        JSONObject listObj = (JSONObject) map.get("data");
        LinkedTreeMap<String, Object> mapObj = CommonUtils.toLinkedTreeMap(listObj);
        JSONObject devStatus = (JSONObject) mapObj.get("devStatus");
        // A missing devStatus, or a missing entry, falls back to an empty map. Its name and value
        // are then null, and the labels show the text "null" after the string concatenation.
        LinkedTreeMap<String, Object> dataHashMap = new LinkedTreeMap<>();
        if (devStatus != null) {
            dataHashMap = CommonUtils.toLinkedTreeMap(devStatus);
        }


        JSONObject year = (JSONObject) dataHashMap.get("user_years");
        LinkedTreeMap<String, Object> yearobj = new LinkedTreeMap<>();
        if (year != null) {
            yearobj = CommonUtils.toLinkedTreeMap(year);
        }
        String name = (String) yearobj.get("name");
        String value = (String) yearobj.get("value");

        JSONObject Run = (JSONObject) dataHashMap.get("total_run_time");
        LinkedTreeMap<String, Object> runObj = new LinkedTreeMap<>();
        if (Run != null) {
            runObj = CommonUtils.toLinkedTreeMap(Run);
        }
        String name2 = (String) runObj.get("name");
        String value2 = (String) runObj.get("value");

        JSONObject keepruning = (JSONObject) dataHashMap.get("keep_run_time");
        LinkedTreeMap<String, Object> keepObj = new LinkedTreeMap<>();
        if (keepruning != null) {
            keepObj = CommonUtils.toLinkedTreeMap(keepruning);
        }
        String name3 = (String) keepObj.get("name");
        String value3 = (String) keepObj.get("value");

        JSONObject MaintainTime = (JSONObject) dataHashMap.get("next_maintain_time");
        LinkedTreeMap<String, Object> maintainObj = new LinkedTreeMap<>();
        if (MaintainTime != null) {
            maintainObj = CommonUtils.toLinkedTreeMap(MaintainTime);
        }
        String name4 = (String) maintainObj.get("name");
        String value4 = (String) maintainObj.get("value");

        // All summary labels are bound together, so checking one of them covers every label
        // written below.
        if (txt_keepruning == null) {
            return;
        }
        txt_keepruning.setText(value3 + "");

        allone.setText(name3 + "");
        txt_leijiruning.setText(value2 + "");
        alltwo.setText(name2 + "");
        txt_shejidate.setText(value + "");
        allthree.setText(name + "");
        txt_baoydate.setText(value4 + "");
        allfour.setText(name4 + "");

        JSONObject cropMonbilityMap = (JSONObject) mapObj.get("cropMonbilityMap");
        if (cropMonbilityMap == null) {
            return;
        }
        if (!cropMonbilityMap.containsKey("date")) {
            return;
        }
        List<String> dateList = (List<String>) cropMonbilityMap.get("date");
        if (dateList.size() <= 0) {
            return;
        }
        List<BigDecimal> valList = (List<BigDecimal>) cropMonbilityMap.get("valList");
        if (valList.size() <= 0) {
            return;
        }
        BigDecimal avgVal = (BigDecimal) cropMonbilityMap.get("average_value");
        float avg_value = avgVal.floatValue();
        // Rounds the average to three decimals before it is used as the limit line and marker
        // value. For example, 12.34567 becomes "12.346" and then 12.346f.
        DecimalFormat df = new DecimalFormat("0.000");
        avg_value = Float.parseFloat(df.format(avg_value));
        // 均值
        renderAverageChart(dateList, valList, avg_value);
        JSONObject statusPies = (JSONObject) mapObj.get("statusStatisticsMap");
        if (statusPies == null) {
            return;
        }
        List<String> pieDateList = (List<String>) statusPies.get("dateList");
        if (pieDateList == null || pieDateList.size() <= 0) {
            return;
        }
        // Only a non-empty list of status series draws chart2; otherwise chart2 keeps whatever it
        // showed before.
        JSONArray lineStatusList = (JSONArray) statusPies.get("list");
        if (lineStatusList != null && lineStatusList.size() > 0) {
            List<LinkedTreeMap<String, Object>> seriesNamesData = CommonUtils.parseMapList(lineStatusList);
            if (seriesNamesData.size() <= 0) {
                return;
            }
            // 状态占有率
            renderStatusPieChart(pieDateList, seriesNamesData);
        }
    }


    /**
     * Reads data from the health response. Without a maintainValue key nothing is shown. Missing
     * numbers in maintainValue, healthValue, errorValue or runValue become 0.
     */
    private void parseHealthSummary(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        if (!map.containsKey("data")) {
            return;
        }
        JSONObject listObj = (JSONObject) map.get("data");
        LinkedTreeMap<String, Object> dataHashMap = CommonUtils.toLinkedTreeMap(listObj);
        if (dataHashMap == null || !dataHashMap.containsKey("maintainValue")) {
            return;
        }
        Integer maintainValue = (Integer) dataHashMap.get("maintainValue");
        int maintainValue_ = 0;
        if (maintainValue != null) {
            maintainValue_ = maintainValue.intValue();
        }

        String healthyName = (String) dataHashMap.get("healthyName");
        Integer healthValue = (Integer) dataHashMap.get("healthValue");
        int healthValue_ = 0;
        if (healthValue != null) {
            healthValue_ = healthValue.intValue();
        }

        Integer errorValue = (Integer) dataHashMap.get("errorValue");
        int errorValue_ = 0;
        if (errorValue != null) {
            errorValue_ = errorValue.intValue();
        }

        Integer runValue = (Integer) dataHashMap.get("runValue");
        int runValue_ = 0;
        if (runValue != null) {
            runValue_ = runValue.intValue();
        }
        if( txt_healthValue==null){
            return;
        }
        // runValue goes to txt_healthValue, errorValue to txt_centerValue and maintainValue to
        // txt_maintainValue.
        txt_healthValue.setText(runValue_ + "");
        txt_centerValue.setText(errorValue_ + "");
        txt_maintainValue.setText(maintainValue_ + "");
        // The gauge takes healthyName as its state text and healthValue both as its total and as
        // the percent it shows.
        sbvMain1.setStateStr(healthyName);
        sbvMain1.setTotalPercent(healthValue_);
        sbvMain1.showPercent(healthValue_);
    }


    /**
     * Reads statusHistory (a list of status codes), dateList, colorMap and statusMap from data and
     * draws chart3. A missing or empty history clears chart3. A missing dateList returns and
     * leaves chart3 as loadDailyStatistics already cleared it.
     */
    private void parseStatusHistory(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        if (!map.containsKey("data")) {
            return;
        }
        JSONObject listObj = (JSONObject) map.get("data");
        LinkedTreeMap<String, Object> mapObj = CommonUtils.toLinkedTreeMap(listObj);
        List<Integer> dataList = (List<Integer>) mapObj.get("statusHistory");
        if (dataList != null && dataList.size() > 0) {
            // 状态分布图
            List<String> names = (List<String>) mapObj.get("dateList");
            if (names == null || names.size() <= 0) {
                return;
            }
            JSONObject colorMap = (JSONObject) mapObj.get("colorMap");
            JSONObject statusMap = (JSONObject) mapObj.get("statusMap");
            // colorMap turns status codes into colors for the segments, and statusMap is passed to
            // the marker.
            LinkedTreeMap<String, Object> colorData = CommonUtils.toLinkedTreeMap(colorMap);
            LinkedTreeMap<String, Object> statusData = CommonUtils.toLinkedTreeMap(statusMap);
            renderStatusChart(dataList, names, colorData, statusData);
        } else {
            clearChart();
        }
    }


    /**
     * Reads the response's data field as a JSON array of objects through CommonUtils.parseMapList.
     */
    private void parseChartData(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray listObj = (JSONArray) map.get("data");
        CommonUtils.parseMapList(listObj);

    }


    /**
     * Builds the day-only picker. On confirm, a day for which CommonUtils.compareDateWithToday
     * returns -1 shows a toast and is dropped. Any other day is written to txt_curdate and reloads
     * the daily statistics.
     */
    private void initDatePicker() {
        TimePickerBuilder builder_date = new TimePickerBuilder(baseActivity, new DateBindListener() {
            @Override
            public void bindDate(Date date, View v) {
                String ndate = formatDate(date);
                int com1 = CommonUtils.compareDateWithToday(ndate);
                if (com1 == -1) {
                    CommonUtils.showToast(baseActivity, "日期不能大于今天");
                    return;
                }
                txt_curdate.setText(ndate + "");
                loadDailyStatistics();
            }
        });

        builder_date.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });

        // 控制 年、月、日、时、分、秒 的显示 false表示不显示 true表示显示
        boolean[] type = {true, true, true, false, false, false};
        builder_date.setType(type);
        builder_date.isDialog(true);
        builder_date.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        // After build, the dialog is restyled to fill the width at the bottom of the screen, slide
        // in, and dim the background only slightly. A picker without a dialog keeps its default
        // look.
        datePicker = builder_date.build();
        Dialog mDialog = datePicker.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Builds the date-time picker shared by txt_beforfree and txt_nextfree. Confirming only writes
     * the formatted value into the field chosen by pickerIndex; no request is sent.
     */
    private void initFreePicker() {
        TimePickerBuilder builder_date = new TimePickerBuilder(baseActivity, new DateBindListener() {
            @Override
            public void bindDate(Date date, View v) {
                String ndate = formatDateTimeSeconds(date);
                if (pickerIndex == 1) {
                    txt_beforfree.setText(ndate + "");
                } else {
                    txt_nextfree.setText(ndate + "");
                }

            }
        });

        builder_date.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });

        // 控制 年、月、日、时、分、秒 的显示 false表示不显示 true表示显示
        boolean[] type = {true, true, true, true, true, true};
        builder_date.setType(type);
        builder_date.isDialog(true);
        builder_date.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });
        // Same dialog restyling as the day picker, so both pickers look the same.
        freePicker = builder_date.build();
        Dialog mDialog = freePicker.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            freePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Configures the four charts, wires the click targets, writes today's date, builds both
     * pickers and then starts loading. The pickers exist before any click can arrive, and the date
     * is written before loadDeviceStatus starts the chain that sends it.
     */
    private void initCharts() {

        Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

        // chart and chart2 share almost the same setup; chart2 draws values inside its bars rather
        // than above them.
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setDrawValueAboveBar(true);
        chart.setPinchZoom(false);
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(Color.parseColor("#999999"));
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        chart2.getDescription().setEnabled(false);
        chart2.setMaxVisibleValueCount(60);
        chart2.setDrawValueAboveBar(false);
        chart2.setPinchZoom(false);
        chart2.setNoDataText("暂无数据");
        chart2.setNoDataTextColor(Color.parseColor("#999999"));
        chart2.setDrawBarShadow(false);
        chart2.setDrawGridBackground(false);
        chart2.setTouchEnabled(true);
        chart2.setDragEnabled(true);
        chart2.setScaleEnabled(true);
        YAxis rightAxis2 = chart2.getAxisRight();
        rightAxis2.setEnabled(false);


        chart3.getDescription().setEnabled(false);
        chart3.setDrawBarShadow(false);
        chart3.setDrawValueAboveBar(false);
        chart3.setPinchZoom(false);
        chart3.setNoDataText("暂无数据");
        chart3.setExtraOffsets(1f, 1f, 1f, 1f);
        chart3.setMaxVisibleValueCount(60);
        chart3.setPinchZoom(false);
        chart3.setDrawGridBackground(false);
        chart3.setTouchEnabled(true);
        chart3.setDragEnabled(true);
        chart3.setScaleEnabled(true);
        BarLineScatterCandleBubbleData data2 = (BarData) chart3.getData();
        if (data2 != null) {
            data2.setHighlightEnabled(true);
        }

        // chart3 hides its X axis and left axis and shows only the right axis, which
        // renderStatusChart labels with the date names.
        XAxis xAxis = chart3.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        YAxis leftAxis = chart3.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(typeface);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawTopYLabelEntry(false);

        YAxis rightAxis3 = chart3.getAxisRight();
        rightAxis3.setEnabled(true);
        rightAxis3.setTypeface(typeface);
        rightAxis3.setDrawAxisLine(false);
        rightAxis3.setDrawGridLines(false);
        rightAxis3.setAxisMinimum(0f);
        rightAxis3.setDrawTopYLabelEntry(false);

        chart3.setFitBars(true);
        chart3.animateY(2500);

        Legend l = chart3.getLegend();
        l.setEnabled(false);

        // lineChart gets only its display options here; renderRandomLineChart sets its axis
        // formatting and data when the query button is tapped.
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawBorders(false);

        lineChart.getAxisLeft().setEnabled(true);
        // 隐藏右侧坐标轴
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        // 对于x轴的设置
        lineChart.getXAxis().setDrawAxisLine(true);
        lineChart.getXAxis().setDrawGridLines(false);

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);

        Legend l3 = lineChart.getLegend();
        l3.setEnabled(false);

        txt_beforeday.setOnClickListener(this);
        txt_curdate.setOnClickListener(this);
        txt_nextday.setOnClickListener(this);
        txt_chaxBtn.setOnClickListener(this);
        // Today's date is written before loadDeviceStatus runs because loadDailyStatistics, at the
        // end of the chain, sends this text as query_date.
        String curDate = CommonUtils.getCurrentDate();
        txt_curdate.setText(curDate + "");

        txt_beforfree.setOnClickListener(this);
        txt_nextfree.setOnClickListener(this);


        // Both pickers are built before loading starts.
        initDatePicker();
        initFreePicker();
        loadDeviceStatus();
        loadObjectPointData();
    }

    /**
     * Resets lineChart's zoom, then draws three smoothed lines of 20 points each with values from
     * Math.random. The first line is dashed and is colored with the whole ColorUtils.COLORS list.
     * The percent formatter and zero minimum set here go to chart2's left axis.
     */
    private void renderRandomLineChart() {


        lineChart.fitScreen();

        // 对于x轴的设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        ValueFormatter formatterX = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }

        };
        xAxis.setValueFormatter(formatterX);

        // 对于Y轴的设置
        DecimalValueFormatter customFormatter = new DecimalValueFormatter("%");

        YAxis leftAxis = chart2.getAxisLeft();

        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(customFormatter);

        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int j = 0; j < 20; j++) {
                // Math.random() is in [0, 1), so each value falls in [3, 23).
                double val = (Math.random() * 20) + 3;
                values.add(new Entry(j, (float) val));
            }
            LineDataSet d = new LineDataSet(values, "DataSet " + (i + 1));
            d.setLineWidth(1.5f);
            d.setDrawValues(false);
            d.setDrawCircles(false);
            d.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // For i from 0 to 2 the modulo picks chartColors indexes 0, 1 and 2.
            int color = chartColors[i % chartColors.length];
            d.setColor(color);
            d.setCircleColor(color);
            dataSets.add(d);
        }

        ((LineDataSet) dataSets.get(0)).enableDashedLine(10f, 10f, 0f);

        ((LineDataSet) dataSets.get(0)).setColors(ColorUtils.COLORS);
        ((LineDataSet) dataSets.get(0)).setCircleColors(ColorUtils.COLORS);

        LineData data = new LineData(dataSets);

        lineChart.setData(data);
        lineChart.invalidate();

    }

    /**
     * The context is kept so that inflateView can find out whether the host is a
     * ReportDoctorActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Handles the day buttons, the two free date-time fields and the query button. Both day
     * buttons move by one day, run the same compareDateWithToday check and reload the statistics
     * for the new day.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_beforeday: {
                String cur_date = txt_curdate.getText().toString();
                // If compareDateWithToday returns -1 for the new day, a toast is shown and the
                // label and chart stay as they were.
                String be_date = CommonUtils.addDays(cur_date, -1);
                int com1 = CommonUtils.compareDateWithToday(be_date);
                if (com1 == -1) {
                    CommonUtils.showToast(baseActivity, "日期不能大于今天");
                    return;
                }
                txt_curdate.setText(be_date + "");
                loadDailyStatistics();
            }
            break;
            case R.id.txt_curdate:
                // datePicker was built in initCharts before these listeners were set, so it exists
                // here.
                datePicker.show(v);
                break;
            case R.id.txt_nextday: {
                String cur_date = txt_curdate.getText().toString();
                String next_date = CommonUtils.addDays(cur_date, 1);
                int com1 = CommonUtils.compareDateWithToday(next_date);
                if (com1 == -1) {
                    CommonUtils.showToast(baseActivity, "日期不能大于今天");
                    return;
                }
                txt_curdate.setText(next_date + "");
                loadDailyStatistics();
            }
            break;
            case R.id.txt_beforfree:
                // pickerIndex is set before the shared picker opens, so bindDate writes into the
                // field that was tapped.
                pickerIndex = 1;
                freePicker.show(v);
                break;
            case R.id.txt_nextfree:
                pickerIndex = 2;
                freePicker.show(v);
                break;
            case R.id.txt_chaxBtn:
                // The query button only redraws lineChart and sends no request.
                renderRandomLineChart();
                break;
            default:
                break;

        }
    }

    /**
     * Binds the views again, this time keeping the Unbinder so that onDestroyView can release
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is what the null checks in the network
        // callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page record with the same page name used in onResume, so each
        // resume/pause pair is counted as one visit.
        MobclickAgent.onPageEnd("AllAnalyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("AllAnalyFragment");
    }


    /**
     * Inflates fragment_allanaly, binds the views, takes the device id from a ReportDoctorActivity
     * host if none was set, and then runs initCharts. Network loading therefore begins as soon as
     * the view is inflated.
     */
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_allanaly, container, false);
        ButterKnife.bind(this, view);
        // baseActivity is assigned here only when the host is a ReportDoctorActivity; otherwise it
        // keeps its inherited value.
        if (context instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) context;
        }
        // An id set earlier through setDeviceId wins over the host's id.
        if (deviceId == null && baseActivity instanceof ReportDoctorActivity) {
            deviceId = ((ReportDoctorActivity) context).deviceId;
        }
        // 图表初始化
        initCharts();
        return view;
    }

    @Override
    public void onLazyInitView() {

    }


}
