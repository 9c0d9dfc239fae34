/*
 * Fills the five view fields that AssignedDeptMoreActivity marks with @BindView, looking each one
 * up by id in the given root view and checking its type. unbind clears those fields again and can
 * be called only once.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class AssignedDeptMoreActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; it is set to null once unbind has run.
     */
    public AssignedDeptMoreActivity target;

    /**
     * Each lookup throws, naming the field, when the id is missing from the view or the view has
     * another type, so the layout must contain all five ids.
     */
    @UiThread
    public AssignedDeptMoreActivity_ViewBinding(AssignedDeptMoreActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }


    /**
     * A second call throws, because target was already set to null by the first. Setting the view
     * fields to null drops the activity's references to its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        AssignedDeptMoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.image_setting = null;
        target.edit_guanjian = null;
        target.lv = null;
        target.btn_submit = null;
    }
}
