// Stand-in for calendarview's WeekBar: the row of weekday names over the days; subclasses fill and restyle it.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    /** Told the day selected; weekStart is 1 for Sunday, 2 for Monday, 7 for Saturday. */
    public void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Told the first day of the week (as in onDateSelected()). */
    public void onWeekStartChange(int weekStart) {
    }

    /** The column of a day in a week that starts on weekStart. */
    public int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        return weekStart == 2 ? (week + 6) % 7 : weekStart == 7 ? (week + 1) % 7 : week;
    }
}
