/*
 * Wires AssignedDeptActivity's toolbar, close button, keyword box and list to views found by id in
 * source, and clears them again in unbind. findRequiredViewAsType throws when a view is missing or
 * has the wrong type, so a layout that lacks any of these ids fails at bind time.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class AssignedDeptActivity_ViewBinding implements Unbinder {
  public AssignedDeptActivity target;

  @UiThread
  public AssignedDeptActivity_ViewBinding(AssignedDeptActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignedDeptActivity target = this.target;
    // A second unbind throws; target is nulled before the fields so that this guard sees the
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.edit_guanjian = null;
    target.lv = null;
  }
}
