/*
 * Shows a device dashboard made of a run-time readout, an operation-rate bar chart, a fault-rate
 * bar chart, and a device-status pie chart with a matching list. createView inflates and binds the
 * layout, takes the hosting activity from the attached context, and calls initCharts. initCharts
 * styles the three charts, sets up the list adapter, and starts a chain of four POST requests.
 * Each request's onComplete starts the next one, in this order: run stats, operation rate, fault
 * rate, device status. Each update method parses the JSON reply into maps and fills one chart. The
 * deviceTotal field carries the status total from updatePieChart into buildCenterText.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RunStatusOneAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.XYMarkerView;
import com.lornetia.shuwxapp.view.XYMarkerViewFour;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.DecimalValueFormatter;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import com.github.mikephil.charting.formatter.PercentFormatter;
import unnamed.SuffixValueFormatter;
import unnamed.UserInfo;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Listens for pie-slice selection so that taps on chart3 are logged through onValueSelected and
 * onNothingSelected.
 */
public class DeviceShowFragment extends BaseFragment implements OnChartValueSelectedListener {
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.chart1)
    BarChart chart;
    @BindView(R.id.chart2)
    BarChart chart2;
    @BindView(R.id.chart3)
    PieChart chart3;
    @BindView(R.id.txt_runday)
    TextView txt_runday;
    @BindView(R.id.txt_runhour)
    TextView txt_runhour;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Saved in onAttach; createView only uses it as the activity when it is a
     * DeviceManagerActivity.
     */
    private Context context;
    private RunStatusOneAdapter adapter;
    private Typeface regularTypeface;
    private Typeface lightTypeface;
    /**
     * Loaded from assets in initCharts and applied to the run-day and run-hour numbers.
     */
    private Typeface digitalTypeface;
    /**
     * Written by updatePieChart from the status reply's device_total. buildCenterText treats zero
     * as "no total yet".
     */
    private int deviceTotal = 0;
    public static DeviceShowFragment newInstance() {
        return new DeviceShowFragment();
    }

    @Override
    public void loadData() {
    }

    /**
     * Builds the pie's centre label and colours it grey across its full length. For example,
     * deviceTotal 12 gives "总设备 \n12" on two lines, while 0 gives an empty string, so the span
     * covers 0..0.
     */
    private SpannableString buildCenterText() {
        String centerText = "";
        if (deviceTotal == 0) {
            centerText = "";
        } else {
            centerText = "总设备 \n" + deviceTotal;
        }
        SpannableString s = new SpannableString(centerText);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, s.length(), 0);
        return s;
    }


    // Starts the request chain: run stats, then operation rate, fault rate and device status.
    private void fetchRunStats() {
        // The token comes from the first stored UserInfo. With none stored, the login screen
        // opens, the host activity finishes, and no request is sent. The same check opens every
        // fetch method.
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectCountRunningTime, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                // An empty result from validateResponse means the reply is not used, so the text
                // views keep their old values.
                if (TextUtils.isEmpty(activity.validateResponse(activity, s))) {
                    return;
                }
                updateRunStats(s);
            }

            @Override
            public void onComplete() {
                // Moves the chain on to the operation-rate request.
                fetchOperationRate();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Last link of the chain: its onComplete starts nothing further.
     */
    private void fetchPieData() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectDeviceStatus, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(activity.validateResponse(activity, s))) {
                    return;
                }
                updatePieChart(s);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void fetchFaultRate() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFaultOnMonth, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(activity.validateResponse(activity, s))) {
                    return;
                }
                updateFaultChart(s);
            }

            @Override
            public void onComplete() {
                // Moves the chain on to the device-status request.
                fetchPieData();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void fetchOperationRate() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectRateOperation, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {

                if (TextUtils.isEmpty(activity.validateResponse(activity, s))) {
                    return;
                }
                updateOperationChart(s);
            }

            @Override
            public void onComplete() {

                // Moves the chain on to the fault-rate request.
                fetchFaultRate();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Reads running_time (in hours) and splits it into whole days and leftover hours using the
     * CommonUtils helpers.
     */
    private void updateRunStats(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data")) {
            return;
        }
        LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap((com.alibaba.fastjson.JSONObject) map.get("data"));
        // running_time must arrive as an Integer; the cast or unboxing fails if it is missing or
        // another type.
        double runtime = ((Integer) data.get("running_time")).intValue();
        int days = CommonUtils.hoursToDays(runtime);
        int hours = CommonUtils.getHourRemainder(runtime);
        int deviceTotal = 0;
        if (data.containsKey("device_total")) {
            deviceTotal = (Integer) data.get("device_total");
        }
        // A null view means unbind has run, so a reply that arrives late is dropped before any
        // text is set.
        if (txt_runday == null) {
            return;
        }

        txt_runday.setTypeface(digitalTypeface);
        txt_runhour.setTypeface(digitalTypeface);
        txt_runday.setText(days + "");
        txt_runhour.setText(hours + "");
    }

    private void updatePieChart(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);

        if (!map.containsKey("data")) {
            return;
        }

        LinkedTreeMap<String, Object> map2 = CommonUtils.toLinkedTreeMap((com.alibaba.fastjson.JSONObject) map.get("data"));
        // Stored in the field before the list checks, so the centre text reflects this reply
        // whenever the chart is redrawn.
        deviceTotal = (Integer) map2.get("device_total");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((com.alibaba.fastjson.JSONArray) map2.get("deviceStatusList"));
        // With an empty status list the method returns here, so the adapter and the pie keep their
        // previous contents.
        if (list.size() <= 0) {
            return;
        }

        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        } else {
            List<LinkedTreeMap<String, Object>> list1 = new ArrayList<LinkedTreeMap<String, Object>>();
            adapter.setNewData(list1);
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Each status becomes a slice whose value is its share of deviceTotal as a percentage,
        // rounded half-up to two decimals. For example, 3 of 8 gives 37.5, and 1 of 3 gives
        // 33.333… which becomes 33.33. Zero-rate statuses are skipped. A colour is added only
        // together with its entry, which keeps the colours index-aligned with the slices.
        for (LinkedTreeMap<String, Object> v : list) {
            int device_count = (int) v.get("device_count");
            String dic_name = (String) v.get("dic_name");
            float rate = 0;
            if (device_count > 0) {
                float percent = (float) device_count / deviceTotal * 100;
                rate = new BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            if (rate > 0) {
                entries.add(new PieEntry(rate, dic_name));
                // dic_color is passed to Color.parseColor, which throws IllegalArgumentException
                // for a string it cannot read as a colour.
                colors.add(Color.parseColor((String) v.get("dic_color") + ""));
            }
        }


        // A null chart3 means the view is unbound, so the slices built above are discarded.
        if (chart3 == null) {
            return;
        }

        chart3.setCenterText(buildCenterText());

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(.3f);
        dataSet.setValueLinePart2Length(0.2f);

        dataSet.setValueLineColor(Color.parseColor("#454545"));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // chart3 has percent values enabled in initCharts. The library therefore draws each
        // slice's share of the sum of entries, and this formatter appends the percent sign.
        data.setValueFormatter(new PercentFormatter(chart3));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#454545"));
        data.setValueTypeface(regularTypeface);

        if (chart3 == null) {
            return;
        }
        chart3.setData(data);

        // Clears any slice selected before the data was replaced.
        chart3.highlightValues(null);

        chart3.invalidate();
    }

    private void updateFaultChart(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        int total = (int) map.get("total");
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((com.alibaba.fastjson.JSONArray) map.get("data"));
        if (list.size() <= 0) {
            return;
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        final List<String> labels = new ArrayList<>();
        // Each device becomes one bar at x equal to its list index. A null rate_fault becomes 0.
        // labels is filled in the same order, so index i names bar i.
        for (int i = 0; i < list.size(); i++) {
            LinkedTreeMap<String, Object> v = list.get(i);
            BigDecimal r = (BigDecimal) v.get("rate_fault");
            float rate;
            if (r == null) {
                rate = 0;
            } else {
                rate = r.floatValue();
            }

            yVals1.add(new BarEntry(i, rate));
            labels.add((String) v.get("device_name"));

        }

        if (chart2 == null) {
            return;
        }
        XAxis xAxis = chart2.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis values on whole indices, which the label formatter below relies
        // on.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setLabelCount(3);
        xAxis.setLabelRotationAngle(-20);
        xAxis.setGranularityEnabled(true);
        // Maps the bar index to its device name.
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;

                String label;
                if (labels.size() > index) {
                    label = labels.get(index);
                } else {
                    label = "";
                }


                if (TextUtils.isEmpty(label)) {
                    return "";
                } else {
                    return label;
                }
            }
        };
        xAxis.setValueFormatter(valueFormatter);

        DataSet<BarEntry> set1 = new BarDataSet(yVals1, "Data Set");
        set1.setColors(Color.parseColor("#ffc000"));
        set1.setDrawValues(true);


        List dataSets = new ArrayList<>();
        dataSets.add(set1);

        SuffixValueFormatter suffixFormat = new SuffixValueFormatter("%");

        BarData data = new BarData(dataSets);
        // Bars occupy 0.2 of the 1-unit spacing between indices.
        data.setBarWidth(0.2f);
        data.setValueFormatter(suffixFormat);
        chart2.setData(data);

        chart2.setFitBars(true);
        chart2.animateY(1500);
        chart2.invalidate();


        // Reads the data back from the chart to turn on highlighting, so tapping a bar shows the
        // marker.
        data = (BarData) chart2.getData();

        if (data != null) {
            data.setHighlightEnabled(true);
        }

        SuffixValueFormatter yAxisFormatter = new SuffixValueFormatter("%");

        AxisBase yAxis = chart2.getAxisLeft();
        // Pins the axis at zero so bars for small rates still start from the baseline.
        yAxis.setAxisMinimum(0);
        yAxis.setValueFormatter(yAxisFormatter);

        chart2.animateY(1500);

        Legend l = chart2.getLegend();
        l.setEnabled(false);
        // The marker gets the same label formatter, so it can show the device name with the
        // "当月故障率" title.
        MarkerView mv = new XYMarkerViewFour(activity, valueFormatter, "当月故障率");
        mv.setChartView(chart2);
        chart2.setMarker(mv);

    }

    private void updateOperationChart(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        int total = (int) map.get("total");
        if (!map.containsKey("data")) {
            return;
        }
        com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) map.get("data");
        // Stops on a null or empty array before parsing.
        if (array == null || array.size() <= 0) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(array);
        if (list.size() <= 0) {
            return;
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        final List<String> labels = new ArrayList<>();
        // Same index-to-bar scheme as the fault chart, but each label is statistics_date reduced
        // by CommonUtils.toMonthDay and each value is rate_operation, with null read as 0.
        for (int i = 0; i < list.size(); i++) {
            LinkedTreeMap<String, Object> v = list.get(i);
            String date = CommonUtils.toMonthDay((String) v.get("statistics_date"));
            BigDecimal r = (BigDecimal) v.get("rate_operation");
            float rate;
            if (r == null) {
                rate = 0;
            } else {
                rate = r.floatValue();
                if (rate == 0) {
                    rate = 0;
                }
            }

            yVals1.add(new BarEntry(i, rate));

            labels.add(date);
        }

        if (chart == null) {
            return;
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(-20);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        // Maps the bar index to its statistics date.
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (labels.size() > index) {
                    return labels.get(index);
                } else {
                    return "";
                }
            }
        };
        xAxis.setValueFormatter(valueFormatter);

        DataSet<BarEntry> set1 = new BarDataSet(yVals1, "");
        set1.setColors(Color.parseColor("#5197f7"));
        set1.setDrawValues(true);


        List dataSets = new ArrayList<>();
        dataSets.add(set1);

        SuffixValueFormatter suffixFormat = new SuffixValueFormatter("%");

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.2f);
        data.setValueFormatter(suffixFormat);
        chart.setData(data);

        chart.setFitBars(true);
        chart.animateY(1500);
        chart.invalidate();


        data = (BarData) chart.getData();

        if (data != null) {
            data.setHighlightEnabled(true);
        }

        // This chart's left axis uses DecimalValueFormatter, while its bar values use
        // SuffixValueFormatter, as the fault chart does for both.
        DecimalValueFormatter yAxisFormatter = new DecimalValueFormatter("%");

        AxisBase yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0);
        yAxis.setValueFormatter(yAxisFormatter);

        chart.animateY(1500);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        MarkerView mv = new XYMarkerView(activity, valueFormatter, "设备开工率");
        mv.setChartView(chart);
        chart.setMarker(mv);

    }

    /**
     * Must run after view binding, because it touches every bound view. The three typefaces must
     * load before the update methods apply them. Its last step starts the request chain, so each
     * createView refreshes all four data sets.
     */
    private void initCharts() {
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        digitalTypeface = Typeface.createFromAsset(getActivity().getAssets(), "LiquidCrystal.ttf");

        //chart 开工率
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

        // Despite the variable name, this is the right axis, which is hidden. The left axis
        // receives its formatter in updateOperationChart.
        AxisBase yAxisLeft = chart.getAxisRight();
        yAxisLeft.setEnabled(false);


        //chart2 故障率
        chart2.getDescription().setEnabled(false);
        chart2.setMaxVisibleValueCount(60);
        chart2.setDrawValueAboveBar(true);
        chart2.setPinchZoom(false);
        chart2.setNoDataText("暂无数据");
        chart2.setNoDataTextColor(Color.parseColor("#999999"));


        chart2.setDrawBarShadow(false);

        chart2.setDrawGridBackground(false);

        chart2.setTouchEnabled(true);
        chart2.setDragEnabled(true);
        chart2.setScaleEnabled(true);


        // Hides the right axis of the fault chart; its left axis is set up in updateFaultChart.
        AxisBase yAxisLeft2 = chart2.getAxisRight();
        yAxisLeft2.setEnabled(false);


        //chart3 设备状态
        chart3.setUsePercentValues(true);
        chart3.getDescription().setEnabled(false);
        chart3.setExtraOffsets(10, 10, 10, 10);
        chart3.setNoDataText("暂无数据");

        chart3.setDragDecelerationFrictionCoef(0.95f);

        chart3.setCenterTextTypeface(lightTypeface);

        chart3.setDrawHoleEnabled(true);
        chart3.setHoleColor(Color.WHITE);

        chart3.setTransparentCircleColor(Color.WHITE);
        chart3.setTransparentCircleAlpha(0);

        // The transparent ring has alpha 0 and lies inside the 70% hole, so only the white hole
        // shows behind the centre text.
        chart3.setHoleRadius(70f);
        chart3.setTransparentCircleRadius(61f);

        chart3.setDrawCenterText(true);

        chart3.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart3.setRotationEnabled(true);
        chart3.setHighlightPerTapEnabled(true);

        // Slice taps reach onValueSelected and onNothingSelected, which only log.
        chart3.setOnChartValueSelectedListener(this);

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

        // The legend is configured above but then hidden.
        l.setEnabled(false);

        // entry label styling
        chart3.setDrawEntryLabels(false);
        chart3.setEntryLabelColor(Color.parseColor("#454545"));
        chart3.setEntryLabelTypeface(regularTypeface);
        chart3.setEntryLabelTextSize(6f);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with no items; updatePieChart supplies the status rows through setNewData.
        adapter = new RunStatusOneAdapter(null, activity);
        recyclerView.setAdapter(adapter);

        fetchRunStats();

    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Skips logging when the selection carries no entry.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the view returned by the base class and keeps the Unbinder for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the null checks in the update methods rely on this to drop
        // replies that arrive after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts under the same name.
        MobclickAgent.onPageEnd("DeviceShowFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceShowFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deviceshow, container, false);
        ButterKnife.bind(this, view);
        // activity is used by the fetch methods and reply validation, and it is only assigned for
        // a DeviceManagerActivity host.
        if (context instanceof DeviceManagerActivity) {
            activity = (DeviceManagerActivity) context;
        }
        // Runs after binding, because initCharts configures the bound views and starts the
        // requests.
        initCharts();
        return view;
    }
}
