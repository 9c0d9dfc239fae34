// Stand-in for MPAndroidChart's XAxis: where the x labels go and how they are turned.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Lacks MPAndroidChart's BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;
    public float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
