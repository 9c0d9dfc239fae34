/*
 * Attaches an AlarmNoFragment to a view tree. The tab strip and the pager are found by id and
 * stored in the fragment's fields. The history text is stored as a field and is also wired to call
 * onViewClicked. unbind runs once, nulling the three fields and removing the click listener; a
 * second call throws IllegalStateException.
 */
package com.lornetia.shuwxapp.ui.alarm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmNoFragment_ViewBinding implements Unbinder {
  public AlarmNoFragment target;

  public View viewHistoryAlarm;

  @UiThread
  public AlarmNoFragment_ViewBinding(final AlarmNoFragment target, View source) {
    this.target = target;

    View view;
    target.alarmTab = Utils.findRequiredViewAsType(source, R.id.alarm_tab, "field 'alarmTab'", SlidingTabLayout.class);
    // One lookup serves both bindings: the view is fetched once, castView checks that it is a
    // TextView before it is stored, and the same view then receives the click listener.
    view = Utils.findRequiredView(source, R.id.history_alarm, "field 'historyAlarm' and method 'onViewClicked'");
    target.historyAlarm = Utils.castView(view, R.id.history_alarm, "field 'historyAlarm'", TextView.class);
    viewHistoryAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.alarmVp = Utils.findRequiredViewAsType(source, R.id.alarm_vp, "field 'alarmVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmNoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmTab = null;
    target.historyAlarm = null;
    target.alarmVp = null;

    viewHistoryAlarm.setOnClickListener(null);
    viewHistoryAlarm = null;
  }
}
