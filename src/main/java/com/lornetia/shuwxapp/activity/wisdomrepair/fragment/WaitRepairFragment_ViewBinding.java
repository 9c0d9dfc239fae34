/*
 * Binds the fragment's drop-down menu view by its id when created and releases it in unbind, which
 * also drops the fragment reference. A second unbind call throws an IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.zxl.library.DropDownMenu;

import butterknife.internal.Utils;

public class WaitRepairFragment_ViewBinding implements Unbinder {
    public WaitRepairFragment target;

    @UiThread
    public WaitRepairFragment_ViewBinding(WaitRepairFragment target, View source) {
        this.target = target;

        // A missing or wrongly typed dropDownMenu view fails here rather than later.
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitRepairFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDropDownMenu = null;
    }
}
