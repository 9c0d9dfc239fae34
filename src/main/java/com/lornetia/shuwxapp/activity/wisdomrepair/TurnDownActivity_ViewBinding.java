/*
 * Binds TurnDownActivity's views with ButterKnife. The constructor finds the toolbar, back text,
 * reason field and submit button by id in the source view and assigns them to the activity's
 * public fields. findRequiredViewAsType throws if a view is missing or of the wrong type. unbind
 * nulls those fields and the target, and calling it twice throws IllegalStateException.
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

public class TurnDownActivity_ViewBinding implements Unbinder {
    public TurnDownActivity target;

    @UiThread
    public TurnDownActivity_ViewBinding(TurnDownActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.edit_trundreason = Utils.findRequiredViewAsType(source, R.id.edit_trundreason, "field 'edit_trundreason'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TurnDownActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind hit the null check above.
        this.target = null;

        target.toolbar = null;
        target.image_setting = null;
        target.edit_trundreason = null;
        target.btn_submit = null;
    }
}
