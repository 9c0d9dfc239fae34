/*
 * Binds the views of ApplyPendOrderEndActivity. The constructor looks up four required views in
 * the source view and stores them in the target's fields, and unbind sets those fields back to
 * null.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ApplyPendOrderEndActivity_ViewBinding implements Unbinder {
  public ApplyPendOrderEndActivity target;

  @UiThread
  public ApplyPendOrderEndActivity_ViewBinding(ApplyPendOrderEndActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.lineardevicelist = Utils.findRequiredViewAsType(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPendOrderEndActivity target = this.target;
    // A second unbind throws, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.image_setting = null;
    target.lineardevicelist = null;
  }
}
