// Stand-in for MPAndroidChart's YAxis: the left or right value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public final AxisDependency axisDependency;
    public boolean drawZeroLine;
    public boolean drawTopYLabelEntry = true;
    /** Room left above the highest value, in percent of the range. */
    public float spaceTop = 10f;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        // Only top space is added; MPAndroidChart also pads below the minimum by spaceBottom.
        super.calculate(dataMin, customAxisMax ? dataMax : dataMax + (range == 0f ? 1f : range) * spaceTop / 100f);
    }
}
