// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels of the content area and back.
package com.github.mikephil.charting.utils;

public class Transformer {

    public final ViewPortHandler viewPortHandler;
    /** When set, x values run up the left side and y values along the bottom (horizontal bars). */
    public boolean horizontal;
    public float xMin;
    public float xRange = 1f;
    public float yMin;
    public float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        this.xMin = xMin;
        // A zero range becomes 1; MPAndroidChart sets the infinite scale it gives to 0.
        this.xRange = deltaX == 0f ? 1f : deltaX;
        this.yMin = yMin;
        this.yRange = deltaY == 0f ? 1f : deltaY;
    }

    public MPPointF getPixelForValues(float x, float y) {
        ViewPortHandler v = viewPortHandler;
        float fx = (x - xMin) / xRange;
        float fy = (y - yMin) / yRange;
        if (horizontal) {
            return new MPPointF(v.contentLeft() + fy * v.contentWidth(), v.contentBottom() - fx * v.contentHeight());
        }
        return new MPPointF(v.contentLeft() + fx * v.contentWidth(), v.contentBottom() - fy * v.contentHeight());
    }

    /** The values at a pixel: x in the returned point's x, y in its y. */
    public MPPointF getValuesByTouchPoint(float px, float py) {
        // MPAndroidChart returns MPPointD, in doubles, here and from getPixelForValues.
        ViewPortHandler v = viewPortHandler;
        float fa = v.contentWidth() == 0f ? 0f : (px - v.contentLeft()) / v.contentWidth();
        float fb = v.contentHeight() == 0f ? 0f : (v.contentBottom() - py) / v.contentHeight();
        if (horizontal) {
            return new MPPointF(xMin + fb * xRange, yMin + fa * yRange);
        }
        return new MPPointF(xMin + fa * xRange, yMin + fb * yRange);
    }
}
