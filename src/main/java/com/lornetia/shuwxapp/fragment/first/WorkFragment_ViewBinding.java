/*
 * Links a WorkFragment to its layout. The constructor finds six views by id under source and
 * stores each in the fragment field named in its quoted string. unbind clears the same six fields.
 * A second unbind throws, because the first nulls the binding's own target reference before
 * clearing.
 */
package com.lornetia.shuwxapp.fragment.first;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class WorkFragment_ViewBinding implements Unbinder {
  public WorkFragment target;

  /**
   * Call on the UI thread with the fragment's root view. Each lookup casts to the stated class,
   * and ButterKnife throws if an id is missing, with the quoted field name in the message.
   */
  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.imageScan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'imageScan'", ImageView.class);
    target.imageSetting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'imageSetting'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.txtWorkall = Utils.findRequiredViewAsType(source, R.id.txt_workall, "field 'txtWorkall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the view fields stops the fragment from holding views of a layout that has been
    // released.
    target.appBarlayout = null;
    target.imageScan = null;
    target.imageSetting = null;
    target.rlTitle = null;
    target.toolbarTitle = null;
    target.txtWorkall = null;
  }
}
