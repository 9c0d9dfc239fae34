/*
 * Connects CalendarActivity to its inflated layout. It fills the four view fields and routes
 * clicks on four views to onViewClicked through debouncing listeners. It keeps those four
 * clickable views so that unbind can detach their listeners. unbind clears every reference, and a
 * second call throws because target is already null.
 */
package com.lornetia.shuwxapp.activity.personnelmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Built with the activity and its root view. Its constructor must finish before the activity
 * touches any bound field.
 */
public class CalendarActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; this is how unbind tells that the bindings are already cleared.
     */
    public CalendarActivity target;

    /**
     * Kept only so unbind can remove the listener it set on this view.
     */
    public View calendarBackView;
    public View calendarDownView;
    public View calendarUpView;
    public View calendarNowView;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is absent or
        // the view has another type, so a layout change surfaces here at bind time.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.calendar_data_tv, "field 'tvDate'", TextView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mIsMonthView = Utils.findRequiredViewAsType(source, R.id.is_month_view, "field 'mIsMonthView'", ImageView.class);
        // All four views forward to the same onViewClicked, which picks its action from the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.calendar_back, "method 'onViewClicked'");
        calendarBackView = view;
        // A DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_up, "method 'onViewClicked'");
        calendarUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_down, "method 'onViewClicked'");
        calendarDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_now_tv, "method 'onViewClicked'");
        calendarNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and nulled before anything else, so any later unbind call
        // hits the null check and throws.
        CalendarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDate = null;
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.mIsMonthView = null;

        // Removing the listeners matters because each anonymous listener holds the activity
        // through target.
        calendarBackView.setOnClickListener(null);
        calendarBackView = null;
        calendarUpView.setOnClickListener(null);
        calendarUpView = null;
        calendarDownView.setOnClickListener(null);
        calendarDownView = null;
        calendarNowView.setOnClickListener(null);
        calendarNowView = null;
    }
}
