/*
 * Sets RepairDeviceFragment's three view fields from a view hierarchy and clears them again. The
 * constructor looks up each view by ID in source and assigns it to the target; unbind nulls the
 * same fields and the stored target.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class RepairDeviceFragment_ViewBinding implements Unbinder {
  public RepairDeviceFragment target;

  @UiThread
  public RepairDeviceFragment_ViewBinding(RepairDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when source has no view with this ID or the
    // view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_carok = Utils.findRequiredViewAsType(source, R.id.btn_carok, "field 'btn_carok'", Button.class);
    target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDeviceFragment target = this.target;
    // Because target is cleared below, unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_carok = null;
    target.edit_guanjian = null;
  }
}
