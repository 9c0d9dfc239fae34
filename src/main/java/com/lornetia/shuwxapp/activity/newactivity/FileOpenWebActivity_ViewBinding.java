/*
 * Binds the one LinearLayout field of FileOpenWebActivity from the source view, and clears it in
 * unbind. The lookup throws if the id is missing or the view is not a LinearLayout.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class FileOpenWebActivity_ViewBinding implements Unbinder {
  public FileOpenWebActivity target;

  @UiThread
  public FileOpenWebActivity_ViewBinding(FileOpenWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileOpenWebActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
