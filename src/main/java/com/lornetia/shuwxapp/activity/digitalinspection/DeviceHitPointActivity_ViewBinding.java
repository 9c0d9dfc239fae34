/*
 * Binds DeviceHitPointActivity's toolbar, app bar layout and scan button from source by id,
 * failing at bind time if any is absent or of another type; unbind sets those three fields back to
 * null.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class DeviceHitPointActivity_ViewBinding implements Unbinder {
  public DeviceHitPointActivity target;

  @UiThread
  public DeviceHitPointActivity_ViewBinding(DeviceHitPointActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    // image_scan is bound as a TextView, so the layout view with that id must be one.
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceHitPointActivity target = this.target;
    // Once the bindings are cleared, any further unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarlayout = null;
    target.image_scan = null;
  }
}
