/*
 * Sets MainBusnessStatisActivity's five view fields from views found by id under the given root,
 * and clears them in unbind. ButterKnife.bind in onCreate creates it, so every field is set before
 * the activity attaches listeners or sets text.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class MainBusnessStatisActivity_ViewBinding implements Unbinder {
  public MainBusnessStatisActivity target;

  @UiThread
  public MainBusnessStatisActivity_ViewBinding(MainBusnessStatisActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.relachartwo = Utils.findRequiredViewAsType(source, R.id.relachartwo, "field 'relachartwo'", RelativeLayout.class);
    target.relachar = Utils.findRequiredViewAsType(source, R.id.relachar, "field 'relachar'", RelativeLayout.class);
    target.txt_sbwbbank = Utils.findRequiredViewAsType(source, R.id.txt_sbwbbank, "field 'txt_sbwbbank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBusnessStatisActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.relachartwo = null;
    target.relachar = null;
    target.txt_sbwbbank = null;
  }
}
