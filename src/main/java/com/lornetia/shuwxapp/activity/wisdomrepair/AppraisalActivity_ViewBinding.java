/*
 * Binds the appraisal activity's eight view fields, including the three star rating bars, by
 * looking up each id in the given root view, and sets them back to null in unbind.
 * Utils.findRequiredViewAsType fails when a view is missing or has a different type, and names the
 * quoted field in its error message.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;

import butterknife.internal.Utils;

public class AppraisalActivity_ViewBinding implements Unbinder {
    public AppraisalActivity target;

    @UiThread
    public AppraisalActivity_ViewBinding(AppraisalActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.edit_cljl = Utils.findRequiredViewAsType(source, R.id.edit_cljl, "field 'edit_cljl'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.txt_xysud = Utils.findRequiredViewAsType(source, R.id.txt_xysud, "field 'txt_xysud'", RatingBarBaseAnimationScale.class);
        target.rating_fwtd = Utils.findRequiredViewAsType(source, R.id.rating_fwtd, "field 'rating_fwtd'", RatingBarBaseAnimationScale.class);
        target.rating_fwzl = Utils.findRequiredViewAsType(source, R.id.rating_fwzl, "field 'rating_fwzl'", RatingBarBaseAnimationScale.class);
        target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppraisalActivity target = this.target;
        // A second unbind call finds target already cleared and throws, so unbinding can happen
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binder keeps nothing of
        // the activity afterwards.
        this.target = null;

        target.toolbar = null;
        target.image_setting = null;
        target.edit_cljl = null;
        target.btn_submit = null;
        target.txt_xysud = null;
        target.rating_fwtd = null;
        target.rating_fwzl = null;
        target.txt_pingjtis = null;
    }
}
