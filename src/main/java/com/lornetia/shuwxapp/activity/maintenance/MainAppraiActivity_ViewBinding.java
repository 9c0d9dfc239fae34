/*
 * Binds MainAppraiActivity's eight view fields to the views in its inflated layout and clears them
 * again. The constructor stores the activity as target and resolves each id with
 * Utils.findRequiredViewAsType. That call fails when an id is missing or the view has another
 * type, so the layout must contain the toolbar, image_setting, edit_cljl, btn_submit, the three
 * rating bars and txt_pingjtis. unbind sets target and every field to null. Because target is
 * cleared, calling unbind a second time throws IllegalStateException instead of silently doing
 * nothing.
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
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;

import butterknife.internal.Utils;

public class MainAppraiActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value means the bindings were already
     * cleared.
     */
    public MainAppraiActivity target;

    @UiThread
    public MainAppraiActivity_ViewBinding(MainAppraiActivity activity, View view) {
        this.target = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.image_setting = Utils.findRequiredViewAsType(view, R.id.image_setting, "field 'image_setting'", TextView.class);
        activity.edit_cljl = Utils.findRequiredViewAsType(view, R.id.edit_cljl, "field 'edit_cljl'", EditText.class);
        activity.btn_submit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        // The three rating bars are looked up as RatingBarBaseAnimationScale, so the layout views
        // with these ids must be of that type.
        activity.txt_xysud = Utils.findRequiredViewAsType(view, R.id.txt_xysud, "field 'txt_xysud'", RatingBarBaseAnimationScale.class);
        activity.rating_fwtd = Utils.findRequiredViewAsType(view, R.id.rating_fwtd, "field 'rating_fwtd'", RatingBarBaseAnimationScale.class);
        activity.rating_fwzl = Utils.findRequiredViewAsType(view, R.id.rating_fwzl, "field 'rating_fwzl'", RatingBarBaseAnimationScale.class);
        activity.txt_pingjtis = Utils.findRequiredViewAsType(view, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAppraiActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any repeated unbind hit the exception above.
            this.target = null;
            activity.toolbar = null;
            activity.image_setting = null;
            activity.edit_cljl = null;
            activity.btn_submit = null;
            activity.txt_xysud = null;
            activity.rating_fwtd = null;
            activity.rating_fwzl = null;
            activity.txt_pingjtis = null;
        }
    }
}
