/*
 * Fills the list fragment's recycler view and refresh layout fields from its inflated view, and
 * nulls them on unbind. ButterKnife's lookup throws if either id is missing or has the wrong type.
 * unbind works once: it clears the target, so a second call throws.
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

public class InspectionListFragment_ViewBinding implements Unbinder {
    public InspectionListFragment target;

    @UiThread
    public InspectionListFragment_ViewBinding(InspectionListFragment inspectionListFragment, View view) {
        this.target = inspectionListFragment;
        inspectionListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        inspectionListFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        InspectionListFragment inspectionListFragment = this.target;
        if (inspectionListFragment != null) {
            // Clearing target first is what sends any repeated unbind to the exception below.
            this.target = null;
            inspectionListFragment.recyclerView = null;
            inspectionListFragment.refreshLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
