// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleData: the common base of bar and line data.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends IDataSet> extends ChartData<T> {

    public BarLineScatterCandleBubbleData() {
        super();
    }

    public BarLineScatterCandleBubbleData(List<T> dataSets) {
        super(dataSets);
    }
}
