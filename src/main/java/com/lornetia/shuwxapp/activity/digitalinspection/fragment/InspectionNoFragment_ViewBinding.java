/*
 * Binds InspectionNoFragment's RecyclerView and SwipeRefreshLayout from the inflated view onto its
 * fields, and clears both again on unbind.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class InspectionNoFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fields. It is nulled on unbind, so a second call throws.
     */
    public InspectionNoFragment target;

    @UiThread
    public InspectionNoFragment_ViewBinding(InspectionNoFragment target, View source) {
        this.target = target;

        // ButterKnife throws if either id is absent or belongs to another view class, so these
        // fields are never bound to null here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InspectionNoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
