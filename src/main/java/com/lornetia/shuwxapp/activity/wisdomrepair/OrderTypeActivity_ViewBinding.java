/*
 * Connects OrderTypeActivity to its layout for ButterKnife. The constructor looks up the toolbar,
 * the settings view, the search box and the list in source by id and stores them in the activity's
 * fields. It fails with an exception naming the field when a view is absent or of the wrong type.
 * unbind clears the target first and then nulls each field, so a second call throws
 * IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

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

public class OrderTypeActivity_ViewBinding implements Unbinder {
  public OrderTypeActivity target;

  @UiThread
  public OrderTypeActivity_ViewBinding(OrderTypeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.edit_guanjian = null;
    target.lv = null;
  }
}
