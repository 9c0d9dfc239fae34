/*
 * Binds ApplyPendOrderActivity's six @BindView fields to views by id when ButterKnife.bind(this)
 * runs in onCreate. unbind clears the same fields and refuses to run twice.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ApplyPendOrderActivity_ViewBinding implements Unbinder {
    public ApplyPendOrderActivity target;

    @UiThread
    public ApplyPendOrderActivity_ViewBinding(ApplyPendOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from activity_applypendorder or has a different
        // view type, so the layout and these field types must stay in step.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.lineardevicelist = Utils.findRequiredViewAsType(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
        target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
        target.btn_pass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btn_pass'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyPendOrderActivity target = this.target;
        // target doubles as the bound flag: it is cleared before the fields, and a second call
        // throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
        target.lineardevicelist = null;
        target.btn_reject = null;
        target.btn_pass = null;
    }
}
