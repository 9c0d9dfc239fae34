/*
 * Binds MoreEventActivity's 13 annotated view fields by id in the constructor and sets them all to
 * null again in unbind.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MoreEventActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind, which is how a second unbind call is detected.
     */
    public MoreEventActivity  target;

    @UiThread
    public MoreEventActivity_ViewBinding(MoreEventActivity  target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txt_eventone= Utils.findRequiredViewAsType(source, R.id. txt_eventone, "field 'txt_eventone'", TextView.class);
        target.txt_eventdescrip= Utils.findRequiredViewAsType(source, R.id. txt_eventdescrip, "field 'txt_eventdescrip'", TextView.class);
        target.edit_faposition= Utils.findRequiredViewAsType(source, R.id. edit_faposition, "field 'edit_faposition'", EditText.class);
        target.editremark = Utils.findRequiredViewAsType(source, R.id.editremark, "field 'editremark'", EditText.class);
        target.txt_pastnot= Utils.findRequiredViewAsType(source, R.id. txt_pastnot, "field 'txt_pastnot'", TextView.class);
        target.txt_past= Utils.findRequiredViewAsType(source, R.id. txt_past, "field 'txt_past'", TextView.class);
        target.linear_personlist= Utils.findRequiredViewAsType(source, R.id. linear_personlist, "field 'linear_personlist'", LinearLayout.class);
        target.txt_report= Utils.findRequiredViewAsType(source, R.id. txt_report, "field 'txt_report'", TextView.class);
        target.txt_pingjtis= Utils.findRequiredViewAsType(source, R.id. txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
        target.txt_bjtis= Utils.findRequiredViewAsType(source, R.id. txt_bjtis, "field 'txt_bjtis'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreEventActivity  target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer holds the
        // activity.
        this.target = null;

        target.toolbar = null;
        target.image_setting = null;
        target.recyclerView = null;
        target.txt_eventone = null;
        target.txt_eventdescrip = null;
        target.edit_faposition =null;
        target.editremark = null;
        target.txt_pastnot= null;
        target.txt_past = null;
        target.linear_personlist = null;
        target.txt_report= null;
        target.txt_pingjtis= null;
        target.txt_bjtis= null;
    }
}
