// Stand-in for MPAndroidChart's BarDataSet: bar entries, with one label per segment of a stacked bar.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    /** Segments in the largest stacked entry, 1 when nothing is stacked. */
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : values) {
            if (e.getYVals() != null) {
                size = Math.max(size, e.getYVals().length);
            }
        }
        return size;
    }
}
