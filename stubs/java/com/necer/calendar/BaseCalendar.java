// Stand-in for ncalendar's BaseCalendar: one page (month or week) of day views from a CalendarDayRenderer, with a selected day.

package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.necer.enumeration.CalendarType;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarDayRenderer;
import unnamed.CalendarView;
import unnamed.OnDateClickListener;

/** Pages turn by sideways swipe; each change of the selected day is reported to the OnDateClickListener. */
public abstract class BaseCalendar extends FrameLayout {
    private static final LocalDate FIRST_DAY = new LocalDate(1901, 2, 1);
    private static final LocalDate LAST_DAY = new LocalDate(2099, 12, 31);

    private final CalendarType type;
    private final int touchSlop;
    private final List<LocalDate> pointList = new ArrayList<>();
    private CalendarDayRenderer renderer;
    private OnDateClickListener listener;
    private LocalDate selected = new LocalDate();
    private CalendarView page;
    private float downX;
    private float downY;

    protected BaseCalendar(Context context, AttributeSet attrs, CalendarType type) {
        super(context, attrs);
        this.type = type;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCalendarAdapter(CalendarDayRenderer renderer) {
        this.renderer = renderer;
        showPage();
    }

    /**
     * Takes an OnDateClickListener, given the page row, cell index and day (cell 17 gives row 2),
     * where ncalendar takes an OnCalendarChangedListener given year and month.
     */
    public void setOnCalendarChangedListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public void toToday() {
        select(new LocalDate());
    }

    /** Selects and shows the day given as yyyy-MM-dd. */
    public void jumpDate(String date) {
        select(new LocalDate(date));
    }

    public CalendarDayRenderer getRenderer() {
        return renderer;
    }

    public LocalDate getSelectedDate() {
        return selected;
    }

    public List<LocalDate> getPointList() {
        return pointList;
    }

    public boolean isAvailable(LocalDate date) {
        return !date.isBefore(FIRST_DAY) && !date.isAfter(LAST_DAY);
    }

    /** Called by a page when one of its days is tapped. */
    public void onDayClicked(LocalDate date) {
        if (isAvailable(date)) {
            select(date);
        }
    }

    private void select(LocalDate date) {
        selected = date;
        showPage();
        if (listener != null) {
            int index = page == null ? 0 : page.indexOf(date);
            listener.onDateClick(this, index / 7, index, date);
        }
    }

    private void turnPage(int delta) {
        LocalDate next = type == CalendarType.MONTH ? selected.plusMonths(delta) : selected.plusWeeks(delta);
        if (isAvailable(next)) {
            select(next);
        }
    }

    private void showPage() {
        if (renderer == null) {
            return;
        }
        removeAllViews();
        page = new CalendarView(getContext(), this, selected, type);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            return Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(event.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // Pages swap at once on lift, without ncalendar's ViewPager sliding; at 1080 pixels
            // wide, a 300-pixel swipe left passes the 216 threshold and moves one month or week
            // on.
            if (Math.abs(dx) > getWidth() / 5f) {
                turnPage(dx < 0 ? 1 : -1);
            }
        }
        return true;
    }
}
