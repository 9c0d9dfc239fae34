/*
 * Dashboard card showing device counts per status as text, a status list and a ring pie chart.
 * createView inflates the layout, and initViews finds the views, loads two fonts and calls
 * refreshViews. refreshViews fills the text fields, sets a new list adapter, then configures the
 * chart and loads its slices from statusList. The public count fields, totalDevices and statusList
 * are read at each refresh, so changing them shows nothing until refreshViews runs again. Tapping
 * the chart area opens DeviceManagerActivity.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.adapter.RunStatusAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class BannerFragment extends BaseFragment implements OnChartValueSelectedListener, View.OnClickListener {


    public PieChart pieChart;
    public TextView faultCountView;
    public TextView bjCountView;
    public TextView runCountView;
    public TextView downtimeView;
    public TextView freeView;
    public TextView debugView;
    public TextView shutdownView;
    public RelativeLayout pieLayout;
    public RecyclerView recyclerView;
    public RunStatusAdapter statusAdapter;

    public Typeface regularFont;
    public Typeface lightFont;

    /**
     * Counts shown in the seven text views; they start at zero and refreshViews writes them as
     * plain decimal text.
     */
    public int faultCount = 0;
    public int bjCount = 0;
    public int runCount = 0;
    public int downtimeCount = 0;
    public int freeCount = 0;
    public int debugCount = 0;
    public int shutdownCount = 0;
    /**
     * Denominator for every slice percentage and source of the centre text; at zero the centre
     * text is empty.
     */
    public int totalDevices = 0;
    /**
     * Each item is handed to the list adapter and read by loadChartData for deviceCount and
     * deviceStatusColor; while it is null the chart gets no data and the list is empty.
     */
    public List<LinkedTreeMap<String, Object>> statusList;
    /**
     * Within this class it is only written to the log in refreshViews.
     */
    public LinkedTreeMap<String, Object> selectedStatus = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any tap on the chart's container opens the device manager, whichever slice is
            // highlighted.
            case R.id.relativepie:
                Intent intent = new Intent(getActivity(), DeviceManagerActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BannerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BannerFragment");
    }

    @Override
    public void loadData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        initViews(view);
        return view;
    }

    public final SpannableString buildCenterText() {
        // Example: totalDevices 42 gives the label on one line and 42 on the next; zero gives an
        // empty string, so the hole stays blank and the colour span covers nothing.
        String centerString = totalDevices == 0 ? "" : "总设备 \n" + totalDevices;
        SpannableString spaned = new SpannableString(centerString);
        spaned.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spaned.length(), 0);
        return spaned;
    }

    public final void initViews(View view) {
        pieChart = (PieChart) view.findViewById(R.id.chart1);
        pieLayout = (RelativeLayout) view.findViewById(R.id.relativepie);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        faultCountView = (TextView) view.findViewById(R.id.txt_deviceguzvalue);
        bjCountView = (TextView) view.findViewById(R.id.txt_devicebjvalue);
        runCountView = (TextView) view.findViewById(R.id.txt_runvalue);
        downtimeView = (TextView) view.findViewById(R.id.txt_downtimevalue);
        freeView = (TextView) view.findViewById(R.id.txt_freevalue);
        debugView = (TextView) view.findViewById(R.id.txt_debugvalue);
        shutdownView = (TextView) view.findViewById(R.id.txt_shutdownvalue);
        pieLayout.setOnClickListener(this);
        // Fonts must be loaded before refreshViews, because configureChart and loadChartData apply
        // them; both files have to be present in the app's assets.
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        lightFont = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        refreshViews();
    }

    public final void configureChart(PieChart chart) {
        // Percent mode scales each slice to its share of the entry sum, so slices stay
        // proportional even when the rounded percentages do not add up to exactly 100.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 5, 5, 5);

        // Shown while the chart holds no data, as after loadChartData returns early on a null
        // statusList.
        chart.setNoDataText("暂无数据");

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(lightFont);
        chart.setCenterText(buildCenterText());

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        // At alpha 0 the transparent circle is invisible, so the hole radius of 70 alone sets the
        // ring width.
        chart.setTransparentCircleAlpha(0);

        chart.setHoleRadius(70f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // 触摸旋转
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(this);

        // The 1400 ms vertical reveal replays each time configureChart runs, that is on every
        // refresh.
        chart.animateY(1400, Easing.EaseInOutQuad);

        // Slice labels and the legend are both turned off, so colour is the only key on the chart
        // itself.
        chart.setDrawEntryLabels(false);

        chart.getLegend().setEnabled(false);

        chart.setDrawEntryLabels(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTypeface(regularFont);
        chart.setEntryLabelTextSize(6f);

    }

    public final void loadChartData(PieChart chart) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // A null statusList leaves any earlier chart data and highlight untouched; an empty list
        // instead yields a data set with no entries.
        if (statusList == null) {
            return;
        }
        ArrayList<Integer> colors = new ArrayList<>();

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        for (LinkedTreeMap<String, Object> info : statusList) {
            // A count of zero or below becomes a 0 percent slice without any division.
            int deviceCount = (int) info.get("deviceCount");
            int percent = 0;
            if (deviceCount > 0) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                // 不保留小数
                numberFormat.setMaximumFractionDigits(0);
                // The percentage is rounded to a whole number by NumberFormat and parsed back.
                // Example: 1 of 3 devices gives 33.33, formatted as 33; 2 of 3 gives 66.67,
                // formatted as 67.
                String result = numberFormat.format((float) deviceCount / (float) totalDevices * 100);
                percent = Integer.parseInt(result);
            }

            entries.add(new PieEntry(percent));
            // Colours are added in the same order as entries, so slice i takes the
            // deviceStatusColor of list item i; setColors is reapplied on each pass with the
            // growing list, and the last call holds them all. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            colors.add(Color.parseColor("" + (String) info.get("deviceStatusColor")));
            dataSet.setColors(colors);
        }
        dataSet.setValueLinePart1OffsetPercentage(0f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setValueLineColor(Color.WHITE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Values are not drawn, so the formatter, text size, colour and typeface only take effect
        // if drawing is switched on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(regularFont);

        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();
    }

    public final void refreshViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // activity is the host reference inherited from BaseFragment; each refresh builds a new
        // layout manager and adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        statusAdapter = new RunStatusAdapter(null, activity);
        recyclerView.setAdapter(statusAdapter);
        faultCountView.setText("" + faultCount);
        bjCountView.setText("" + bjCount);
        runCountView.setText("" + runCount);
        downtimeView.setText("" + downtimeCount);
        freeView.setText("" + freeCount);
        debugView.setText("" + debugCount);
        shutdownView.setText("" + shutdownCount);
        // A null or empty statusList gives the adapter a new empty list, not null.
        if (statusList != null && statusList.size() > 0) {
            statusAdapter.setNewData(statusList);
        } else {
            List<LinkedTreeMap<String, Object>> emptyList = new ArrayList<>();
            statusAdapter.setNewData(emptyList);
        }
        Log.v("yuan", "------222222222------"+selectedStatus);
        // configureChart has to run first: it sets the centre text from totalDevices and registers
        // the listener, and then loadChartData installs the data and redraws.
        configureChart(pieChart);
        loadChartData(pieChart);

    }

    //----------------------------------------------------------------------------------------------
    // ChartValueListener
    //----------------------------------------------------------------------------------------------

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selection only logs the slice value and its indices; no navigation depends on it.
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
}
