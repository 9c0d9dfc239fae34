/*
 * Attaches the five views of the operation-step layout to OperateStepActivity's public fields, and
 * detaches them again. The constructor finds the title text, toolbar, settings text, OK button and
 * list by resource id. unbind() sets each of them back to null and can succeed only once.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class OperateStepActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is what makes a repeated unbind() throw.
   */
  public OperateStepActivity target;

  @UiThread
  public OperateStepActivity_ViewBinding(OperateStepActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    // The view with id btn_ok must be a Button, and recyclerView below must be a RecyclerView, or
    // binding fails with the quoted field name.
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then clears the five fields it filled.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.image_setting = null;
    target.btn_ok = null;
    target.recyclerView = null;
  }
}
