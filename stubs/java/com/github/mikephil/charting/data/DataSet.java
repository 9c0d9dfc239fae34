// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with its colours and value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> implements IDataSet {

    public String label;
    public List<T> values;
    public List<Integer> colors = new ArrayList<>();
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean drawValues = true;
    public boolean drawIcons = true;
    public MPPointF iconsOffset = new MPPointF(0f, 0f);
    public boolean highlightEnabled = true;
    public ValueFormatter valueFormatter;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 9f;
    public Typeface valueTypeface;
    public float xMin, xMax, yMin, yMax;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            float[] range = e instanceof BarEntry ? ((BarEntry) e).getRange() : new float[]{e.getY(), e.getY()};
            yMin = Math.min(yMin, range[0]);
            yMax = Math.max(yMax, range[1]);
        }
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    public void setValues(List<T> values) {
        this.values = values;
        calcMinMax();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public int getEntryIndex(Entry e) {
        return values.indexOf(e);
    }

    /** The entry whose x is nearest to the given x, or null when the set is empty. */
    public T getEntryForXValue(float x) {
        T best = null;
        for (T e : values) {
            // A linear scan finds the nearest x even among unsorted entries, whereas
            // MPAndroidChart binary-searches entries it expects sorted by x.
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() {
            };
        }
        return valueFormatter;
    }

    public int getColor(int index) {
        // An empty colour list gives black here; MPAndroidChart's getColor would fail on the
        // modulo by zero.
        return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        // Copies the list; MPAndroidChart keeps the given list itself.
        this.colors = new ArrayList<>(colors);
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setIconsOffset(MPPointF offset) {
        iconsOffset = offset;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
