/*
 * Assigns toolbar, image_setting, txt_posname and img_bx on PositionDetailsActivity from the
 * source view. These are the fields onCreate and initView use right after ButterKnife.bind, so a
 * layout lacking any of these ids fails at bind time. unbind clears them and the target once; a
 * second call throws.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class PositionDetailsActivity_ViewBinding implements Unbinder {
  public PositionDetailsActivity target;

  @UiThread
  public PositionDetailsActivity_ViewBinding(PositionDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.txt_posname = Utils.findRequiredViewAsType(source, R.id.txt_posname, "field 'txt_posname'", TextView.class);
    // img_bx is the icon whose click leads to openRepairPage.
    target.img_bx = Utils.findRequiredViewAsType(source, R.id.img_bx, "field 'img_bx'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.txt_posname = null;
    target.img_bx = null;
  }
}
