/*
 * Base for drawing calendar days: subclasses must create day views and bind plain, selected and
 * disabled days, each with its date and range. The click, header and draw hooks default to doing
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.joda.time.LocalDate;

public abstract class CalendarDayRenderer {

    public abstract View createDayView(Context context);

    public abstract void bindDay(View dayView, LocalDate date, List<LocalDate> dayRange);

    public abstract void bindSelectedDay(View dayView, LocalDate date,
            List<LocalDate> selectedDayRange);

    public abstract void bindDisabledDay(View dayView, LocalDate date,
            List<LocalDate> disabledDayRange);

    public void onDayClick(View dayView, LocalDate date) { }

    public View createHeaderView(Context context) {
        // Returning null means no header view.
        return null;
    }

    public void onDrawDay(CalendarView calendarView, View dayView, LocalDate date,
            int width, int height) { }
}
