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

import unnamed.ViewFinder;

public class ApplyTimeActivity_ViewBinding implements Unbinder {
    public ApplyTimeActivity target;

    @UiThread
    public ApplyTimeActivity_ViewBinding(ApplyTimeActivity target, View source) {
        this.target = target;

        target.toolbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = ViewFinder.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.txt_startime = ViewFinder.findRequiredViewAsType(source, R.id.txt_startime, "field 'txt_startime'", TextView.class);
        target.txt_shic = ViewFinder.findRequiredViewAsType(source, R.id.txt_shic, "field 'txt_shic'", TextView.class);
        target.txt_endtime = ViewFinder.findRequiredViewAsType(source, R.id.txt_endtime, "field 'txt_endtime'", TextView.class);
        target.txt_startall = ViewFinder.findRequiredViewAsType(source, R.id.txt_startall, "field 'txt_startall'", TextView.class);
        target.txt_endall = ViewFinder.findRequiredViewAsType(source, R.id.txt_endall, "field 'txt_endall'", TextView.class);
        target.lineardevicelist = ViewFinder.findRequiredViewAsType(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
        target.btn_reject = ViewFinder.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
        target.btn_pass = ViewFinder.findRequiredViewAsType(source, R.id.btn_pass, "field 'btn_pass'", Button.class);
        target.btn_gddetails = ViewFinder.findRequiredViewAsType(source, R.id.btn_gddetails, "field 'btn_gddetails'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyTimeActivity target = this.target;
        // A second unbind call throws, because the first one drops target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referring to the activity even though
        // the field clearing comes after.
        this.target = null;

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
