/*
 * Finds each bound view of the activity by its ID and stores it in the matching field when
 * constructed, and clears those fields again on unbind.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class UpcomingTaskdetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as cleared.
     */
    public UpcomingTaskdetailsActivity activity;

    @UiThread
    public UpcomingTaskdetailsActivity_ViewBinding(UpcomingTaskdetailsActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.appBarlayout = Utils.findRequiredViewAsType(view, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        activity.image_scan = Utils.findRequiredViewAsType(view, R.id.image_scan, "field 'image_scan'", TextView.class);

        activity.txt_gettask = Utils.findRequiredViewAsType(view, R.id.txt_gettask, "field 'txt_gettask'", TextView.class);
        activity.txt_assigned = Utils.findRequiredViewAsType(view, R.id.txt_assigned, "field 'txt_assigned'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpcomingTaskdetailsActivity target = this.activity;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Clearing each field removes the activity's references to its views.
        target.toolbar = null;
        target.appBarlayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.image_scan = null;
        target.txt_gettask = null;
        target.txt_assigned = null;
    }
}
