/*
 * Connects the views of an inflated layout to a MaintainOrderActivity's title, toolbar, tab strip,
 * pager and setting fields, and clears them again. The constructor looks up each view by id and
 * required type. unbind drops the target first, so a second call finds null and throws instead of
 * clearing twice.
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

public class MaintainOrderActivity_ViewBinding implements Unbinder {
  public MaintainOrderActivity target;

  @UiThread
  public MaintainOrderActivity_ViewBinding(MaintainOrderActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyScrollViewPager.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainOrderActivity target = this.target;
    // A null target means unbind already ran for this binding; the reference is cleared before the
    // fields so this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tab = null;
    target.viewPager = null;
    target.image_setting = null;
  }
}
