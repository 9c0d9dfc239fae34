/*
 * Connects MaintenanceListDetailsActivity's annotated view fields to the views in its layout, in
 * the ButterKnife pattern. The constructor looks up each id in the source view and assigns it,
 * cast to the declared type, to the matching field on the target. unbind reverses this by setting
 * every field and its own target reference to null, after which a second unbind call throws.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MaintenanceListDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  public MaintenanceListDetailsActivity target;

  @UiThread
  public MaintenanceListDetailsActivity_ViewBinding(MaintenanceListDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout or of the wrong type makes the lookup
    // fail, and the field description string names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.txt_who = Utils.findRequiredViewAsType(source, R.id.txt_who, "field 'txt_who'", TextView.class);
    target.txt_sj = Utils.findRequiredViewAsType(source, R.id.txt_sj, "field 'txt_sj'", TextView.class);
    target.txt_devicename = Utils.findRequiredViewAsType(source, R.id.txt_devicename, "field 'txt_devicename'", TextView.class);
    target.txt_rightsum = Utils.findRequiredViewAsType(source, R.id.txt_rightsum, "field 'txt_rightsum'", TextView.class);
    target.txt_needname = Utils.findRequiredViewAsType(source, R.id.txt_needname, "field 'txt_needname'", TextView.class);
    target.linearneedlist = Utils.findRequiredViewAsType(source, R.id.linearneedlist, "field 'linearneedlist'", LinearLayout.class);
    target.rela_addwb = Utils.findRequiredViewAsType(source, R.id.rela_addwb, "field 'rela_addwb'", TextView.class);
    target.rela_optation = Utils.findRequiredViewAsType(source, R.id.rela_optation, "field 'rela_optation'", RelativeLayout.class);
    target.linearopalist = Utils.findRequiredViewAsType(source, R.id.linearopalist, "field 'linearopalist'", LinearLayout.class);
    target.rela_wxlist = Utils.findRequiredViewAsType(source, R.id.rela_wxlist, "field 'rela_wxlist'", RelativeLayout.class);
    target.txt_about = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txt_about'", TextView.class);
    target.txt_next = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txt_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceListDetailsActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so even if the rest of unbind failed,
    // a later call would still be refused.
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the activity holds no views
    // after unbinding.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.image_setting = null;
    target.txt_who = null;
    target.txt_sj = null;
    target.txt_devicename = null;
    target.txt_rightsum = null;
    target.txt_needname = null;
    target.linearneedlist = null;
    target.rela_addwb = null;
    target.rela_optation = null;
    target.linearopalist = null;
    target.rela_wxlist = null;
    target.txt_about = null;
    target.txt_next = null;
  }
}
