/*
 * Binds WebTwoActivity's webview container layout and image_setting view by id from the given
 * root, and nulls both fields in unbind. A failed lookup throws in the constructor, and a repeated
 * unbind throws as well.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class WebTwoActivity_ViewBinding implements Unbinder {
  public WebTwoActivity target;

  @UiThread
  public WebTwoActivity_ViewBinding(WebTwoActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    // Here image_setting must be an ImageView, which matches the field type declared in
    // WebTwoActivity.
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.image_setting = null;
  }
}
