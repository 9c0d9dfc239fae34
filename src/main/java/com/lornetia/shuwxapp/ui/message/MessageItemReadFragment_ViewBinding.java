/*
 * Sets MessageItemReadFragment's recyclerView and refreshLayout from a root view by id, and clears
 * them in unbind. A missing view or one of the wrong type makes the constructor fail. unbind works
 * once per binding; a second call throws because target is already null, and it leaves the
 * fragment's fields null afterwards.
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

public class MessageItemReadFragment_ViewBinding implements Unbinder {
  private MessageItemReadFragment target;

  @UiThread
  public MessageItemReadFragment_ViewBinding(MessageItemReadFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
