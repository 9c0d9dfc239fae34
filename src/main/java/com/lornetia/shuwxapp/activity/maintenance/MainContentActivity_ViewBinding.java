/*
 * Connects each view field of MainContentActivity to its view in the given source by id, checking
 * that the view exists and has the expected type, and sets them back to null on unbind. The
 * constructor needs the layout already in place, since every lookup is required. unbind works
 * once; a second call finds target null and throws.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.Button;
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

public class MainContentActivity_ViewBinding implements Unbinder {
    /**
     * Set only between binding and unbind; null marks the bindings as cleared.
     */
    public MainContentActivity target;
    @UiThread
    public MainContentActivity_ViewBinding(MainContentActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has another type, so layout mismatches show up at bind time.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,"field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.btn_guad = Utils.findRequiredViewAsType(source, R.id.btn_guad, "field 'btn_guad'", Button.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
        target.linearoptionlist = Utils.findRequiredViewAsType(source, R.id.linearoptionlist, "field 'linearoptionlist'", LinearLayout.class);
        target.dit_wbcontent = Utils.findRequiredViewAsType(source, R.id.dit_wbcontent, "field 'dit_wbcontent'", EditText.class);
        target.relastep = Utils.findRequiredViewAsType(source, R.id.relastep,  "field 'relastep'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txt_devicename = Utils.findRequiredViewAsType(source, R.id.txt_devicename, "field 'txt_devicename'", TextView.class);
        target.txt_pictic = Utils.findRequiredViewAsType(source, R.id.txt_pictic,  "field 'txt_pictic'", TextView.class);
        target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis,  "field 'txt_pingjtis'", TextView.class);
        target.choose_matter_tv = Utils.findRequiredViewAsType(source, R.id.choose_matter_tv,  "field 'choose_matter_tv'", TextView.class);
        target.linear_recodelist = Utils.findRequiredViewAsType(source, R.id.linear_recodelist,  "field 'linear_recodelist'", LinearLayout.class);
        target.relaaddre = Utils.findRequiredViewAsType(source, R.id.relaaddre,"field 'relaaddre'", RelativeLayout.class);
    }

    @Override  @CallSuper
    public void unbind() {
        // target is copied and the field cleared before the views are released, so any later
        // unbind call hits the null check.
        MainContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
        target.btn_guad = null;
        target.btn_ok = null;
        target.linearoptionlist = null;
        target.dit_wbcontent = null;
        target.relastep = null;
        target.recyclerView = null;
        target.txt_devicename = null;
        target.txt_pictic = null;
        target.txt_pingjtis = null;
        target.choose_matter_tv = null;
        target.linear_recodelist = null;
        target.relaaddre = null;
    }
}
