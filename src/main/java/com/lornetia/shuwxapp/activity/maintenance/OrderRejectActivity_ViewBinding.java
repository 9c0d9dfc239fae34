/*
 * Binds the six views of OrderRejectActivity into its public fields by id and clears them again on
 * unbind. The constructor takes the activity and the root view to search; unbind can run only once
 * per binding.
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

public class OrderRejectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; set to null there so that a second unbind can be detected.
   */
  public OrderRejectActivity target;

  @UiThread
  public OrderRejectActivity_ViewBinding(OrderRejectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type, naming the quoted field in the error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.edit_rejectcontent = Utils.findRequiredViewAsType(source, R.id.edit_rejectcontent, "field 'edit_rejectcontent'", EditText.class);
    target.txt_pingjtis = Utils.findRequiredViewAsType(source, R.id.txt_pingjtis, "field 'txt_pingjtis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRejectActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind all six view fields are null, so code that runs afterwards, such as a late
    // response handler, must not rely on them.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.image_setting = null;
    target.btn_submit = null;
    target.edit_rejectcontent = null;
    target.txt_pingjtis = null;
  }
}
