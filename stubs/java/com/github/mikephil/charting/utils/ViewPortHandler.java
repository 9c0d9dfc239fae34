// Stand-in for MPAndroidChart's ViewPortHandler: the chart's size and the content area inside its offsets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    public final RectF contentRect = new RectF();
    public float chartWidth;
    public float chartHeight;

    public void setChartDimens(float width, float height) {
        // MPAndroidChart also reapplies the current offsets here.
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // The max keeps the area from inverting; MPAndroidChart does not clamp.
        contentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, chartWidth - offsetRight),
                Math.max(offsetTop, chartHeight - offsetBottom));
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }
}
