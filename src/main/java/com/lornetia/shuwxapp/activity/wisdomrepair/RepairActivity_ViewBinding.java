/*
 * Binds RepairActivity's views: the constructor finds each view by id inside source, casts it to
 * the field's type and assigns it to the activity's package-visible field. unbind clears every
 * field and drops the activity reference, so each binding object can be unbound only once.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornetia.shuwxapp.R;

public class RepairActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second call is detected.
   */
  private RepairActivity target;

  @UiThread
  public RepairActivity_ViewBinding(RepairActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or the view has another
    // type, so these ids must match the fields declared with @BindView in RepairActivity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_ordertype = Utils.findRequiredViewAsType(source, R.id.txt_ordertype, "field 'txt_ordertype'", TextView.class);
    target.edit_repartcontent = Utils.findRequiredViewAsType(source, R.id.edit_repartcontent, "field 'edit_repartcontent'", EditText.class);
    target.txt_reposition = Utils.findRequiredViewAsType(source, R.id.txt_reposition, "field 'txt_reposition'", TextView.class);
    target.btn_submitbx = Utils.findRequiredViewAsType(source, R.id.btn_submitbx, "field 'btn_submitbx'", Button.class);
    target.txt_alartvalue = Utils.findRequiredViewAsType(source, R.id.txt_alartvalue, "field 'txt_alartvalue'", TextView.class);
    target.radio_isgps = Utils.findRequiredViewAsType(source, R.id.radio_isgps, "field 'radio_isgps'", RadioGroup.class);
    target.radio_yes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radio_yes'", RadioButton.class);
    target.radio_no = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radio_no'", RadioButton.class);
    target.relative_gps = Utils.findRequiredViewAsType(source, R.id.relative_gps, "field 'relative_gps'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared before the fields, so the binder no longer holds the
    // activity.
    this.target = null;

    // Every field set in the constructor is set to null here; a new bound field needs a line in
    // both places.
    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.txt_ordertype = null;
    target.edit_repartcontent = null;
    target.txt_reposition = null;
    target.btn_submitbx = null;
    target.txt_alartvalue = null;
    target.radio_isgps = null;
    target.radio_yes = null;
    target.radio_no = null;
    target.relative_gps = null;
  }
}
