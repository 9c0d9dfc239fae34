/*
 * Binds MyorderendFragment's mDropDownMenu by id when it is constructed and sets the field back to
 * null in unbind.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.zxl.library.DropDownMenu;

import butterknife.internal.Utils;

public class MyorderendFragment_ViewBinding implements Unbinder {
	public MyorderendFragment target;

	@UiThread
	public MyorderendFragment_ViewBinding(MyorderendFragment target, View source) {
		this.target = target;

		// Fails if the layout has no dropDownMenu view of that type.
		target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyorderendFragment target = this.target;
		// A second unbind throws, since the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mDropDownMenu = null;
	}
}
