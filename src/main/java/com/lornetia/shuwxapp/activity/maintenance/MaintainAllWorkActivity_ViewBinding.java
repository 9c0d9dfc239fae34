/*
 * Performs ButterKnife.bind for MaintainAllWorkActivity. The constructor looks up the five
 * required views by id and casts each to its field's type, and unbind sets those fields to null. A
 * second unbind finds no target and throws IllegalStateException.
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

public class MaintainAllWorkActivity_ViewBinding implements Unbinder {
  public MaintainAllWorkActivity target;

  @UiThread
  public MaintainAllWorkActivity_ViewBinding(MaintainAllWorkActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    // The pager view must be a MyScrollViewPager, or the typed lookup throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyScrollViewPager.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainAllWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tab = null;
    target.viewPager = null;
    target.image_setting = null;
  }
}
