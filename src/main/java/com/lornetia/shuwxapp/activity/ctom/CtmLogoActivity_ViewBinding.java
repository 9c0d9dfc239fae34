/*
 * Binds CtmLogoActivity's views for ButterKnife. The constructor looks up each required view by id
 * in source, checks its type and assigns it to the activity's field, and unbind sets those fields
 * back to null. tl_1 fills mTabLayout_3, and vp_4444 fills the field of the same name.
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

public class CtmLogoActivity_ViewBinding implements Unbinder {
  public CtmLogoActivity target;

  @UiThread
  public CtmLogoActivity_ViewBinding(CtmLogoActivity target, View source) {
    this.target = target;

    // Throws if a view is missing from source or not of the stated class, naming the field in its
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout_3 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mTabLayout_3'", SegmentTabLayout.class);
    target.vp_4444 = Utils.findRequiredViewAsType(source, R.id.vp_4444, "field 'vp_4444'", ViewPager.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CtmLogoActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTabLayout_3 = null;
    target.vp_4444 = null;
    target.image_setting = null;
  }
}
