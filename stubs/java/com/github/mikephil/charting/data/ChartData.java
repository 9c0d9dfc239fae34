// Stand-in for MPAndroidChart's ChartData: a chart's data sets, their value range and shared value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends IDataSet> {

    public List<T> dataSets;
    public float xMin, xMax, yMin, yMax;
    public ValueFormatter valueFormatter;

    public ChartData() {
        this(new ArrayList<T>());
    }

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    /** Recomputes the range after entries were added or replaced. */
    public void notifyDataChanged() {
        // Only overall bounds are kept; MPAndroidChart also tracks separate left-axis and
        // right-axis minima and maxima here.
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (int i = 0; i < dataSets.size(); i++) {
            DataSet<?> set = set(i);
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.xMin);
            xMax = Math.max(xMax, set.xMax);
            yMin = Math.min(yMin, set.yMin);
            yMax = Math.max(yMax, set.yMax);
        }
    }

    /** The set at index i as the DataSet every stand-in data set is. */
    public DataSet<?> set(int i) {
        return (DataSet<?>) dataSets.get(i);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addDataSet(T set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    /** Removes every data set. */
    public void clearValues() {
        dataSets.clear();
        notifyDataChanged();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry a highlight points at: the one at the highlight's x in its data set. */
    public Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= dataSets.size()) {
            return null;
        }
        Entry e = set(h.getDataSetIndex()).getEntryForXValue(h.getX());
        // MPAndroidChart also requires the entry's y to equal the highlight's y unless that y is
        // NaN; here x alone decides.
        return e != null && e.getX() == h.getX() ? e : null;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
        // A null formatter is stored and copied to every set here, whereas MPAndroidChart's
        // ChartData ignores null.
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueFormatter = formatter;
        }
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueTextColor = color;
        }
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueTextSize = size;
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueTypeface = typeface;
        }
    }

    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).drawValues = enabled;
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).highlightEnabled = enabled;
        }
    }
}
