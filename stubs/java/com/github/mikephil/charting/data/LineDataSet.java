// Stand-in for MPAndroidChart's LineDataSet: entries drawn as one line, with its width and point circles.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * Lacks MPAndroidChart's STEPPED and CUBIC_BEZIER modes.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    public Mode mode = Mode.LINEAR;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public List<Integer> circleColors = new ArrayList<>();
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public int highLightColor = Color.rgb(255, 187, 115);
    /** Kept for a filled area under the line, which is not drawn. */
    public int fillColor = Color.rgb(140, 234, 255);
    public int fillAlpha = 85;
    /** Dash lengths and phase, or null for a solid line. */
    public float[] dash;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLineWidth(float width) {
        // Stored as given; MPAndroidChart clamps the width to 0–10 and converts it from dp.
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        // Stored as given; MPAndroidChart converts from dp and ignores radii below 1.
        circleRadius = radius;
    }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void setCircleColors(int... colors) {
        circleColors.clear();
        for (int c : colors) {
            circleColors.add(c);
        }
    }

    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }
}
