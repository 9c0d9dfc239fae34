/*
 * Looks up the fragment's list, refresh layout and filter radio views by id in the inflated layout
 * and stores them in its fields, then clears them on unbind. findRequiredViewAsType fails with a
 * message naming the field when a view is missing or of the wrong type.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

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

public class WorkEndFragment_ViewBinding implements Unbinder {
    public WorkEndFragment target;

    @UiThread
    public WorkEndFragment_ViewBinding(WorkEndFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
        target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", RadioButton.class);
        target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
        target.radio_nottimeout = Utils.findRequiredViewAsType(source, R.id.radio_nottimeout, "field 'radio_nottimeout'", RadioButton.class);
        target.radio_cancel = Utils.findRequiredViewAsType(source, R.id.radio_cancel, "field 'radio_cancel'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkEndFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets fragment code that checks for null, such as setRefreshingState,
        // see that the views are gone.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.radio_only = null;
        target.radio_all = null;
        target.radio_timeout = null;
        target.radio_nottimeout = null;
        target.radio_cancel = null;
    }
}
