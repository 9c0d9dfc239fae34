// Stand-in for MPAndroidChart's IPieDataSet: the type that PieData holds (PieDataSet implements it).
package com.github.mikephil.charting.interfaces.datasets;

public interface IPieDataSet extends IDataSet {
}
