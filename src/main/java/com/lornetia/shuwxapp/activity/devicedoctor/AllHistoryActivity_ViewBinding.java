/*
 * Connects AllHistoryActivity's view fields to views found by id inside a source view, and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which fails with a
 * message naming the field when the view is missing or has another type. unbind nulls every field
 * it set and may run only once.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class AllHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
   */
  public AllHistoryActivity target;

  @UiThread
  public AllHistoryActivity_ViewBinding(AllHistoryActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.btn_endtime = Utils.findRequiredViewAsType(source, R.id.btn_endtime, "field 'btn_endtime'", Button.class);
    target.btn_select = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btn_select'", Button.class);
    target.btn_starttime = Utils.findRequiredViewAsType(source, R.id.btn_starttime, "field 'btn_starttime'", Button.class);
    target.radio_bj = Utils.findRequiredViewAsType(source, R.id.radio_bj, "field 'radio_bj'", RadioGroup.class);
    target.radio_guz = Utils.findRequiredViewAsType(source, R.id.radio_guz, "field 'radio_guz'", RadioButton.class);
    target.radio_fenx = Utils.findRequiredViewAsType(source, R.id.radio_fenx, "field 'radio_fenx'", RadioButton.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHistoryActivity target = this.target;
    // A second unbind throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    // After this, the activity's view fields are null, so code that runs later must check them, as
    // setRefreshing does for refreshLayout.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.btn_endtime = null;
    target.btn_select = null;
    target.btn_starttime = null;
    target.radio_bj = null;
    target.radio_guz = null;
    target.radio_fenx = null;
    target.image_setting = null;
  }
}
