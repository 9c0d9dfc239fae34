/*
 * Fills the detail screen's public view fields from its inflated layout and clears them again when
 * the screen is done. The constructor looks up each id with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind
 * nulls the same eleven fields. It may run only once: the target reference is cleared on the first
 * call, so a second call throws.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class InspectionListDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the fields of the same activity that was bound; it is null after the
     * first unbind.
     */
    public InspectionListDetailsActivity target;

    @UiThread
    public InspectionListDetailsActivity_ViewBinding(final InspectionListDetailsActivity inspectionListDetailsActivity, View view) {
        this.target = inspectionListDetailsActivity;
        // The quoted field name is only used in the exception message if the id is absent from the
        // layout or the view's class does not match.
        inspectionListDetailsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        inspectionListDetailsActivity.linearsub = Utils.findRequiredViewAsType(view, R.id.linearsub, "field 'linearsub'", LinearLayout.class);
        inspectionListDetailsActivity.txt_alNameValue = Utils.findRequiredViewAsType(view, R.id.txt_alNameValue, "field 'txt_alNameValue'", TextView.class);
        inspectionListDetailsActivity.txt_datevalue = Utils.findRequiredViewAsType(view, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
        inspectionListDetailsActivity.txt_descValue = Utils.findRequiredViewAsType(view, R.id.txt_descValue, "field 'txt_descValue'", TextView.class);
        inspectionListDetailsActivity.txt_positionValue = Utils.findRequiredViewAsType(view, R.id.txt_positionValue, "field 'txt_positionValue'", TextView.class);
        inspectionListDetailsActivity.btnabove = Utils.findRequiredViewAsType(view, R.id.btnabove, "field 'btnabove'", Button.class);
        inspectionListDetailsActivity.btnnext = Utils.findRequiredViewAsType(view, R.id.btnnext, "field 'btnnext'", Button.class);
        inspectionListDetailsActivity.btn_request = Utils.findRequiredViewAsType(view, R.id.btn_request, "field 'btn_request'", Button.class);
        inspectionListDetailsActivity.relalookinfo = Utils.findRequiredViewAsType(view, R.id.relalookinfo, "field 'relalookinfo'", RelativeLayout.class);
        // Bound as a TextView, so the activity's image_setting field must accept a TextView.
        inspectionListDetailsActivity.image_setting = Utils.findRequiredViewAsType(view, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The local copy lets the target field be cleared before the views are released.
        InspectionListDetailsActivity inspectionListDetailsActivity = this.target;
        if (inspectionListDetailsActivity != null) {
            // Clearing target first is what makes any later unbind reach the exception below.
            this.target = null;
            inspectionListDetailsActivity.toolbar = null;
            inspectionListDetailsActivity.linearsub = null;
            inspectionListDetailsActivity.txt_alNameValue = null;
            inspectionListDetailsActivity.txt_datevalue = null;
            inspectionListDetailsActivity.txt_descValue = null;
            inspectionListDetailsActivity.txt_positionValue = null;
            inspectionListDetailsActivity.btnabove = null;
            inspectionListDetailsActivity.btnnext = null;
            inspectionListDetailsActivity.btn_request = null;
            inspectionListDetailsActivity.relalookinfo = null;
            inspectionListDetailsActivity.image_setting = null;
            return;
        }
        // Reached only when unbind is called again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
