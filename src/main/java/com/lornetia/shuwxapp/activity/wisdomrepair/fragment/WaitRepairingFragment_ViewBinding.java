/*
 * Binds the fragment's drop-down menu view by id and clears that field again on unbind.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.zxl.library.DropDownMenu;

import butterknife.internal.Utils;

public class WaitRepairingFragment_ViewBinding implements Unbinder {
    private WaitRepairingFragment target;

    @UiThread
    public WaitRepairingFragment_ViewBinding(WaitRepairingFragment target, View source) {
        this.target = target;

        // Throws if no view has this id or if it is not a DropDownMenu.
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitRepairingFragment target = this.target;
        // Because target is cleared on the first unbind, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDropDownMenu = null;
    }
}
