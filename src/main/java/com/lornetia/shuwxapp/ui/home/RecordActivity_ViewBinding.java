/*
 * Wires a RecordActivity to its layout. The constructor finds the list and the record button by id
 * and stores them in the activity's fields. It then attaches a debounced click handler to the back
 * view, which forwards to onViewClicked with the clicked view. unbind may run only once; it clears
 * the activity's view fields and removes the click listener.
 */
package com.lornetia.shuwxapp.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.RecordButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordActivity_ViewBinding implements Unbinder {
  public RecordActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for this
   * view.
   */
  public View backView;

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecordBtn = Utils.findRequiredViewAsType(source, R.id.mRecordBtn, "field 'mRecordBtn'", RecordButton.class);
    view = Utils.findRequiredView(source, R.id.message_detail_back, "method 'onViewClicked'");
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
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecordBtn = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
