/*
 * Binds this screen's six view fields by id for ButterKnife. The constructor looks each view up in
 * source and assigns it to the target, and findRequiredViewAsType fails when a view is missing or
 * of the wrong type.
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

public class TaskdetailsActivity_ViewBinding implements Unbinder
{
    public TaskdetailsActivity target;

    @UiThread
    public TaskdetailsActivity_ViewBinding(TaskdetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
        target.btn_sbmit = Utils.findRequiredViewAsType(source, R.id.btn_sbmit, "field 'btn_sbmit'", Button.class);
    }

    /**
     * Clears the target reference and every bound field; a second call finds target null and
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        TaskdetailsActivity target = this.target;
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
