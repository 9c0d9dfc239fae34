/*
 * Paints each day cell of a month grid for the haibin CalendarView library by overriding its
 * MonthView hooks. The constructor builds the extra paints and recolors the library's current-day
 * paint. onPreviewHook() then derives circleRadius from the cell size, and both the selection fill
 * in onDrawSelected() and the today ring in onDrawText() read it, so the radius stays 0 until that
 * hook has run. onDrawText() picks the number's paint from the selected, scheme, today and
 * current-month flags.
 */
package com.lornetia.shuwxapp.activity.personnelmanagement.calend;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lornetia.shuwxapp.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Month cell renderer. onDrawText() draws the day number; when today is not selected it also draws a ring
 * and a second pass of the number.
 */
public class CustomMonthView extends MonthView {
    public Paint smallTextPaint = new Paint();
    public Paint lunarTextPaint = new Paint();
    public Paint dotPaint = new Paint();
    public Paint ringPaint = new Paint();// 自定义外圆画笔
    public Paint selectedTextPaint = new Paint();
    public Paint highlightPaint = new Paint();
    public float ringRadius;
    public int dotOffset, circleRadius;
    public float dotRadius;

    /**
     * Scales dp by the display density and rounds half up through the int cast: 7dp at density 1.5
     * is 10.5, plus 0.5 gives 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public CustomMonthView(Context context) {
        super(context);
        // 自定点大小
        smallTextPaint.setTextSize(dpToPx(context, 8));
        smallTextPaint.setColor(Color.WHITE);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setFakeBoldText(true);

        lunarTextPaint.setColor(0xff489dff);
        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);

        // Centered so that drawText() at cx puts the middle of the number on the cell's center;
        // onDrawText() uses this paint only for today's second text pass.
        selectedTextPaint.setColor(getResources().getColor(R.color.color_24A3FF));
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setTextSize(dpToPx(context, 14));

        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setFakeBoldText(true);
        highlightPaint.setColor(Color.WHITE);


        // 点
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.RED);

        // 外圆
        ringPaint.setAntiAlias(true);
        // Stroke style makes the today mark an outline; the width of 2 is in raw pixels, not dp.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.color_24A3FF));
        ringPaint.setStrokeWidth(2);

        // Makes today's number blue in the first text pass as well.
        mCurDayTextPaint.setColor(getResources().getColor(R.color.color_24A3FF));

        ringRadius = dpToPx(getContext(), 7);
        dotOffset = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);

        Paint.FontMetrics fontMetrics = highlightPaint.getFontMetrics();
        float descent = fontMetrics.descent;
        float bottom = fontMetrics.bottom;
        float top = fontMetrics.top;

        dpToPx(getContext(), 1);
        // Moves the view to a software layer, which the BlurMaskFilter on highlightPaint needs on
        // Android releases where hardware drawing skips mask filters.
        setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint);//关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, highlightPaint);
        //set SOLID,INNER.OUTER
        highlightPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
    }


    @Override
    public void onPreviewHook() {
        lunarTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division runs before the multiply: a smaller side of 100 gives 100 / 11 = 9,
        // times 5 = 45, a little under half the cell.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The color is set again on every call, so the dot is blue rather than the red given in
        // the constructor.
        dotPaint.setColor(getResources().getColor(R.color.color_24A3FF));
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dotOffset, dotRadius, dotPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // 绘制边框 点击展示区域
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = -mItemHeight / 6;

        int centerY = mItemHeight / 2;
        // The ring sits one pixel inside circleRadius so that its 2px stroke ends at the same edge
        // the selection fill would reach.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, centerY, circleRadius - 1, ringPaint);

        }

        // Selection outranks scheme and today, so a selected today gets neither the ring nor the
        // second pass.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        //当前天日期文字
        if (!isSelected && calendar.isCurrentDay()) {

            // Redraws today's number on the same baseline with selectedTextPaint, so its blue 14dp
            // style covers whichever paint the first pass used.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, selectedTextPaint);
        }
    }
}
