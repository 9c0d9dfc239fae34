/*
 * Binds six views of WaitApprovalIngFragment's layout to the fragment's public fields by id, and
 * nulls them again on unbind. The constructor runs on the UI thread with the inflated root view.
 * Each lookup throws if its id is missing or the view has a different type. unbind works once: it
 * drops the target reference first, so a second call throws IllegalStateException.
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

public class WaitApprovalIngFragment_ViewBinding implements Unbinder {
  public WaitApprovalIngFragment target;

  @UiThread
  public WaitApprovalIngFragment_ViewBinding(WaitApprovalIngFragment target, View source) {
    this.target = target;

    // The quoted field name is handed to Utils along with the id and the expected class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
    target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", RadioButton.class);
    target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
    target.rado_waitok = Utils.findRequiredViewAsType(source, R.id.rado_waitok, "field 'rado_waitok'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitApprovalIngFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds the old view hierarchy after it
    // is unbound.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.radio_only = null;
    target.radio_all = null;
    target.radio_timeout = null;
    target.rado_waitok = null;
  }
}
