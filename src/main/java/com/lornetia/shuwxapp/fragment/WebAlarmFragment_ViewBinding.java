/*
 * Fills WebAlarmFragment's container layout and progress bar from the inflated view and nulls both
 * on unbind.
 */
package com.lornetia.shuwxapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class WebAlarmFragment_ViewBinding implements Unbinder {
  private WebAlarmFragment target;

  @UiThread
  public WebAlarmFragment_ViewBinding(WebAlarmFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The progress bar is looked up under the id pb.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAlarmFragment target = this.target;
    // Each binding can be released only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.progressBar = null;
  }
}
