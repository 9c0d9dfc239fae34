// Stand-in for MPAndroidChart's AxisBase: an axis's range, label values, formatter, lines and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    public ValueFormatter valueFormatter;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public int gridColor = Color.LTGRAY;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public float granularity = 1f;
    public boolean granularityEnabled;
    public int labelCount = 6;
    public boolean forceLabels;
    public final List<LimitLine> limitLines = new ArrayList<>();
    public boolean customAxisMin;
    public boolean customAxisMax;
    /** The range shown: set by the caller or worked out from the data. */
    public float axisMinimum;
    public float axisMaximum;
    /** The values that get a label and a grid line. */
    public float[] entries = new float[0];

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() {
            };
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(int index) {
        return getValueFormatter().getAxisLabel(entries[index], this);
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** Sets the range from the data's where the caller gave none, then the label values. */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        // Only one side moves, by 1, so 5..5 becomes 5..6; MPAndroidChart widens an empty range by
        // 1 on both sides, to 4..6.
        if (max <= min) {
            if (!customAxisMax) {
                max = min + 1f;
            } else {
                min = max - 1f;
            }
        }
        axisMinimum = min;
        axisMaximum = max;
        computeEntries();
    }

    public void computeEntries() {
        float range = axisMaximum - axisMinimum;
        int count = Math.max(labelCount, 2);
        if (forceLabels) {
            entries = new float[count];
            for (int i = 0; i < count; i++) {
                entries[i] = axisMinimum + range * i / (count - 1);
            }
            return;
        }
        // The step is range/(count-1) rounded up to 1, 2, 5 or 10 times a power of ten, so 0..100
        // with 6 labels gives 20. MPAndroidChart divides by labelCount instead and rounds only
        // leading digits above 5 up to 10.
        double raw = range / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / magnitude;
        double step = (m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10) * magnitude;
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(axisMinimum / step) * step; v <= axisMaximum + step * 1e-4; v += step) {
            values.add((float) v == 0f ? 0f : (float) v);
        }
        entries = new float[values.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = values.get(i);
        }
    }
}
