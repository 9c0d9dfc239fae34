// Stand-in for MPAndroidChart's BarChart: draws each entry as a bar (stacked entries as coloured segments).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class BarChart extends BarLineChartBase {

    public boolean fitBars;
    public boolean drawValueAboveBar = true;
    public boolean drawBarShadow;
    public boolean highlightFullBarEnabled;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        notifyDataSetChanged();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    private float halfWidth() {
        return data instanceof BarData ? ((BarData) data).barWidth / 2f : 0.425f;
    }

    /**
     * The x range is always widened by half a bar, whether or not fitBars is set. MPAndroidChart
     * widens it only after setFitBars(true).
     */
    @Override
    protected float[] getXRange() {
        return new float[]{data.xMin - halfWidth(), data.xMax + halfWidth()};
    }

    /** The pixels of a bar, or of one segment of a stacked bar (stackIndex >= 0). */
    private RectF barRect(DataSet<?> set, BarEntry e, int stackIndex) {
        float[] range = e.getRange();
        if (stackIndex >= 0 && e.getYVals() != null) {
            range = segment(e, stackIndex);
        }
        Transformer t = getTransformer(set.axisDependency);
        MPPointF a = t.getPixelForValues(e.getX() - halfWidth(), range[0]);
        MPPointF b = t.getPixelForValues(e.getX() + halfWidth(), range[1]);
        return new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    /** Where segment k of a stacked entry starts and ends: positive values stack up, negative down. */
    private static float[] segment(BarEntry e, int k) {
        float pos = 0f, neg = 0f;
        float[] vals = e.getYVals();
        for (int i = 0; i < k; i++) {
            if (vals[i] < 0) {
                neg += vals[i];
            } else {
                pos += vals[i];
            }
        }
        float from = vals[k] < 0 ? neg : pos;
        return new float[]{Math.min(from, from + vals[k]), Math.max(from, from + vals[k])};
    }

    /** Fills the rectangle of the given entry's whole bar, or leaves it as it is when the entry is not in the data. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            if (data.set(i).getEntryIndex(e) >= 0) {
                outputRect.set(barRect(data.set(i), e, -1));
                return;
            }
        }
    }

    @Override
    protected void drawData(Canvas c) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.set(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = (BarEntry) set.getEntryForIndex(j);
                if (drawBarShadow) {
                    RectF shadow = barRect(set, e, -1);
                    // The shadow is always this light grey, spanning the content. MPAndroidChart
                    // takes the shadow colour from the data set.
                    paint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(vertical() ? new RectF(shadow.left, viewPortHandler.contentTop(), shadow.right, viewPortHandler.contentBottom())
                            : new RectF(viewPortHandler.contentLeft(), shadow.top, viewPortHandler.contentRight(), shadow.bottom), paint);
                }
                int segments = e.getYVals() == null ? 1 : e.getYVals().length;
                for (int k = 0; k < segments; k++) {
                    RectF r = barRect(set, e, e.getYVals() == null ? -1 : k);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(e.getYVals() == null ? j : k));
                    c.drawRect(r, paint);
                    if (set.drawValues && valuesVisible()) {
                        ValueFormatter f = set.getValueFormatter();
                        String text = e.getYVals() == null ? f.getFormattedValue(e.getY())
                                : f.getBarStackedLabel(e.getYVals()[k], e);
                        drawBarValue(c, set, text, r, e.getYVals() != null);
                    }
                }
            }
        }
    }

    private boolean vertical() {
        return !leftAxisTransformer.horizontal;
    }

    /** Puts a value text in the middle of a stack segment, else above (or right of) the bar's end or just inside it. */
    private void drawBarValue(Canvas c, DataSet<?> set, String text, RectF r, boolean segment) {
        if (text.isEmpty()) {
            return;
        }
        float space = Utils.convertDpToPixel(4f);
        float size = Utils.convertDpToPixel(set.valueTextSize);
        if (segment) {
            drawValueText(c, set, text, r.centerX(), r.centerY() + size / 2f);
        } else if (vertical()) {
            // The offset is always taken from the top edge, even for negative bars. MPAndroidChart
            // flips it so the text sits past a negative bar's lower end.
            drawValueText(c, set, text, r.centerX(), drawValueAboveBar ? r.top - space : r.top + space + size);
        } else {
            paint.setTextSize(size);
            float w = paint.measureText(text);
            drawValueText(c, set, text, drawValueAboveBar ? r.right + space + w / 2f : r.right - space - w / 2f,
                    r.centerY() + size / 2f);
        }
    }

    @Override
    protected void drawHighlights(Canvas c) {
        if (highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            Entry e = data.getEntryForHighlight(h);
            if (e instanceof BarEntry) {
                paint.setStyle(Paint.Style.FILL);
                // Highlights are always this translucent black. The data set's highlight colour
                // and alpha, which MPAndroidChart applies, are ignored.
                paint.setColor(Color.argb(120, 0, 0, 0));
                c.drawRect(barRect(data.set(h.getDataSetIndex()), (BarEntry) e, highlightFullBarEnabled ? -1 : h.getStackIndex()), paint);
            }
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null) {
            return null;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.set(i);
            MPPointF v = getTransformer(set.axisDependency).getValuesByTouchPoint(x, y);
            Entry found = set.getEntryForXValue(v.x);
            if (!(found instanceof BarEntry) || Math.abs(found.getX() - v.x) > halfWidth()) {
                continue;
            }
            BarEntry e = (BarEntry) found;
            if (e.getYVals() == null || highlightFullBarEnabled) {
                return new Highlight(e.getX(), e.getY(), i);
            }
            int best = 0;
            float bestDistance = Float.MAX_VALUE;
            for (int k = 0; k < e.getYVals().length; k++) {
                float[] s = segment(e, k);
                float distance = v.y < s[0] ? s[0] - v.y : v.y > s[1] ? v.y - s[1] : 0f;
                if (distance < bestDistance) {
                    best = k;
                    bestDistance = distance;
                }
            }
            return new Highlight(e.getX(), e.getYVals()[best], i, best);
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        RectF r = barRect(data.set(h.getDataSetIndex()), (BarEntry) e, highlightFullBarEnabled ? -1 : h.getStackIndex());
        return vertical() ? new float[]{r.centerX(), r.top} : new float[]{r.right, r.centerY()};
    }
}
