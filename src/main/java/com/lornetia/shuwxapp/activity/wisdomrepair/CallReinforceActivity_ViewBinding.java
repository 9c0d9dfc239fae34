/*
 * Binds the seven views that CallReinforceActivity declares with @BindView, from toolbar through
 * lv, into its fields, and clears them again. The constructor finds each view by resource id
 * inside source and casts it to the field's type. unbind nulls all seven fields and must run at
 * most once per binding.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class CallReinforceActivity_ViewBinding implements Unbinder {
  public CallReinforceActivity target;

  @UiThread
  public CallReinforceActivity_ViewBinding(CallReinforceActivity target, View source) {
    this.target = target;

    // Every lookup is required. An absent id or a view of the wrong type fails during binding, and
    // the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.txt_tup = Utils.findRequiredViewAsType(source, R.id.txt_tup, "field 'txt_tup'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallReinforceActivity target = this.target;
    // this.target is cleared before the fields, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the saved local target, because this.target is already null.
    target.toolbar = null;
    target.image_setting = null;
    target.edit_guanjian = null;
    target.recyclerView = null;
    target.btn_submit = null;
    target.txt_tup = null;
    target.lv = null;
  }
}
