// Stand-in for calendarview's MonthView: draws six weeks of days, one cell at a time through hooks that subclasses restyle.

package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Each row is drawn with the canvas moved to the row, so the hooks get y = 0. */
public class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 6;
    }

    @Override
    void prepare() {
        o();
    }

    /** Called when the cell size is known. */
    public void o() {
    }

    /** Draws the mark of a marked day. */
    public void s(Canvas canvas, Calendar calendar, int x, int y) {
        Calendar scheme = owner.schemeOf(calendar);
        int color = i.getColor();
        i.setColor(scheme.getSchemeColor());
        canvas.drawCircle(x + q / 2f, y + p - p / 8f, p / 16f, i);
        i.setColor(color);
    }

    /** Draws the selected day's background; true also draws its mark. */
    public boolean t(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2f, y + p / 2f, Math.min(p, q) * 0.4f, i);
        return true;
    }

    /** Draws the day's number. */
    public void u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + q / 2f, y + r,
                isSelected ? k : calendar.isCurrentDay() ? l : !calendar.isCurrentMonth() ? c : hasScheme ? j : b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar day = items.get(index);
            boolean scheme = hasScheme(day);
            boolean selected = isSelected(day);
            int x = (index % 7) * q;
            canvas.save();
            canvas.translate(0, (index / 7) * p);
            boolean drawScheme = !selected || t(canvas, day, x, 0, scheme);
            if (scheme && drawScheme) {
                s(canvas, day, x, 0);
            }
            u(canvas, day, x, 0, scheme, selected);
            canvas.restore();
        }
    }
}
