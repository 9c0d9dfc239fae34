/*
 * Looks up eight views by id in the given root view and stores them in the matching SeeSetActivity
 * fields: the toolbar, three RelativeLayout rows with their ImageViews, and image_setting. unbind
 * then sets the same fields back to null so the activity no longer holds them. The constructor
 * must run before any of these fields are read, and unbind may run only once per instance.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class SeeSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  public SeeSetActivity target;

  @UiThread
  public SeeSetActivity_ViewBinding(SeeSetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name goes into that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relahp = Utils.findRequiredViewAsType(source, R.id.relahp, "field 'relahp'", RelativeLayout.class);
    target.relasp = Utils.findRequiredViewAsType(source, R.id.relasp, "field 'relasp'", RelativeLayout.class);
    target.relazy = Utils.findRequiredViewAsType(source, R.id.relazy, "field 'relazy'", RelativeLayout.class);
    // image_setting is bound as a TextView in this layout, so the activity field must accept that
    // type.
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.img_hp = Utils.findRequiredViewAsType(source, R.id.img_hp, "field 'img_hp'", ImageView.class);
    target.img_sp = Utils.findRequiredViewAsType(source, R.id.img_sp, "field 'img_sp'", ImageView.class);
    target.img_zy = Utils.findRequiredViewAsType(source, R.id.img_zy, "field 'img_zy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being nulled, so a second unbind call throws instead
    // of silently doing nothing.
    SeeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.relahp = null;
    target.relasp = null;
    target.relazy = null;
    target.image_setting = null;
    target.img_hp = null;
    target.img_sp = null;
    target.img_zy = null;
  }
}
