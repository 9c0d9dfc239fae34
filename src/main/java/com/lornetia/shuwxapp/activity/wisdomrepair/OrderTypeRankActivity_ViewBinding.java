/*
 * Connects OrderTypeRankActivity to its layout for ButterKnife. The constructor finds seven views
 * in source by id and writes them into the activity's fields. A missing view, or one of another
 * type, causes an exception naming the field. unbind clears the target reference first and then
 * nulls each field. A second call therefore finds no target and throws IllegalStateException, and
 * the activity must not touch these views afterwards.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import butterknife.internal.Utils;

public class OrderTypeRankActivity_ViewBinding implements Unbinder {
  public OrderTypeRankActivity target;

  @UiThread
  public OrderTypeRankActivity_ViewBinding(OrderTypeRankActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    // The layout id chart1 maps to the field chart, which is the horizontal bar chart the activity
    // configures and fills.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", HorizontalBarChart.class);
    target.txt_curdate = Utils.findRequiredViewAsType(source, R.id.txt_curdate, "field 'txt_curdate'", TextView.class);
    target.txt_abovedate = Utils.findRequiredViewAsType(source, R.id.txt_abovedate, "field 'txt_abovedate'", TextView.class);
    target.txt_nextdate = Utils.findRequiredViewAsType(source, R.id.txt_nextdate, "field 'txt_nextdate'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.chart = null;
    target.txt_curdate = null;
    target.txt_abovedate = null;
    target.txt_nextdate = null;
    target.toolbar_title = null;
  }
}
