/*
 * Looks up the five views by id in the source view and stores them in the activity's fields;
 * unbind sets them back to null.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class HitPointActivity_ViewBinding implements Unbinder {
  public HitPointActivity target;

  @UiThread
  public HitPointActivity_ViewBinding(HitPointActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitPointActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarlayout = null;
    target.image_scan = null;
    target.toolbar_title = null;
    target.fragment_container = null;
  }
}
