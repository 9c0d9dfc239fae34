/*
 * Connects the activity's seven view fields to the views in its layout and clears them again. The
 * constructor looks up each view in source by its id and assigns it to the matching activity
 * field, and the ButterKnife utility fails if a view is missing or of the wrong type. unbind sets
 * all seven fields to null, and a second call throws.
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

public class UndoneTaskdetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings are already cleared.
   */
  public UndoneTaskdetailsActivity activity;

  @UiThread
  public UndoneTaskdetailsActivity_ViewBinding(UndoneTaskdetailsActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    activity.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
    activity.txt_subsh = Utils.findRequiredViewAsType(source, R.id.txt_subsh, "field 'txt_subsh'", TextView.class);
    activity.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UndoneTaskdetailsActivity activity = this.activity;
    // Guards against a second unbind, which would otherwise clear the fields of an activity no
    // longer held.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
    activity.appBarlayout = null;
    activity.recyclerView = null;
    activity.refreshLayout = null;
    activity.image_scan = null;
    activity.txt_subsh = null;
    activity.txt_cancel = null;
  }
}
