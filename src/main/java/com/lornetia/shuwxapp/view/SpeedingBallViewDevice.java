/*
 * Draws a round gauge: a filled disc, a level rising from its bottom in proportion to percent, a
 * 2-pixel outline, and two centered lines of text. Each setter stores its value and calls
 * invalidate(), so onDraw() repaints from the fields alone. It reuses one paint and one clip path
 * across frames and resets their style, color and size before each use.
 */
package com.lornetia.shuwxapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 设备健康度球：水位按百分比升高，中间显示百分比和状态文字
 */
public class SpeedingBallViewDevice extends View {
    public String stateStr = "";
    public int totalPercent;
    public int percent;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path clip = new Path();

    public SpeedingBallViewDevice(Context context) {
        super(context);
    }

    public SpeedingBallViewDevice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr == null ? "" : stateStr;
        invalidate();
    }

    public void setTotalPercent(int totalPercent) {
        this.totalPercent = totalPercent;
        invalidate();
    }

    public void showPercent(int percent) {
        // Clamps the value to 0..100 so the level never leaves the circle: 150 becomes 100 and -5
        // becomes 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The radius is half the shorter side minus 2, which leaves room for the outline; a 200 by
        // 120 view gives cx 100, cy 60 and r 58.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E8F4FD"));
        canvas.drawCircle(cx, cy, r, paint);
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        // Clipping to the circle cuts the rectangle below into a circular segment; save() and
        // restore() remove the clip before the outline and the text are drawn.
        canvas.clipPath(clip);
        paint.setColor(Color.parseColor("#41B5EA"));
        // The top edge sits above the bottom of the circle by the diameter times percent: with r
        // 58 and percent 25 it lies at cy + 58 - 29 = cy + 29.
        canvas.drawRect(cx - r, cy + r - 2 * r * percent / 100f, cx + r, cy + r, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 2.5f);
        // Text is drawn on baseline cy, so the percent sits just above the center and the state
        // line r / 2.5 below it.
        canvas.drawText(percent + "%", cx, cy, paint);
        paint.setTextSize(r / 4f);
        canvas.drawText(stateStr, cx, cy + r / 2.5f, paint);
    }
}
