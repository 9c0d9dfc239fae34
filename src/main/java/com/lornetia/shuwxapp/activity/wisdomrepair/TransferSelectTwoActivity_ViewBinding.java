/*
 * Binds TransferSelectTwoActivity's views with ButterKnife. The constructor finds the toolbar,
 * back text, search box and list view by id in the source view and stores them in the activity's
 * public fields. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * clears those fields and the target reference, and a second call throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class TransferSelectTwoActivity_ViewBinding implements Unbinder {
    public TransferSelectTwoActivity target;

    @UiThread
    public TransferSelectTwoActivity_ViewBinding(TransferSelectTwoActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferSelectTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail the null check above.
        this.target = null;

        target.toolbar = null;
        target.image_setting = null;
        target.edit_guanjian = null;
        target.lv = null;
    }
}
