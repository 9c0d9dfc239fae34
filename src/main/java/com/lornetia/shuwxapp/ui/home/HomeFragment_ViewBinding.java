/*
 * Binds HomeFragment's two RecyclerViews and its scan icon by id from an inflated view, and clears
 * them again on unbind.
 */
package com.lornetia.shuwxapp.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {

    public HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // mismatched layout fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.mBottomRecyclerView, "field 'mBottomRecyclerView'", RecyclerView.class);

        target.imagescan = Utils.findRequiredViewAsType(source, R.id.imagescan, "field 'imagescan'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBottomRecyclerView = null;

        target.imagescan = null;
    }
}
