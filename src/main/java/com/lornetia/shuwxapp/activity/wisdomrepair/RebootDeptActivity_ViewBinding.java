/*
 * Copies the four views RebootDeptActivity uses out of the given root view into its fields by id,
 * each lookup failing with a message naming the field if the view is missing or of another type.
 * unbind clears the stored target and then those fields, so a second call finds no target and
 * throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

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

public class RebootDeptActivity_ViewBinding implements Unbinder {
	public RebootDeptActivity target;

	@UiThread
	public RebootDeptActivity_ViewBinding(RebootDeptActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
		target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
		target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RebootDeptActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbar = null;
		target.image_setting = null;
		target.edit_guanjian = null;
		target.lv = null;
	}
}
