/*
 * Copies the cancel text view and the two buttons of the scan login layout into a
 * ScanloginActivity's public fields, and nulls them on unbind. Every id is required, so a layout
 * lacking any of them makes the constructor throw.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ScanloginActivity_ViewBinding implements Unbinder {
  public ScanloginActivity target;

  @UiThread
  public ScanloginActivity_ViewBinding(ScanloginActivity target, View source) {
    this.target = target;

    target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    target.btn_qrlogin = Utils.findRequiredViewAsType(source, R.id.btn_qrlogin, "field 'btn_qrlogin'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanloginActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_cancel = null;
    target.btn_qrlogin = null;
    target.btn_cancel = null;
  }
}
