/*
 * Shows a month calendar with a "year年month月" header and colour-marks days, re-marking them each
 * time the user pages to another month. onCreate binds the views, writes the header for today and
 * then calls initListener. initListener marks the current month up to today and wires the select,
 * view-change and month-change listeners. Every marking request goes through loadSchemeDates,
 * which builds a new map and passes it to the calendar view. Toolbar buttons page backward or
 * forward, jump to today, or close the screen.
 */
package com.lornetia.shuwxapp.activity.personnelmanagement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The header text, the calendar marks and the expand icon are driven only by the calendar view's
 * callbacks and the toolbar clicks routed to onViewClicked.
 */
public class CalendarActivity extends BaseActivity {

    @BindView(R.id.calendar_data_tv)
    public TextView tvDate;
    @BindView(R.id.calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    public CalendarLayout mCalendarLayout;
    @BindView(R.id.is_month_view)
    public ImageView mIsMonthView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // Written once here from the view's current year and month; after that, only
        // onCalendarSelect rewrites it.
        tvDate.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");

        initListener();

    }

    //    获取某年某月天数
    public static int getMonthOfDay(int year, int month) {
        // Counts the days in a month using the Gregorian leap rule: year 2024 is divisible by 4
        // but not by 100, so February has 29; 1900 is divisible by 100 but not by 400, so 28; 2000
        // is divisible by 400, so 29. A month outside 1..12 matches no case and returns 0, so
        // loadSchemeDates would then mark nothing.
        int day = 0;
        boolean isLeap = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = isLeap ? 29 : 28;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Builds one marked day for the calendar view: the year, month and day it belongs to, the
     * colour to paint, and a non-empty scheme text.
     */
    public final Calendar createSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme("1");
        return calendar;
    }

    /**
     * Marks days 1 through today in the current month before any listener exists, so the first
     * screen is marked without waiting for a month-change event.
     */
    public final void initListener() {
        loadSchemeDates(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Keeps the header in step with whichever date the user selects or the view moves
                // to.
                tvDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
        // Swaps between the two arrow icons according to the flag the calendar view reports when
        // its layout changes.
        mCalendarView.setOnViewChangeListener(isUp -> {
            if (isUp) {
                mIsMonthView.setImageResource(R.drawable.icon_is_month_view_up);
            } else {
                mIsMonthView.setImageResource(R.drawable.icon_is_month_view);
            }

        });
        // Compares the shown month with today's year and month, parsed from a "yyyy-MM-dd" string.
        // If today is in month 5 of year Y: month 5 of Y marks days 1..today's day; month 3 of Y,
        // or any month of an earlier year, marks the whole month (February of a leap year gives
        // 29); month 7 of Y, or any month of a later year, calls nothing, so no new map is set.
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            Log.e("aaa", year + "年======");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String inddd = formatter.format(System.currentTimeMillis());
            String[] split = inddd.split("-");
            int sysYear = Integer.parseInt(split[0]);
            int sysMonth = Integer.parseInt(split[1]);
            if (sysYear >= year) {
                if (month == sysMonth && sysYear == year) {
                    // getCurDay is today's day of month, so the marks stop at today.
                    loadSchemeDates(year, month, mCalendarView.getCurDay());
                } else if (sysYear == year && month > sysMonth) {
                    // 当年之后的月份不做标记
                } else {
                    loadSchemeDates(year, month, getMonthOfDay(year, month));
                }
            }
        });
    }

    /**
     * Marks days 1..day, alternating two colours by parity. For day = 5, days 1, 3 and 5 get the
     * first colour and days 2 and 4 the second. If day is 0 or less, the loop never runs and an
     * empty map is passed.
     */
    public final void loadSchemeDates(int year, int month, int day) {
        Log.e("aaa", year + "年");
        final Map<String, Calendar> map = new HashMap<>();
        for (int i = 1; i <= day; i++) {
            if (i % 2 == 0) {
                // The key is the toString of a separately built Calendar with the same fields as
                // the value, so each day appears in the map exactly once.
                map.put(createSchemeCalendar(year, month, i, 0xFFE69138).toString(),
                        createSchemeCalendar(year, month, i, 0xFFE69138));
            } else {
                map.put(createSchemeCalendar(year, month, i, 0xFF0089FF).toString(),
                        createSchemeCalendar(year, month, i, 0xFF0089FF));
            }
        }
        // Each call hands over a whole new map built for one month.
        mCalendarView.setSchemeDate(map);
    }

    @OnClick({R.id.calendar_back, R.id.calendar_up, R.id.calendar_down, R.id.calendar_now_tv})
    @SuppressLint("SimpleDateFormat")
    public void onViewClicked(View view) {
        // All four buttons share this handler, which dispatches on the view id.
        switch (view.getId()) {
            case R.id.calendar_back:
                finish();
                break;
            case R.id.calendar_up:
                mCalendarView.scrollToPre(false);
                break;
            case R.id.calendar_down:
                mCalendarView.scrollToNext(false);
                break;
            case R.id.calendar_now_tv:
                //设置年月日
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String inddd = formatter.format(System.currentTimeMillis());
                String[] split = inddd.split("-");
                mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                break;
            default:
                break;
        }
    }
}
