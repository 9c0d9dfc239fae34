// Stand-in for Android-PickerView's TimePickerBuilder: collects the time picker's settings into a PickerConfig and builds the TimePickerView.

package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/** The several names of one setting are the names the callers use. */
public class TimePickerBuilder {

    /** Given the view inflated from a custom layout, to wire its buttons. */
    public interface CustomListener {
        void customLayout(View view);
    }

    private final Context context;
    private final PickerConfig config = new PickerConfig.Builder().build();
    private final TimePickerOptions options;

    public TimePickerBuilder(Context context, DateBindListener listener) {
        this.context = context;
        this.options = new TimePickerOptions(listener);
        config.timePicker = options;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeChangeListener listener) {
        options.changeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, config);
    }

    /** The date the wheels start on. */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /** The first and last date the picker offers. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** A layout shown over the wheels in place of the default buttons; the listener wires it. */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    /** Text size of the wheels, in sp. */
    public TimePickerBuilder setContentTextSize(int size) {
        config.textSize = size;
        return this;
    }

    /** The text after the numbers of each wheel. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Space between the wheel items, as a multiple of the text size. */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        config.lineSpacing = multiplier;
        return this;
    }

    /** Sideways shift of each wheel's text, in pixels. */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        options.textXOffsets = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** True: a wheel's label shows beside its selected item only. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    /** Colour of the lines around the selected item. */
    public TimePickerBuilder setDividerColor(int color) {
        config.lineColor = color;
        return this;
    }
}
