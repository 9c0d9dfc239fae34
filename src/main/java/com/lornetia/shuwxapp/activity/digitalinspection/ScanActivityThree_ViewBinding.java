/*
 * Looks up four view fields of ScanActivityThree by id in the source view, including the ZXingView
 * scanner, and nulls them again on unbind. findRequiredViewAsType throws when an id is missing
 * from the layout or the view has the wrong type, and the message names the field. The constructor
 * is meant for the UI thread. unbind clears target before touching the fields, so unbind can run
 * only once.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ScanActivityThree_ViewBinding implements Unbinder {
  public ScanActivityThree target;

  @UiThread
  public ScanActivityThree_ViewBinding(ScanActivityThree target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.btn_flashlight = Utils.findRequiredViewAsType(source, R.id.btn_flashlight, "field 'btn_flashlight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivityThree target = this.target;
    // A second unbind finds target already null and stops here instead of clearing fields on a
    // detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image_setting = null;
    target.mZXingView = null;
    target.btn_flashlight = null;
  }
}
