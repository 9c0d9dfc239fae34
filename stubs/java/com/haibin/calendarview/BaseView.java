// Stand-in for calendarview's BaseView: the paints and cell metrics month and week views draw with.

package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Taps and sideways swipes go to the owning CalendarView. */
public abstract class BaseView extends View {
    /** Text of days in the month on show. */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 16);
    /** Text of days outside the month on show. */
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB, 16);
    /** Lunar text. */
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF999999, 10);
    /** Background of the selected day. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of marked days. */
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 16);
    /** Text of the selected day. */
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF, 16);
    /** Text of today. */
    protected Paint mCurDayTextPaint = textPaint(0xFFE53935, 16);
    /** Cell height. */
    protected int mItemHeight;
    /** Cell width. */
    protected int mItemWidth;
    /** Text baseline, from the top of a cell. */
    protected float mTextBaseLine;

    CalendarView owner;
    List<Calendar> items = new ArrayList<>();
    private float downX;
    private float downY;

    /**
     * Paint colours, text sizes and the 56dp cell height are fixed in this stub, while the
     * library's BaseView takes them from the owning CalendarView's attributes.
     */
    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(0xFF24A3FF);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) dp(56);
    }

    private Paint textPaint(int color, float sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        return paint;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    abstract int rows();

    /** Called before drawing, once the cell size is known. */
    abstract void prepare();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * rows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        prepare();
    }

    boolean hasScheme(Calendar day) {
        return owner != null && owner.schemeOf(day) != null;
    }

    boolean isSelected(Calendar day) {
        return owner != null && day.equals(owner.selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (owner == null) {
                    return true;
                }
                // On release, a sideways swipe wider than a fifth of the view changes the page at
                // once. In the library, paging is done by a ViewPager that follows the finger.
                if (Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    owner.page(dx < 0 ? 1 : -1);
                } else if (mItemWidth > 0) {
                    int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                    if (index >= 0 && index < items.size()) {
                        owner.select(items.get(index), true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
