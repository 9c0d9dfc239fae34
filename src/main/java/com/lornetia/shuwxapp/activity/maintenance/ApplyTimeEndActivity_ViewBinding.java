/*
 * Fills and clears the view fields of ApplyTimeEndActivity. The constructor looks up each bound id
 * in the source view and stores it in the activity's public field, and unbind nulls those fields
 * again. Every lookup is required, so the activity's layout must already be set.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ApplyTimeEndActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; cleared by unbind so that a repeated call can be detected.
     */
    public ApplyTimeEndActivity target;

    @UiThread
    public ApplyTimeEndActivity_ViewBinding(ApplyTimeEndActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, quoting the given field text, when the id is
        // missing from source or the view has another type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.txt_startime = Utils.findRequiredViewAsType(source, R.id.txt_startime, "field 'txt_startime'", TextView.class);
        target.txt_shic = Utils.findRequiredViewAsType(source, R.id.txt_shic, "field 'txt_shic'", TextView.class);
        target.txt_endtime = Utils.findRequiredViewAsType(source, R.id.txt_endtime, "field 'txt_endtime'", TextView.class);
        target.txt_startall = Utils.findRequiredViewAsType(source, R.id.txt_startall, "field 'txt_startall'", TextView.class);
        target.txt_endall = Utils.findRequiredViewAsType(source, R.id.txt_endall, "field 'txt_endall'", TextView.class);
        target.lineardevicelist = Utils.findRequiredViewAsType(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyTimeEndActivity target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
        target.txt_startime = null;
        target.txt_shic = null;
        target.txt_endtime = null;
        target.txt_startall = null;
        target.txt_endall = null;
        target.lineardevicelist = null;
    }
}
