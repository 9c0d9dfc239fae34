/*
 * Connects the views in LookRepairActivity's layout to the activity's fields and clears them
 * again. The constructor finds each of the nine views by resource id inside source and assigns it
 * to the matching field. unbind sets them all to null and drops the target, so the binding clears
 * once and a second call throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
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

public class LookRepairActivity_ViewBinding implements Unbinder {

    public LookRepairActivity target;

    /**
     * Must run on the UI thread once source holds the layout. A missing id or a view of the wrong
     * class fails immediately, with the field named in the message.
     */
    @UiThread
    public LookRepairActivity_ViewBinding(LookRepairActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txt_ordertype = Utils.findRequiredViewAsType(source, R.id.txt_ordertype, "field 'txt_ordertype'", TextView.class);
        target.edit_repartcontent = Utils.findRequiredViewAsType(source, R.id.edit_repartcontent, "field 'edit_repartcontent'", EditText.class);
        target.txt_reposition = Utils.findRequiredViewAsType(source, R.id.txt_reposition, "field 'txt_reposition'", TextView.class);
        target.txt_bxjd = Utils.findRequiredViewAsType(source, R.id.txt_bxjd, "field 'txt_bxjd'", TextView.class);
        target.txt_subsh = Utils.findRequiredViewAsType(source, R.id.txt_subsh, "field 'txt_subsh'", TextView.class);
        target.img_qrpicview = Utils.findRequiredViewAsType(source, R.id.img_qrpicview, "field 'img_qrpicview'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LookRepairActivity target = this.target;
        // The target is null only after an earlier unbind, so a repeated call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before the fields are cleared.
        this.target = null;

        // From here on, the activity's bound views read null.
        target.toolbar = null;
        target.image_setting = null;
        target.recyclerView = null;
        target.txt_ordertype = null;
        target.edit_repartcontent = null;
        target.txt_reposition = null;
        target.txt_bxjd = null;
        target.txt_subsh = null;
        target.img_qrpicview = null;
    }
}
