/*
 * Connects StrategyDetailsActivity's annotated view fields to the views in its layout. The
 * constructor finds each view by id in source, checks its type and assigns it to the matching
 * field, failing if a view is missing or has the wrong type. unbind sets every one of these fields
 * back to null and can run only once.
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

public class StrategyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; once it is null, the bindings count as cleared.
   */
  private StrategyDetailsActivity target;

  @UiThread
  public StrategyDetailsActivity_ViewBinding(StrategyDetailsActivity target, View source) {
    this.target = target;

    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.btn_operate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btn_operate'", Button.class);
    target.txt_celms = Utils.findRequiredViewAsType(source, R.id.txt_celms, "field 'txt_celms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyDetailsActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds on
    // to the activity.
    this.target = null;

    target.appBarlayout = null;
    target.rlTitle = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.btn_operate = null;
    target.txt_celms = null;
  }
}
