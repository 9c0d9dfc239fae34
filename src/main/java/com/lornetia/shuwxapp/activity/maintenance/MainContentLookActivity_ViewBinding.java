/*
 * Connects the activity's view fields to their layout ids and clears them again. The constructor
 * looks up each view in the given source view by id and type, then stores it on the target. unbind
 * sets every one of those fields to null and drops the target reference. Because of that, a second
 * unbind call throws instead of running twice.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MainContentLookActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here means the bindings are
     * already cleared.
     */
    public MainContentLookActivity target;

    @UiThread
    public MainContentLookActivity_ViewBinding(MainContentLookActivity target, View source) {
        this.target = target;

        // Each lookup is a required one: a missing view or a wrong type makes ButterKnife throw,
        // with the given field text in the message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.linearoptionlist = Utils.findRequiredViewAsType(source, R.id.linearoptionlist, "field 'linearoptionlist'", LinearLayout.class);
        target.dit_wbcontent = Utils.findRequiredViewAsType(source, R.id.dit_wbcontent, "field 'dit_wbcontent'", EditText.class);
        target.relastep = Utils.findRequiredViewAsType(source, R.id.relastep, "field 'relastep'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // txt_devicename, txt_pictic and txt_pingjtis share one declaration in the activity, but
        // each gets its own id here.
        target.txt_devicename = Utils.findRequiredViewAsType(source, R.id.txt_devicename, "field 'txt_devicename'", TextView.class);
        target.txt_pictic = Utils.findRequiredViewAsType(source, R.id.txt_pictic, "field 'txt_pictic'", TextView.class);
        target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainContentLookActivity target = this.target;
        // The target is taken into a local and the reference nulled first, so only the first
        // unbind clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
        target.linearoptionlist = null;
        target.dit_wbcontent = null;
        target.relastep = null;
        target.recyclerView = null;
        target.txt_devicename = null;
        target.txt_pictic = null;
        target.txt_pingjtis = null;
    }
}
