/*
 * ButterKnife binding for WebThreeFragment. The constructor finds the container, progress bar,
 * full-screen button and rotate layout by id in source and writes them into the fragment's fields,
 * and unbind nulls those fields again. findRequiredViewAsType throws when a view is missing or has
 * the wrong type, so the layout must hold all four ids.
 */
package com.lornetia.shuwxapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.rongi.rotate_layout.layout.RotateLayout;

import butterknife.internal.Utils;

public class WebThreeFragment_ViewBinding implements Unbinder {
  public WebThreeFragment target;

  @UiThread
  public WebThreeFragment_ViewBinding(WebThreeFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.btn_quanping = Utils.findRequiredViewAsType(source, R.id.btn_quanping, "field 'btn_quanping'", ImageView.class);
    target.rotatelayout = Utils.findRequiredViewAsType(source, R.id.rotatelayout, "field 'rotatelayout'", RotateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebThreeFragment target = this.target;
    // unbind works once; because target is cleared first, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.progressBar = null;
    target.btn_quanping = null;
    target.rotatelayout = null;
  }
}
