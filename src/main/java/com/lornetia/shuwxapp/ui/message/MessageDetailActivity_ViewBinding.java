/*
 * Connects a MessageDetailActivity to its inflated layout. The constructor finds the title,
 * segment tab and pager by id and assigns them to the activity's fields, failing if any is absent
 * or of the wrong type. Debounced clicks on the back view go to onViewClicked. unbind clears those
 * fields and the listener, and throws if it is called a second time.
 */
package com.lornetia.shuwxapp.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.flyco.tablayout.SegmentTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  public MessageDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from the back view.
   */
  public View backView;

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.messageDetailTitle = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'messageDetailTitle'", TextView.class);
    target.messageDetailTab = Utils.findRequiredViewAsType(source, R.id.message_detail_tab, "field 'messageDetailTab'", SegmentTabLayout.class);
    target.messageDetailVp = Utils.findRequiredViewAsType(source, R.id.message_detail_vp, "field 'messageDetailVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.message_detail_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.messageDetailTitle = null;
    target.messageDetailTab = null;
    target.messageDetailVp = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
