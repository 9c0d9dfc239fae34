/*
 * Links an AlarmHistoryActivity to its view tree. The constructor finds the tab strip and the
 * pager by id and stores them in the activity, then routes clicks on the back view to
 * onViewClicked. unbind reverses this exactly once, clearing the activity fields and detaching the
 * listener.
 */
package com.lornetia.shuwxapp.ui.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmHistoryActivity_ViewBinding implements Unbinder {
  public AlarmHistoryActivity target;

  public View viewAlarmHistoryBack;

  @UiThread
  public AlarmHistoryActivity_ViewBinding(final AlarmHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.alarmHistoryTab = Utils.findRequiredViewAsType(source, R.id.alarm_history_tab, "field 'alarmHistoryTab'", SlidingTabLayout.class);
    target.alarmHistoryVp = Utils.findRequiredViewAsType(source, R.id.alarm_history_vp, "field 'alarmHistoryVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.alarm_history_back, "method 'onViewClicked'");
    // Held only so that unbind can remove the listener, since the activity has no field for the
    // back view.
    viewAlarmHistoryBack = view;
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
    AlarmHistoryActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmHistoryTab = null;
    target.alarmHistoryVp = null;

    viewAlarmHistoryBack.setOnClickListener(null);
    viewAlarmHistoryBack = null;
  }
}
