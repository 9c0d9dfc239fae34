// Stand-in for MPAndroidChart's XAxisRenderer: draws the x axis labels; subclasses may draw each label their own way.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /** Draws a label at each of the axis's label values: below or above the content, or left of it for horizontal bars. */
    public void renderAxisLabels(Canvas c) {
        // MPAndroidChart also returns when the axis's labels are disabled.
        if (!mXAxis.enabled) {
            return;
        }
        mAxisLabelPaint.setColor(mXAxis.textColor);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.textSize));
        mAxisLabelPaint.setTypeface(mXAxis.typeface);
        boolean bottom = mXAxis.position == XAxis.XAxisPosition.BOTTOM;
        for (int i = 0; i < mXAxis.entries.length; i++) {
            // MPAndroidChart skips labels whose x falls outside the content area; all are drawn
            // here.
            MPPointF px = mTrans.getPixelForValues(mXAxis.entries[i], mTrans.yMin);
            String label = mXAxis.getFormattedLabel(i);
            // MPAndroidChart uses a separate renderer for horizontal bars.
            if (mTrans.horizontal) {
                drawLabel(c, label, mViewPortHandler.contentLeft() - Utils.convertDpToPixel(mXAxis.xOffset), px.y,
                        new MPPointF(1f, 0.5f), mXAxis.labelRotationAngle);
            } else if (bottom) {
                drawLabel(c, label, px.x, mViewPortHandler.contentBottom() + Utils.convertDpToPixel(mXAxis.yOffset),
                        new MPPointF(0.5f, 0f), mXAxis.labelRotationAngle);
            } else {
                drawLabel(c, label, px.x, mViewPortHandler.contentTop() - Utils.convertDpToPixel(mXAxis.yOffset),
                        new MPPointF(0.5f, 1f), mXAxis.labelRotationAngle);
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
