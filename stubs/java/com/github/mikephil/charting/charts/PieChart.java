// Stand-in for MPAndroidChart's PieChart: draws the slices as a ring or disc with a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart {

    public CharSequence centerText = "";
    public Typeface centerTextTypeface;
    public boolean drawCenterText = true;
    public boolean drawHoleEnabled = true;
    public int holeColor = Color.WHITE;
    public int transparentCircleColor = Color.WHITE;
    public int transparentCircleAlpha = 100;
    /** Radii in percent of the pie's radius. */
    public float holeRadius = 50f;
    public float transparentCircleRadius = 55f;
    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public float rotationAngle = 270f;
    public boolean rotationEnabled = true;
    /** Slices show their share of the total in percent instead of their values. */
    public boolean usePercentValues;
    public boolean drawEntryLabels = true;
    public int entryLabelColor = Color.WHITE;
    public Typeface entryLabelTypeface;
    /** In dp. */
    public float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    private PieDataSet pieSet() {
        return data == null || data.getDataSetCount() == 0 ? null : (PieDataSet) data.set(0);
    }

    private float total() {
        return data instanceof PieData ? ((PieData) data).getYValueSum() : 0f;
    }

    @Override
    protected void calculateOffsets() {
        float legendSpace = legendHeight();
        boolean legendTop = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP;
        viewPortHandler.restrainViewPort(Utils.convertDpToPixel(extraLeft),
                Utils.convertDpToPixel(extraTop) + (legendTop ? legendSpace : 0f),
                Utils.convertDpToPixel(extraRight), Utils.convertDpToPixel(extraBottom) + (legendTop ? 0f : legendSpace));
    }

    private float radius() {
        PieDataSet set = pieSet();
        float shift = set == null ? 0f : Utils.convertDpToPixel(set.selectionShift);
        return Math.max(0f, Math.min(viewPortHandler.contentWidth(), viewPortHandler.contentHeight()) / 2f - shift);
    }

    /** The angle in the middle of slice i, in degrees. */
    private float middleAngle(int index) {
        PieDataSet set = pieSet();
        float angle = rotationAngle;
        float total = total();
        for (int j = 0; j < index; j++) {
            angle += Math.abs(set.getEntryForIndex(j).getY()) / total * 360f;
        }
        return angle + Math.abs(set.getEntryForIndex(index).getY()) / total * 180f;
    }

    private float[] pointAt(float angle, float distance) {
        double r = Math.toRadians(angle);
        return new float[]{viewPortHandler.getContentRect().centerX() + (float) Math.cos(r) * distance,
                viewPortHandler.getContentRect().centerY() + (float) Math.sin(r) * distance};
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = pieSet();
        float total = total();
        float radius = radius();
        float cx = viewPortHandler.getContentRect().centerX();
        float cy = viewPortHandler.getContentRect().centerY();
        if (set != null && total > 0f) {
            float angle = rotationAngle;
            for (int j = 0; j < set.getEntryCount(); j++) {
                float sweep = Math.abs(set.getEntryForIndex(j).getY()) / total * 360f;
                float shift = isHighlighted(j) ? Utils.convertDpToPixel(set.selectionShift) : 0f;
                float[] centre = pointAt(angle + sweep / 2f, shift);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(j));
                // Here sliceSpace counts as degrees of arc, so 4 takes 2 degrees off each side of
                // a slice; MPAndroidChart reads it as a gap in dp.
                float space = sweep > set.sliceSpace ? set.sliceSpace / 2f : 0f;
                c.drawArc(new RectF(centre[0] - radius, centre[1] - radius, centre[0] + radius, centre[1] + radius),
                        angle + space, sweep - 2 * space, true, paint);
                angle += sweep;
            }
        }
        if (drawHoleEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            c.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            c.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (set != null && total > 0f) {
            drawValues(c, set, total, radius);
        }
        if (drawCenterText && centerText.length() > 0) {
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // The size is always 12 dp and the colour always black; MPAndroidChart starts from the
            // same values but lets setCenterTextSize and setCenterTextColor change them.
            tp.setTextSize(Utils.convertDpToPixel(12f));
            tp.setTypeface(centerTextTypeface);
            int width = (int) Math.max(1f, radius * (drawHoleEnabled ? holeRadius / 100f : 1f) * 1.4f);
            StaticLayout layout = new StaticLayout(centerText, tp, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            c.save();
            c.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(c);
            c.restore();
        }
    }

    private boolean isHighlighted(int index) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if ((int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Value texts inside the slices or, for OUTSIDE_SLICE, beyond the rim on a value line; entry labels under them. */
    private void drawValues(Canvas c, PieDataSet set, float total, float radius) {
        float inner = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            PieEntry e = set.getEntryForIndex(j);
            float angle = middleAngle(j);
            boolean outside = set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            float[] at = pointAt(angle, outside ? radius * (1f + set.valueLinePart1Length * 0.5f) : (inner + radius) / 2f);
            if (set.drawValues) {
                if (outside) {
                    float[] rim = pointAt(angle, radius * set.valueLinePart1OffsetPercentage / 100f);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(1f);
                    paint.setColor(set.valueLineColor);
                    // This stub draws one straight line from the offset point to the text;
                    // MPAndroidChart's value line has two parts, and the second runs sideways to
                    // the text.
                    c.drawLine(rim[0], rim[1], at[0], at[1], paint);
                }
                float value = usePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
                drawText(c, set.getValueFormatter().getPieLabel(value, e), at[0], at[1], set.valueTextColor,
                        set.valueTextSize, set.valueTypeface);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                drawText(c, e.getLabel(), at[0], at[1] + Utils.convertDpToPixel(entryLabelTextSize),
                        entryLabelColor, entryLabelTextSize, entryLabelTypeface);
            }
        }
    }

    private void drawText(Canvas c, String text, float x, float y, int color, float size, Typeface typeface) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(Utils.convertDpToPixel(size));
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText(text, x, y, paint);
    }

    /** The slice under the touch, or null off the pie and in its hole. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = pieSet();
        float total = total();
        if (set == null || total <= 0f) {
            return null;
        }
        float dx = x - viewPortHandler.getContentRect().centerX();
        float dy = y - viewPortHandler.getContentRect().centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = radius();
        if (distance > radius || drawHoleEnabled && distance < radius * holeRadius / 100f) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        float start = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            start += Math.abs(set.getEntryForIndex(j).getY()) / total * 360f;
            if (angle < start) {
                return new Highlight(j, set.getEntryForIndex(j).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        return pointAt(middleAngle((int) h.getX()), radius() * 0.75f);
    }
}
