/*
 * Binds twelve views of a SubmitPointFragment layout into the fragment's fields, and later
 * releases them. The constructor looks up each view in the given root view by resource id and
 * writes it straight into the fragment. The fragment's fields therefore have to stay reachable
 * from this package and keep these exact types. unbind then nulls every one of them. The two are
 * used as a pair: construction first, then unbind once.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class SubmitPointFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs and is null afterwards, which is how a second
     * unbind is detected.
     */
    public SubmitPointFragment target;

    @UiThread
    public SubmitPointFragment_ViewBinding(SubmitPointFragment target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source or the view has another type,
        // the lookup throws with the field name in its message instead of leaving a null field.
        target.linearsub = Utils.findRequiredViewAsType(source, R.id.linearsub, "field 'linearsub'", LinearLayout.class);
        target.txt_alNameValue = Utils.findRequiredViewAsType(source, R.id.txt_alNameValue, "field 'txt_alNameValue'", TextView.class);
        target.txt_datevalue = Utils.findRequiredViewAsType(source, R.id.txt_datevalue, "field 'txt_datevalue'", TextView.class);
        target.txt_descValue = Utils.findRequiredViewAsType(source, R.id.txt_descValue, "field 'txt_descValue'", TextView.class);
        target.txt_positionValue = Utils.findRequiredViewAsType(source, R.id.txt_positionValue, "field 'txt_positionValue'", TextView.class);
        target.btn_sbumit = Utils.findRequiredViewAsType(source, R.id.btn_sbumit, "field 'btn_sbumit'", Button.class);
        target.btn_request = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btn_request'", Button.class);
        target.relashbmitinfo = Utils.findRequiredViewAsType(source, R.id.relashbmitinfo, "field 'relashbmitinfo'", RelativeLayout.class);
        target.btn_repair = Utils.findRequiredViewAsType(source, R.id.btn_repair, "field 'btn_repair'", Button.class);
        target.btn_event = Utils.findRequiredViewAsType(source, R.id.btn_event, "field 'btn_event'", Button.class);
        target.relative_gps = Utils.findRequiredViewAsType(source, R.id.relative_gps, "field 'relative_gps'", RelativeLayout.class);
        target.txt_gpspoint = Utils.findRequiredViewAsType(source, R.id.txt_gpspoint, "field 'txt_gpspoint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitPointFragment target = this.target;
        // A repeated unbind throws instead of doing nothing, and the reference is dropped before
        // the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearsub = null;
        target.txt_alNameValue = null;
        target.txt_datevalue = null;
        target.txt_descValue = null;
        target.txt_positionValue = null;
        target.btn_sbumit = null;
        target.btn_request = null;
        target.relashbmitinfo = null;
        target.btn_repair = null;
        target.btn_event = null;
        target.relative_gps = null;
        target.txt_gpspoint = null;
    }
}
