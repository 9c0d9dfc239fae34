/*
 * Binds WaitOrderFragment's recycler view, refresh layout, radio group and three radio buttons to
 * the fragment's fields by id, and nulls them on unbind. The ids and types must match the
 * fragment's @BindView fields; a missing id or wrong type throws when binding, not at compile
 * time. unbind may run only once.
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

public class WaitOrderFragment_ViewBinding implements Unbinder {
  public WaitOrderFragment target;

  @UiThread
  public WaitOrderFragment_ViewBinding(WaitOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
    target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", RadioButton.class);
    target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
    target.radio_nottimeout = Utils.findRequiredViewAsType(source, R.id.radio_nottimeout, "field 'radio_nottimeout'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding spent, so the null check above turns any
    // repeat call into an exception.
    this.target = null;

    // Releasing these references stops the fragment from keeping its old views alive after
    // onDestroyView.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.radio_only = null;
    target.radio_all = null;
    target.radio_timeout = null;
    target.radio_nottimeout = null;
  }
}
