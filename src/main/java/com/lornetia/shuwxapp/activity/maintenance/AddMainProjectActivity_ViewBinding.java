/*
 * Connects the five views that AddMainProjectActivity reads to its @BindView fields, and clears
 * them again. The constructor fills each field from the source view by id. unbind may run once: it
 * drops the activity reference first and then nulls every field, so a later call throws.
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

public class AddMainProjectActivity_ViewBinding implements Unbinder {
    public AddMainProjectActivity target;

    @UiThread
    public AddMainProjectActivity_ViewBinding(AddMainProjectActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes this lookup throw with the field name in
        // the message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.linearoptionlist = Utils.findRequiredViewAsType(source, R.id.linearoptionlist, "field 'linearoptionlist'", LinearLayout.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMainProjectActivity target = this.target;
        // Having no target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
        target.linearoptionlist = null;
        target.btn_submit = null;
    }
}
