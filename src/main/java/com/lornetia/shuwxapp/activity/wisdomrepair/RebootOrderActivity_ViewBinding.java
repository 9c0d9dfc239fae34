/*
 * Copies the eight views RebootOrderActivity uses out of the given root view into its fields by
 * id, each lookup failing with a message naming the field when the view is missing or of another
 * type. unbind may run only once per binding: it clears the stored target first, then nulls every
 * view field, and a second call finds no target and throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class RebootOrderActivity_ViewBinding implements Unbinder {
	public RebootOrderActivity target;

	@UiThread
	public RebootOrderActivity_ViewBinding(RebootOrderActivity target, View source) {
		this.target = target;

		// Each class given here matches the field's declared type, so a layout with the wrong kind
		// of view under one of these ids fails at bind time rather than at first use.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
		target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
		target.txt_selectper = Utils.findRequiredViewAsType(source, R.id.txt_selectper, "field 'txt_selectper'", TextView.class);
		target.radiogroup_reboot = Utils.findRequiredViewAsType(source, R.id.radiogroup_reboot, "field 'radiogroup_reboot'", RadioGroup.class);
		target.radiobutton_one = Utils.findRequiredViewAsType(source, R.id.radiobutton_one, "field 'radiobutton_one'", RadioButton.class);
		target.radiobutton_two = Utils.findRequiredViewAsType(source, R.id.radiobutton_two, "field 'radiobutton_two'", RadioButton.class);
		target.edit_cljl = Utils.findRequiredViewAsType(source, R.id.edit_cljl, "field 'edit_cljl'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RebootOrderActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing the target before the fields is what makes a repeat call throw instead of
		// nulling the fields twice.
		this.target = null;

		target.toolbar = null;
		target.image_setting = null;
		target.btn_submit = null;
		target.txt_selectper = null;
		target.radiogroup_reboot = null;
		target.radiobutton_one = null;
		target.radiobutton_two = null;
		target.edit_cljl = null;
	}
}
