/*
 * Sets MainAssigeAllActivity's four view fields from views found by id under the given root, and
 * clears them again in unbind. ButterKnife.bind in the activity's onCreate creates this object, so
 * the fields are set before onCreate uses them.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MainAssigeAllActivity_ViewBinding implements Unbinder {
  public MainAssigeAllActivity target;

  @UiThread
  public MainAssigeAllActivity_ViewBinding(MainAssigeAllActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAssigeAllActivity target = this.target;
    // unbind works only once, because target is cleared before the fields; a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.edit_guanjian = null;
    target.lv = null;
  }
}
