/*
 * Performs the view lookups that ButterKnife.bind does for MainOrderTypeRankActivity. The
 * constructor finds each required view by id under the given root, casts it and stores it in the
 * activity's public fields, and unbind sets those fields back to null. Unbinding releases the
 * target, so a second unbind throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import butterknife.internal.Utils;

public class MainOrderTypeRankActivity_ViewBinding implements Unbinder {
  public MainOrderTypeRankActivity target;

  @UiThread
  public MainOrderTypeRankActivity_ViewBinding(MainOrderTypeRankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout must contain all six ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", HorizontalBarChart.class);
    target.txt_curdate = Utils.findRequiredViewAsType(source, R.id.txt_curdate, "field 'txt_curdate'", TextView.class);
    target.txt_abovedate = Utils.findRequiredViewAsType(source, R.id.txt_abovedate, "field 'txt_abovedate'", TextView.class);
    target.txt_nextdate = Utils.findRequiredViewAsType(source, R.id.txt_nextdate, "field 'txt_nextdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrderTypeRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.chart = null;
    target.txt_curdate = null;
    target.txt_abovedate = null;
    target.txt_nextdate = null;
  }
}
