// Stand-in for ncalendar's CalendarView, one page of a BaseCalendar: the day views of a month (six weeks) or a week, Sunday first.

package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.CalendarType;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends ViewGroup {
    private final BaseCalendar calendar;
    private final CalendarType type;
    private final List<LocalDate> dates = new ArrayList<>();

    public CalendarView(Context context, BaseCalendar calendar, LocalDate pageDate, CalendarType type) {
        super(context);
        this.calendar = calendar;
        this.type = type;
        // Weeks always start on Sunday here, while ncalendar lets the first day of the week be set
        // to Monday.
        LocalDate first = type == CalendarType.MONTH ? pageDate.withDayOfMonth(1) : pageDate;
        // Joda counts Monday as 1 and Sunday as 7; pages start on Sunday.
        LocalDate start = first.minusDays(first.getDayOfWeek() % 7);
        CalendarDayRenderer renderer = calendar.getRenderer();
        int count = type == CalendarType.MONTH ? 42 : 7;
        for (int index = 0; index < count; index++) {
            final LocalDate date = start.plusDays(index);
            dates.add(date);
            View dayView = renderer.createDayView(context);
            List<LocalDate> points = calendar.getPointList();
            if (date.equals(calendar.getSelectedDate())) {
                renderer.bindSelectedDay(dayView, date, points);
            } else if (!calendar.isAvailable(date)) {
                renderer.bindDisabledDay(dayView, date, points);
            } else {
                renderer.bindDay(dayView, date, points);
            }
            if (type == CalendarType.MONTH && date.getMonthOfYear() != pageDate.getMonthOfYear()) {
                dayView.setAlpha(0.4f);
            }
            dayView.setOnClickListener(v -> {
                renderer.onDayClick(v, date);
                calendar.onDayClicked(date);
            });
            addView(dayView);
        }
    }

    public CalendarType getCalendarType() {
        return type;
    }

    public int indexOf(LocalDate date) {
        return dates.indexOf(date);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / 7;
        int cellHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, getChildAt(index).getMeasuredHeight());
        }
        if (cellHeight == 0) {
            cellHeight = cellWidth;
        }
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellHeight * (getChildCount() / 7));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        CalendarDayRenderer renderer = calendar.getRenderer();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int left = (index % 7) * child.getMeasuredWidth();
            int top = (index / 7) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            renderer.onDrawDay(this, child, dates.get(index), child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
