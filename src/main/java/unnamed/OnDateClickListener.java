/*
 * Callback for a tapped date, giving the calendar, line, holder index and LocalDate.
 */
package unnamed;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnDateClickListener {

    void onDateClick(final BaseCalendar calendar, final int line, final int holderIndex, LocalDate date);
}
