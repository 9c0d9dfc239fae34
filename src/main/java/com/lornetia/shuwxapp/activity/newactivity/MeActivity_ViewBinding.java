/*
 * Binds MeActivity's view fields to views found under a given root, and clears them again. The
 * constructor looks up each id as a required view of the stated type and assigns it directly to
 * the activity's public field. unbind nulls the same fields and can run only once. No click
 * handlers are set here, because MeActivity registers its own listeners in initView.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class MeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    public MeActivity target;

    @UiThread
    public MeActivity_ViewBinding(MeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name is what the error message reports.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        target.imageScan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'imageScan'", TextView.class);
        target.imageSetting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'imageSetting'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.imgToux = Utils.findRequiredViewAsType(source, R.id.img_toux, "field 'imgToux'", ImageView.class);
        target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", TextView.class);
        target.txtOpinion = Utils.findRequiredViewAsType(source, R.id.txt_opinion, "field 'txtOpinion'", TextView.class);
        target.personalIntermation = Utils.findRequiredViewAsType(source, R.id.txt_personalIntermation, "field 'personalIntermation'", TextView.class);
        target.setting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'setting'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'userName'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.txt_mail, "field 'email'", TextView.class);
        target.myPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'myPhone'", TextView.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnExit'", TextView.class);
        target.imageballbg = Utils.findRequiredViewAsType(source, R.id.imageballbg, "field 'imageballbg'", ImageView.class);
        target.txt_update = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txt_update'", TextView.class);
        target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MeActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding holds nothing once unbind has
        // started.
        this.target = null;

        target.toolbar = null;
        target.appBarlayout = null;
        target.imageScan = null;
        target.imageSetting = null;
        target.rlTitle = null;
        target.toolbarTitle = null;
        target.imgToux = null;
        target.txtAbout = null;
        target.txtOpinion = null;
        target.personalIntermation = null;
        target.setting = null;
        target.userName = null;
        target.email = null;
        target.myPhone = null;
        target.btnExit = null;
        target.imageballbg = null;
        target.txt_update = null;
        target.txt_version = null;
    }
}
