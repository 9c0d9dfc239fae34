/*
 * Assigns the fragment's list and refresh layout from the inflated view by id, failing if either
 * is missing or of the wrong type. unbind sets both back to null and throws if it runs twice.
 */
package com.lornetia.shuwxapp.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MessageDetailItemFragment_ViewBinding implements Unbinder {
  public MessageDetailItemFragment target;

  @UiThread
  public MessageDetailItemFragment_ViewBinding(MessageDetailItemFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
