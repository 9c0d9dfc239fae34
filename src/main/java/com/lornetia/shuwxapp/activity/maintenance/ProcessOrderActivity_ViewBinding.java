/*
 * Connects each annotated view field of ProcessOrderActivity to the matching view inside the given
 * source view, and clears those fields again in unbind. findRequiredViewAsType throws when an id
 * is missing or its view has another class, so the activity's layout must contain all fifteen ids.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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

public class ProcessOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; null means unbind has already run.
   */
  public ProcessOrderActivity target;

  @UiThread
  public ProcessOrderActivity_ViewBinding(ProcessOrderActivity target, View source) {
    this.target = target;

    // Each field is looked up by its view id and expected class. The quoted text names the field
    // for Utils.findRequiredViewAsType.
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
    ProcessOrderActivity target = this.target;
    // A second unbind call throws, because target is cleared at the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any repeated call fails the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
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
