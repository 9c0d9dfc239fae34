/*
 * Looks up the title, toolbar and back views for a CallUpOrderActivity and stores them in its
 * fields; unbind clears those fields again, and calling it a second time throws
 * IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class CallUpOrderActivity_ViewBinding implements Unbinder {
    public CallUpOrderActivity target;

    @UiThread
    public CallUpOrderActivity_ViewBinding(CallUpOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing from source or the view
        // has another type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallUpOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
    }
}
