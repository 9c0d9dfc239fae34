/*
 * Binds the fragment's DropDownMenu field to the view with id dropDownMenu, failing if that view
 * is absent or of another type, and clears the field again on unbind.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.zxl.library.DropDownMenu;

import butterknife.internal.Utils;

public class WaitRepairendFragment_ViewBinding implements Unbinder {
  public WaitRepairendFragment target;

  @UiThread
  public WaitRepairendFragment_ViewBinding(WaitRepairendFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitRepairendFragment target = this.target;
    // A second unbind throws, since target is set to null after the first one.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
