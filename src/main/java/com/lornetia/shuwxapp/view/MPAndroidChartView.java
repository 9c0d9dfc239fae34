/*
 * Bar chart view that adds nothing to MPAndroidChart's BarChart and only exposes its code and XML
 * constructors.
 */
package com.lornetia.shuwxapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 柱状图控件
 */
public class MPAndroidChartView extends BarChart {

    public MPAndroidChartView(Context context) {
        super(context);
    }

    public MPAndroidChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
