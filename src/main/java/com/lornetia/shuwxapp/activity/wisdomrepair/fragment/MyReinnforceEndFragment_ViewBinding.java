/*
 * Connects the fragment to its layout. The constructor looks up the required dropDownMenu view in
 * the source view and stores it in mDropDownMenu. unbind clears both that field and the stored
 * fragment.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.zxl.library.DropDownMenu;

import butterknife.internal.Utils;

public class MyReinnforceEndFragment_ViewBinding implements Unbinder {
  public MyReinnforceEndFragment target;

  @UiThread
  public MyReinnforceEndFragment_ViewBinding(MyReinnforceEndFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReinnforceEndFragment target = this.target;
    // Setting target to null first makes a second unbind call fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
