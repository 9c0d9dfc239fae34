/*
 * Binds the five views that ObjectVariableActivity marks with @BindView, looking each one up by id
 * in the given root view, and unbind clears those fields again. ButterKnife.bind in the activity's
 * onCreate locates and constructs this class.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.LineChart;

import butterknife.internal.Utils;

public class ObjectVariableActivity_ViewBinding implements Unbinder {
  public ObjectVariableActivity target;

  @UiThread
  public ObjectVariableActivity_ViewBinding(ObjectVariableActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // requested type, and the quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chartLine = Utils.findRequiredViewAsType(source, R.id.chartLine, "field 'chartLine'", LineChart.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectVariableActivity target = this.target;
    // A second unbind throws instead of silently clearing again, because the first call sets
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chartLine = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.toolbarTitle = null;
  }
}
