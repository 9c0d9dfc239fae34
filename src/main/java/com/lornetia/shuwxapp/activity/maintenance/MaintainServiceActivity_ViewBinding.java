/*
 * Connects the views of the service dashboard layout to the matching MaintainServiceActivity
 * fields and clears them when the binding is released. The constructor resolves every field from
 * the source view by id and expected type, and fails with an exception naming the field when a
 * view is absent or of another type. unbind nulls its own target reference before the fields, so
 * it works once per binding and throws on any later call.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.PieChart;

import butterknife.internal.Utils;

public class MaintainServiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards is how a repeated unbind is detected.
   */
  public MaintainServiceActivity target;

  @UiThread
  public MaintainServiceActivity_ViewBinding(MaintainServiceActivity target, View source) {
    // The target is stored before the lookups so unbind can reach it; every lookup below must
    // succeed, since each field is required.
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frame_x = Utils.findRequiredViewAsType(source, R.id.frame_x, "field 'frame_x'", FrameLayout.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.radio_month = Utils.findRequiredViewAsType(source, R.id.radio_month, "field 'radio_month'", RadioButton.class);
    target.radio_year = Utils.findRequiredViewAsType(source, R.id.radio_year, "field 'radio_year'", RadioButton.class);
    target.linear_xjthree = Utils.findRequiredViewAsType(source, R.id.linear_xjthree, "field 'linear_xjthree'", RelativeLayout.class);
    target.linear_xjfour = Utils.findRequiredViewAsType(source, R.id.linear_xjfour, "field 'linear_xjfour'", RelativeLayout.class);
    target.linear_xjfive = Utils.findRequiredViewAsType(source, R.id.linear_xjfive, "field 'linear_xjfive'", RelativeLayout.class);
    target.linear_xjsix = Utils.findRequiredViewAsType(source, R.id.linear_xjsix, "field 'linear_xjsix'", RelativeLayout.class);
    target.txt_xjtwo = Utils.findRequiredViewAsType(source, R.id.txt_xjtwo, "field 'txt_xjtwo'", TextView.class);
    target.txt_xjfuor = Utils.findRequiredViewAsType(source, R.id.txt_xjfuor, "field 'txt_xjfuor'", TextView.class);
    target.txt_pointed = Utils.findRequiredViewAsType(source, R.id.txt_pointed, "field 'txt_pointed'", TextView.class);
    target.txt_pointedview = Utils.findRequiredViewAsType(source, R.id.txt_pointedview, "field 'txt_pointedview'", TextView.class);
    target.txt_pointng = Utils.findRequiredViewAsType(source, R.id.txt_pointng, "field 'txt_pointng'", TextView.class);
    target.txt_pointngview = Utils.findRequiredViewAsType(source, R.id.txt_pointngview, "field 'txt_pointngview'", TextView.class);
    target.txt_pointlost = Utils.findRequiredViewAsType(source, R.id.txt_pointlost, "field 'txt_pointlost'", TextView.class);
    target.txt_pointlostview = Utils.findRequiredViewAsType(source, R.id.txt_pointlostview, "field 'txt_pointlostview'", TextView.class);
    // The chart is looked up as a PieChart, so the layout's chart3 view must be that type or a
    // subclass for the cast to pass.
    target.chart3 = Utils.findRequiredViewAsType(source, R.id.chart3, "field 'chart3'", PieChart.class);
    target.linear_gdtj = Utils.findRequiredViewAsType(source, R.id.linear_gdtj, "field 'linear_gdtj'", RelativeLayout.class);
    target.txt_rightfour = Utils.findRequiredViewAsType(source, R.id.txt_rightfour, "field 'txt_rightfour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainServiceActivity target = this.target;
    // A second call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding view references; code that reads these
    // fields after unbind sees null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.frame_x = null;
    target.radiogroup = null;
    target.radio_month = null;
    target.radio_year = null;
    target.linear_xjthree = null;
    target.linear_xjfour = null;
    target.linear_xjfive = null;
    target.linear_xjsix = null;
    target.txt_xjtwo = null;
    target.txt_xjfuor = null;
    target.txt_pointed = null;
    target.txt_pointedview = null;
    target.txt_pointng = null;
    target.txt_pointngview = null;
    target.txt_pointlost = null;
    target.txt_pointlostview = null;
    target.chart3 = null;
    target.linear_gdtj = null;
    target.txt_rightfour = null;
  }
}
