/*
 * Binds CtmResultActivity's toolbar, image_setting and btn_result views for ButterKnife. It looks
 * each one up by id in source and assigns it to the field of that name, and unbind clears them
 * again.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class CtmResultActivity_ViewBinding implements Unbinder {
  public CtmResultActivity target;

  @UiThread
  public CtmResultActivity_ViewBinding(CtmResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing from source or not of the stated class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.btn_result = Utils.findRequiredViewAsType(source, R.id.btn_result, "field 'btn_result'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CtmResultActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.btn_result = null;
  }
}
