/*
 * Draws a bar chart of alarm counts per alarm name for one device, filtered by alarm level and by
 * a year, month or day period. inflateView binds the views, resolves the host activity and device
 * id, and calls initChart. initChart configures the chart, wires the period button and the radio
 * group, and starts the first loadAnalysis. loadAnalysis posts token, object_id, date_period and
 * alarm_level, and a validated body goes to renderChart. renderChart turns each record into a bar
 * with an axis label, or clears the chart when the list is empty.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.XYMarkerViewTwo;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.vallelor.bottomdialog.BottomListDialogTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.AxisLabelFormatter;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import com.github.mikephil.charting.data.DataSet;
import unnamed.HttpCallback;
import unnamed.UserInfo;

/**
 *
 *
 * 说明:故障分析
 *
 */
public class AnalysisFragment extends MySupportFragment implements View.OnClickListener{


    @BindView(R.id.radio_bj)
    public RadioGroup radio_bj;
    @BindView(R.id.radio_guz)
    public RadioButton radio_guz;
    @BindView(R.id.radio_baoj)
    public RadioButton radio_baoj;
    @BindView(R.id.radio_fenx)
    public RadioButton radio_fenx;
    @BindView(R.id.txt_monthBtn)
    public TextView txt_monthBtn; //date_period 0:年,1:月,2:日
    @BindView(R.id.chart1)
    public BarChart chart;

    /**
     * Stored in onAttach so that inflateView can tell whether the host is a ReportDoctorActivity.
     */
    public Context context;
    public Unbinder unbinder;
    public int alarmLevel =1;  //默认是故障
    public int datePeriod = 2; //默认是日统计 0:年,1:月,2:日
    /**
     * Sent as object_id. A value given through setObjectId before the view is created takes
     * priority; otherwise it is read from the host's deviceId, and it stays null when the host is
     * another kind of activity.
     */
    public String objectId;

    public static AnalysisFragment newInstance() { //声明实例
        AnalysisFragment firstFragment = new AnalysisFragment();
        return firstFragment;
    }

    /**
     * baseActivity is set only when the attached context is a ReportDoctorActivity. Without that
     * host, loadAnalysis returns at once and nothing is requested.
     */
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysistwo, container, false);
        ButterKnife.bind(this,view);
        if(context instanceof ReportDoctorActivity)
             baseActivity = (ReportDoctorActivity) context;
        // Only fills objectId when none was set beforehand, so an id passed to setObjectId is not
        // overwritten.
        if(objectId == null){
            if(baseActivity instanceof ReportDoctorActivity)
                objectId = ((ReportDoctorActivity) baseActivity).deviceId;
        }
        initChart();
        return view;
    }

    /**
     * 设置设备id
     *
     */
    public void setObjectId(String deviceId) {
        this.objectId = deviceId;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onLazyInitView() {

    }

    /**
     * Keeps the Unbinder so that onDestroyView can release the bindings.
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
        // After this the chart and other bound fields are null, which is why renderChart and
        // clearChart check chart before using it.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AnalysisFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AnalysisFragment");
    }

    /**
     * 加载分析数据
     */
    public final void loadAnalysis() {

        // baseActivity is needed both for the login redirect and for validating the response, so
        // with no host no request is made.
        if(baseActivity == null)
            return;
        List<UserInfo> localMessages = ChatMessageDao.loadAll();
        // With no stored user it opens login and finishes the host activity. Only the first stored
        // record's token is sent.
        if(localMessages.size() <= 0){
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        String token = localMessages.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token",token); //token
        params.put("object_id",objectId); //object_id
        params.put("date_period",datePeriod); //date_period 0:年,1:月,2:日
        params.put("alarm_level",alarmLevel); //alarm_level
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectObjectComErrorAndWarnAnalysis, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                // An empty result from validateResponse means the body is not drawn and the chart
                // keeps its current data.
                if (TextUtils.isEmpty(baseActivity.validateResponse(baseActivity,body))) {
                    return;
                }
                AnalysisFragment.this.renderChart(body);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String results) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_monthBtn:
                showPeriodDialog();
                break;
        }
    }

    /**
     * The items are added in the order year, month, day, so a tapped position matches the
     * date_period codes 0, 1 and 2 directly.
     */
    public final void showPeriodDialog(){
        List<String> items = new ArrayList<>();
        items.add("年");
        items.add("月");
        items.add("日");
        BottomListDialogTwo.Builder builder = new BottomListDialogTwo.Builder<String>(baseActivity, true);
        builder.addItems(items);
        builder.setItemClickListener((dialog, itemView, position) -> {
            // Stores the position as the period. For example, tapping the second item (position 1)
            // sets datePeriod to 1 and the label to the current-month text, then reloads.
            datePeriod = position;
            switch (position){
                case 0://年
                    txt_monthBtn.setText("本年");
                    break;
                case 1://月
                    txt_monthBtn.setText("本月");
                    break;
                case 2://日
                    txt_monthBtn.setText("本日");
                    break;
            }
            loadAnalysis(); //重新加载
            dialog.dismiss();
        });
        builder.create().show();
    }
    /**
     * Acts only when the chart holds data. Clearing it makes the chart show its no-data text.
     */
    public final void clearChart() {
        if(chart != null && chart.getData() != null){
            chart.clear();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    /**
     * 页面展示
     *
     */
    public final void renderChart(String result) {
        // Expects a data array whose records carry a numeric total and a string alarm_name.
        HashMap<String, Object> maps = CommonUtils.parseMap(result);
        List<LinkedTreeMap<String, Object>> objects = CommonUtils.parseMapList((JSONArray) maps.get("data"));
        if(objects.size() <= 0){ //清空图标数据
             clearChart();
             return;
        }
        List<String> pieStrs = new ArrayList<>();
        List<String> pieTotals = new ArrayList<>();
        ArrayList<BarEntry> barValues = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        int tempMaxLen = 0;
        // Record i becomes a bar at x = i with height total, and its name becomes label i. For
        // example, records (A, 3) and (B, 5) give bars (0, 3) and (1, 5) with labels A and B. The
        // same names and totals are kept as strings for the marker.
        for (int i=0;i<objects.size();i++){
            LinkedTreeMap<String, Object> temp = objects.get(i);
            int total = (int) temp.get("total");
            String alarmName = (String) temp.get("alarm_name");
            barValues.add(new BarEntry(i,total));
            xValues.add(alarmName);
            pieStrs.add(""+alarmName);
            pieTotals.add(""+total);
            if(alarmName.length()>tempMaxLen)
                tempMaxLen = alarmName.length();
        }
        // The lists are built first, but drawing stops here if the view was destroyed while the
        // request was in flight.
        if(chart == null)
            return;
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps the axis values on whole indices, so the formatter's lookups
        // land on real entries.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(2);
        xAxis.setLabelRotationAngle(0f);
        // Truncates the axis value to an index into xValues and returns an empty label when it is
        // out of range. With two entries, 1.0 gives B and 2.0 gives an empty string.
        AxisLabelFormatter formatter = new AxisLabelFormatter() {
            @Override
            public String formatValue(float value) {
                int valueIndex = (int) value;
                if (xValues.size() > valueIndex) {
                    return xValues.get(valueIndex);
                }
                return "";
            }
        };
        xAxis.setValueFormatter(formatter);
        DataSet<BarEntry> set;
        set = new BarDataSet(barValues, "Data Set");
        set.setColor(Color.parseColor("#5197f7"));
        set.setDrawValues(false);

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        // Each bar takes 0.2 of one x unit, which leaves wide gaps between the categories.
        data.setBarWidth(0.2f);

        chart.setData(data);
        chart.setFitBars(true);
        chart.animateY(1500);
        chart.invalidate();
        // Highlighting lets a tap select a bar so that the marker below can show its details.
        ChartData barData = (BarData) chart.getData();
        if (barData != null) {
            barData.setHighlightEnabled(true);
        }
        chart.animateY(1500);
        chart.getLegend().setEnabled(false);

        // The marker receives the same formatter and the name and total lists, indexed in the same
        // way as the bars.
        MarkerView mv = new XYMarkerViewTwo(baseActivity, formatter,"综合故障",pieStrs,pieTotals);
        mv.setChartView(chart);
        chart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Runs from inflateView after the views are bound, and ends by requesting the first data set.
     */
    public final void initChart() { //初始化视图

        txt_monthBtn.setOnClickListener(this);
        radio_bj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { //报警选择
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only these two ids change alarmLevel and reload; selecting radio_baoj, or any
                // other id, does nothing.
                switch (i){
                    case R.id.radio_fenx:
                        alarmLevel = 0;
                        loadAnalysis();
                        break;
                    case R.id.radio_guz: //故障
                        alarmLevel = 1;
                        loadAnalysis();
                        break;
                }
            }
        });
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setDrawValueAboveBar(false);
        chart.setPinchZoom(false);
        // 没有数据
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(Color.parseColor("#999999"));
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        loadAnalysis();
    }
}
