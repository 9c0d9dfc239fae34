// Stand-in for MPAndroidChart's PieDataSet: the slices, their spacing and where value texts go.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    public float sliceSpace;
    public float selectionShift = 18f;
    public float valueLinePart1OffsetPercentage = 75f;
    public float valueLinePart1Length = 0.3f;
    public float valueLinePart2Length = 0.4f;
    public int valueLineColor = Color.BLACK;
    public ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    public ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float space) {
        // Stored as given; MPAndroidChart clamps to 0–20 dp and converts to pixels.
        sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        // MPAndroidChart converts the shift from dp; here it stays as given.
        selectionShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
