/*
 * Binds ShowRepairActivity's view fields to views in its layout. The constructor looks up each id
 * in the given source view, casts it and assigns it to the matching field on target. unbind clears
 * target and then every one of those fields. The constructor must run before the fields are read,
 * and unbind works once per binding, since a second call finds target null and throws.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ShowRepairActivity_ViewBinding implements Unbinder {

  /**
   * Set only between construction and unbind; a null value marks the binding as already cleared.
   */
  public ShowRepairActivity target;

  @UiThread
  public ShowRepairActivity_ViewBinding(ShowRepairActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_ordertype = Utils.findRequiredViewAsType(source, R.id.txt_ordertype, "field 'txt_ordertype'", TextView.class);
    target.edit_repartcontent = Utils.findRequiredViewAsType(source, R.id.edit_repartcontent, "field 'edit_repartcontent'", EditText.class);
    target.txt_reposition = Utils.findRequiredViewAsType(source, R.id.txt_reposition, "field 'txt_reposition'", TextView.class);
    target.txt_bxjd = Utils.findRequiredViewAsType(source, R.id.txt_bxjd, "field 'txt_bxjd'", TextView.class);
    target.txt_subsh = Utils.findRequiredViewAsType(source, R.id.txt_subsh, "field 'txt_subsh'", TextView.class);
    target.img_qrpicview = Utils.findRequiredViewAsType(source, R.id.img_qrpicview, "field 'img_qrpicview'", ImageView.class);
    target.txt_alartvalue = Utils.findRequiredViewAsType(source, R.id.txt_alartvalue, "field 'txt_alartvalue'", TextView.class);
    target.radio_isgps = Utils.findRequiredViewAsType(source, R.id.radio_isgps, "field 'radio_isgps'", RadioGroup.class);
    target.radio_yes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radio_yes'", RadioButton.class);
    target.radio_no = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radio_no'", RadioButton.class);
    target.relative_gps = Utils.findRequiredViewAsType(source, R.id.relative_gps, "field 'relative_gps'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the views can still be nulled after
    // this binding lets go of the activity.
    ShowRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call hit the check above instead of nulling
    // the fields again.
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object outlives
    // its layout.
    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.txt_ordertype = null;
    target.edit_repartcontent = null;
    target.txt_reposition = null;
    target.txt_bxjd = null;
    target.txt_subsh = null;
    target.img_qrpicview = null;
    target.txt_alartvalue = null;
    target.radio_isgps = null;
    target.radio_yes = null;
    target.radio_no = null;
    target.relative_gps = null;
  }
}
