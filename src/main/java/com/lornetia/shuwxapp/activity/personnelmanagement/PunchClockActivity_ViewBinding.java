/*
 * Connects PunchClockActivity to its inflated layout. It fills the twelve view fields and routes
 * clicks on ll_clock, punch_back and tv_detail to onClick through debouncing listeners. It keeps
 * those three clickable views so unbind can detach their listeners. unbind clears every reference,
 * and a second call throws because target is already null.
 */
package com.lornetia.shuwxapp.activity.personnelmanagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Built with the activity and its root view. All bound fields are set before the constructor
 * returns.
 */
public class PunchClockActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind; a null here marks the bindings as already cleared.
     */
    public PunchClockActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    public View detailView;
    public View clockView;
    public View backView;

    @UiThread
    public PunchClockActivity_ViewBinding(PunchClockActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMorningTime = Utils.findRequiredViewAsType(source, R.id.top_daka, "field 'tvMorningTime'", TextView.class);
        target.tvMorningStatus = Utils.findRequiredViewAsType(source, R.id.top_daka_status, "field 'tvMorningStatus'", TextView.class);
        target.tvSysTime = Utils.findRequiredViewAsType(source, R.id.tv_sys_time, "field 'tvSysTime'", TextView.class);
        target.tvClockStatus = Utils.findRequiredViewAsType(source, R.id.tv_clock_status, "field 'tvClockStatus'", TextView.class);
        // ll_clock is both a field and a click target, so it is found once as a plain View. It is
        // then typed by searching that view itself, because a view matches its own id in
        // findViewById.
        view = Utils.findRequiredView(source, R.id.ll_clock, "field 'llClock' and method 'onClick'");
        target.llClock = Utils.findRequiredViewAsType(view, R.id.ll_clock, "field 'llClock'", LinearLayout.class);
        clockView = view;
        // All three listeners call the same onClick, which picks its action from the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'tvLocationStatus'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvClockLocation = Utils.findRequiredViewAsType(source, R.id.tv_clock_location, "field 'tvClockLocation'", TextView.class);
        target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.punch_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PunchClockActivity target = this.target;
        // The field is read into a local and nulled first, so any repeated unbind throws instead
        // of touching views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvTime = null;
        target.tvMorningTime = null;
        target.tvMorningStatus = null;
        target.tvSysTime = null;
        target.tvClockStatus = null;
        target.llClock = null;
        target.tvLocationStatus = null;
        target.linearLayout = null;
        target.toolbarTitle = null;
        target.tvClockLocation = null;
        target.tvCheckTime = null;

        // Removing the listeners matters because each one holds the activity through target.
        clockView.setOnClickListener(null);
        clockView = null;
        backView.setOnClickListener(null);
        backView = null;
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
