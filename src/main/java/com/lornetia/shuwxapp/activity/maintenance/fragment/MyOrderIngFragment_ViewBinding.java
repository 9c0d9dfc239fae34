/*
 * Connects MyOrderIngFragment's nine view fields to views in an inflated layout by id, and later
 * clears them. The constructor does every lookup; findRequiredViewAsType throws if an id is
 * missing or the view has the wrong type. unbind nulls the same nine fields and may run only once
 * for each binding.
 */
package com.lornetia.shuwxapp.activity.maintenance.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornetia.shuwxapp.R;

public class MyOrderIngFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state is how a repeated unbind is
     * detected.
     */
    public MyOrderIngFragment target;

    @UiThread
    public MyOrderIngFragment_ViewBinding(MyOrderIngFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SwipeRefreshLayout.class);
        target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field \'radio_only\'", RadioGroup.class);
        target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field \'radio_all\'", RadioButton.class);
        target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field \'radio_timeout\'", RadioButton.class);
        target.radio_nottimeout = Utils.findRequiredViewAsType(source, R.id.radio_nottimeout, "field \'radio_nottimeout\'", RadioButton.class);
        target.rado_waitok = Utils.findRequiredViewAsType(source, R.id.rado_waitok, "field \'rado_waitok\'", RadioButton.class);
        target.radio_waitre = Utils.findRequiredViewAsType(source, R.id.radio_waitre, "field \'radio_waitre\'", RadioButton.class);
        target.radio_gd = Utils.findRequiredViewAsType(source, R.id.radio_gd, "field \'radio_gd\'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderIngFragment target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the fragment.
        this.target = null;

        // After this the fragment's view fields are null. setRefreshing's null check on
        // refreshLayout relies on that.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.radio_only = null;
        target.radio_all = null;
        target.radio_timeout = null;
        target.radio_nottimeout = null;
        target.rado_waitok = null;
        target.radio_waitre = null;
        target.radio_gd = null;
    }
}
