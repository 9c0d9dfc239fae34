// Stand-in for MPAndroidChart's Utils: dp to pixels, and one axis label drawn at an anchor, turned by an angle.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Draws text so that the point (x, y) sits at the anchor's fraction of the text box: (0.5, 0)
     * is the middle of the top edge, (1, 0.5) the middle of the right edge.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float width = paint.measureText(text);
        float height = fm.descent - fm.ascent;
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        c.save();
        if (angleDegrees != 0f) {
            // Turns about (x, y) after anchoring the unrotated text; MPAndroidChart anchors the
            // rotated label's bounding box.
            c.rotate(angleDegrees, x, y);
        }
        c.drawText(text, x - width * anchor.x, y - height * anchor.y - fm.ascent, paint);
        c.restore();
        paint.setTextAlign(align);
    }
}
