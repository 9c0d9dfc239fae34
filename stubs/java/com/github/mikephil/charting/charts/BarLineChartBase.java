// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and a left and right y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase extends Chart {

    public final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    public final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    public final Transformer leftAxisTransformer = new Transformer(viewPortHandler);
    public final Transformer rightAxisTransformer = new Transformer(viewPortHandler);
    public XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftAxisTransformer);
    public boolean drawGridBackground;
    public boolean drawBorders;
    /**
     * These four flags are only stored, and no drag, scale or pinch gesture is handled. In
     * MPAndroidChart they switch those gestures on and off.
     */
    public boolean dragEnabled = true;
    public boolean scaleEnabled = true;
    public boolean pinchZoom;
    public boolean highlightPerDragEnabled = true;
    /** Value texts are drawn only while the data holds fewer entries than this. */
    public int maxVisibleValueCount = 100;
    /** The zoom and centre asked for; the chart always shows all of its data. */
    public float zoomX = 1f, zoomY = 1f;
    public MPPointF centerTarget;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftAxisTransformer : rightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * The pivot pixel x, y is ignored, and the factors only accumulate in zoomX and zoomY.
     * MPAndroidChart scales the view port around that point.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomX *= scaleX;
        zoomY *= scaleY;
        invalidate();
    }

    public void fitScreen() {
        zoomX = 1f;
        zoomY = 1f;
        invalidate();
    }

    /**
     * The axis and duration are ignored, and nothing moves. MPAndroidChart animates the view port
     * so that the value comes to the centre.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        centerTarget = new MPPointF(xValue, yValue);
        invalidate();
    }

    /** The pixel of an entry on the chart. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        return e == null ? null : getTransformer(axis).getPixelForValues(e.getX(), e.getY());
    }

    /** The x range the axis shows; bar charts widen it so whole bars fit. */
    protected float[] getXRange() {
        if (data.xMin == data.xMax) {
            return new float[]{data.xMin - 0.5f, data.xMax + 0.5f};
        }
        return new float[]{data.xMin, data.xMax};
    }

    @Override
    protected void calcMinMax() {
        data.notifyDataChanged();
        if (data.getEntryCount() == 0) {
            return;
        }
        float[] x = getXRange();
        xAxis.calculate(x[0], x[1]);
        float[] left = yRange(YAxis.AxisDependency.LEFT);
        float[] right = yRange(YAxis.AxisDependency.RIGHT);
        axisLeft.calculate(left == null ? right[0] : left[0], left == null ? right[1] : left[1]);
        axisRight.calculate(right == null ? left[0] : right[0], right == null ? left[1] : right[1]);
        leftAxisTransformer.prepareMatrixValuePx(xAxis.axisMinimum, xAxis.axisMaximum - xAxis.axisMinimum,
                axisLeft.axisMaximum - axisLeft.axisMinimum, axisLeft.axisMinimum);
        rightAxisTransformer.prepareMatrixValuePx(xAxis.axisMinimum, xAxis.axisMaximum - xAxis.axisMinimum,
                axisRight.axisMaximum - axisRight.axisMinimum, axisRight.axisMinimum);
    }

    /** The y range of the data sets on one axis, or null when none uses it. */
    private float[] yRange(YAxis.AxisDependency axis) {
        float[] range = null;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.set(i);
            if (set.axisDependency == axis && set.getEntryCount() > 0) {
                range = range == null ? new float[]{set.yMin, set.yMax}
                        : new float[]{Math.min(range[0], set.yMin), Math.max(range[1], set.yMax)};
            }
        }
        return range;
    }

    private boolean isHorizontal() {
        return leftAxisTransformer.horizontal;
    }

    /** The widest label of an axis, or its text height when the labels are stacked up the side. */
    private float labelSpace(AxisBase axis, boolean width) {
        if (!axis.enabled || axis.entries.length == 0) {
            return 0f;
        }
        Paint p = textPaint(axis);
        Paint.FontMetrics fm = p.getFontMetrics();
        float height = fm.descent - fm.ascent;
        float widest = 0f;
        for (int i = 0; i < axis.entries.length; i++) {
            widest = Math.max(widest, p.measureText(axis.getFormattedLabel(i)));
        }
        float offset = Utils.convertDpToPixel(width ? axis.xOffset : axis.yOffset);
        if (width) {
            return widest + offset;
        }
        double angle = Math.toRadians(axis instanceof XAxis ? ((XAxis) axis).labelRotationAngle : 0f);
        return (float) (Math.abs(widest * Math.sin(angle)) + Math.abs(height * Math.cos(angle))) + offset;
    }

    @Override
    protected void calculateOffsets() {
        boolean xBottom = xAxis.position == XAxis.XAxisPosition.BOTTOM;
        float left, top, right, bottom;
        if (isHorizontal()) {
            left = labelSpace(xAxis, true);
            right = 0f;
            bottom = labelSpace(axisLeft, false);
            top = labelSpace(axisRight, false);
        } else {
            left = labelSpace(axisLeft, true);
            right = labelSpace(axisRight, true);
            bottom = xBottom ? labelSpace(xAxis, false) : 0f;
            top = xBottom ? 0f : labelSpace(xAxis, false);
        }
        float legendSpace = legendHeight();
        boolean legendTop = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP;
        float pad = Utils.convertDpToPixel(10f);
        viewPortHandler.restrainViewPort(left + pad + Utils.convertDpToPixel(extraLeft),
                top + pad + Utils.convertDpToPixel(extraTop) + (legendTop ? legendSpace : 0f),
                right + pad + Utils.convertDpToPixel(extraRight),
                bottom + pad + Utils.convertDpToPixel(extraBottom) + (legendTop ? 0f : legendSpace));
    }

    @Override
    protected void drawChart(Canvas c) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(viewPortHandler.getContentRect(), paint);
        }
        if (data.getEntryCount() > 0) {
            drawGrid(c, xAxis, true);
            drawGrid(c, axisLeft, false);
            drawGrid(c, axisRight, false);
            drawData(c);
            drawHighlights(c);
            drawYLabels(c, axisLeft);
            drawYLabels(c, axisRight);
            xAxisRenderer.renderAxisLabels(c);
        }
        drawAxisLines(c);
    }

    protected abstract void drawData(Canvas c);

    protected abstract void drawHighlights(Canvas c);

    /** Grid lines at an axis's label values, and the limit lines of a y axis. */
    private void drawGrid(Canvas c, AxisBase axis, boolean isX) {
        if (!axis.enabled) {
            return;
        }
        Transformer t = isX ? leftAxisTransformer : getTransformer(((YAxis) axis).axisDependency);
        if (axis.drawGridLines) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(axis.gridColor);
            for (float v : axis.entries) {
                drawValueLine(c, t, v, isX);
            }
        }
        // Limit lines are drawn here, before the data and so beneath it. MPAndroidChart draws them
        // over the data unless asked to draw them behind.
        for (LimitLine line : axis.limitLines) {
            if (!line.enabled) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.lineColor);
            paint.setStrokeWidth(Utils.convertDpToPixel(line.lineWidth));
            paint.setPathEffect(line.dash == null ? null : new DashPathEffect(new float[]{line.dash[0], line.dash[1]}, line.dash[2]));
            float[] ends = drawValueLine(c, t, line.limit, isX);
            paint.setPathEffect(null);
            if (line.label != null && !line.label.isEmpty()) {
                Paint p = textPaint(line);
                p.setTextAlign(Paint.Align.RIGHT);
                Paint.FontMetrics fm = p.getFontMetrics();
                // Only RIGHT_BOTTOM puts the label below the line; every other position puts the
                // right-aligned label above the line's right end. MPAndroidChart draws the
                // left-hand positions at the line's start.
                boolean below = line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                c.drawText(line.label, ends[2] - Utils.convertDpToPixel(line.xOffset),
                        below ? ends[3] + Utils.convertDpToPixel(line.yOffset) - fm.ascent
                                : ends[3] - Utils.convertDpToPixel(line.yOffset) - fm.descent, p);
            }
        }
    }

    /** A line across the content at one axis value; returns its two ends. */
    private float[] drawValueLine(Canvas c, Transformer t, float v, boolean isX) {
        MPPointF p = isX ? t.getPixelForValues(v, 0f) : t.getPixelForValues(0f, v);
        boolean vertical = isX != t.horizontal;
        float[] ends = vertical
                ? new float[]{p.x, viewPortHandler.contentTop(), p.x, viewPortHandler.contentBottom()}
                : new float[]{viewPortHandler.contentLeft(), p.y, viewPortHandler.contentRight(), p.y};
        c.drawLine(ends[0], ends[1], ends[2], ends[3], paint);
        return ends;
    }

    private void drawYLabels(Canvas c, YAxis axis) {
        if (!axis.enabled) {
            return;
        }
        Transformer t = getTransformer(axis.axisDependency);
        Paint p = textPaint(axis);
        boolean left = axis.axisDependency == YAxis.AxisDependency.LEFT;
        int count = axis.drawTopYLabelEntry ? axis.entries.length : axis.entries.length - 1;
        for (int i = 0; i < count; i++) {
            MPPointF px = t.getPixelForValues(0f, axis.entries[i]);
            String label = axis.getFormattedLabel(i);
            if (t.horizontal) {
                float y = left ? viewPortHandler.contentBottom() + Utils.convertDpToPixel(axis.yOffset)
                        : viewPortHandler.contentTop() - Utils.convertDpToPixel(axis.yOffset);
                Utils.drawXAxisValue(c, label, px.x, y, p, new MPPointF(0.5f, left ? 0f : 1f), 0f);
            } else {
                float x = left ? viewPortHandler.contentLeft() - Utils.convertDpToPixel(axis.xOffset)
                        : viewPortHandler.contentRight() + Utils.convertDpToPixel(axis.xOffset);
                Utils.drawXAxisValue(c, label, x, px.y, p, new MPPointF(left ? 1f : 0f, 0.5f), 0f);
            }
        }
    }

    private void drawAxisLines(Canvas c) {
        float l = viewPortHandler.contentLeft(), t = viewPortHandler.contentTop();
        float r = viewPortHandler.contentRight(), b = viewPortHandler.contentBottom();
        boolean xBottom = xAxis.position == XAxis.XAxisPosition.BOTTOM;
        if (isHorizontal()) {
            drawAxisLine(c, xAxis, l, t, l, b);
            drawAxisLine(c, axisLeft, l, b, r, b);
            drawAxisLine(c, axisRight, l, t, r, t);
        } else {
            drawAxisLine(c, xAxis, l, xBottom ? b : t, r, xBottom ? b : t);
            drawAxisLine(c, axisLeft, l, t, l, b);
            drawAxisLine(c, axisRight, r, t, r, b);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1f);
            c.drawRect(viewPortHandler.getContentRect(), paint);
        }
    }

    private void drawAxisLine(Canvas c, AxisBase axis, float x0, float y0, float x1, float y1) {
        if (axis.enabled && axis.drawAxisLine) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.axisLineColor);
            paint.setStrokeWidth(Utils.convertDpToPixel(axis.axisLineWidth));
            c.drawLine(x0, y0, x1, y1, paint);
        }
    }

    /** Draws a value text centred above a pixel, in the data set's value colour, size and typeface. */
    protected void drawValueText(Canvas c, DataSet<?> set, String text, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.valueTextColor);
        paint.setTextSize(Utils.convertDpToPixel(set.valueTextSize));
        paint.setTypeface(set.valueTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText(text, x, y, paint);
    }

    /** Whether value texts are drawn at all: the data must hold fewer entries than the maximum. */
    protected boolean valuesVisible() {
        // zoomX is not applied here. MPAndroidChart compares the entry count against the maximum
        // multiplied by the current x scale.
        return data.getEntryCount() < maxVisibleValueCount;
    }
}
