/*
 * Connects the views in HandleResultActivity's layout to the activity's fields and later clears
 * them again. The constructor finds each view by resource id inside the source view and assigns it
 * to the field of the same name. unbind sets each of those fields to null and drops the target, so
 * the binding works once and a second unbind call throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class HandleResultActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity until unbind runs. A null value marks the binding as already
     * cleared.
     */
    public HandleResultActivity target;

    /**
     * Must run on the UI thread once source holds a layout with all thirteen ids. Each
     * findRequiredViewAsType call fails at once if its id is missing or the view is not of the
     * given class, and its message names the field.
     */
    @UiThread
    public HandleResultActivity_ViewBinding(HandleResultActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.txt_issolve = Utils.findRequiredViewAsType(source, R.id.txt_issolve, "field 'txt_issolve'", TextView.class);
        target.txt_bxmub = Utils.findRequiredViewAsType(source, R.id.txt_bxmub, "field 'txt_bxmub'", TextView.class);
        target.txt_gongdlx = Utils.findRequiredViewAsType(source, R.id.txt_gongdlx, "field 'txt_gongdlx'", TextView.class);
        target.edit_cljl = Utils.findRequiredViewAsType(source, R.id.edit_cljl, "field 'edit_cljl'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ima_qianm = Utils.findRequiredViewAsType(source, R.id.ima_qianm, "field 'ima_qianm'", ImageView.class);
        target.txt_qmtis = Utils.findRequiredViewAsType(source, R.id.txt_qmtis, "field 'txt_qmtis'", TextView.class);
        target.txt_cljl = Utils.findRequiredViewAsType(source, R.id.txt_cljl, "field 'txt_cljl'", TextView.class);
        target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
        target.choose_matter_tv = Utils.findRequiredViewAsType(source, R.id.choose_matter_tv, "field 'choose_matter_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HandleResultActivity target = this.target;
        // The target is null only after an earlier unbind, so a repeated call throws instead of
        // passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so this binding keeps no reference
        // to the activity.
        this.target = null;

        // After this block the activity's view fields read null, and any code that touches them
        // must not run.
        target.toolbar = null;
        target.image_setting = null;
        target.txt_issolve = null;
        target.txt_bxmub = null;
        target.txt_gongdlx = null;
        target.edit_cljl = null;
        target.btn_submit = null;
        target.recyclerView = null;
        target.ima_qianm = null;
        target.txt_qmtis = null;
        target.txt_cljl = null;
        target.txt_pingjtis = null;
        target.choose_matter_tv = null;
    }
}
