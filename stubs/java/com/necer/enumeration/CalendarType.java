// Stand-in for ncalendar's CalendarType: whether a calendar page shows a month or a week.
package com.necer.enumeration;

public enum CalendarType {
    WEEK, MONTH
}
