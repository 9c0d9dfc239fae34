/*
 * Fills the five view fields of MissTaskActivity from its layout and empties them in unbind. Each
 * view is looked up by id in the source view as its expected class, the pager as MyScrollViewPager
 * and the tabs as TabLayout. unbind nulls the target first, so a second call throws.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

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

public class MissTaskActivity_ViewBinding implements Unbinder {
  public MissTaskActivity target;

  /**
   * Must run on the UI thread once the layout is set, since every id here is required.
   */
  @UiThread
  public MissTaskActivity_ViewBinding(MissTaskActivity target, View source) {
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
    MissTaskActivity target = this.target;
    // A null target means unbind already ran; failing here keeps the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tab = null;
    target.viewPager = null;
    target.image_setting = null;
  }
}
