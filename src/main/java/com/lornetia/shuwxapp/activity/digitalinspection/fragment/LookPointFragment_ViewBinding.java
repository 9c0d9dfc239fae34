/*
 * Binds LookPointFragment's view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns it to the matching field, failing when a
 * view is missing or of another type. unbind nulls the same fields once and rejects a second call.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

/**
 * One instance per bind; it keeps its target only until unbind.
 */
public class LookPointFragment_ViewBinding implements Unbinder {
  public LookPointFragment target;

  @UiThread
  public LookPointFragment_ViewBinding(LookPointFragment target, View source) {
    this.target = target;

    // The description string names the field in the error ButterKnife raises when the id is absent
    // or the view is not the given class.
    target.linearsub = Utils.findRequiredViewAsType(source, R.id.linearsub, "field 'linearsub'", LinearLayout.class);
    target.txt_alNameValue = Utils.findRequiredViewAsType(source, R.id.txt_alNameValue, "field 'txt_alNameValue'", TextView.class);
    target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
    target.txt_descValue = Utils.findRequiredViewAsType(source, R.id.txt_descValue, "field 'txt_descValue'", TextView.class);
    target.txt_devicenaValue = Utils.findRequiredViewAsType(source, R.id.txt_devicenaValue, "field 'txt_devicenaValue'", TextView.class);
    target.txt_deviceCoValue = Utils.findRequiredViewAsType(source, R.id.txt_deviceCoValue, "field 'txt_deviceCoValue'", TextView.class);
    target.btnabove = Utils.findRequiredViewAsType(source, R.id.btnabove, "field 'btnabove'", Button.class);
    target.btnnext = Utils.findRequiredViewAsType(source, R.id.btnnext, "field 'btnnext'", Button.class);
    target.btn_request = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btn_request'", Button.class);
    target.relapositionpoint = Utils.findRequiredViewAsType(source, R.id.relapositionpoint, "field 'relapositionpoint'", RelativeLayout.class);
    target.lineardevice = Utils.findRequiredViewAsType(source, R.id.lineardevice, "field 'lineardevice'", LinearLayout.class);
    target.relative_gps = Utils.findRequiredViewAsType(source, R.id.relative_gps, "field 'relative_gps'", RelativeLayout.class);
    target.txt_gpspoint = Utils.findRequiredViewAsType(source, R.id.txt_gpspoint, "field 'txt_gpspoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookPointFragment target = this.target;
    // A null target means unbind already ran, so a second release throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view tree be collected while the fragment lives on;
    // code that runs later must check them, as loadPointDetail's callback does for linearsub.
    target.linearsub = null;
    target.txt_alNameValue = null;
    target.txt_datevalue = null;
    target.txt_descValue = null;
    target.txt_devicenaValue = null;
    target.txt_deviceCoValue = null;
    target.btnabove = null;
    target.btnnext = null;
    target.btn_request = null;
    target.relapositionpoint = null;
    target.lineardevice = null;
    target.relative_gps = null;
    target.txt_gpspoint = null;
  }
}
