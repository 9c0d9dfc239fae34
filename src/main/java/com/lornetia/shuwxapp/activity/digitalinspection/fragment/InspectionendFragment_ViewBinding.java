/*
 * Connects the fragment's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in source and fails if a view is missing or has the
 * wrong type; unbind nulls the same six fields.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornetia.shuwxapp.R;

public class InspectionendFragment_ViewBinding implements Unbinder {
  public InspectionendFragment target;

  @UiThread
  public InspectionendFragment_ViewBinding(InspectionendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
    target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", RadioButton.class);
    target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
    target.radio_nottimeout = Utils.findRequiredViewAsType(source, R.id.radio_nottimeout, "field 'radio_nottimeout'", RadioButton.class);
  }

  /**
   * unbind may run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    InspectionendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the null check above catches any repeated call.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.radio_only = null;
    target.radio_all = null;
    target.radio_timeout = null;
    target.radio_nottimeout = null;
  }
}
