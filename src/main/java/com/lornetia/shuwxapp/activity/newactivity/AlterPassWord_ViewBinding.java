/*
 * Binds the six views of the password screen into AlterPassWord's public fields on construction
 * and nulls them on unbind, so the activity's handlers can use them directly. Each lookup runs
 * through Utils.findRequiredViewAsType under the given source view, and unbind can be used once.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class AlterPassWord_ViewBinding implements Unbinder {
    public AlterPassWord target;

    @UiThread
    public AlterPassWord_ViewBinding(AlterPassWord target, View source) {
        this.target = target;

        // Each id must exist under source with the stated class, otherwise the lookup throws and
        // binding fails; the quoted field name only labels that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.editNewpass = Utils.findRequiredViewAsType(source, R.id.edit_newpass, "field 'editNewpass'", EditText.class);
        target.editNewpasstwo = Utils.findRequiredViewAsType(source, R.id.edit_newpasstwo, "field 'editNewpasstwo'", EditText.class);
        target.editOldpass = Utils.findRequiredViewAsType(source, R.id.edit_oldpass, "field 'editOldpass'", EditText.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlterPassWord target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnSubmit = null;
        target.editNewpass = null;
        target.editNewpasstwo = null;
        target.editOldpass = null;
        target.image_setting = null;
    }
}
