/*
 * Fills and clears the view fields of ApplyTimeActivity. The constructor looks up each bound id in
 * the source view and stores the view in the matching public field of the activity, and unbind
 * sets those same fields back to null. It can only succeed once the activity's layout is set,
 * because every lookup is required.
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

public class ApplyTimeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    public ApplyTimeActivity target;

    @UiThread
    public ApplyTimeActivity_ViewBinding(ApplyTimeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException quoting the given field text when
        // the id is missing from source or the view has another type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.txt_startime = Utils.findRequiredViewAsType(source, R.id.txt_startime, "field 'txt_startime'", TextView.class);
        target.txt_shic = Utils.findRequiredViewAsType(source, R.id.txt_shic, "field 'txt_shic'", TextView.class);
        target.txt_endtime = Utils.findRequiredViewAsType(source, R.id.txt_endtime, "field 'txt_endtime'", TextView.class);
        target.txt_startall = Utils.findRequiredViewAsType(source, R.id.txt_startall, "field 'txt_startall'", TextView.class);
        target.txt_endall = Utils.findRequiredViewAsType(source, R.id.txt_endall, "field 'txt_endall'", TextView.class);
        target.lineardevicelist = Utils.findRequiredViewAsType(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
        target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
        target.btn_pass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btn_pass'", Button.class);
        target.btn_gddetails = Utils.findRequiredViewAsType(source, R.id.btn_gddetails, "field 'btn_gddetails'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyTimeActivity target = this.target;
        // A second call fails here, because the first call already cleared target.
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
        target.btn_reject = null;
        target.btn_pass = null;
        target.btn_gddetails = null;
    }
}
