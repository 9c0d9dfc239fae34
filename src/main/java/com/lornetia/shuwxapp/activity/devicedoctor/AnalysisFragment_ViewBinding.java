/*
 * Connects AnalysisFragment's radio group, radio buttons, period label and bar chart to views
 * found by id, and clears them again; the chart field is looked up under the id chart1. Each
 * lookup fails with a message naming the field when the view is missing or has another type.
 * unbind nulls the same six fields and throws IllegalStateException if called a second time.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.BarChart;

import butterknife.internal.Utils;

public class AnalysisFragment_ViewBinding implements Unbinder {
  public AnalysisFragment target;

  @UiThread
  public AnalysisFragment_ViewBinding(AnalysisFragment target, View source) {
    this.target = target;

    target.radio_bj = Utils.findRequiredViewAsType(source, R.id.radio_bj, "field 'radio_bj'", RadioGroup.class);
    target.radio_guz = Utils.findRequiredViewAsType(source, R.id.radio_guz, "field 'radio_guz'", RadioButton.class);
    target.radio_baoj = Utils.findRequiredViewAsType(source, R.id.radio_baoj, "field 'radio_baoj'", RadioButton.class);
    target.radio_fenx = Utils.findRequiredViewAsType(source, R.id.radio_fenx, "field 'radio_fenx'", RadioButton.class);
    target.txt_monthBtn = Utils.findRequiredViewAsType(source, R.id.txt_monthBtn, "field 'txt_monthBtn'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above rather than clearing
    // them twice.
    this.target = null;

    target.radio_bj = null;
    target.radio_guz = null;
    target.radio_baoj = null;
    target.radio_fenx = null;
    target.txt_monthBtn = null;
    target.chart = null;
  }
}
