/*
 * Links each @BindView field of LineTaskPointActivity to its view inside a given root view. The
 * constructor looks up every id and casts it to the field's type; unbind clears those fields and
 * the stored target.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.Button;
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

public class LineTaskPointActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private LineTaskPointActivity target;

  /**
   * Each lookup throws IllegalStateException, naming the field, when the id is absent from source
   * or has another view type, so the layout must contain all seventeen ids with matching types.
   */
  @UiThread
  public LineTaskPointActivity_ViewBinding(LineTaskPointActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
    target.txt_alNameValue = Utils.findRequiredViewAsType(source, R.id.txt_alNameValue, "field 'txt_alNameValue'", TextView.class);
    target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_descValue = Utils.findRequiredViewAsType(source, R.id.txt_descValue, "field 'txt_descValue'", TextView.class);
    target.txt_positionValue = Utils.findRequiredViewAsType(source, R.id.txt_positionValue, "field 'txt_positionValue'", TextView.class);
    target.txt_lostplanValue = Utils.findRequiredViewAsType(source, R.id.txt_lostplanValue, "field 'txt_lostplanValue'", TextView.class);
    target.btn_isewm = Utils.findRequiredViewAsType(source, R.id.btn_isewm, "field 'btn_isewm'", Button.class);
    target.linearsub = Utils.findRequiredViewAsType(source, R.id.linearsub, "field 'linearsub'", LinearLayout.class);
    target.linearpoi = Utils.findRequiredViewAsType(source, R.id.linearpoi, "field 'linearpoi'", LinearLayout.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_xjtype = Utils.findRequiredViewAsType(source, R.id.txt_xjtype, "field 'txt_xjtype'", TextView.class);
    target.txt_taskname = Utils.findRequiredViewAsType(source, R.id.txt_taskname, "field 'txt_taskname'", TextView.class);
    target.txt_alldw = Utils.findRequiredViewAsType(source, R.id.txt_alldw, "field 'txt_alldw'", TextView.class);
    target.relapositioninfo = Utils.findRequiredViewAsType(source, R.id.relapositioninfo, "field 'relapositioninfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared first; a second unbind then finds
    // null and throws instead of clearing twice.
    LineTaskPointActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulls every bound field so the activity object no longer refers to these views after
    // unbinding; any use after this throws NullPointerException.
    target.toolbar = null;
    target.appBarlayout = null;
    target.image_scan = null;
    target.txt_alNameValue = null;
    target.txt_datevalue = null;
    target.recyclerView = null;
    target.txt_descValue = null;
    target.txt_positionValue = null;
    target.txt_lostplanValue = null;
    target.btn_isewm = null;
    target.linearsub = null;
    target.linearpoi = null;
    target.txt_time = null;
    target.txt_xjtype = null;
    target.txt_taskname = null;
    target.txt_alldw = null;
    target.relapositioninfo = null;
  }
}
