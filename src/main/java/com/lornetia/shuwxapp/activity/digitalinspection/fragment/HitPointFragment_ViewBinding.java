/*
 * Binds views of a HitPointFragment layout onto the fragment's fields, and later clears them. The
 * constructor looks up sixteen views in the source view by resource id and assigns each, typed, to
 * the matching field on the target. unbind detaches the target and nulls those same sixteen
 * fields. The fragment should read these fields only after the constructor has run, and each
 * binding can be unbound once.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class HitPointFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind uses it to reach the fields, then sets it to null to mark the
     * binding as released.
     */
    public HitPointFragment target;

    @UiThread
    public HitPointFragment_ViewBinding(HitPointFragment target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's required-view helper, which throws if the id is absent
        // from the source view or the view is not of the requested class. A layout missing any of
        // these ids therefore fails here instead of leaving a null field. The quoted field name
        // only feeds that error message.
        target.txt_startpoint = Utils.findRequiredViewAsType(source, R.id.txt_startpoint, "field 'txt_startpoint'", TextView.class);
        target.txt_alNameValue = Utils.findRequiredViewAsType(source, R.id.txt_alNameValue, "field 'txt_alNameValue'", TextView.class);
        target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
        target.txt_descValue = Utils.findRequiredViewAsType(source, R.id.txt_descValue, "field 'txt_descValue'", TextView.class);
        target.txt_leftpoint = Utils.findRequiredViewAsType(source, R.id.txt_leftpoint, "field 'txt_leftpoint'", TextView.class);
        target.txt_rightpoint = Utils.findRequiredViewAsType(source, R.id.txt_rightpoint, "field 'txt_rightpoint'", TextView.class);
        target.btn_request = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btn_request'", Button.class);
        target.image_flash = Utils.findRequiredViewAsType(source, R.id.image_flash, "field 'image_flash'", ImageView.class);
        target.iamgebgzpic = Utils.findRequiredViewAsType(source, R.id.iamgebgzpic, "field 'iamgebgzpic'", ImageView.class);
        target.lineardevice = Utils.findRequiredViewAsType(source, R.id.lineardevice, "field 'lineardevice'", LinearLayout.class);
        target.image_event = Utils.findRequiredViewAsType(source, R.id.image_event, "field 'image_event'", ImageView.class);
        target.txt_devicenaValue = Utils.findRequiredViewAsType(source, R.id.txt_devicenaValue, "field 'txt_devicenaValue'", TextView.class);
        target.txt_deviceCoValue = Utils.findRequiredViewAsType(source, R.id.txt_deviceCoValue, "field 'txt_deviceCoValue'", TextView.class);
        target.relapositionpoint = Utils.findRequiredViewAsType(source, R.id.relapositionpoint, "field 'relapositionpoint'", RelativeLayout.class);
        target.txt_gpstis = Utils.findRequiredViewAsType(source, R.id.txt_gpstis, "field 'txt_gpstis'", TextView.class);
        target.txt_resgps = Utils.findRequiredViewAsType(source, R.id.txt_resgps, "field 'txt_resgps'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HitPointFragment target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field the constructor set drops the fragment's references to the view
        // tree. From here on, any read of these fields gives null.
        target.txt_startpoint = null;
        target.txt_alNameValue = null;
        target.txt_datevalue = null;
        target.txt_descValue = null;
        target.txt_leftpoint = null;
        target.txt_rightpoint = null;
        target.btn_request = null;
        target.image_flash = null;
        target.iamgebgzpic = null;
        target.lineardevice = null;
        target.image_event = null;
        target.txt_devicenaValue = null;
        target.txt_deviceCoValue = null;
        target.relapositionpoint = null;
        target.txt_gpstis = null;
        target.txt_resgps = null;
    }
}
