/*
 * Binds TransferOrderActivity's six view fields to views in its layout. The constructor looks up
 * and casts each id from source, and unbind clears target and then each field. Fields are usable
 * only after construction, and a second unbind throws.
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

public class TransferOrderActivity_ViewBinding implements Unbinder {

  public TransferOrderActivity target;

  @UiThread
  public TransferOrderActivity_ViewBinding(TransferOrderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.txt_selectzjr = Utils.findRequiredViewAsType(source, R.id.txt_selectzjr, "field 'txt_selectzjr'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.edit_transferreason = Utils.findRequiredViewAsType(source, R.id.edit_transferreason, "field 'edit_transferreason'", EditText.class);
    target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before nulling the views, so a repeated unbind
    // is caught by the null check.
    TransferOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.txt_selectzjr = null;
    target.btn_submit = null;
    target.edit_transferreason = null;
    target.txt_pingjtis = null;
  }
}
