/*
 * Binds each view field of ReviewTaskdetailsActivity by looking up its id in the given root view
 * and assigning the result to the activity's public field. Each lookup is required and typed, so a
 * missing id or a view of another class makes the constructor throw. unbind sets every one of
 * those fields back to null and drops the activity reference, and a second unbind call throws.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class ReviewTaskdetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  public ReviewTaskdetailsActivity target;

  @UiThread
  public ReviewTaskdetailsActivity_ViewBinding(ReviewTaskdetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
    target.txt_alNameValue = Utils.findRequiredViewAsType(source, R.id.txt_alNameValue, "field 'txt_alNameValue'", TextView.class);
    target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_descValue = Utils.findRequiredViewAsType(source, R.id.txt_descValue, "field 'txt_descValue'", TextView.class);
    target.txt_positionValue = Utils.findRequiredViewAsType(source, R.id.txt_positionValue, "field 'txt_positionValue'", TextView.class);
    target.btn_isewm = Utils.findRequiredViewAsType(source, R.id.btn_isewm, "field 'btn_isewm'", Button.class);
    target.linearsub = Utils.findRequiredViewAsType(source, R.id.linearsub, "field 'linearsub'", LinearLayout.class);
    target.linearpoi = Utils.findRequiredViewAsType(source, R.id.linearpoi, "field 'linearpoi'", LinearLayout.class);
    target.linear_pass = Utils.findRequiredViewAsType(source, R.id.linear_pass, "field 'linear_pass'", LinearLayout.class);
    target.txt_past = Utils.findRequiredViewAsType(source, R.id.txt_past, "field 'txt_past'", TextView.class);
    target.txt_pastnot = Utils.findRequiredViewAsType(source, R.id.txt_pastnot, "field 'txt_pastnot'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_xjtype = Utils.findRequiredViewAsType(source, R.id.txt_xjtype, "field 'txt_xjtype'", TextView.class);
    target.txt_taskname = Utils.findRequiredViewAsType(source, R.id.txt_taskname, "field 'txt_taskname'", TextView.class);
    target.txt_alldw = Utils.findRequiredViewAsType(source, R.id.txt_alldw, "field 'txt_alldw'", TextView.class);
    target.relapositioninfo = Utils.findRequiredViewAsType(source, R.id.relapositioninfo, "field 'relapositioninfo'", RelativeLayout.class);
    target.edit_ljtext = Utils.findRequiredViewAsType(source, R.id.edit_ljtext, "field 'edit_ljtext'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewTaskdetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarlayout = null;
    target.image_scan = null;
    target.txt_alNameValue = null;
    target.txt_datevalue = null;
    target.recyclerView = null;
    target.txt_descValue = null;
    target.txt_positionValue = null;
    target.btn_isewm = null;
    target.linearsub = null;
    target.linearpoi = null;
    target.linear_pass = null;
    target.txt_past = null;
    target.txt_pastnot = null;
    target.txt_time = null;
    target.txt_xjtype = null;
    target.txt_taskname = null;
    target.txt_alldw = null;
    target.relapositioninfo = null;
    target.edit_ljtext = null;
  }
}
