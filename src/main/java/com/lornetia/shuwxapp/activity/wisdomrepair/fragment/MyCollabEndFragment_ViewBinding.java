/*
 * Connects MyCollabEndFragment to its layout: the constructor finds recyclerView and refreshLayout
 * by id in the source view and stores them in the fragment's fields, failing if either is missing
 * or of the wrong type.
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

public class MyCollabEndFragment_ViewBinding implements Unbinder {
    public MyCollabEndFragment target;

    @UiThread
    public MyCollabEndFragment_ViewBinding(MyCollabEndFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollabEndFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws before touching the
        // fragment's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
