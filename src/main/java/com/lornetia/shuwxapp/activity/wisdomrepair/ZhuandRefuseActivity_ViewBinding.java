/*
 * Assigns ZhuandRefuseActivity's four @BindView fields (toolbar, image_setting, edit_cljl,
 * btn_submit) from views found by id under a root view, and sets them back to null on unbind.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ZhuandRefuseActivity_ViewBinding implements Unbinder {
  public ZhuandRefuseActivity target;

  @UiThread
  public ZhuandRefuseActivity_ViewBinding(ZhuandRefuseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.edit_cljl = Utils.findRequiredViewAsType(source, R.id.edit_cljl, "field 'edit_cljl'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuandRefuseActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.edit_cljl = null;
    target.btn_submit = null;
  }
}
