/*
 * Connects each @BindView field of InspectionEventActivity to its view under a given root. The
 * constructor looks up every id and casts the view to the field's type, and unbind later clears
 * all of them. findRequiredViewAsType fails when an id is missing or has the wrong type, and the
 * quoted field name appears in its message.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.necer.view.WeekBar;

import unnamed.MiuiCalendarView;
import butterknife.internal.Utils;

public class InspectionEventActivity_ViewBinding implements Unbinder {
  public InspectionEventActivity target;

  @UiThread
  public InspectionEventActivity_ViewBinding(InspectionEventActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.weekBar = Utils.findRequiredViewAsType(source, R.id.weekBar, "field 'weekBar'", WeekBar.class);
    target.miui9Calendar = Utils.findRequiredViewAsType(source, R.id.miui9Calendar, "field 'miui9Calendar'", MiuiCalendarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_sedate = Utils.findRequiredViewAsType(source, R.id.txt_sedate, "field 'txt_sedate'", TextView.class);
    target.btn_today = Utils.findRequiredViewAsType(source, R.id.btn_today, "field 'btn_today'", Button.class);
    // The image_setting id fills image_scan, the back control that calls finish() in the
    // activity's onClick.
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_scan'", TextView.class);
    target.txt_alllins = Utils.findRequiredViewAsType(source, R.id.txt_alllins, "field 'txt_alllins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionEventActivity target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are set to null, code such as setRefreshing must check a view before
    // using it.
    target.toolbar = null;
    target.appBarlayout = null;
    target.weekBar = null;
    target.miui9Calendar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.txt_sedate = null;
    target.btn_today = null;
    target.image_scan = null;
    target.txt_alllins = null;
  }
}
