/*
 * Binds the fields of an AllAnalyFragment to views found by id in the given root: a nested scroll
 * view, many TextViews, a speed-ball view, two bar charts, an MPAndroidChartView and a line chart.
 * findRequiredViewAsType throws when an id is missing or the view has another type and names the
 * field in its message, so the layout must keep every id used here. unbind first clears target and
 * then sets every field bound here back to null. The fragment must therefore not use these views
 * after unbinding.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.view.MPAndroidChartView;
import com.lornetia.shuwxapp.view.SpeedingBallViewDevice;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import butterknife.internal.Utils;

public class AllAnalyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; a second call throws because of it.
   */
  public AllAnalyFragment target;

  @UiThread
  public AllAnalyFragment_ViewBinding(AllAnalyFragment target, View source) {
    this.target = target;

    // The field name differs from the layout id: myScrollView is bound to nestscrollview.
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.nestscrollview, "field 'myScrollView'", NestedScrollView.class);
    target.txt_keepruning = Utils.findRequiredViewAsType(source, R.id.txt_keepruning, "field 'txt_keepruning'", TextView.class);
    target.txt_leijiruning = Utils.findRequiredViewAsType(source, R.id.txt_leijiruning, "field 'txt_leijiruning'", TextView.class);
    target.txt_shejidate = Utils.findRequiredViewAsType(source, R.id.txt_shejidate, "field 'txt_shejidate'", TextView.class);
    target.txt_baoydate = Utils.findRequiredViewAsType(source, R.id.txt_baoydate, "field 'txt_baoydate'", TextView.class);
    target.sbvMain1 = Utils.findRequiredViewAsType(source, R.id.sbv_main1, "field 'sbvMain1'", SpeedingBallViewDevice.class);
    // chart is bound to id chart1, while chart2 and chart3 keep ids that match their names.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", BarChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", BarChart.class);
    // chart3 must be an MPAndroidChartView in the layout, not a BarChart like the two charts
    // before it.
    target.chart3 = Utils.findRequiredViewAsType(source, R.id.chart3, "field 'chart3'", MPAndroidChartView.class);
    target.txt_healthValue = Utils.findRequiredViewAsType(source, R.id.txt_healthValue, "field 'txt_healthValue'", TextView.class);
    target.txt_centerValue = Utils.findRequiredViewAsType(source, R.id.txt_centerValue, "field 'txt_centerValue'", TextView.class);
    target.txt_maintainValue = Utils.findRequiredViewAsType(source, R.id.txt_maintainValue, "field 'txt_maintainValue'", TextView.class);
    target.txt_beforeday = Utils.findRequiredViewAsType(source, R.id.txt_beforeday, "field 'txt_beforeday'", TextView.class);
    target.txt_curdate = Utils.findRequiredViewAsType(source, R.id.txt_curdate, "field 'txt_curdate'", TextView.class);
    target.txt_nextday = Utils.findRequiredViewAsType(source, R.id.txt_nextday, "field 'txt_nextday'", TextView.class);
    target.allfour = Utils.findRequiredViewAsType(source, R.id.allfour, "field 'allfour'", TextView.class);
    target.allthree = Utils.findRequiredViewAsType(source, R.id.allthree, "field 'allthree'", TextView.class);
    target.alltwo = Utils.findRequiredViewAsType(source, R.id.alltwo, "field 'alltwo'", TextView.class);
    target.allone = Utils.findRequiredViewAsType(source, R.id.allone, "field 'allone'", TextView.class);
    target.txt_beforfree = Utils.findRequiredViewAsType(source, R.id.txt_beforfree, "field 'txt_beforfree'", TextView.class);
    target.txt_nextfree = Utils.findRequiredViewAsType(source, R.id.txt_nextfree, "field 'txt_nextfree'", TextView.class);
    target.txt_chaxBtn = Utils.findRequiredViewAsType(source, R.id.txt_chaxBtn, "field 'txt_chaxBtn'", TextView.class);
    // lineChart is bound to the lowercase id linechart, so the layout must use that exact
    // spelling.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAnalyFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myScrollView = null;
    target.txt_keepruning = null;
    target.txt_leijiruning = null;
    target.txt_shejidate = null;
    target.txt_baoydate = null;
    target.sbvMain1 = null;
    target.chart = null;
    target.chart2 = null;
    target.chart3 = null;
    target.txt_healthValue = null;
    target.txt_centerValue = null;
    target.txt_maintainValue = null;
    target.txt_beforeday = null;
    target.txt_curdate = null;
    target.txt_nextday = null;
    target.allfour = null;
    target.allthree = null;
    target.alltwo = null;
    target.allone = null;
    target.txt_beforfree = null;
    target.txt_nextfree = null;
    target.txt_chaxBtn = null;
    target.lineChart = null;
  }
}
