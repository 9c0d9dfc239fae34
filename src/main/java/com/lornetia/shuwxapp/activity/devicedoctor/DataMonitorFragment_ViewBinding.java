/*
 * Connects DataMonitorFragment's six view fields to its inflated layout. The constructor finds
 * each view by id in source and assigns it, failing at once if a view is missing or of another
 * type. unbind sets those fields and its own target back to null.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class DataMonitorFragment_ViewBinding implements Unbinder {
    public DataMonitorFragment target;

    @UiThread
    public DataMonitorFragment_ViewBinding(DataMonitorFragment target, View source) {
        this.target = target;

        // The description strings name the field in the error raised when a lookup fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.txt_setbtn = Utils.findRequiredViewAsType(source, R.id.txt_setbtn, "field 'txt_setbtn'", TextView.class);
        target.relavalue = Utils.findRequiredViewAsType(source, R.id.relavalue, "field 'relavalue'", RelativeLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
        target.txt_nodate = Utils.findRequiredViewAsType(source, R.id.txt_nodate, "field 'txt_nodate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DataMonitorFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.txt_setbtn = null;
        target.relavalue = null;
        target.loading_view = null;
        target.txt_nodate = null;
    }
}
