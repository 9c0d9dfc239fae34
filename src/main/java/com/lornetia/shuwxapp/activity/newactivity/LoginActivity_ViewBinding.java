/*
 * Assigns each of LoginActivity's thirteen bound view fields from the given view by resource id,
 * and unbind sets them all back to null. Utils.findRequiredViewAsType throws when an id is missing
 * or its view has another type, so the layout must hold all thirteen views with the declared
 * types.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when a lookup fails.
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.linUseredit = Utils.findRequiredViewAsType(source, R.id.lin_useredit, "field 'linUseredit'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.imgChakan = Utils.findRequiredViewAsType(source, R.id.img_chakan, "field 'imgChakan'", ImageView.class);
    target.txt_fogetpass = Utils.findRequiredViewAsType(source, R.id.txt_fogetpass, "field 'txt_fogetpass'", TextView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageButton.class);
    target.edit_company = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'edit_company'", EditText.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);

    // These three views are bound the same way as the ten above; the layout must contain them too.
    target.imgloginbg = Utils.findRequiredViewAsType(source,R.id.imgloginbg,"field 'imgloginbg'",ImageView.class);
    target.img_userpic = Utils.findRequiredViewAsType(source,R.id.img_userpic,"field 'img_userpic'",ImageView.class);
    target.img_pass = Utils.findRequiredViewAsType(source,R.id.img_pass,"field 'img_pass'",ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity is released even though the fields still hold
    // their views for a moment.
    this.target = null;

    target.editUsername = null;
    target.editPassword = null;
    target.linUseredit = null;
    target.btnLogin = null;
    target.imgDelete = null;
    target.imgChakan = null;
    target.txt_fogetpass = null;
    target.image_back = null;
    target.edit_company = null;
    target.img_logo = null;

    target.imgloginbg = null;
    target.img_userpic = null;
    target.img_pass = null;
  }
}
