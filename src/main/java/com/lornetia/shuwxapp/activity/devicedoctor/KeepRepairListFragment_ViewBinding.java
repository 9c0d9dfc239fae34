/*
 * A ButterKnife binding for KeepRepairListFragment: it looks up the recyclerView and refreshLayout
 * fields by id in a source view, and unbind clears them.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class KeepRepairListFragment_ViewBinding implements Unbinder {
    public KeepRepairListFragment target;

    @UiThread
    public KeepRepairListFragment_ViewBinding(KeepRepairListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeepRepairListFragment target = this.target;
        // Because target is nulled on the first unbind, a second unbind on the same binding
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
