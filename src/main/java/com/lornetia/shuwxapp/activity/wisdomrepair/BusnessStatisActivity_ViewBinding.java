/*
 * Binds five views from BusnessStatisActivity's layout into that activity's fields, and clears
 * them again. The constructor finds each view in source by its resource id and casts it to the
 * field's type. unbind nulls the same five fields and may run only once per binding.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class BusnessStatisActivity_ViewBinding implements Unbinder {
  public BusnessStatisActivity target;

  @UiThread
  public BusnessStatisActivity_ViewBinding(BusnessStatisActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another class fails here with the quoted
    // field name in the message, so no field is left null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.relachartwo = Utils.findRequiredViewAsType(source, R.id.relachartwo, "field 'relachartwo'", RelativeLayout.class);
    target.relachar = Utils.findRequiredViewAsType(source, R.id.relachar, "field 'relachar'", RelativeLayout.class);
    target.txt_sbwbbank = Utils.findRequiredViewAsType(source, R.id.txt_sbwbbank, "field 'txt_sbwbbank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusnessStatisActivity target = this.target;
    // After the first unbind, this.target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.relachartwo = null;
    target.relachar = null;
    target.txt_sbwbbank = null;
  }
}
