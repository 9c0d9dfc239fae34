// Stand-in for ncalendar's Miui9Calendar: a month calendar (see BaseCalendar).
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.CalendarType;

/**
 * Only a month calendar that never folds, unlike ncalendar's Miui9Calendar, which stacks a month
 * and a week calendar and folds between them.
 */
public class MiuiCalendarView extends BaseCalendar {

    public MiuiCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs, CalendarType.MONTH);
    }
}
