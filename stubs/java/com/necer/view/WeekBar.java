// Stand-in for ncalendar's WeekBar: the weekday names, Sunday first, over a calendar.
package com.necer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Always Sunday first; unlike ncalendar's WeekBar, no first-day-of-week setting is read.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 12, 0, 12);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
