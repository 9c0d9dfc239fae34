/*
 * Fills SystemSetActivity's toolbar, txt_seeset and image_setting fields from views looked up by
 * id in source, and clears the same three fields in unbind. Constructor lookups throw if an id is
 * missing or points to a view of another type. unbind may run only once.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class SystemSetActivity_ViewBinding implements Unbinder {
  public SystemSetActivity target;

  @UiThread
  public SystemSetActivity_ViewBinding(SystemSetActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_seeset = Utils.findRequiredViewAsType(source, R.id.txt_seeset, "field 'txt_seeset'", TextView.class);
    // This layout binds image_setting as a TextView, while WebTwoActivity binds the same id as an
    // ImageView.
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSetActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_seeset = null;
    target.image_setting = null;
  }
}
