/*
 * Second dashboard card with four count labels and a ring pie chart, built on a plain Fragment.
 * onCreateView inflates the layout, and initViews finds the views, loads the fonts, writes the
 * counts, configures the chart and fills it. The chart data is five fixed entries with five fixed
 * colours, independent of the count fields; of the counts, only totalCount reaches the chart,
 * through the centre text. Tapping the chart area opens DeviceManagerActivity.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class BannerTwoFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener {

    public PieChart pieChart;
    public TextView faultView;
    public TextView bjView;
    public TextView onlineView;
    public TextView offlineView;
    public RelativeLayout pieLayout;

    public Typeface regularFont;
    public Typeface lightFont;

    /**
     * Public counts copied into the labels by refreshCounts; they start at zero.
     */
    public int faultCount = 0;
    public int bjCount = 0;
    public int onlineCount = 0;
    public int offlineCount = 0;
    /**
     * Read only by buildCenterText and not derived from the other counts.
     */
    public int totalCount = 0;

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY()
                        + ", index: "
                        + h.getX()
                        + ", DataSet index: "
                        + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    public final SpannableString buildCenterText() {
        // Unlike BannerFragment, zero is still shown: the default gives the label followed by 0 on
        // the next line.
        String centerString = "总设备 \n" + totalCount;
        SpannableString spaned = new SpannableString(centerString);
        spaned.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spaned.length(), 0);
        return spaned;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any tap on the container opens the device manager, regardless of slice selection.
            case R.id.relativepie:
                Intent intent = new Intent(getActivity(), DeviceManagerActivity.class);
                getActivity().startActivity(intent);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bannertwo, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, reporting the page's visible span to the analytics
        // agent.
        MobclickAgent.onPageEnd("BannerTwoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BannerTwoFragment");
    }

    public final void initViews(View view) {
        pieChart = (PieChart) view.findViewById(R.id.chart1);
        pieLayout = (RelativeLayout) view.findViewById(R.id.relativepie);
        faultView = (TextView) view.findViewById(R.id.txt_gzvaluetwo);
        bjView = (TextView) view.findViewById(R.id.txt_bjvaluetwo);
        onlineView = (TextView) view.findViewById(R.id.txt_onlineValue);
        offlineView = (TextView) view.findViewById(R.id.txt_offlineValue);

        pieLayout.setOnClickListener(this);
        // Fonts are loaded before configureChart and loadChartData, which apply lightFont to the
        // centre text and regularFont to the slice values.
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        lightFont = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        // Counts are written once here; later changes to the fields need another refreshCounts
        // call to show.
        refreshCounts();
        configureChart(pieChart);
        loadChartData(pieChart);
    }

    public final void configureChart(PieChart chart) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 5, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(lightFont);
        chart.setCenterText(buildCenterText());

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(0);

        // Hole radius 80 leaves a thinner ring than BannerFragment's 70; the transparent circle at
        // 61 sits inside the hole and is invisible at alpha 0.
        chart.setHoleRadius(80f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // 触摸旋转
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(this);

        // The animation replays whenever configureChart runs; here that is once per view creation.
        chart.animateY(1400, Easing.EaseInOutQuad);

        chart.setDrawEntryLabels(false);

        chart.getLegend().setEnabled(false);
    }

    public final void loadChartData(PieChart chart) {
        ArrayList<PieEntry> entries = new ArrayList<>();

        // The fixed values 15, 10, 25, 30 and 20 sum to 100, so in percent mode each slice shows
        // its own number as a percentage, e.g. 25 becomes 25%.
        PieEntry entry1 = new PieEntry(15);
        PieEntry entry2 = new PieEntry(10);
        PieEntry entry3 = new PieEntry(25);
        PieEntry entry4 = new PieEntry(30);
        PieEntry entry5 = new PieEntry(20);

        entries.add(entry1);
        entries.add(entry2);
        entries.add(entry3);
        entries.add(entry4);
        entries.add(entry5);

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        // Colours pair with entries by position: the first colour goes to the 15 slice, the second
        // to the 10 slice, and so on.
        colors.add(Color.parseColor("#04c2ce"));
        colors.add(Color.parseColor("#f31122"));
        colors.add(Color.parseColor("#fdd000"));
        colors.add(Color.parseColor("#004ea2"));
        colors.add(Color.parseColor("#848da0"));

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(0f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setValueLineColor(Color.WHITE);
        // Values and labels are both placed outside the slices on white connector lines; with
        // entry labels off, only the percentage values appear there.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Unlike BannerFragment, values are drawn here, formatted by PercentFormatter in white at
        // size 11.
        data.setDrawValues(true);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(regularFont);

        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();
    }

    public final void refreshCounts() {
        faultView.setText("" + faultCount);
        bjView.setText("" + bjCount);
        onlineView.setText("" + onlineCount);
        offlineView.setText("" + offlineCount);
    }
}
