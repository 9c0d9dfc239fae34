/*
 * Finds recyclerView and refreshLayout by id in the source view and assigns them to the fragment's
 * fields. unbind sets those fields back to null.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class DeviceHistoryAlarmFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null after that, which marks the binding as released.
   */
  public DeviceHistoryAlarmFragment target;

  @UiThread
  public DeviceHistoryAlarmFragment_ViewBinding(DeviceHistoryAlarmFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Works only once. target is cleared before the fields, so a second call throws
   * IllegalStateException instead of touching the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceHistoryAlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
