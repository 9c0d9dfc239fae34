/*
 * Binds the five annotated views of InspectionlinedetailsActivity from a root view and clears them
 * again in unbind.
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

public class
InspectionlinedetailsActivity_ViewBinding implements Unbinder {
  public InspectionlinedetailsActivity activity;

  @UiThread
  public InspectionlinedetailsActivity_ViewBinding(InspectionlinedetailsActivity target, View source) {
    super();
    this.activity = target;
    // Throws when a view with this id is missing or has the wrong type, naming the quoted field in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field \'appBarlayout\'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SwipeRefreshLayout.class);
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field \'image_scan\'", TextView.class);
  }

  @CallSuper
  @Override  // butterknife.Unbinder
  public void unbind() {
    InspectionlinedetailsActivity target = this.activity;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.activity = null;
    target.toolbar = null;
    target.appBarlayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.image_scan = null;
  }
}
