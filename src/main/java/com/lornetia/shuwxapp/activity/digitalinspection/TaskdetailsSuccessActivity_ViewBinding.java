/*
 * Binds the five annotated views of TaskdetailsSuccessActivity from a root view through
 * Utils.findRequiredViewAsType, which fails when an id is missing or has the wrong type, and
 * clears them again in unbind. The header TextViews are not handled here; initView finds them in
 * the header layout.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

public class TaskdetailsSuccessActivity_ViewBinding implements Unbinder {
    private TaskdetailsSuccessActivity target;

    @UiThread
    public TaskdetailsSuccessActivity_ViewBinding(TaskdetailsSuccessActivity target, View source) {
        this.target = target;

        // Each field is assigned from the given root view, so the layout must already be set when
        // binding runs.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskdetailsSuccessActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so a later unbind fails at
        // the check above.
        this.target = null;

        target.toolbar = null;
        target.appBarlayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.image_scan = null;
    }
}
