/*
 * Connects the maintenance fragment to its layout, looking up the record list, the refresh layout,
 * the three summary text views, the health bar and the maintenance button, and writing them into
 * the fragment's fields. unbind clears the same seven fields so the fragment holds no views after
 * its layout is gone.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

/**
 * 保养信息 ViewBinding
 */
public class DeviceMaintainFragment_ViewBinding implements Unbinder {
  public DeviceMaintainFragment target;

  @UiThread
  public DeviceMaintainFragment_ViewBinding(DeviceMaintainFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the layout or names a view
    // of another type, so a layout change shows up at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.txt_debydate = Utils.findRequiredViewAsType(source, R.id.txt_debydate, "field 'txt_debydate'", TextView.class);
    target.txt_deworkdate = Utils.findRequiredViewAsType(source, R.id.txt_deworkdate, "field 'txt_deworkdate'", TextView.class);
    target.txt_workedtime = Utils.findRequiredViewAsType(source, R.id.txt_workedtime, "field 'txt_workedtime'", TextView.class);
    target.progress_bar_healthy = Utils.findRequiredViewAsType(source, R.id.progress_bar_healthy, "field 'progress_bar_healthy'", ProgressBar.class);
    target.txt_baoyBtn = Utils.findRequiredViewAsType(source, R.id.txt_baoyBtn, "field 'txt_baoyBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMaintainFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.txt_debydate = null;
    target.txt_deworkdate = null;
    target.txt_workedtime = null;
    target.progress_bar_healthy = null;
    target.txt_baoyBtn = null;
  }
}
