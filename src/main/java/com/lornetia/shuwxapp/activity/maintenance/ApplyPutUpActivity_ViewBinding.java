/*
 * Binds the views of ApplyPutUpActivity. The constructor finds five required views in the source
 * view and stores them in the target's fields, and unbind clears those fields and detaches the
 * target.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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

public class ApplyPutUpActivity_ViewBinding implements Unbinder {
  public ApplyPutUpActivity target;

  @UiThread
  public ApplyPutUpActivity_ViewBinding(ApplyPutUpActivity target, View source) {
    this.target = target;

    // Each lookup throws when the view is missing or has another type, and the quoted text names
    // the field in the error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.edit_rejectcontent = Utils.findRequiredViewAsType(source, R.id.edit_rejectcontent, "field 'edit_rejectcontent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPutUpActivity target = this.target;
    // Calling unbind twice throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five bound fields are set to null so that the activity no longer holds these views after
    // unbinding.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.image_setting = null;
    target.btn_submit = null;
    target.edit_rejectcontent = null;
  }
}
