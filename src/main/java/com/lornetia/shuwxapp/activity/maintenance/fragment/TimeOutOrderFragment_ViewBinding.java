/*
 * Assigns TimeOutOrderFragment's recyclerView and refreshLayout from views found by id in the
 * given root, and clears them again on unbind. The constructor throws if either view is missing or
 * of the wrong type. unbind nulls its target first, so a second call throws IllegalStateException
 * rather than clearing the fields twice.
 */
package com.lornetia.shuwxapp.activity.maintenance.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class TimeOutOrderFragment_ViewBinding implements Unbinder {
    public TimeOutOrderFragment target;

    @UiThread
    public TimeOutOrderFragment_ViewBinding(TimeOutOrderFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TimeOutOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this, the fragment's setRefreshing sees a null refreshLayout and does nothing.
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
