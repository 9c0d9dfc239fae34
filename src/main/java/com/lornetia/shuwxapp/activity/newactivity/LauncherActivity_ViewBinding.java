/*
 * Binds LauncherActivity's splash ImageView from the source view and clears it in unbind. The
 * lookup throws if iv_launcher is missing or is not an ImageView.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    target.ivLauncher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'ivLauncher'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    // unbind can run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLauncher = null;
  }
}
