/*
 * Binds WebActivity's container layout and image_setting text view from the given root by id, and
 * nulls both fields in unbind. A failed lookup throws in the constructor, and a second unbind
 * throws too.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // The local copy keeps the target reachable for the field clearing below after this.target is
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.image_setting = null;
  }
}
