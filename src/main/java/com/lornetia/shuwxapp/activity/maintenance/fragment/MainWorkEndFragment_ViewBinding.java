/*
 * Connects a MainWorkEndFragment to its list and refresh layout inside a given root view. The
 * constructor looks up both views by id, checks their classes and stores them in the fragment's
 * fields. unbind clears both fields and may run only once.
 */
package com.lornetia.shuwxapp.activity.maintenance.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MainWorkEndFragment_ViewBinding implements Unbinder {
  public MainWorkEndFragment target;

  @UiThread
  public MainWorkEndFragment_ViewBinding(MainWorkEndFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWorkEndFragment target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
