/*
 * Binds the toolbar and image_setting views of an inflated AboutUsActivity layout into its public
 * fields, and nulls them again when unbind runs.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class AboutUsActivity_ViewBinding implements Unbinder {
    public AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent under source or the view is of
        // another class, so the layout must contain both ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // Clearing target first makes a second unbind throw, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.image_setting = null;
    }
}
