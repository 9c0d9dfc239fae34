/*
 * Sets MainAssigedActivity's five view fields from views found by id under the given root, and
 * clears them in unbind. ButterKnife.bind in onCreate creates this object, so btn_more and the
 * other fields exist before the activity attaches listeners to them.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MainAssigedActivity_ViewBinding implements Unbinder {
  public MainAssigedActivity target;

  @UiThread
  public MainAssigedActivity_ViewBinding(MainAssigedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
    target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btn_more'", Button.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAssigedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws.
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.edit_guanjian = null;
    target.btn_more = null;
    target.lv = null;
  }
}
