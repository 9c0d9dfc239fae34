/*
 * Connects the activity's view fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, checks the view's type and stores it on target. The
 * back, cancel and submit views also get debounced listeners that all call target.onViewClicked,
 * which tells them apart by id. Those three views are kept in fields so that unbind can detach the
 * listeners, and unbind clears target first so that it can run only once.
 */
package com.lornetia.shuwxapp.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeManageActivity_ViewBinding implements Unbinder {
  public HomeManageActivity target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor; the same holds
   * for cancelView and submitView.
   */
  public View backView;

  public View cancelView;

  public View submitView;

  @UiThread
  public HomeManageActivity_ViewBinding(final HomeManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so the layout and these fields must stay in step.
    target.homeManageTitle = Utils.findRequiredViewAsType(source, R.id.home_manage_title, "field 'homeManageTitle'", TextView.class);
    // The view is looked up once as a plain View for the listener and then cast for the field;
    // both use the same view object.
    view = Utils.findRequiredView(source, R.id.home_manage_default_back, "field 'homeManageDefaultBack' and method 'onViewClicked'");
    target.homeManageDefaultBack = Utils.findRequiredViewAsType(view, R.id.home_manage_default_back, "field 'homeManageDefaultBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_manage_edit_cancel, "field 'homeManageEditCancel' and method 'onViewClicked'");
    target.homeManageEditCancel = Utils.findRequiredViewAsType(view, R.id.home_manage_edit_cancel, "field 'homeManageEditCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_manage_edit_submit, "field 'homeManageEditSubmit' and method 'onViewClicked'");
    target.homeManageEditSubmit = Utils.findRequiredViewAsType(view, R.id.home_manage_edit_submit, "field 'homeManageEditSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.mRecyclerViewTop = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewTop, "field 'mRecyclerViewTop'", RecyclerView.class);
    target.mRecyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewBottom, "field 'mRecyclerViewBottom'", RecyclerView.class);
    // The four divider lines only have their visibility changed, so they stay plain View.
    target.mTopLineTop = Utils.findRequiredView(source, R.id.top_line_top, "field 'mTopLineTop'");
    target.mTopLineBottom = Utils.findRequiredView(source, R.id.top_line_bottom, "field 'mTopLineBottom'");
    target.mBottomLineTop = Utils.findRequiredView(source, R.id.bottom_line_top, "field 'mBottomLineTop'");
    target.mBottomLineBottom = Utils.findRequiredView(source, R.id.bottom_line_bottom, "field 'mBottomLineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeManageActivity target = this.target;
    // Because target is cleared before the fields, a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeManageTitle = null;
    target.homeManageDefaultBack = null;
    target.homeManageEditCancel = null;
    target.homeManageEditSubmit = null;
    target.hint = null;
    target.mRecyclerViewTop = null;
    target.mRecyclerViewBottom = null;
    target.mTopLineTop = null;
    target.mTopLineBottom = null;
    target.mBottomLineTop = null;
    target.mBottomLineBottom = null;

    // The anonymous listeners capture target, so removing them stops these views from holding the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
