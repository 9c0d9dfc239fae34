/*
 * Generated binder that ButterKnife.bind(this) in the detail screen loads. The constructor copies
 * each required view from the source view into the screen's fields and routes the back view's
 * clicks to onViewClicked, and unbind reverses both steps. unbind may run only once per binder,
 * because the field target doubles as the bound flag.
 */
package com.lornetia.shuwxapp.activity.matter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMatterDetailActivity_ViewBinding implements Unbinder {
  public AddMatterDetailActivity target;

  public View commonBackView;

  @UiThread
  public AddMatterDetailActivity_ViewBinding(final AddMatterDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. A layout change that drops one of these ids therefore fails at bind time rather than
    // later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.detailWlbh = Utils.findRequiredViewAsType(source, R.id.detail_wlbh, "field 'detailWlbh'", TextView.class);
    target.detailDw = Utils.findRequiredViewAsType(source, R.id.detail_dw, "field 'detailDw'", TextView.class);
    target.detailGg = Utils.findRequiredViewAsType(source, R.id.detail_gg, "field 'detailGg'", TextView.class);
    target.detailDj = Utils.findRequiredViewAsType(source, R.id.detail_dj, "field 'detailDj'", TextView.class);
    target.detailBpfl = Utils.findRequiredViewAsType(source, R.id.detail_bpfl, "field 'detailBpfl'", TextView.class);
    target.detailGysmc = Utils.findRequiredViewAsType(source, R.id.detail_gysmc, "field 'detailGysmc'", TextView.class);
    target.detailSccs = Utils.findRequiredViewAsType(source, R.id.detail_sccs, "field 'detailSccs'", TextView.class);
    target.detailMs = Utils.findRequiredViewAsType(source, R.id.detail_ms, "field 'detailMs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackView = view;
    // The debouncing listener drops a second click delivered before the first has been handled, so
    // a double tap finishes the screen once.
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
    AddMatterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references. The back view is kept
    // separately so that its listener can be removed next.
    target.toolbar = null;
    target.detailWlbh = null;
    target.detailDw = null;
    target.detailGg = null;
    target.detailDj = null;
    target.detailBpfl = null;
    target.detailGysmc = null;
    target.detailSccs = null;
    target.detailMs = null;

    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
