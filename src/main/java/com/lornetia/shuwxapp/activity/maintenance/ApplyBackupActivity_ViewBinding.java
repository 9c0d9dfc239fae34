/*
 * Binds ApplyBackupActivity's @BindView fields to views in its content view.
 * ButterKnife.bind(this) in onCreate builds this class. The constructor looks up each view by id,
 * and unbind later sets the same nine fields back to null.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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

/**
 * Holds the activity between binding and unbinding, and also serves as the flag that shows whether
 * unbind has already run.
 */
public class ApplyBackupActivity_ViewBinding implements Unbinder {
    public ApplyBackupActivity target;

    @UiThread
    public ApplyBackupActivity_ViewBinding(ApplyBackupActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has another view
        // type, so a layout change that drops or retypes one of these views fails here at bind
        // time.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.txt_rightthree = Utils.findRequiredViewAsType(source, R.id.txt_rightthree, "field 'txt_rightthree'", TextView.class);
        target.txt_rightwo = Utils.findRequiredViewAsType(source, R.id.txt_rightwo, "field 'txt_rightwo'", TextView.class);
        target.txt_righthree = Utils.findRequiredViewAsType(source, R.id.txt_righthree, "field 'txt_righthree'", TextView.class);
        target.edit_remark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'edit_remark'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyBackupActivity target = this.target;
        if (target == null) {
            // A second call to unbind finds target already null and throws rather than silently
            // doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
        target.txt_rightthree = null;
        target.txt_rightwo = null;
        target.txt_righthree = null;
        target.edit_remark = null;
        target.btn_submit = null;
        target.txt_pingjtis = null;
    }
}
