/*
 * Marker for a stacked bar chart that shows a device time and a device status for the touched
 * stack segment. The segment index from the Highlight picks both the time string in times and the
 * segment's stacked value. The integer part of that value minus one becomes the key looked up in
 * statusMap. getOffset centres the popup above the point.
 */
package com.lornetia.shuwxapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Custom implementation of the MarkerView.
 *
 */
@SuppressLint("ViewConstructor")
public class XYMarkerViewOne extends MarkerView {

    public final TextView timeText;   //依次显示的日期 和竖线上的值
    public final TextView statusText;

    /**
     * Indexed by stack index. The constructor replaces this list with its argument, which may be
     * null.
     */
    public List<String>   times = new ArrayList<>();
    /**
     * Keys are status codes written as decimal strings, and each value read from the map is cast
     * to String.
     */
    public LinkedTreeMap<String,Object> statusMap;

    public XYMarkerViewOne(Context context, ValueFormatter formatter, String label,List<String> times, LinkedTreeMap<String,Object> statusMap) {
        super(context, R.layout.xymarkerone);

        timeText = (TextView) findViewById(R.id.tvContent);
        statusText = (TextView) findViewById(R.id.tvConten2);

        DecimalFormat mFormat = new DecimalFormat("###.0");

        this.times = times;
        this.statusMap=statusMap;
    }
    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("DefaultLocale")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Throws ClassCastException unless the chart passes BarEntry objects.
        BarEntry barEntry= (BarEntry) e;
        // A non-stacked entry has no y array, so neither view is updated and both keep their
        // previous text.
        if(barEntry.getYVals()!=null) {

            // The stack index must fall inside times, or both texts keep their last values.
            if(times!=null && times.size()>0 && times.size()>highlight.getStackIndex()) {
                String date = times.get(highlight.getStackIndex());

                timeText.setText("设备时间：" + CommonUtils.toTimeOfDay(date));
                // status keys are the stacked value minus one
                String status = "" + ((int) barEntry.getYVals()[highlight.getStackIndex()] - 1);
                // For example, a segment value of 3.0 gives key "2", and the map's entry for "2"
                // becomes the shown status.
                status = (String) statusMap.get(status);

                statusText.setText("设备状态：" + status );
            }
        }
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
