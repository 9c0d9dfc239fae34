/*
 * Connects a MyFragment to its inflated layout with ButterKnife. The constructor looks up nineteen
 * views in the given root by resource id and assigns each one to the matching public field of the
 * fragment. unbind later sets every one of those fields back to null. The two must be called in
 * that order, and unbind may run only once per instance, because the first call drops the target
 * reference.
 */
package com.lornetia.shuwxapp.fragment.first;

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

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until the first unbind,
   * and that null is how a repeated unbind is detected.
   */
  public MyFragment target;

  /**
   * Must run on the UI thread, with source as the fragment's root view. Each lookup finds the view
   * by id and casts it to the given class. If an id is absent from the layout, ButterKnife throws
   * and puts the quoted field name in the error, so a layout change that drops an id fails here,
   * not later as a null field.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.imageSetting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'imageSetting'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.imgToux = Utils.findRequiredViewAsType(source, R.id.img_toux, "field 'imgToux'", ImageView.class);
    target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", TextView.class);
    target.txtOpinion = Utils.findRequiredViewAsType(source, R.id.txt_opinion, "field 'txtOpinion'", TextView.class);
    target.personalIntermation = Utils.findRequiredViewAsType(source, R.id.txt_personalIntermation, "field 'personalIntermation'", TextView.class);
    // The id txt_setting is bound to the TextView field setting. This is separate from
    // imageSetting, which comes from image_setting above.
    target.setting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'setting'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'userName'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.txt_mail, "field 'email'", TextView.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'myPhone'", TextView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnExit'", TextView.class);
    target.imageballbg = Utils.findRequiredViewAsType(source, R.id.imageballbg, "field 'imageballbg'", ImageView.class);
    target.txt_update = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txt_update'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    target.txt_systemset = Utils.findRequiredViewAsType(source, R.id.txt_systemset, "field 'txt_systemset'", TextView.class);
    target.txt_hidepolicy = Utils.findRequiredViewAsType(source, R.id.txt_hidepolicy, "field 'txt_hidepolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.appBarlayout = null;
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
    target.txt_systemset = null;
    target.txt_hidepolicy = null;
  }
}
