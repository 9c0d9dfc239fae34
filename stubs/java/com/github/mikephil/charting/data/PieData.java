// Stand-in for MPAndroidChart's PieData: the one data set of a PieChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.Collections;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    /** A pie highlight's x is the slice's index. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        int i = (int) h.getX();
        // Empty or out-of-range gives null; MPAndroidChart looks the index up unchecked.
        return dataSets.isEmpty() || i < 0 || i >= set(0).getEntryCount() ? null : set(0).getEntryForIndex(i);
    }

    /** The sum of the slices' values, sign ignored. */
    public float getYValueSum() {
        float sum = 0f;
        if (!dataSets.isEmpty()) {
            for (Entry e : set(0).values) {
                sum += Math.abs(e.getY());
            }
        }
        return sum;
    }
}
