// Stand-in for MPAndroidChart's MarkerView: a layout drawn by the chart next to the selected value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public Chart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart chart) {
        chartView = chart;
    }

    /** Where the view's top left corner goes, relative to the selected point. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /** Subclasses set their texts for the entry first, then call this to lay the view out again. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the view at the point plus its offset, kept inside the chart when one is set. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        if (chartView != null) {
            x = Math.max(0f, Math.min(x, chartView.getWidth() - getWidth()));
            y = Math.max(0f, Math.min(y, chartView.getHeight() - getHeight()));
        }
        int count = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(count);
    }
}
