/*
 * Binds the fragment's nine annotated view fields to views looked up by id in an inflated layout,
 * and clears them again on unbind. ButterKnife.bind in the fragment creates this class, and the
 * Unbinder it returns is this object.
 */
package com.lornetia.shuwxapp.activity.maintenance.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class OrderIngFragment_ViewBinding implements Unbinder {
  public OrderIngFragment target;

  @UiThread
  public OrderIngFragment_ViewBinding(OrderIngFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change breaks binding at once.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
    target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", RadioButton.class);
    target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
    target.radio_nottimeout = Utils.findRequiredViewAsType(source, R.id.radio_nottimeout, "field 'radio_nottimeout'", RadioButton.class);
    target.rado_waitok = Utils.findRequiredViewAsType(source, R.id.rado_waitok, "field 'rado_waitok'", RadioButton.class);
    target.radio_waitre = Utils.findRequiredViewAsType(source, R.id.radio_waitre, "field 'radio_waitre'", RadioButton.class);
    target.radio_gd = Utils.findRequiredViewAsType(source, R.id.radio_gd, "field 'radio_gd'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderIngFragment target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer holds the fragment.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.radio_only = null;
    target.radio_all = null;
    target.radio_timeout = null;
    target.radio_nottimeout = null;
    target.rado_waitok = null;
    target.radio_waitre = null;
    target.radio_gd = null;
  }
}
