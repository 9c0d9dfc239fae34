/*
 * Copies the single btn_qrlogin button of a ScanloginResultActivity layout into that activity's
 * field and nulls it again on unbind. A missing id makes the constructor throw, and so does a
 * second unbind.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ScanloginResultActivity_ViewBinding implements Unbinder {
  public ScanloginResultActivity target;

  @UiThread
  public ScanloginResultActivity_ViewBinding(ScanloginResultActivity target, View source) {
    this.target = target;

    target.btn_qrlogin = Utils.findRequiredViewAsType(source, R.id.btn_qrlogin, "field 'btn_qrlogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanloginResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_qrlogin = null;
  }
}
