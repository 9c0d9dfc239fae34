/*
 * Connects a ReviewIngFragment to its inflated layout. The constructor looks up recyclerView and
 * refreshLayout by id and stores them in the fragment's public fields, and unbind clears those
 * fields again. The fragment keeps this object as the Unbinder returned by ButterKnife.bind and
 * calls unbind from onDestroyView.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ReviewIngFragment_ViewBinding implements Unbinder {
  public ReviewIngFragment target;

  @UiThread
  public ReviewIngFragment_ViewBinding(ReviewIngFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewIngFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
