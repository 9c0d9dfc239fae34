/*
 * Butter Knife binding for BottomDialog: the constructor finds the required RecyclerView in source
 * and assigns it to the dialog, and unbind clears it.
 */
package com.lornetia.shuwxapp.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class BottomDialog_ViewBinding implements Unbinder {
  public BottomDialog target;

  @UiThread
  public BottomDialog_ViewBinding(BottomDialog target, View source) {
    this.target = target;

    // Throws if source has no view with this id or it is not a RecyclerView; the quoted string
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDialog target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
