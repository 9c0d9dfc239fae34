/*
 * Binds TurnDownTwoActivity's views with ButterKnife. The constructor finds the toolbar, back
 * text, reason field and submit button by id in the source view and writes them into the
 * activity's public fields. findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException instead of clearing twice.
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

import butterknife.internal.Utils;

public class TurnDownTwoActivity_ViewBinding implements Unbinder {
    public TurnDownTwoActivity target;

    @UiThread
    public TurnDownTwoActivity_ViewBinding(TurnDownTwoActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.edit_trundreason = Utils.findRequiredViewAsType(source, R.id.edit_trundreason, "field 'edit_trundreason'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TurnDownTwoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields is what makes any later unbind call fail the null
            // check above.
            this.target = null;
            target.toolbar = null;
            target.image_setting = null;
            target.edit_trundreason = null;
            target.btn_submit = null;
        }
    }
}
