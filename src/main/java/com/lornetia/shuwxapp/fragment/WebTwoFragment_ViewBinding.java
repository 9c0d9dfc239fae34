/*
 * ButterKnife binding for WebTwoFragment. The constructor finds the WebView, progress bar and
 * full-screen button by id in source and writes them into the fragment's fields, throwing if any
 * is missing or has the wrong type, and unbind nulls them again.
 */
package com.lornetia.shuwxapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class WebTwoFragment_ViewBinding implements Unbinder {
  public WebTwoFragment target;

  @UiThread
  public WebTwoFragment_ViewBinding(WebTwoFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.btn_quanping = Utils.findRequiredViewAsType(source, R.id.btn_quanping, "field 'btn_quanping'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTwoFragment target = this.target;
    // unbind works once; because target is cleared first, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressBar = null;
    target.btn_quanping = null;
  }
}
