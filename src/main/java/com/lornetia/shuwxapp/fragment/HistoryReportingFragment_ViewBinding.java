/*
 * Copies the fragment's five @BindView fields out of the inflated view and nulls them on unbind.
 * ButterKnife.bind creates it and hands it back as the Unbinder that onDestroyView calls.
 */
package com.lornetia.shuwxapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class HistoryReportingFragment_ViewBinding implements Unbinder {
  private HistoryReportingFragment target;

  @UiThread
  public HistoryReportingFragment_ViewBinding(HistoryReportingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or holds another view type, and names the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.btnAbove = Utils.findRequiredViewAsType(source, R.id.btn_above, "field 'btnAbove'", Button.class);
    target.txtDatecontent = Utils.findRequiredViewAsType(source, R.id.txt_datecontent, "field 'txtDatecontent'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReportingFragment target = this.target;
    // A second unbind throws. target is cleared first, so the binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.btnAbove = null;
    target.txtDatecontent = null;
    target.btnNext = null;
  }
}
