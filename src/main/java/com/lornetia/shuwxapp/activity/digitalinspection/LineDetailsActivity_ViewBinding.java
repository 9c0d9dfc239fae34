/*
 * Copies six views of the activity's layout into the activity's annotated fields by id, then nulls
 * them again on unbind. Each lookup in the constructor fails if its view is absent or of another
 * type. unbind may run only once: a second call throws IllegalStateException.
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

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class LineDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null, which marks them cleared.
     */
    public LineDetailsActivity target;

    @UiThread
    public LineDetailsActivity_ViewBinding(LineDetailsActivity target, View source) {
        this.target = target;

        // The string names the field for the error that is raised when the id is missing or the
        // view's type does not match.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
        target.txt_linetext = Utils.findRequiredViewAsType(source, R.id.txt_linetext, "field 'txt_linetext'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LineDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so a second unbind call reaches the exception
        // above.
        this.target = null;

        target.toolbar = null;
        target.appBarlayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.image_scan = null;
        target.txt_linetext = null;

    }
}
