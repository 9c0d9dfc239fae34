// Stand-in for calendarview's WeekView: draws the week of the selected day, one cell at a time through hooks that subclasses restyle.

package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 1;
    }

    @Override
    void prepare() {
        n();
    }

    /** Called when the cell size is known. */
    public void n() {
    }

    /** Draws the mark of a marked day. */
    public void s(Canvas canvas, Calendar calendar, int x) {
        Calendar scheme = owner.schemeOf(calendar);
        int color = i.getColor();
        i.setColor(scheme.getSchemeColor());
        canvas.drawCircle(x + q / 2f, p - p / 8f, p / 16f, i);
        i.setColor(color);
    }

    /** Draws the selected day's background; true also draws its mark. */
    public boolean t(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + q / 2f, p / 2f, Math.min(p, q) * 0.4f, i);
        return true;
    }

    /** Draws the day's number. */
    public void u(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + q / 2f, r,
                isSelected ? k : calendar.isCurrentDay() ? l : !calendar.isCurrentMonth() ? c : hasScheme ? j : b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar day = items.get(index);
            boolean scheme = hasScheme(day);
            boolean selected = isSelected(day);
            int x = index * q;
            boolean drawScheme = !selected || t(canvas, day, x, scheme);
            if (scheme && drawScheme) {
                s(canvas, day, x);
            }
            u(canvas, day, x, scheme, selected);
        }
    }
}
