/*
 * Paints month cells for the haibin CalendarView library so that the selection circle, today ring
 * and day number share one raised center. The constructor sets up the paints. onPreviewHook()
 * sizes circleRadius to a third of the smaller cell side and turns off fake bold on the text
 * paints. onDrawScheme() colors its dot per day from the calendar's scheme color. onDrawText()
 * picks the number's paint by selection, scheme, today and current month, then overdraws an
 * unselected today in selectedTextPaint.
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
 * Month cell renderer that lifts the number and circles by mItemHeight / 6, leaving the scheme dot below
 * them.
 */
public class MeiZuMonthView extends MonthView {

    public Paint smallTextPaint = new Paint();
    public Paint schemeDotPaint = new Paint();
    public Paint dotPaint = new Paint();
    public Paint ringRadiusPaint = new Paint();
    public Paint ringPaint = new Paint();// 自定义外圆画笔
    public Paint selectedTextPaint = new Paint();
    public float ringRadius;
    public int circleRadius;

    public MeiZuMonthView(Context context) {
        super(context);

        dpToPx(getContext(),2);
        dpToPx(getContext(),2);

        // 自定点大小
        smallTextPaint.setTextSize(dpToPx(context, 8));
        smallTextPaint.setColor(Color.WHITE);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setFakeBoldText(true);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(getResources().getColor(R.color.color_24A3FF));

        dpToPx(context, 2);

        // 外圆
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.color_24A3FF));
        ringPaint.setStrokeWidth(2);

        selectedTextPaint.setColor(getResources().getColor(R.color.color_24A3FF));
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setTextSize(dpToPx(context, 14));

        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        // This gray is replaced in onDrawScheme() by each day's scheme color before any dot is
        // drawn.
        schemeDotPaint.setColor(0xFF333333);
        schemeDotPaint.setFakeBoldText(true);


        ringRadiusPaint.setAntiAlias(true);
        ringRadiusPaint.setStyle(Paint.Style.FILL);
        ringRadiusPaint.setTextAlign(Paint.Align.CENTER);
        ringRadiusPaint.setFakeBoldText(true);

        ringRadius = dpToPx(getContext(), 7);
        dpToPx(getContext(), 4);


        Paint.FontMetrics fontMetrics = ringRadiusPaint.getFontMetrics();
        float descent = fontMetrics.descent;
        float bottom = fontMetrics.bottom;
        float top = fontMetrics.top;

        dpToPx(getContext(), 1);


        // Software layer for the view, needed by the BlurMaskFilter on ringRadiusPaint where
        // hardware drawing skips mask filters.
        setLayerType(LAYER_TYPE_SOFTWARE, ringRadiusPaint);
        //set SOLID,INNER.OUTER
        ringRadiusPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));

    }

    /**
     * Density scaling with half-up rounding: 10dp at density 2.75 is 27.5, plus 0.5 gives 28, the
     * lift that onDrawScheme() applies to its dot.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }



    @Override
    public void onPreviewHook() {
        // A third of the smaller side, truncated: 100 gives 33, so the circle spans 66 pixels
        // across.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 3;
        // Turns fake bold off on the text paints each time the hook runs, so numbers drawn
        // afterwards are regular weight.
        mSchemeTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        ringPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        smallTextPaint.setFakeBoldText(false);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // 点颜色
        schemeDotPaint.setColor(calendar.getSchemeColor());
        // Sits 10dp above y + mItemHeight. The radius uses integer division, so a smaller side of 100 gives
        // 6 and anything under 16 gives 0.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - dpToPx(getContext(), 10), Math.min(mItemWidth, this.mItemHeight) / 16, schemeDotPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // 绘制边框 点击展示区域
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2 - mItemHeight / 6, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The text moves up by mItemHeight / 6 to stay centered on the circle drawn in onDrawSelected().
        int cy = y - mItemHeight / 6;

        // Same center as onDrawSelected(): y 0 and height 120 give cy -20 and centerY 40, so the
        // ring matches the selection circle.
        int centerY = cy + mItemHeight / 2;
        // The ring sits one pixel inside circleRadius so its 2px stroke ends at the selection
        // circle's edge; it is drawn only for today when not selected.
        if (calendar.isCurrentDay() && !isSelected){
            canvas.drawCircle(cx, centerY, circleRadius-1, ringPaint);
        }

        if (isSelected) {
            // mTextBaseLine is offset by cy, which carries both the cell's y and the upward lift.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + mTextBaseLine, mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme days outside the current month use the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + mTextBaseLine, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        //当前天日期文字
        if (!isSelected && calendar.isCurrentDay()){

            // Redraws an unselected today's number in blue 14dp over the first pass, at the same
            // raised baseline.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + mTextBaseLine, selectedTextPaint);
        }

    }
}
