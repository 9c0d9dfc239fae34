/*
 * Fills the fragment's recyclerView and refreshLayout by id from the given view, failing if a view
 * is missing or has the wrong type.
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

public class ClientListFragment_ViewBinding implements Unbinder {
  public ClientListFragment target;

  @UiThread
  public ClientListFragment_ViewBinding(ClientListFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
        RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientListFragment target = this.target;
    // A second call throws. Nulling target first marks the binding as released, then the
    // fragment's view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
