/*
 * Binds the five views of OrderLogActivity into its public fields by id and clears them again on
 * unbind. The constructor takes the activity and the root view to search; unbind can run only once
 * per binding.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class OrderLogActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; set to null there so that a second unbind can be detected.
   */
  public OrderLogActivity target;

  @UiThread
  public OrderLogActivity_ViewBinding(OrderLogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the quoted field name appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLogActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, which is why setRefreshingState
    // checks refreshLayout before posting.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
