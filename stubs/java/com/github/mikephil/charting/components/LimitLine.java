// Stand-in for MPAndroidChart's LimitLine: a labelled line across the chart at one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    public float limit;
    public String label;
    public float lineWidth = 2f;
    public int lineColor = Color.rgb(237, 91, 91);
    /** Dash lengths and phase, or null for a solid line. */
    public float[] dash;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The width is stored as given; MPAndroidChart clamps it to 0.2–12 dp.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }
}
