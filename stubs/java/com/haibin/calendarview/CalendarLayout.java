// Stand-in for calendarview's CalendarLayout: a CalendarView over content; a swipe up collapses it to one week, a swipe down opens the month.

package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private final int touchSlop;
    private float downX;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private CalendarView calendarView() {
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) instanceof CalendarView) {
                return (CalendarView) getChildAt(index);
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (!(child instanceof CalendarView) && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    /** Follows a gesture; true once it has collapsed or opened the calendar. */
    private boolean swiped(MotionEvent event) {
        CalendarView calendar = calendarView();
        if (calendar == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            // The calendar snaps between month and week once the drag passes three times the touch
            // slop. The library's CalendarLayout moves with the finger and animates the rest of
            // the way.
            if (Math.abs(dy) > touchSlop * 3 && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                if (dy < 0 && !calendar.isWeekMode()) {
                    calendar.showWeek(true);
                    return true;
                }
                if (dy > 0 && calendar.isWeekMode() && contentAtTop()) {
                    calendar.showWeek(false);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swiped(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swiped(event);
        return true;
    }
}
