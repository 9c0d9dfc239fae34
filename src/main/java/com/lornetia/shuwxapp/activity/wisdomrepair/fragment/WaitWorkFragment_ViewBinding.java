/*
 * Connects the six view fields of WaitWorkFragment to views in an inflated layout by resource id,
 * and clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails when the
 * id is missing or the view has the wrong type. Once unbind has run, the target is dropped and a
 * second unbind throws.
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

public class WaitWorkFragment_ViewBinding implements Unbinder {
    public WaitWorkFragment target;

    @UiThread
    public WaitWorkFragment_ViewBinding(WaitWorkFragment target, View source) {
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
        WaitWorkFragment target = this.target;
        // A null target means unbind already ran; throwing here makes a second release fail
        // visibly instead of doing nothing.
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
