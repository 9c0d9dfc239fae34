// Stand-in for MPAndroidChart's HorizontalBarChart: a BarChart whose bars grow to the right, x values up the left side.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
        leftAxisTransformer.horizontal = true;
        rightAxisTransformer.horizontal = true;
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftAxisTransformer.horizontal = true;
        rightAxisTransformer.horizontal = true;
    }
}
