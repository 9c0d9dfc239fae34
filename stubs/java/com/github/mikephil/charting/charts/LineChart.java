// Stand-in for MPAndroidChart's LineChart: draws each data set as a polyline through its points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return (LineData) data;
    }

    private MPPointF pixel(LineDataSet set, Entry e) {
        return getTransformer(set.axisDependency).getPixelForValues(e.getX(), e.getY());
    }

    @Override
    protected void drawData(Canvas c) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.set(i);
            // Segments are always straight; MPAndroidChart can also draw cubic, horizontal-bezier
            // or stepped lines, depending on the set's mode.
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                MPPointF p = pixel(set, set.getEntryForIndex(j));
                if (j == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(Utils.convertDpToPixel(set.lineWidth));
            paint.setPathEffect(set.dash == null ? null : new DashPathEffect(new float[]{set.dash[0], set.dash[1]}, set.dash[2]));
            c.drawPath(path, paint);
            paint.setPathEffect(null);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointF p = pixel(set, e);
                if (set.drawCircles) {
                    float radius = Utils.convertDpToPixel(set.circleRadius);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor(j));
                    c.drawCircle(p.x, p.y, radius, paint);
                    if (set.drawCircleHole) {
                        // The hole here is always white and half the circle's radius;
                        // MPAndroidChart takes both from the set's circle hole colour and hole
                        // radius.
                        paint.setColor(Color.WHITE);
                        c.drawCircle(p.x, p.y, radius / 2f, paint);
                    }
                }
                if (set.drawValues && valuesVisible()) {
                    drawValueText(c, set, set.getValueFormatter().getFormattedValue(e.getY()), p.x,
                            p.y - Utils.convertDpToPixel(set.circleRadius + 4f));
                }
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas c) {
        if (highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            Entry e = data.getEntryForHighlight(h);
            if (e != null) {
                LineDataSet set = (LineDataSet) data.set(h.getDataSetIndex());
                MPPointF p = pixel(set, e);
                // This stub always draws both lines at 0.5 dp; MPAndroidChart draws each only when
                // the set enables it, and uses the set's highlight line width.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
                paint.setColor(set.highLightColor);
                c.drawLine(p.x, viewPortHandler.contentTop(), p.x, viewPortHandler.contentBottom(), paint);
                c.drawLine(viewPortHandler.contentLeft(), p.y, viewPortHandler.contentRight(), p.y, paint);
            }
        }
    }

    /** The point nearest the touch in x, from the data set whose point lies nearest in y. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.set(i);
            Entry e = set.getEntryForXValue(getTransformer(set.axisDependency).getValuesByTouchPoint(x, y).x);
            // There is no distance limit here; MPAndroidChart gives null when the nearest point is
            // beyond the chart's maximum highlight distance.
            if (e != null && Math.abs(pixel(set, e).y - y) < bestDistance) {
                bestDistance = Math.abs(pixel(set, e).y - y);
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        MPPointF p = pixel((LineDataSet) data.set(h.getDataSetIndex()), e);
        return new float[]{p.x, p.y};
    }
}
