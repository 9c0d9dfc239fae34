/*
 * Shows a comparison screen with two date pickers and a line chart of two series over 24 hourly
 * points. onCreate builds both pickers before it sets up the axes and the chart, so the picker
 * fields are ready by the time a click reaches onViewClicked. Each picker writes its confirmed
 * date, formatted by formatChineseDate, into its own text view, and the add button opens
 * CompareTableActivity. The chart data is random: the first series takes values from 20 to 39 and
 * the second from 1 to 10, one value per hour label.
 */
package com.lornetia.shuwxapp.activity.compare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import unnamed.DateBindListener;
import com.github.mikephil.charting.data.LineData;
import unnamed.StringAxisFormatter;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;

public class CompareActivity extends BaseActivity {

    @BindView(R.id.home_manage_title) public TextView homeManageTitle;
    @BindView(R.id.mStartTime) public TextView mStartTime;
    @BindView(R.id.mEndTime) public TextView mEndTime;
    @BindView(R.id.chart) public LineChart lineChart;

    /**
     * Both are built in onCreate. onViewClicked calls show on them, so they must exist before the
     * date views can be tapped.
     */
    public TimePickerView startTimePicker, endTimePicker;
    public ArrayList<Entry> entryListOne = new ArrayList<>();
    public ArrayList<Entry> entryListTwo = new ArrayList<>();
    /**
     * Raw y values, one per hour. initChart fills them and turns each one into an Entry whose x is
     * its index.
     */
    public ArrayList<Float> yValuesOne = new ArrayList<>();
    public ArrayList<Float> yValuesTwo = new ArrayList<>();
    public LineDataSet lineDataSetOne, lineDataSetTwo;
    /**
     * Twenty-four labels, one per x index: entry 0 shows as 00:00 and entry 23 as 23:00.
     */
    public final String[] trendTimeValue = {"00:00","01:00","02:00","03:00","04:00","05:00",
            "06:00","07:00","08:00","09:00", "10:00","11:00","12:00","13:00",
            "14:00","15:00", "16:00","17:00","18:00","19:00", "20:00","21:00",
            "22:00","23:00"};
    public StringAxisFormatter stringAxisFormatter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);
        ButterKnife.bind(this);

        homeManageTitle.setText("自由对比");

        // init startTime Picker
        initStartTimePicker();
        // init endTime Picker
        initEndTimePicker();
        // init X Axis
        initXAxis();
        // init Y Axis
        initYAxis();
        // init chart
        initChart();
    }

    @OnClick({R.id.home_manage_default_back, R.id.mStartTime, R.id.mEndTime, R.id.mAddDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_manage_default_back: finish(); break;
            case R.id.mStartTime: startTimePicker.show(); break;
            case R.id.mEndTime: endTimePicker.show(); break;
            case R.id.mAddDate:
                startActivity(new Intent(CompareActivity.this, CompareTableActivity.class));
                break;
        }
    }

    // 初始化截止时间选择器
    public final void initEndTimePicker() {
        // The picker opens on the current date. In the range bounds below, Calendar months are
        // zero-based, so the month argument 1 means the second month and 2 means the third.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2048,2,28);

        // Dates from this picker are written to mEndTime through formatChineseDate.
        TimePickerBuilder builder = new TimePickerBuilder(CompareActivity.this,
                (date, v) -> mEndTime.setText(formatChineseDate(date)));
        builder.setDate(selectedDate);
        builder.setRangDate(startDate,endDate);
        // The custom layout supplies its own buttons: finish calls returnData and then dismiss,
        // while cancel calls dismiss alone. The click lambdas read endTimePicker at click time,
        // after build at the end of this method has assigned it.
        builder.setLayoutRes(R.layout.pickerview_custom_time, v -> {
             final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
             final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
             tvFinish.setOnClickListener(v1 -> {
                 endTimePicker.returnData();
                 endTimePicker.dismiss();
             });
             tvCancel.setOnClickListener(v1 -> endTimePicker.dismiss());
         });
        builder.setContentTextSize(18);
        // The six flags line up with the six labels below. Only the first three are on, matching
        // the three non-null labels for year, month and day.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setLabel("年","月","日",null,null,null);
        builder.setLineSpacingMultiplier(1.2f);
        builder.setTextXOffset(0,0,0,40,0,-40);
        builder.isCenterLabel(false);
        builder.setDividerColor(0xFF24AD9D);
        endTimePicker = builder.build();
    }

    // 初始化开始时间选择器
    public final void initStartTimePicker() {
        // Same setup as initEndTimePicker, except that dates go to mStartTime and the buttons act
        // on startTimePicker.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2048,2,28);

        TimePickerBuilder builder = new TimePickerBuilder(CompareActivity.this, new DateBindListener() {
            @Override public void bindDate(Date date, View v) {
                mStartTime.setText(formatChineseDate(date));
            }
        });
        builder.setDate(selectedDate);
        builder.setRangDate(startDate,endDate);
        builder.setLayoutRes(R.layout.pickerview_custom_time, v -> {
            final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                startTimePicker.returnData();
                startTimePicker.dismiss();
            });
            tvCancel.setOnClickListener(v1 -> startTimePicker.dismiss());
        });
        builder.setContentTextSize(18);
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setLabel("年","月","日",null,null,null);
        builder.setLineSpacingMultiplier(1.2f);
        builder.setTextXOffset(0,0,0,40,0,-40);
        builder.isCenterLabel(false);
        builder.setDividerColor(0xFF24AD9D);
        startTimePicker = builder.build();
    }

    public final void initXAxis() {
        // The formatter gets the same 24 labels that the marker view receives in initChart, so the
        // axis and the marker name the same hour for any x index.
        stringAxisFormatter = new StringAxisFormatter(Arrays.asList(trendTimeValue));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#000000"));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(stringAxisFormatter);
        xAxis.setAxisLineColor(Color.parseColor("#000000"));
        xAxis.setAxisLineWidth(1f);
        xAxis.setTypeface(Typeface.DEFAULT);
    }

    public final void initYAxis() {
        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis draws a scale.
        rightAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setAxisLineColor(Color.parseColor("#000000"));
        leftAxis.setDrawZeroLine(false);
    }

    /**
     * Sets up chart interaction, attaches the marker, fills both series with random data and hands
     * them to the chart. onCreate calls it after initXAxis, so the axis formatter is already in
     * place.
     */
    public final void initChart() {
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerTapEnabled(true);

        // MarkerViews gets the chart and the same hour labels as the X axis.
        MarkerView mv = new MarkerViews(this, R.layout.mpchart_marker_view,
                lineChart, Arrays.asList(trendTimeValue));
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        lineChart.setBackgroundColor(Color.parseColor("#ffffff"));
        // A scale factor of 1 on both axes leaves the zoom unchanged.
        lineChart.zoom(1f, 1f, 0f, 0f);
        // Draws the lines in from left to right over 1500 ms.
        lineChart.animateX(1500);

        // add randomData
        for (int i = 0; i < 24; i++) {
            // nextInt(20) returns 0 to 19, so the first series lies between 20 and 39; nextInt(10)
            // + 1 gives 1 to 10 for the second series.
            yValuesOne.add((float) (new Random().nextInt(20) + 20));
            yValuesTwo.add((float) (new Random().nextInt(10) + 1));
        }

        for (int i = 0; i < yValuesOne.size(); i++) {
            // Each value becomes an Entry at x = i, so the sixth value (i = 5) sits under the
            // label 05:00.
            entryListOne.add(new Entry(i, yValuesOne.get(i)));
        }

        for (int i = 0; i < yValuesTwo.size(); i++) {
            entryListTwo.add(new Entry(i, yValuesTwo.get(i)));
        }

        // The two sets share line width, circle size and highlight color. They differ in color,
        // green for the first and blue for the second, and neither draws its values as text.
        lineDataSetOne = new LineDataSet(entryListOne, "测试一");
        lineDataSetOne.setColor(Color.GREEN);
        lineDataSetOne.setCircleColor(Color.GREEN);
        lineDataSetOne.setDrawValues(false);
        lineDataSetOne.setDrawCircleHole(false);
        lineDataSetOne.setLineWidth(1.5f);
        lineDataSetOne.setCircleRadius(1f);
        lineDataSetOne.setHighLightColor(Color.RED);
        lineDataSetTwo = new LineDataSet(entryListTwo, "测试二");
        lineDataSetTwo.setColor(Color.BLUE);
        lineDataSetTwo.setCircleColor(Color.BLUE);
        lineDataSetTwo.setLineWidth(1.5f);
        lineDataSetTwo.setCircleRadius(1f);
        lineDataSetTwo.setDrawValues(false);
        lineDataSetTwo.setDrawCircleHole(false);
        lineDataSetTwo.setHighLightColor(Color.RED);
        lineDataSetTwo.setValueTextColor(Color.BLUE);

        // Both sets go into one LineData; invalidate redraws the chart with it.
        LineData dataSets = new LineData(lineDataSetOne, lineDataSetTwo);
        lineChart.setData(dataSets);
        lineChart.invalidate();
    }

}
