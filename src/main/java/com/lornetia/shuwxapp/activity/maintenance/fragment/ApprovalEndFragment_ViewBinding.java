/*
 * Connects an ApprovalEndFragment to views inside a given root view. The constructor looks up six
 * views by id, checks that each has the expected widget class and stores it in the matching
 * fragment field. unbind later clears the same six fields. The constructor binds and unbind
 * releases, and unbind can run only once.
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

public class ApprovalEndFragment_ViewBinding implements Unbinder {
  public ApprovalEndFragment target;

  @UiThread
  public ApprovalEndFragment_ViewBinding(ApprovalEndFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view is
    // of another class, and the quoted field name goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // radio_only is bound as a RadioGroup, while the three ids after it are bound as single
    // RadioButtons.
    target.radio_only = Utils.findRequiredViewAsType(source, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
    target.radio_all = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radio_all'", RadioButton.class);
    target.radio_timeout = Utils.findRequiredViewAsType(source, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
    target.rado_waitok = Utils.findRequiredViewAsType(source, R.id.rado_waitok, "field 'rado_waitok'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalEndFragment target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.radio_only = null;
    target.radio_all = null;
    target.radio_timeout = null;
    target.rado_waitok = null;
  }
}
