// Stand-in for Android-PickerView's TimePickerView: a wheel per date field; confirming hands the date set on them to the DateBindListener.

package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/** It shows along the bottom of the screen, in a dialog or over the activity. */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final PickerConfig config;
    private final TimePickerOptions options;
    private final FrameLayout root;
    private final LinearLayout contentContainer;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar initial = Calendar.getInstance();
    private int startYear = 1900;
    private int endYear = 2100;
    private Dialog dialog;
    private View clickView;

    public TimePickerView(Context context, PickerConfig config) {
        this.context = context;
        this.config = config;
        this.options = config.timePicker;
        root = new FrameLayout(context);
        root.setOnClickListener(v -> dismiss());
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        root.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(buttonBar());
        }
        if (options.date != null) {
            initial.setTime(options.date.getTime());
        }
        if (options.startDate != null) {
            startYear = options.startDate.get(Calendar.YEAR);
        }
        if (options.endDate != null) {
            endYear = options.endDate.get(Calendar.YEAR);
        }
        contentContainer.addView(wheelRow());
        if (options.dialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            root.setBackgroundColor(config.overlayColor);
        }
    }

    private View buttonBar() {
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        TextView submit = barButton("确定");
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF057DFF);
        button.setPadding(40, 28, 40, 28);
        return button;
    }

    private View wheelRow() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            WheelView wheel = new WheelView(context, config);
            String label = options.labels[i];
            wheel.setLabel(label == null ? "" : label, options.centerLabel);
            wheel.setTextXOffset(options.textXOffsets[i]);
            // Only the year wheel follows the range from setRangDate. Here the other wheels always
            // offer a full year, month or day, whereas Android-PickerView narrows them in the
            // first and last year of the range. getTime clamps the result instead.
            wheel.setAdapter(i == 0 ? new NumberWheelAdapter(startYear, endYear) : new NumberWheelAdapter(minOf(i), maxOf(i)));
            wheel.setCurrentItem(value(initial, i) - minOf(i));
            final int field = i;
            wheel.setOnItemSelectedListener(index -> onWheelSettled(field));
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        fitDays();
        return row;
    }

    private int minOf(int field) {
        return field == 0 ? startYear : field == 1 || field == 2 ? 1 : 0;
    }

    private int maxOf(int field) {
        return new int[]{endYear, 12, 31, 23, 59, 59}[field];
    }

    /** The calendar value of a field, with months counted from 1. */
    private static int value(Calendar calendar, int field) {
        return calendar.get(FIELDS[field]) + (field == 1 ? 1 : 0);
    }

    private int wheelValue(int field) {
        return (Integer) ((NumberWheelAdapter) wheels[field].getAdapter()).getItem(wheels[field].getCurrentItem());
    }

    /** Gives the day wheel as many days as the chosen month has. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheelValue(0), wheelValue(1) - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(wheelValue(2), days);
        wheels[2].setAdapter(new NumberWheelAdapter(1, days));
        wheels[2].setCurrentItem(day - 1);
    }

    private void onWheelSettled(int field) {
        if (field < 2) {
            fitDays();
        }
        if (options.changeListener != null) {
            options.changeListener.onTimeChanged(getTime());
        }
    }

    /** The date on the wheels, kept within the range the builder set. */
    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheelValue(0), wheelValue(1) - 1, wheelValue(2), wheelValue(3), wheelValue(4), wheelValue(5));
        if (options.startDate != null && calendar.before(options.startDate)) {
            return options.startDate.getTime();
        }
        if (options.endDate != null && calendar.after(options.endDate)) {
            return options.endDate.getTime();
        }
        return calendar.getTime();
    }

    /**
     * The panel appears at once, with no animation, unlike Android-PickerView, which slides it up
     * from the bottom on show and down again on dismiss.
     */
    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
        } else if (root.getParent() == null && context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Hands the date set on the wheels to the listener, with the view the picker was shown for. */
    public void returnData() {
        options.selectListener.bindDate(getTime(), clickView);
    }

    /** The dialog the picker shows in, or null when it shows over the activity. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel of buttons and wheels; it sits in a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        show(null);
    }
}
