/*
 * Looks up the fragment's six bound views by id in a given root view, assigns them to its public
 * fields, and sets them back to null on unbind. findRequiredViewAsType throws when an id is
 * missing or has the wrong type, so the layout must contain all six views. The target reference
 * doubles as the bound flag: unbind clears it first, so a second unbind throws.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class InspectioningFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bindings are active; unbind sets it to null.
     */
    public InspectioningFragment target;

    @UiThread
    public InspectioningFragment_ViewBinding(InspectioningFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
        target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", RadioButton.class);
        target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
        target.radio_nottimeout = Utils.findRequiredViewAsType(source, R.id.radio_nottimeout, "field 'radio_nottimeout'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InspectioningFragment target = this.target;
        // A repeated unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.radio_only = null;
        target.radio_all = null;
        target.radio_timeout = null;
        target.radio_nottimeout = null;
    }
}
