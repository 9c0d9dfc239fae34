/*
 * Connects the activity's six annotated view fields to the inflated layout. The constructor finds
 * each required view in source by id, casts it to the field's type and assigns it to target.
 * unbind sets every field and the stored target back to null.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.Button;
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

public class TaskdetailsEndActivity_ViewBinding implements Unbinder {
    private TaskdetailsEndActivity target;

    @UiThread
    public TaskdetailsEndActivity_ViewBinding(TaskdetailsEndActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
        target.btn_sbmit = Utils.findRequiredViewAsType(source, R.id.btn_sbmit, "field 'btn_sbmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskdetailsEndActivity target = this.target;
        // Because target is cleared below, a second unbind call throws IllegalStateException
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appBarlayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.image_scan = null;
        target.btn_sbmit = null;
    }
}
