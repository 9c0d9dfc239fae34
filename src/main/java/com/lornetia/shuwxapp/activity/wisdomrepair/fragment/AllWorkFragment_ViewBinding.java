/*
 * Binds AllWorkFragment's list and refresh layout from the inflated view, and nulls them again on
 * unbind; a second unbind throws.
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

public class AllWorkFragment_ViewBinding implements Unbinder {
    public AllWorkFragment target;

    @UiThread
    public AllWorkFragment_ViewBinding(AllWorkFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or belongs to a view of another
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllWorkFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind fails the check above.
        this.target = null;

        fragment.recyclerView = null;
        fragment.refreshLayout = null;
    }
}
