/*
 * Week header for the calendar. The constructor inflates the day labels as children.
 * onWeekStartChange() relabels them from a string array in the order the week-start style asks
 * for, and onDateSelected() moves the selected state to the label of the chosen date.
 */
package com.lornetia.shuwxapp.activity.personnelmanagement.calend;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar {
    /**
     * Child index last marked selected; because it starts at 0, the first selection clears child
     * 0.
     */
    public int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar,this,true);
        setBackgroundColor(Color.WHITE);
    }

    private String getWeekText(int position, int style) {
        String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        // Style 1 keeps array order, style 2 reads one ahead with 6 wrapping to 0, and any other
        // style reads one behind with 0 wrapping to 6; style 2 at position 0 reads weeks[1].
        return style == 1 ? weeks[position] : style == 2 ? weeks[position != 6 ? position + 1 : 0] :
                weeks[position != 0 ? position - 1 : 6];
    }

    @Override
    public void onDateSelected(Calendar calendar, int i, boolean b) {
        getChildAt(selectedIndex).setSelected(false);
        int index=getViewIndexByCalendar(calendar,i);
        getChildAt(index).setSelected(true);
        selectedIndex=index;
    }

    @Override
    public void onWeekStartChange(int i) {
        for (int j = 0; j < getChildCount(); j++) {
            TextView textView=(TextView) getChildAt(j);
            String text=getWeekText(j,i);
            textView.setText(text);
        }
    }
}
