// Stand-in for Android-PickerView's time options: what a TimePickerBuilder sets for its TimePickerView.
package unnamed;

import android.view.View;

import java.util.Calendar;

public class TimePickerOptions {
    public final DateBindListener selectListener;
    public OnTimeChangeListener changeListener;
    public View.OnClickListener cancelListener;
    /** Which of year, month, day, hour, minute, second have a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public int[] textXOffsets = new int[6];
    /** True: the label shows beside the selected item only; false: beside every item. */
    public boolean centerLabel = true;
    public boolean dialog;
    public int layoutRes;
    public TimePickerBuilder.CustomListener customListener;

    public TimePickerOptions(DateBindListener selectListener) {
        this.selectListener = selectListener;
    }
}
