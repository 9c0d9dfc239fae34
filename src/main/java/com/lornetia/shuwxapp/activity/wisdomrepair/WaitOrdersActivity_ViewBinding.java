/*
 * Connects WaitOrdersActivity's toolbar, close button and drop-down menu fields to views inside a
 * given root view, and clears them again in unbind. The constructor throws if a required id is
 * missing or has the wrong view type.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.zxl.library.DropDownMenu;

import butterknife.internal.Utils;

public class WaitOrdersActivity_ViewBinding implements Unbinder {
  public WaitOrdersActivity target;

  @UiThread
  public WaitOrdersActivity_ViewBinding(WaitOrdersActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind call throw IllegalStateException.
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;


    target.mDropDownMenu = null;
  }
}
