/*
 * Looks up SubmitPointActivity's annotated view fields by id in the given source and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which throws, naming the
 * field, when the id is missing from the layout or the view has another type. unbind takes the
 * target and nulls its own reference before clearing. A second call therefore throws
 * IllegalStateException, and once unbind has run, code touching linearsub or the header views on
 * the activity must not run.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class SubmitPointActivity_ViewBinding implements Unbinder {
  public SubmitPointActivity target;

  @UiThread
  public SubmitPointActivity_ViewBinding(SubmitPointActivity target, View source) {
    // The target is kept so unbind can later null the same fields it fills here.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.linearsub = Utils.findRequiredViewAsType(source, R.id.linearsub, "field 'linearsub'", LinearLayout.class);
    target.txt_alNameValue = Utils.findRequiredViewAsType(source, R.id.txt_alNameValue, "field 'txt_alNameValue'", TextView.class);
    target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
    target.txt_descValue = Utils.findRequiredViewAsType(source, R.id.txt_descValue, "field 'txt_descValue'", TextView.class);
    target.txt_positionValue = Utils.findRequiredViewAsType(source, R.id.txt_positionValue, "field 'txt_positionValue'", TextView.class);
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitPointActivity target = this.target;
    // A repeated unbind finds the reference already cleared and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarlayout = null;
    target.linearsub = null;
    target.txt_alNameValue = null;
    target.txt_datevalue = null;
    target.txt_descValue = null;
    target.txt_positionValue = null;
    target.image_scan = null;
  }
}
