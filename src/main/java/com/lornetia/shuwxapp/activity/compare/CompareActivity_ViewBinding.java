/*
 * Wires CompareActivity to its layout. The constructor stores the title, the two date views and
 * the chart in the activity's fields. It also gives the two date views, the back control and
 * mAddDate a debouncing click listener that forwards each click to onViewClicked. The four
 * clickable views are kept in fields so that unbind can remove their listeners after nulling the
 * activity fields; unbind can run only once.
 */
package com.lornetia.shuwxapp.activity.compare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.LineChart;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompareActivity_ViewBinding implements Unbinder {
    public CompareActivity target;

    /**
     * Held so unbind can detach the click listeners; the back and add-date views have no activity
     * field of their own.
     */
    public View startTimeView;
    public View endTimeView;
    public View backView;
    public View addDateView;

    @UiThread
    public CompareActivity_ViewBinding(final CompareActivity target, View source) {
        this.target = target;

        target.homeManageTitle = Utils.findRequiredViewAsType(source, R.id.home_manage_title, "field 'homeManageTitle'", TextView.class);
        View view;
        // The view is found once for its click listener and again, with a type check, for the
        // field. Both lookups use the same id, so both return this same view.
        view = Utils.findRequiredView(source, R.id.mStartTime, "field 'mStartTime' and method 'onViewClicked'");
        target.mStartTime = Utils.findRequiredViewAsType(view, R.id.mStartTime, "field 'mStartTime'", TextView.class);
        startTimeView = view;
        // DebouncingOnClickListener passes the click to doClick, which hands the view to
        // onViewClicked; the view's id then picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEndTime, "field 'mEndTime' and method 'onViewClicked'");
        target.mEndTime = Utils.findRequiredViewAsType(view, R.id.mEndTime, "field 'mEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
        // Only the click is bound here; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.home_manage_default_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAddDate, "method 'onViewClicked'");
        addDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind throws at the check above.
        this.target = null;

        target.homeManageTitle = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.lineChart = null;

        // The anonymous listeners hold the target activity, so removing them drops those
        // references along with the stored views.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        backView.setOnClickListener(null);
        backView = null;
        addDateView.setOnClickListener(null);
        addDateView = null;
    }
}
