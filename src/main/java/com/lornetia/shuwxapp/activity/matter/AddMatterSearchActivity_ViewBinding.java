/*
 * Generated binder for the search page. The constructor copies seven required views into the
 * activity's fields and gives four clickable views a debouncing listener that forwards to
 * onViewClicked, where the view id picks the branch. unbind nulls those fields and detaches each
 * listener, and it may run only once because target is cleared as the bound flag.
 */
package com.lornetia.shuwxapp.activity.matter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.weiget.ClearEditTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMatterSearchActivity_ViewBinding implements Unbinder {
  public AddMatterSearchActivity target;

  public View submitTvView;

  public View commonBackView;

  public View historyDeleteView;

  public View submitView;

  @UiThread
  public AddMatterSearchActivity_ViewBinding(final AddMatterSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mAddMatterSearchEdit = Utils.findRequiredViewAsType(source, R.id.mAddMatterSearchEdit, "field 'mAddMatterSearchEdit'", ClearEditTextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The submit text is both a field and a click target. It is first looked up as a plain view
    // for the listener, then cast from that same view into the field.
    view = Utils.findRequiredView(source, R.id.mAddMatterSubmitTv, "field 'mAddMatterSubmitTv' and method 'onViewClicked'");
    target.mAddMatterSubmitTv = Utils.findRequiredViewAsType(view, R.id.mAddMatterSubmitTv, "field 'mAddMatterSubmitTv'", TextView.class);
    submitTvView = view;
    // The debouncing listener collapses clicks in quick succession before they reach
    // onViewClicked, so the popup opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddMatterSubmitIv = Utils.findRequiredViewAsType(source, R.id.mAddMatterSubmitIv, "field 'mAddMatterSubmitIv'", ImageView.class);
    target.mAddMatterSubmitFlagTv = Utils.findRequiredViewAsType(source, R.id.mAddMatterSubmitFlagTv, "field 'mAddMatterSubmitFlagTv'", TextView.class);
    target.mHistoryCl = Utils.findRequiredViewAsType(source, R.id.mHistoryCl, "field 'mHistoryCl'", ConstraintLayout.class);
    // The back, clear-history and submit views have no field. The binder keeps them only so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddMatterHistoryDeleteTv, "method 'onViewClicked'");
    historyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddMatterSubmit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMatterSearchActivity target = this.target;
    // A second unbind throws rather than passing silently, since the fields have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddMatterSearchEdit = null;
    target.mFlowLayout = null;
    target.mRecyclerView = null;
    target.mAddMatterSubmitTv = null;
    target.mAddMatterSubmitIv = null;
    target.mAddMatterSubmitFlagTv = null;
    target.mHistoryCl = null;

    // Removing the listeners drops the anonymous classes that hold target, so the activity is no
    // longer reachable from its views.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    historyDeleteView.setOnClickListener(null);
    historyDeleteView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
