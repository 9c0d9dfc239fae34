/*
 * Marker that, for a highlighted x, lists several labelled percentages taken from a precomputed
 * table and not from the entry's y. The x value is cast to int and used as a row index into
 * values. Each column i of that row is paired with labels[i], one line per column. getOffset
 * centres the popup above the point.
 */
package com.lornetia.shuwxapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Custom implementation of the MarkerView.
 *
 */
@SuppressLint("ViewConstructor")
public class XYMarkerViewThree extends MarkerView {

    public final TextView dateText;
    public final TextView contentText;

    public final ValueFormatter formatter;
    /**
     * Must have at least as many elements as the longest row of values, because refreshContent
     * indexes it by column.
     */
    public String[] labels;

    /**
     * One float array per x position. It needs a row for every integer x the chart can highlight.
     */
    public ArrayList<float[]> values;


    public XYMarkerViewThree(Context context, ValueFormatter formatter, String time, ArrayList<float[]> values, String[] labels) {
        super(context, R.layout.xymarkerthree);
        this.formatter = formatter;
        dateText = (TextView) findViewById(R.id.tvdate);
        contentText = (TextView) findViewById(R.id.tvConten2);
        DecimalFormat mFormat = new DecimalFormat("###.00");
        this.values = values;
        this.labels = labels;
    }
    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        dateText.setText( String.format("%s", formatter.getFormattedValue(e.getX())));
        // Built by string concatenation with one line per column, and each line ends with a
        // newline.
        String content = "";
        // The cast truncates, so an x of 2.7 reads row 2.
        float[] values1 = values.get((int) e.getX());
        for (int i = 0; i < values1.length; i++) {
            float value = values1[i];
            // An exact zero prints as "0" and not "0.0". Other values use float concatenation, so
            // 12.5 with label "A" gives "A:12.5%".
            if (value == 0) {
                content +=labels[i]+":"+0 + "%\n";
            }
            else {
                content +=labels[i]+":"+ value + "%\n";
            }
        }
        contentText.setText(content);
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // Centres the popup horizontally on the point and lifts it by its full height.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
