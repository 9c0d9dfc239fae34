/*
 * Connects CompareItemActivity to its inflated layout for ButterKnife. The constructor looks up
 * the title and list views into the activity's fields and routes taps on the back, add and submit
 * buttons to onViewClicked. The three button views are kept so unbind can remove their listeners,
 * and target is nulled so unbind works only once.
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

public class CompareItemActivity_ViewBinding implements Unbinder {
  public CompareItemActivity target;

  public View backView;

  public View addView;

  public View submitView;

  @UiThread
  public CompareItemActivity_ViewBinding(final CompareItemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view is not of the given
    // class; the quoted text names the field in that error.
    target.homeManageTitle = Utils.findRequiredViewAsType(source, R.id.home_manage_title, "field 'homeManageTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_manage_default_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores a rapid repeat tap, so a quick double tap on back reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCompareAdd, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCompareSubmit, "method 'onViewClicked'");
    submitView = view;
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
    CompareItemActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeManageTitle = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
