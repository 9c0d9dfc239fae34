/*
 * Connects EventDetailsActivity's toolbar, close button, picture list, nine text views and two row
 * layouts to views looked up by id in source, and clears the same fourteen fields in unbind.
 * findRequiredViewAsType fails at bind time when an id is missing from the layout or the view has
 * another type, so a layout change must keep every id listed here.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  public EventDetailsActivity target;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error message when its view cannot be bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_eventone = Utils.findRequiredViewAsType(source, R.id.txt_eventone, "field 'txt_eventone'", TextView.class);
    target.txt_eventdescrip = Utils.findRequiredViewAsType(source, R.id.txt_eventdescrip, "field 'txt_eventdescrip'", TextView.class);
    target.txt_eventhree = Utils.findRequiredViewAsType(source, R.id.txt_eventhree, "field 'txt_eventhree'", TextView.class);
    target.txt_evenfour = Utils.findRequiredViewAsType(source, R.id.txt_evenfour, "field 'txt_evenfour'", TextView.class);
    target.txt_xlmingc = Utils.findRequiredViewAsType(source, R.id.txt_xlmingc, "field 'txt_xlmingc'", TextView.class);
    target.txt_taskmingc = Utils.findRequiredViewAsType(source, R.id.txt_taskmingc, "field 'txt_taskmingc'", TextView.class);
    target.txt_zhixingr = Utils.findRequiredViewAsType(source, R.id.txt_zhixingr, "field 'txt_zhixingr'", TextView.class);
    target.txt_tongzd = Utils.findRequiredViewAsType(source, R.id.txt_tongzd, "field 'txt_tongzd'", TextView.class);
    // editremark is typed as TextView here, so any TextView subclass with that id binds.
    target.editremark = Utils.findRequiredViewAsType(source, R.id.editremark, "field 'editremark'", TextView.class);
    // Both row layouts must be RelativeLayouts; onCreate hides them for certain set names.
    target.relative_xjfive = Utils.findRequiredViewAsType(source, R.id.relative_xjfive, "field 'relative_xjfive'", RelativeLayout.class);
    target.relative_xfour = Utils.findRequiredViewAsType(source, R.id.relative_xfour, "field 'relative_xfour'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsActivity target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbound.
    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.txt_eventone = null;
    target.txt_eventdescrip = null;
    target.txt_eventhree = null;
    target.txt_evenfour = null;
    target.txt_xlmingc = null;
    target.txt_taskmingc = null;
    target.txt_zhixingr = null;
    target.txt_tongzd = null;
    target.editremark = null;
    target.relative_xjfive = null;
    target.relative_xfour = null;
  }
}
