// Stand-in for calendarview's CalendarView: a week bar over a month of days, which the user selects and pages through.

package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CalendarLayout can collapse it to the week of the selected day. Marked days come from setSchemeDate(). The layout may
 * name the classes to draw with in the attributes month_view, week_view and week_bar_view; else the plain ones draw.
 */
public class CalendarView extends LinearLayout {
    /**
     * In this stub weeks always start on Sunday, while the library reads the first day of the week
     * from its week_start attribute.
     */
    private static final int WEEK_START = 1;

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);

        /**
         * This stub sets no date range and never calls this method. The library calls it when a
         * tapped day falls outside its minimum and maximum range.
         */
        void onCalendarOutOfRange(Calendar calendar);
    }

    public interface OnViewChangeListener {
        /** True when the whole month shows, false when only a week does. */
        void onViewChange(boolean isMonthView);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Calendar today = Calendar.of(java.util.Calendar.getInstance());
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnViewChangeListener viewChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private boolean weekMode;
    private int shownYear;
    private int shownMonth;
    Calendar selected = today;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthClass = null;
        String weekClass = null;
        String barClass = null;
        for (int index = 0; attrs != null && index < attrs.getAttributeCount(); index++) {
            String name = attrs.getAttributeName(index);
            if ("month_view".equals(name)) {
                monthClass = attrs.getAttributeValue(index);
            } else if ("week_view".equals(name)) {
                weekClass = attrs.getAttributeValue(index);
            } else if ("week_bar_view".equals(name)) {
                barClass = attrs.getAttributeValue(index);
            }
        }
        weekBar = barClass != null ? create(barClass, context) : plainWeekBar(context);
        monthView = monthClass != null ? create(monthClass, context) : new MonthView(context);
        weekView = weekClass != null ? create(weekClass, context) : new WeekView(context);
        monthView.owner = this;
        weekView.owner = this;
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        weekBar.onWeekStartChange(WEEK_START);
        weekBar.onDateSelected(selected, WEEK_START, false);
        refresh();
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String className, Context context) {
        try {
            return (T) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + className, e);
        }
    }

    private static WeekBar plainWeekBar(Context context) {
        WeekBar bar = new WeekBar(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 12, 0, 12);
            bar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Marks the days whose yyyyMMdd key is in the map, with the map's scheme and colour. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes != null ? schemes : new HashMap<>();
        refresh();
    }

    /** Shows the previous month (or week). */
    public void scrollToPre(boolean smooth) {
        // The smooth argument is ignored and the page changes at once, while the library animates
        // the scroll when smooth is true. The same holds for scrollToNext.
        page(-1);
    }

    /** Shows the next month (or week). */
    public void scrollToNext(boolean smooth) {
        page(1);
    }

    /** Shows and selects the given day. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        select(target, false);
    }

    Calendar schemeOf(Calendar day) {
        return schemes.get(day.toString());
    }

    void page(int delta) {
        java.util.Calendar c = selected.toJava();
        if (weekMode) {
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * delta);
        } else {
            c.clear();
            c.set(shownYear, shownMonth - 1, 1);
            c.add(java.util.Calendar.MONTH, delta);
            if (c.get(java.util.Calendar.YEAR) == today.getYear() && c.get(java.util.Calendar.MONTH) + 1 == today.getMonth()) {
                c = today.toJava();
            }
        }
        select(Calendar.of(c), false);
    }

    void select(Calendar day, boolean isClick) {
        selected = Calendar.of(day.toJava());
        weekBar.onDateSelected(selected, WEEK_START, isClick);
        boolean monthChanged = selected.getYear() != shownYear || selected.getMonth() != shownMonth;
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        refresh();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** Shows only the selected day's week (true) or the whole month (false). */
    void showWeek(boolean week) {
        if (week == weekMode) {
            return;
        }
        weekMode = week;
        monthView.setVisibility(week ? GONE : VISIBLE);
        weekView.setVisibility(week ? VISIBLE : GONE);
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(!week);
        }
    }

    boolean isWeekMode() {
        return weekMode;
    }

    private void refresh() {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.clear();
        start.set(shownYear, shownMonth - 1, 1);
        start.add(java.util.Calendar.DAY_OF_MONTH, -start.get(java.util.Calendar.DAY_OF_WEEK) + 1);
        monthView.items = days(start, 42);
        java.util.Calendar weekStart = selected.toJava();
        weekStart.add(java.util.Calendar.DAY_OF_MONTH, -selected.getWeek());
        weekView.items = days(weekStart, 7);
        monthView.invalidate();
        weekView.invalidate();
    }

    private List<Calendar> days(java.util.Calendar from, int count) {
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar c = (java.util.Calendar) from.clone();
        for (int index = 0; index < count; index++) {
            Calendar day = Calendar.of(c);
            day.currentDay = day.equals(today);
            day.currentMonth = day.getYear() == shownYear && day.getMonth() == shownMonth;
            Calendar scheme = schemeOf(day);
            if (scheme != null) {
                day.setScheme(scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
            }
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
