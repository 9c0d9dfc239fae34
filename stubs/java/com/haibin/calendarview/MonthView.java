// Stand-in for calendarview's MonthView: draws six weeks of days, one cell at a time through hooks that subclasses restyle.

package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Each row is drawn with the canvas moved to the row, so the hooks get y = 0. */
public class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 6;
    }

    @Override
    void prepare() {
        onPreviewHook();
    }

    /** Called when the cell size is known. */
    public void onPreviewHook() {
    }

    /** Draws the mark of a marked day. */
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        Calendar scheme = owner.schemeOf(calendar);
        int color = mSelectedPaint.getColor();
        mSelectedPaint.setColor(scheme.getSchemeColor());
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSelectedPaint);
        mSelectedPaint.setColor(color);
    }

    /** Draws the selected day's background; true also draws its mark. */
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemHeight, mItemWidth) * 0.4f, mSelectedPaint);
        return true;
    }

    /** Draws the day's number. */
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : !calendar.isCurrentMonth() ? mOtherMonthTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar day = items.get(index);
            boolean scheme = hasScheme(day);
            boolean selected = isSelected(day);
            int x = (index % 7) * mItemWidth;
            canvas.save();
            // The canvas is moved to each row, so every hook here gets y = 0. The library instead
            // passes each hook the row's top as y, so the two agree only for drawing done relative
            // to y.
            canvas.translate(0, (index / 7) * mItemHeight);
            boolean drawScheme = !selected || onDrawSelected(canvas, day, x, 0, scheme);
            if (scheme && drawScheme) {
                onDrawScheme(canvas, day, x, 0);
            }
            onDrawText(canvas, day, x, 0, scheme, selected);
            canvas.restore();
        }
    }
}
