/*
 * Attaches the views of the order-list layout to MyOrderActivity's public fields, and detaches
 * them again. Five views are found by id in the constructor: title text, toolbar, tab strip, pager
 * and settings text. unbind() nulls the same five fields. Each binding instance can be unbound
 * only once.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a later unbind() sees that null and throws.
   */
  public MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    // The view with this id must be a MyScrollViewPager, or the lookup fails with the field name
    // in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyScrollViewPager.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding clears its own reference before the view fields, so the activity is no longer
    // held even though its fields are cleared afterwards.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tab = null;
    target.viewPager = null;
    target.image_setting = null;
  }
}
