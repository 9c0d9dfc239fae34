// Stand-in for MPAndroidChart's Chart: a View that keeps its data and settings, draws them, and reports taps on values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends View {

    public ChartData<?> data;
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public final XAxis xAxis = new XAxis();
    public final ViewPortHandler viewPortHandler = new ViewPortHandler();
    public MarkerView marker;
    public OnChartValueSelectedListener selectionListener;
    /** The selected values, or null when nothing is selected. */
    public Highlight[] highlighted;
    public String noDataText = "No chart data available.";
    public int noDataTextColor = Color.rgb(247, 189, 51);
    public boolean touchEnabled = true;
    public boolean highlightPerTapEnabled = true;
    public boolean dragDecelerationEnabled = true;
    public float dragDecelerationFrictionCoef = 0.9f;
    /** Extra space around the content, in dp. */
    public float extraLeft, extraTop, extraRight, extraBottom;
    /** The last animations asked for; the chart draws its final state at once. */
    public int animateXMillis, animateYMillis;
    public Easing.EasingFunction easing;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData<?> data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public ChartData<?> getData() {
        return data;
    }

    /** Works out the axes again after the data changed, and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            calcMinMax();
        }
        invalidate();
    }

    protected void calcMinMax() {
    }

    /** Drops the data, so the chart shows its no-data text. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void animateX(int millis) {
        animateXMillis = millis;
        invalidate();
    }

    public void animateY(int millis) {
        animateYMillis = millis;
        invalidate();
    }

    public void animateY(int millis, Easing.EasingFunction easing) {
        this.easing = easing;
        animateY(millis);
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Selects the given values without telling the listener; null or empty selects none. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Selects one value (null for none) and, if asked, tells the listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || data == null ? null : data.getEntryForHighlight(h);
        if (e == null || !data.set(h.getDataSetIndex()).highlightEnabled) {
            highlighted = null;
            if (callListener && selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlighted = new Highlight[]{h};
            if (callListener && selectionListener != null) {
                selectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    /** The value under a pixel, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the marker for a selected value is drawn. */
    protected abstract float[] getMarkerPosition(Highlight h, Entry e);

    /** Sets the view port's content area inside the offsets. */
    protected abstract void calculateOffsets();

    /** Draws the data, axes and selection; only called when there is data. */
    protected abstract void drawChart(Canvas c);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        // Any lifted finger counts as a tap, even after a drag, and tapping the selected value
        // again keeps it selected. MPAndroidChart takes only single taps and clears the selection
        // on a second tap of the same value. The drag deceleration settings are only stored.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (highlightPerTapEnabled) {
                highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        if (data == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(Utils.convertDpToPixel(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        calculateOffsets();
        drawChart(canvas);
        drawLegend(canvas);
        if (description.enabled && description.text != null && !description.text.isEmpty()) {
            textPaint(description);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, getWidth() - Utils.convertDpToPixel(description.xOffset),
                    getHeight() - Utils.convertDpToPixel(description.yOffset), paint);
        }
        if (marker != null && highlighted != null) {
            for (Highlight h : highlighted) {
                Entry e = data.getEntryForHighlight(h);
                if (e != null) {
                    float[] pos = getMarkerPosition(h, e);
                    marker.refreshContent(e, h);
                    marker.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    /** Sets the shared paint to a component's text colour, size and typeface. */
    protected Paint textPaint(ComponentBase component) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(component.textColor);
        paint.setTextSize(Utils.convertDpToPixel(component.textSize));
        paint.setTypeface(component.typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    /** The legend's keys: a colour and a label for each slice, stack segment or data set. */
    public List<Object[]> getLegendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.set(i);
            if (set instanceof BarDataSet && ((BarDataSet) set).getStackSize() > 1) {
                String[] labels = ((BarDataSet) set).stackLabels;
                for (int k = 0; k < labels.length; k++) {
                    entries.add(new Object[]{set.getColor(k), labels[k]});
                }
            } else if (set.getEntryCount() > 0 && set.getEntryForIndex(0) instanceof PieEntry) {
                for (int k = 0; k < set.getEntryCount(); k++) {
                    entries.add(new Object[]{set.getColor(k), ((PieEntry) set.getEntryForIndex(k)).getLabel()});
                }
            } else {
                entries.add(new Object[]{set.getColor(0), set.getLabel()});
            }
        }
        List<Object[]> shown = new ArrayList<>();
        for (Object[] entry : entries) {
            if (entry[1] != null && !((String) entry[1]).isEmpty()) {
                shown.add(entry);
            }
        }
        return shown;
    }

    /** The height the legend takes below or above the content, 0 when it is not drawn there. */
    protected float legendHeight() {
        if (!legend.enabled || legend.drawInside || getLegendEntries().isEmpty()) {
            return 0f;
        }
        Paint.FontMetrics fm = textPaint(legend).getFontMetrics();
        return fm.descent - fm.ascent + Utils.convertDpToPixel(legend.yOffset);
    }

    /** Draws the keys in one row at the top or bottom, from the left or from the right. */
    protected void drawLegend(Canvas c) {
        List<Object[]> entries = getLegendEntries();
        if (!legend.enabled || entries.isEmpty()) {
            return;
        }
        Paint p = textPaint(legend);
        Paint.FontMetrics fm = p.getFontMetrics();
        float form = Utils.convertDpToPixel(legend.formSize);
        float gap = Utils.convertDpToPixel(legend.formToTextSpace);
        float space = Utils.convertDpToPixel(legend.xEntrySpace);
        float width = 0f;
        for (Object[] entry : entries) {
            width += form + gap + p.measureText((String) entry[1]) + space;
        }
        // Any horizontal alignment but RIGHT, CENTER included, starts at the left edge, and all
        // keys go in one row of square forms. MPAndroidChart can also centre, wrap or stack the
        // keys and draw other form shapes.
        float x = legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - Utils.convertDpToPixel(legend.xOffset) - width + space
                : Utils.convertDpToPixel(legend.xOffset);
        // A vertical alignment of CENTER is drawn at the bottom here.
        float top = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP
                ? Utils.convertDpToPixel(legend.yOffset)
                : getHeight() - Utils.convertDpToPixel(legend.yOffset) - (fm.descent - fm.ascent);
        float middle = top + (fm.descent - fm.ascent) / 2f;
        for (Object[] entry : entries) {
            p.setColor((Integer) entry[0]);
            c.drawRect(x, middle - form / 2f, x + form, middle + form / 2f, p);
            x += form + gap;
            p.setColor(legend.textColor);
            c.drawText((String) entry[1], x, top - fm.ascent, p);
            x += p.measureText((String) entry[1]) + space;
        }
    }
}
