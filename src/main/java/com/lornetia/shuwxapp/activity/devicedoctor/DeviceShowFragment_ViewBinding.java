/*
 * Fills DeviceShowFragment's six view fields by id from a root view, and nulls them again in
 * unbind.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import butterknife.internal.Utils;

public class DeviceShowFragment_ViewBinding implements Unbinder {
  private DeviceShowFragment target;

  @UiThread
  public DeviceShowFragment_ViewBinding(DeviceShowFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", BarChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", BarChart.class);
    target.chart3 = Utils.findRequiredViewAsType(source, R.id.chart3, "field 'chart3'", PieChart.class);
    target.txt_runday = Utils.findRequiredViewAsType(source, R.id.txt_runday, "field 'txt_runday'", TextView.class);
    target.txt_runhour = Utils.findRequiredViewAsType(source, R.id.txt_runhour, "field 'txt_runhour'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShowFragment target = this.target;
    // Unbinding works once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's update methods check these fields for null to detect a destroyed view.
    target.chart = null;
    target.chart2 = null;
    target.chart3 = null;
    target.txt_runday = null;
    target.txt_runhour = null;
    target.recyclerView = null;
  }
}
