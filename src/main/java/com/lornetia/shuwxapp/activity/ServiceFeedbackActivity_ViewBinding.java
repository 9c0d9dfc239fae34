/*
 * Connects ServiceFeedbackActivity to its layout. The constructor looks up seven views by id in
 * the source view and stores each one in the matching activity field. unbind later sets those
 * fields back to null. findRequiredViewAsType fails during binding if a view is missing or has
 * another type, and its message names the field.
 */
package com.lornetia.shuwxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ServiceFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public ServiceFeedbackActivity target;

    @UiThread
    public ServiceFeedbackActivity_ViewBinding(ServiceFeedbackActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        target.imagePic_one = Utils.findRequiredViewAsType(source, R.id.imagePic_one, "field 'imagePic_one'", ImageView.class);
        target.imagePic_two = Utils.findRequiredViewAsType(source, R.id.imagePic_two, "field 'imagePic_two'", ImageView.class);
        target.imagePic_three = Utils.findRequiredViewAsType(source, R.id.imagePic_three, "field 'imagePic_three'", ImageView.class);
        target.edit_yijianfank = Utils.findRequiredViewAsType(source, R.id.edit_yijianfank, "field 'edit_yijianfank'", EditText.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceFeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.toolbar = null;
        target.btnSend = null;
        target.imagePic_one = null;
        target.imagePic_two = null;
        target.imagePic_three = null;
        target.edit_yijianfank = null;
        target.image_setting = null;
    }
}
