/*
 * Finds the save button and the text field by id in the given root view and stores them in the
 * ServiceIpActivity fields, then nulls them again in unbind. A missing id or a wrong view type
 * makes the constructor throw.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ServiceIpActivity_ViewBinding implements Unbinder {
  public ServiceIpActivity target;

  @UiThread
  public ServiceIpActivity_ViewBinding(ServiceIpActivity target, View source) {
    this.target = target;

    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceIpActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_save = null;
    target.edit_content = null;
  }
}
