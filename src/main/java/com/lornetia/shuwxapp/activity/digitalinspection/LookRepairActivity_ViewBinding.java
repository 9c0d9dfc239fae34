/*
 * Fills the seven view fields of LookRepairActivity from its layout and empties them again in
 * unbind. The constructor finds each required id in the source view, checks it against the
 * expected class and assigns it. unbind nulls the target and every field, and it throws if called
 * a second time.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class LookRepairActivity_ViewBinding implements Unbinder {
  public LookRepairActivity target;

  /**
   * Runs on the UI thread; the source must contain all seven ids, or binding fails before onCreate
   * goes on.
   */
  @UiThread
  public LookRepairActivity_ViewBinding(LookRepairActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_ordertype = Utils.findRequiredViewAsType(source, R.id.txt_ordertype, "field 'txt_ordertype'", TextView.class);
    target.edit_repartcontent = Utils.findRequiredViewAsType(source, R.id.edit_repartcontent, "field 'edit_repartcontent'", EditText.class);
    target.txt_reposition = Utils.findRequiredViewAsType(source, R.id.txt_reposition, "field 'txt_reposition'", TextView.class);
    target.txt_alartvalue = Utils.findRequiredViewAsType(source, R.id.txt_alartvalue, "field 'txt_alartvalue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind throw rather than repeat the
    // clearing.
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.txt_ordertype = null;
    target.edit_repartcontent = null;
    target.txt_reposition = null;
    target.txt_alartvalue = null;
  }
}
