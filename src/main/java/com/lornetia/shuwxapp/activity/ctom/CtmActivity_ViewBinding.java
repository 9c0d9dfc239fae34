/*
 * Binds CtmActivity's views for ButterKnife. The constructor finds each required view by id in
 * source, checks its type and stores it in the matching activity field, and unbind clears those
 * fields again. Note that tl_1 fills mTabLayout_3 and vp_2 fills vp_3.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.flyco.tablayout.SegmentTabLayout;

import butterknife.internal.Utils;

public class CtmActivity_ViewBinding implements Unbinder {
  public CtmActivity target;

  @UiThread
  public CtmActivity_ViewBinding(CtmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of the wrong class, naming the field
    // in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout_3 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mTabLayout_3'", SegmentTabLayout.class);
    target.vp_3 = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'vp_3'", ViewPager.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CtmActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTabLayout_3 = null;
    target.vp_3 = null;
    target.image_setting = null;
  }
}
