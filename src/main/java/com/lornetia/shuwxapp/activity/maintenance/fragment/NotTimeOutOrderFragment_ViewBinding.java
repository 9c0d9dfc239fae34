/*
 * Binds the fragment's recyclerView and refreshLayout fields to views found in the inflated
 * layout, and unbind sets them back to null. The binding may be cleared only once.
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

public class NotTimeOutOrderFragment_ViewBinding implements Unbinder {
  public NotTimeOutOrderFragment fragment;

  @UiThread
  public NotTimeOutOrderFragment_ViewBinding(NotTimeOutOrderFragment target, View source) {
    this.fragment = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotTimeOutOrderFragment target = this.fragment;
    // The fragment reference is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
