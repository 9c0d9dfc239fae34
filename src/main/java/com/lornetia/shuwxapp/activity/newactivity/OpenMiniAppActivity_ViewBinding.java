/*
 * Assigns OpenMiniAppActivity's imggif from the R.id.imggif view under the given root and clears
 * it on unbind.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class OpenMiniAppActivity_ViewBinding implements Unbinder {
  public OpenMiniAppActivity target;

  @UiThread
  public OpenMiniAppActivity_ViewBinding(OpenMiniAppActivity target, View source) {
    this.target = target;

    target.imggif = Utils.findRequiredViewAsType(source, R.id.imggif, "field 'imggif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenMiniAppActivity target = this.target;
    // unbind works once, because it nulls target first; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imggif = null;
  }
}
