/*
 * getCalendarDate fills only the lunar draw text of a fresh CalendarDate; the three tables feed
 * it, with MONTHS indexed by ICU's month and the other two by dayName.
 */
package unnamed;

import android.icu.util.ChineseCalendar;

import org.joda.time.LocalDate;

/**
 * Chinese lunar date of a day, through ICU's Chinese calendar. lunarOnDrawStr is the text a
 * calendar cell shows: the month name on the first day of a lunar month, else the day name.
 */
public class LunarUtils {

    public static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    public static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static CalendarDate getCalendarDate(LocalDate localDate) {
        // toDate takes midnight in the default time zone, and ICU's MONTH field starts at 0, which
        // matches index 0 of MONTHS.
        ChineseCalendar calendar = new ChineseCalendar(localDate.toDate());
        int month = calendar.get(ChineseCalendar.MONTH);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        CalendarDate date = new CalendarDate();
        date.lunar = new Lunar();
        date.lunar.lunarOnDrawStr = day == 1 ? (leap ? "闰" : "") + MONTHS[month] + "月" : dayName(day);
        return date;
    }

    /**
     * 10 gives 初十, 20 gives 二十, 30 gives 三十, other days a tens prefix and a digit.
     */
    public static String dayName(int day) {
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Day 15 gives (15-1)/10 = 1 and 15%10 = 5, so 十五; day 10 gives index 0 and digit index 0,
        // so 初十. Days 20 and 30 are returned above because this rule would give 十十 and 廿十.
        return DAY_TENS[(day - 1) / 10] + DIGITS[day % 10];
    }

    public static class CalendarDate {
        public Lunar lunar;
    }

    public static class Lunar {
        public String lunarOnDrawStr;
    }
}
