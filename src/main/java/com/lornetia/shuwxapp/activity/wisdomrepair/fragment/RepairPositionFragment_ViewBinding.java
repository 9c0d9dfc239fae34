/*
 * Sets RepairPositionFragment's four view fields, including the breadcrumb container
 * linearhorizon, from a view hierarchy and clears them again. The constructor looks up each view
 * by ID in source. unbind nulls the fields and the stored target, so afterwards the fragment sees
 * linearhorizon as null.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class RepairPositionFragment_ViewBinding implements Unbinder {
  public RepairPositionFragment target;

  @UiThread
  public RepairPositionFragment_ViewBinding(RepairPositionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is missing from source or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_carok = Utils.findRequiredViewAsType(source, R.id.btn_carok, "field 'btn_carok'", Button.class);
    target.linearhorizon = Utils.findRequiredViewAsType(source, R.id.linearhorizon, "field 'linearhorizon'", LinearLayout.class);
    target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPositionFragment target = this.target;
    // Clearing target below makes unbind work once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_carok = null;
    target.linearhorizon = null;
    target.edit_guanjian = null;
  }
}
