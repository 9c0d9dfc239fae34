// Stand-in for MPAndroidChart's MPPointF: a plain x/y pair (an offset, an anchor or a pixel position).
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Nothing is pooled here, so a point given back is simply dropped. */
    public static void recycleInstance(MPPointF point) {
    }

    @Override
    public String toString() {
        return "MPPointF(" + x + ", " + y + ")";
    }
}
