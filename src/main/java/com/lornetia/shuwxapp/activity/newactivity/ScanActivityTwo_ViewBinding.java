/*
 * Assigns toolbar, image_setting and the ZXingView mZXingView on ScanActivityTwo from the source
 * view, and clears them on unbind. Because target is nulled first, a second unbind throws
 * IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ScanActivityTwo_ViewBinding implements Unbinder {
  public ScanActivityTwo target;

  @UiThread
  public ScanActivityTwo_ViewBinding(ScanActivityTwo target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    // onCreate reads the same zxingview id again, so both lookups yield the same view instance.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivityTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.mZXingView = null;
  }
}
