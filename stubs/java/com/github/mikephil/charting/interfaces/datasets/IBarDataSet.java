// Stand-in for MPAndroidChart's IBarDataSet: the type that BarData holds (BarDataSet implements it).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
