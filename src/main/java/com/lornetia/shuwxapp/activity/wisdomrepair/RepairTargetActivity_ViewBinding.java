/*
 * Binds RepairTargetActivity's toolbar, tab strip, pager and back view by id from source into the
 * activity's fields, and unbind sets them back to null.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornetia.shuwxapp.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RepairTargetActivity_ViewBinding implements Unbinder {
  private RepairTargetActivity target;

  @UiThread
  public RepairTargetActivity_ViewBinding(RepairTargetActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the named type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout_3 = Utils.findRequiredViewAsType(source, R.id.devicetab, "field 'mTabLayout_3'", SlidingTabLayout.class);
    target.vp_4444 = Utils.findRequiredViewAsType(source, R.id.vp_4444, "field 'vp_4444'", ViewPager.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairTargetActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTabLayout_3 = null;
    target.vp_4444 = null;
    target.image_setting = null;
  }
}
