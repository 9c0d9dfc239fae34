/*
 * Connects MaintenanceListFragment's two annotated view fields to the views with ids recyclerView
 * and refreshLayout inside a given root view, and clears them again on unbind. unbind may run only
 * once; a second call throws IllegalStateException.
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

public class MaintenanceListFragment_ViewBinding implements Unbinder {
  public MaintenanceListFragment target;

  @UiThread
  public MaintenanceListFragment_ViewBinding(MaintenanceListFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, and the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
