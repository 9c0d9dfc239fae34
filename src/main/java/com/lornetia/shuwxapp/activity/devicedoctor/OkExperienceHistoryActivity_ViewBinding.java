/*
 * Binds the five views that OkExperienceHistoryActivity marks with @BindView from the given root
 * view, and unbind clears them; ButterKnife.bind in the activity's onCreate creates this object.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.flyco.tablayout.SegmentTabLayout;

import butterknife.internal.Utils;

public class OkExperienceHistoryActivity_ViewBinding implements Unbinder {
  public OkExperienceHistoryActivity target;

  @UiThread
  public OkExperienceHistoryActivity_ViewBinding(OkExperienceHistoryActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name is used in the error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SegmentTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OkExperienceHistoryActivity target = this.target;
    // target is cleared before the fields are, so any later unbind call fails with this exception
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tab = null;
    target.viewPager = null;
    target.image_setting = null;
  }
}
