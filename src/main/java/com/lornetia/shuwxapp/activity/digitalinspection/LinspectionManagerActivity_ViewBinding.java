/*
 * Connects a LinspectionManagerActivity to the views of its inflated layout and later disconnects
 * them. The constructor looks up each required view in the source view by its resource id, checks
 * it against the expected class, and stores it in the matching public field of the target. unbind
 * then drops the stored target and sets every one of those fields back to null. The constructor
 * runs once before unbind, and unbind may run only once: a second call finds the target already
 * null and throws.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.PieChart;

import butterknife.internal.Utils;

public class LinspectionManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; null here marks the bindings as cleared, which is what
   * unbind checks.
   */
  public LinspectionManagerActivity target;

  /**
   * Call on the UI thread with the root view of the activity's layout; every id below is required,
   * so a missing id or a view of another class makes the lookup throw before the activity can use
   * any field.
   */
  @UiThread
  public LinspectionManagerActivity_ViewBinding(LinspectionManagerActivity target, View source) {
    this.target = target;

    // The quoted field name is passed to Utils together with the id and the expected class
    // for each lookup.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frame_x = Utils.findRequiredViewAsType(source, R.id.frame_x, "field 'frame_x'", FrameLayout.class);
    // chart3 is an MPAndroidChart PieChart, so the layout must declare that chart class at this id
    // or the typed lookup fails.
    target.chart3 = Utils.findRequiredViewAsType(source, R.id.chart3, "field 'chart3'", PieChart.class);
    target.txt_sedate = Utils.findRequiredViewAsType(source, R.id.txt_sedate, "field 'txt_sedate'", TextView.class);
    target.txt_xjfuor = Utils.findRequiredViewAsType(source, R.id.txt_xjfuor, "field 'txt_xjfuor'", TextView.class);
    target.linear_xjfour = Utils.findRequiredViewAsType(source, R.id.linear_xjfour, "field 'linear_xjfour'", RelativeLayout.class);
    target.linear_xjthree = Utils.findRequiredViewAsType(source, R.id.linear_xjthree, "field 'linear_xjthree'", RelativeLayout.class);
    target.txt_xjtwo = Utils.findRequiredViewAsType(source, R.id.txt_xjtwo, "field 'txt_xjtwo'", TextView.class);
    target.txt_pointed = Utils.findRequiredViewAsType(source, R.id.txt_pointed, "field 'txt_pointed'", TextView.class);
    target.txt_pointedview = Utils.findRequiredViewAsType(source, R.id.txt_pointedview, "field 'txt_pointedview'", TextView.class);
    target.txt_pointngview = Utils.findRequiredViewAsType(source, R.id.txt_pointngview, "field 'txt_pointngview'", TextView.class);
    target.txt_pointlostview = Utils.findRequiredViewAsType(source, R.id.txt_pointlostview, "field 'txt_pointlostview'", TextView.class);
    target.txt_nostartview = Utils.findRequiredViewAsType(source, R.id.txt_nostartview, "field 'txt_nostartview'", TextView.class);
    target.txt_pointng = Utils.findRequiredViewAsType(source, R.id.txt_pointng, "field 'txt_pointng'", TextView.class);
    target.txt_pointlost = Utils.findRequiredViewAsType(source, R.id.txt_pointlost, "field 'txt_pointlost'", TextView.class);
    target.txt_nostart = Utils.findRequiredViewAsType(source, R.id.txt_nostart, "field 'txt_nostart'", TextView.class);
    target.txt_xjshij = Utils.findRequiredViewAsType(source, R.id.txt_xjshij, "field 'txt_xjshij'", TextView.class);
    target.curxjeventValue = Utils.findRequiredViewAsType(source, R.id.curxjeventValue, "field 'curxjeventValue'", TextView.class);
    target.txt_tasktotal = Utils.findRequiredViewAsType(source, R.id.txt_tasktotal, "field 'txt_tasktotal'", TextView.class);
    target.linear_xjsix = Utils.findRequiredViewAsType(source, R.id.linear_xjsix, "field 'linear_xjsix'", RelativeLayout.class);
    target.linear_xjfive = Utils.findRequiredViewAsType(source, R.id.linear_xjfive, "field 'linear_xjfive'", RelativeLayout.class);
  }

  /**
   * The target is copied to a local and the field nulled before any view field is cleared, so a
   * repeated call sees null and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LinspectionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, in the same order, so the activity keeps no
    // references to views of the layout being released.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.frame_x = null;
    target.chart3 = null;
    target.txt_sedate = null;
    target.txt_xjfuor = null;
    target.linear_xjfour = null;
    target.linear_xjthree = null;
    target.txt_xjtwo = null;
    target.txt_pointed = null;
    target.txt_pointedview = null;
    target.txt_pointngview = null;
    target.txt_pointlostview = null;
    target.txt_nostartview = null;
    target.txt_pointng = null;
    target.txt_pointlost = null;
    target.txt_nostart = null;
    target.txt_xjshij = null;
    target.curxjeventValue = null;
    target.txt_tasktotal = null;
    target.linear_xjsix = null;
    target.linear_xjfive = null;
  }
}
