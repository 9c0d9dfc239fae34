package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import unnamed.ViewFinder;

public class SeeSetActivity_ViewBinding implements Unbinder {
  public SeeSetActivity target;

  @UiThread
  public SeeSetActivity_ViewBinding(SeeSetActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relahp = ViewFinder.findRequiredView(source, R.id.relahp, "field 'relahp'", RelativeLayout.class);
    target.relasp = ViewFinder.findRequiredView(source, R.id.relasp, "field 'relasp'", RelativeLayout.class);
    target.relazy = ViewFinder.findRequiredView(source, R.id.relazy, "field 'relazy'", RelativeLayout.class);
    target.image_setting = ViewFinder.findRequiredView(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.img_hp = ViewFinder.findRequiredView(source, R.id.img_hp, "field 'img_hp'", ImageView.class);
    target.img_sp = ViewFinder.findRequiredView(source, R.id.img_sp, "field 'img_sp'", ImageView.class);
    target.img_zy = ViewFinder.findRequiredView(source, R.id.img_zy, "field 'img_zy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.relahp = null;
    target.relasp = null;
    target.relazy = null;
    target.image_setting = null;
    target.img_hp = null;
    target.img_sp = null;
    target.img_zy = null;
  }
}
