/*
 * Binds the required ListView R.id.lv in the source view to the target's lv field, and unbind sets
 * that field back to null.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class DeviceStrategyFragment_ViewBinding implements Unbinder {
  public DeviceStrategyFragment target;

  @UiThread
  public DeviceStrategyFragment_ViewBinding(DeviceStrategyFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceStrategyFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
