// Stand-in for MPAndroidChart's IDataSet: the face every data set shows to chart data and charts.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;

public interface IDataSet {

    int getEntryCount();

    YAxis.AxisDependency getAxisDependency();
}
