// Stand-in for MPAndroidChart's ILineDataSet: the type that LineData holds (LineDataSet implements it).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
}
