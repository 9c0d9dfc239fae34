/*
 * Connects the fragment's recyclerView and refreshLayout fields to views looked up by id in the
 * inflated layout, and clears them again on unbind.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class TransferWorkFragment_ViewBinding implements Unbinder {
    public TransferWorkFragment target;

    @UiThread
    public TransferWorkFragment_ViewBinding(TransferWorkFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // type. The error message names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferWorkFragment target = this.target;
        // A second unbind throws. target is cleared first, then the fragment's view fields are set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
