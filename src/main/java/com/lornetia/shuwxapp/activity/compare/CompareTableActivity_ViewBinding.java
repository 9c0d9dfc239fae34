/*
 * Wires CompareTableActivity's title, list and back button for ButterKnife, sending back taps to
 * onViewClicked through a debouncing listener. unbind clears the activity's view fields, detaches
 * the back listener and nulls target, so a second call throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.compare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornetia.shuwxapp.R;

public class CompareTableActivity_ViewBinding implements Unbinder {
  public CompareTableActivity target;

  public View backView;

  @UiThread
  public CompareTableActivity_ViewBinding(final CompareTableActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, so the activity
    // never receives null here.
    target.homeManageTitle = Utils.findRequiredViewAsType(source, R.id.home_manage_title, "field 'homeManageTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_manage_default_back, "method 'onViewClicked'");
    // Kept so unbind can detach the listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeManageTitle = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
