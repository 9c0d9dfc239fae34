/*
 * Connects each view field of FreeControlActivity to its view in the given source view and later
 * clears those fields again.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class FreeControlActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null once unbind has run, which is how a repeated unbind is detected.
   */
  public FreeControlActivity target;

  @UiThread
  public FreeControlActivity_ViewBinding(FreeControlActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or has another view
    // type, so the layout must contain all seven ids.
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.btn_operate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btn_operate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeControlActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.appBarlayout = null;
    target.rlTitle = null;
    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.btn_operate = null;
  }
}
