/*
 * Binds four views of CoordinationDetailsEndActivity (toolbar, image_setting, recyclerView and
 * rela_wxlist) from source into its fields by resource id, and clears them again. unbind nulls the
 * same four fields and may run only once.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class CoordinationDetailsEndActivity_ViewBinding implements Unbinder {
  public CoordinationDetailsEndActivity target;

  @UiThread
  public CoordinationDetailsEndActivity_ViewBinding(CoordinationDetailsEndActivity target,
      View source) {
    this.target = target;

    // Each lookup is required and typed. A missing id or a view of another class fails at bind
    // time with the quoted field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rela_wxlist = Utils.findRequiredViewAsType(source, R.id.rela_wxlist, "field 'rela_wxlist'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoordinationDetailsEndActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.rela_wxlist = null;
  }
}
