/*
 * Binds GuadResultActivity's view fields to views found in a layout. The constructor looks up each
 * id in source and assigns the matching field, and unbind sets every field back to null.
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

public class GuadResultActivity_ViewBinding implements Unbinder {
    public GuadResultActivity target;

    @UiThread
    public GuadResultActivity_ViewBinding(GuadResultActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
        target.edit_cljl = Utils.findRequiredViewAsType(source, R.id.edit_cljl, "field 'edit_cljl'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ima_qianm = Utils.findRequiredViewAsType(source, R.id.ima_qianm, "field 'ima_qianm'", ImageView.class);
    }

    /**
     * The target is cleared first, so a second call finds it null and throws rather than clearing
     * twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        GuadResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.image_setting = null;
        target.txt_pingjtis = null;
        target.edit_cljl = null;
        target.btn_submit = null;
        target.recyclerView = null;
        target.ima_qianm = null;
    }
}
