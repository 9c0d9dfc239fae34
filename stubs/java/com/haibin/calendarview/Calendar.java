// Stand-in for calendarview's Calendar: one day (month counted from 1) with its optional mark text and colour.
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    boolean currentDay;
    boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * This getter is package-private in this stub, unlike the library's public getScheme(), so
     * code outside this package cannot read a day's mark text.
     */
    String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** Whether this is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** Whether this day belongs to the month on show. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** Day of the week, 0 for Sunday to 6 for Saturday. */
    int getWeek() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    static Calendar of(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.year = c.get(java.util.Calendar.YEAR);
        day.month = c.get(java.util.Calendar.MONTH) + 1;
        day.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        return day;
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** yyyyMMdd, the key setSchemeDate() looks days up by. */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
