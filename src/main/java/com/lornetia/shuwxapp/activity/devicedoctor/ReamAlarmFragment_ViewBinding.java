/*
 * Binds the four views of ReamAlarmFragment from an inflated layout and releases them again. The
 * constructor finds each view by id in source and stores it in the target's field, failing if a
 * view is missing or has the wrong type. unbind clears the same fields and can succeed only once.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ReamAlarmFragment_ViewBinding implements Unbinder {
  public ReamAlarmFragment target;

  @UiThread
  public ReamAlarmFragment_ViewBinding(ReamAlarmFragment target, View source) {
    this.target = target;

    target.radio_bj = Utils.findRequiredViewAsType(source, R.id.radio_bj, "field 'radio_bj'", RadioGroup.class);
    target.radio_guz = Utils.findRequiredViewAsType(source, R.id.radio_guz, "field 'radio_guz'", RadioButton.class);
    target.radio_fenx = Utils.findRequiredViewAsType(source, R.id.radio_fenx, "field 'radio_fenx'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReamAlarmFragment target = this.target;
    // The first unbind sets target to null, so a second call ends here with an exception instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_bj = null;
    target.radio_guz = null;
    target.radio_fenx = null;
    target.viewPager = null;
  }
}
