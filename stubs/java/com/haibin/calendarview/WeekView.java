// Stand-in for calendarview's WeekView: draws the week of the selected day, one cell at a time through hooks that subclasses restyle.

package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 1;
    }

    @Override
    void prepare() {
        onPreviewHook();
    }

    /** Called when the cell size is known. */
    public void onPreviewHook() {
    }

    /** Draws the mark of a marked day. */
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        Calendar scheme = owner.schemeOf(calendar);
        int color = mSelectedPaint.getColor();
        mSelectedPaint.setColor(scheme.getSchemeColor());
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSelectedPaint);
        mSelectedPaint.setColor(color);
    }

    /** Draws the selected day's background; true also draws its mark. */
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemHeight, mItemWidth) * 0.4f, mSelectedPaint);
        return true;
    }

    /** Draws the day's number. */
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : !calendar.isCurrentMonth() ? mOtherMonthTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar day = items.get(index);
            boolean scheme = hasScheme(day);
            boolean selected = isSelected(day);
            int x = index * mItemWidth;
            boolean drawScheme = !selected || onDrawSelected(canvas, day, x, scheme);
            if (scheme && drawScheme) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, scheme, selected);
        }
    }
}
