/*
 * Copies the six views CancelOrderActivity uses from the inflated layout into its public fields,
 * and clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * fails if a view is missing or has a different type. unbind nulls target and every field, so a
 * second call finds target null and throws IllegalStateException.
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

public class CancelOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value here marks bindings that have already
     * been cleared.
     */
    public CancelOrderActivity target;

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity activity, View view) {
        this.target = activity;
        // Each lookup's message string names the field, so a failed lookup reports which binding
        // could not be satisfied.
        activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.image_setting = Utils.findRequiredViewAsType(view, R.id.image_setting, "field 'image_setting'", TextView.class);
        activity.btn_submit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        activity.edit_cancelcontent = Utils.findRequiredViewAsType(view, R.id.edit_cancelcontent, "field 'edit_cancelcontent'", EditText.class);
        activity.txt_pingjtis = Utils.findRequiredViewAsType(view, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        CancelOrderActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so a second call already sees null and stops at
            // the exception.
            this.target = null;
            activity.toolbarTitle = null;
            activity.toolbar = null;
            activity.image_setting = null;
            activity.btn_submit = null;
            activity.edit_cancelcontent = null;
            activity.txt_pingjtis = null;
        }
    }
}
