/*
 * Binds five WebH5Activity fields by id from the given root view: the container layout,
 * image_setting, the toolbar, a progress bar and the toolbar title. unbind then nulls all five.
 * The constructor must succeed for every lookup, because any missing id throws, and unbind may be
 * called only once.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class WebH5Activity_ViewBinding implements Unbinder {
  public WebH5Activity target;

  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field progressBar is bound to the view with id pb, so the field name and the resource id
    // differ here.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebH5Activity target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.image_setting = null;
    target.toolbar = null;
    target.progressBar = null;
    target.toolbar_title = null;
  }
}
