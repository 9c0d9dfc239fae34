/*
 * Connects FaultFragment's recyclerView and refreshLayout to the views in the given root by ID.
 * unbind nulls both fields again, and FaultFragment calls it from onDestroyView. The constructor
 * fails at once if either ID is missing or has another view type.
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

/**
 *
 * 故障
 */
public class FaultFragment_ViewBinding implements Unbinder {
    private FaultFragment target;

    // @UiThread 在主线程中运行，在注解类上表示所有方法实现都应在主线程运行，在注解方法上表示该方法实现应在主线程运行
    @UiThread
    public FaultFragment_ViewBinding(FaultFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        FaultFragment target = this.target;
        // Clearing target before the fields are nulled makes a second unbind call throw instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
