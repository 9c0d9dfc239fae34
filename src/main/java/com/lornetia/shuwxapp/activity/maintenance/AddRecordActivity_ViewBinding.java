/*
 * Connects the seventeen views used by AddRecordActivity to its @BindView fields, and releases
 * them. The constructor looks up each view in the source view by resource id and assigns it
 * directly, so the fields have to stay reachable from this package and keep their declared types.
 * unbind drops the activity reference, then nulls every field, and may be called only once.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class AddRecordActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set by the constructor and cleared by unbind, so null marks a finished
     * binding.
     */
    public AddRecordActivity target;

    /**
     * Runs on the UI thread when ButterKnife.bind is called in onCreate, which comes before
     * initView reads any of these fields.
     */
    @UiThread
    public AddRecordActivity_ViewBinding(AddRecordActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class. A layout change therefore fails at bind time rather than as a later null
        // field.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        target.radiobtn1 = Utils.findRequiredViewAsType(source, R.id.radiobtn1, "field 'radiobtn1'", RadioButton.class);
        target.radiobtn2 = Utils.findRequiredViewAsType(source, R.id.radiobtn2, "field 'radiobtn2'", RadioButton.class);
        target.relative_unit = Utils.findRequiredViewAsType(source, R.id.relative_unit, "field 'relative_unit'", RelativeLayout.class);
        target.txt_tit2 = Utils.findRequiredViewAsType(source, R.id.txt_tit2, "field 'txt_tit2'", TextView.class);
        target.edit_titname = Utils.findRequiredViewAsType(source, R.id.edit_titname, "field 'edit_titname'", EditText.class);
        target.edit_titcontent = Utils.findRequiredViewAsType(source, R.id.edit_titcontent, "field 'edit_titcontent'", EditText.class);
        target.edit_titunit = Utils.findRequiredViewAsType(source, R.id.edit_titunit, "field 'edit_titunit'", EditText.class);
        target.txt_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txt_delete'", TextView.class);
        target.relatitname = Utils.findRequiredViewAsType(source, R.id.relatitname, "field 'relatitname'", RelativeLayout.class);
        target.img_clear2 = Utils.findRequiredViewAsType(source, R.id.img_clear2, "field 'img_clear2'", ImageView.class);
        target.imageclear = Utils.findRequiredViewAsType(source, R.id.imageclear, "field 'imageclear'", ImageView.class);
        target.image_clear3 = Utils.findRequiredViewAsType(source, R.id.image_clear3, "field 'image_clear3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRecordActivity target = this.target;
        // A repeated call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so any code that reads them afterwards
        // gets null.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.image_setting = null;
        target.btn_ok = null;
        target.radiogroup = null;
        target.radiobtn1 = null;
        target.radiobtn2 = null;
        target.relative_unit = null;
        target.txt_tit2 = null;
        target.edit_titname = null;
        target.edit_titcontent = null;
        target.edit_titunit = null;
        target.txt_delete = null;
        target.relatitname = null;
        target.img_clear2 = null;
        target.imageclear = null;
        target.image_clear3 = null;
    }
}
