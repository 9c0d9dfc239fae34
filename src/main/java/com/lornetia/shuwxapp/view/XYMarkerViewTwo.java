/*
 * Marker that picks two texts for a highlighted point by its integer x: a label from labels and a
 * fault value from faultValues. The fault value is shown after a fixed prefix. The two lists are
 * parallel, and getOffset centres the popup above the point.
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
import java.util.List;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Custom implementation of the MarkerView.
 *
 */
@SuppressLint("ViewConstructor")
public class XYMarkerViewTwo extends MarkerView {


    public final TextView labelText; //依次显示的主题  和竖线上的值
    public final TextView faultText;

    /**
     * Parallel to faultValues: both are indexed by the same x and need an element at every x the
     * chart can highlight.
     */
    public List<String> labels = new ArrayList<>();

    public List<String> faultValues = new ArrayList<>();


    public XYMarkerViewTwo(Context context, ValueFormatter formatter, String label, List<String> labels, List<String> faultValues) {
        super(context, R.layout.xymarkertwo);
        labelText = (TextView) findViewById(R.id.tvContent);
        faultText = (TextView) findViewById(R.id.tvConten2);
        DecimalFormat mFormat = new DecimalFormat("###.0");

        this.labels = labels;
        this.faultValues = faultValues;
    }
    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Truncates x, so 3.0 and 3.9 both pick index 3. An x beyond either list's size throws
        // IndexOutOfBoundsException.
        int index = (int) e.getX();
        labelText.setText(labels.get(index) + "");
        faultText.setText("综合故障：" + faultValues.get(index));
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // Moves the popup left by half its width and up by its height so it sits centred above the
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
