/*
 * Binds and clears the five view fields of CompanyInfoOkActivity. The constructor looks up each id
 * in the source view and casts it to the field's type, and unbind sets the fields back to null.
 * ButterKnife's findRequiredViewAsType throws when a view is missing or has another type, and
 * names the field from the description string.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class CompanyInfoOkActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, and then set to null so that the binding holds no reference to the
   * activity.
   */
  public CompanyInfoOkActivity target;

  @UiThread
  public CompanyInfoOkActivity_ViewBinding(CompanyInfoOkActivity target, View source) {
    this.target = target;

    target.btn_comok = Utils.findRequiredViewAsType(source, R.id.btn_comok, "field 'btn_comok'", Button.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_iptext = Utils.findRequiredViewAsType(source, R.id.txt_iptext, "field 'txt_iptext'", TextView.class);
    target.img_comlogo = Utils.findRequiredViewAsType(source, R.id.img_comlogo, "field 'img_comlogo'", ImageView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoOkActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_comok = null;
    target.txt_name = null;
    target.txt_iptext = null;
    target.img_comlogo = null;
    target.image_back = null;
  }
}
