/*
 * Binds the fragment's drop-down menu view from its layout and clears the field again on unbind.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornetia.shuwxapp.R;
import com.zxl.library.DropDownMenu;

public class MyReinnforceFragment_ViewBinding implements Unbinder {
  private MyReinnforceFragment target;

  @UiThread
  public MyReinnforceFragment_ViewBinding(MyReinnforceFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.dropDownMenu view or holds a view of another type there.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReinnforceFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
