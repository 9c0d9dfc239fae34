/*
 * Finds the recycler view and the swipe refresh layout in the source view by id and assigns them
 * to the order fragment's fields. It fails if either is missing or has the wrong type. unbind
 * nulls both fields and can run only once per binding.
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

public class MyOrderEngFragment_ViewBinding implements Unbinder {
  public MyOrderEngFragment target;

  @UiThread
  public MyOrderEngFragment_ViewBinding(MyOrderEngFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderEngFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
