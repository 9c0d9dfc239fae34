/*
 * Binds LocationActivity's thirteen view fields to views found by id under a source view, then
 * clears them on unbind. The constructor fills each field with a type-checked lookup. unbind nulls
 * the same fields and drops its target reference, so it can run only once per binding object.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.baidu.mapapi.map.MapView;
import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class LocationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind checks it for null to detect a second call.
     */
    public LocationActivity target;

    @UiThread
    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has a
        // different type. The quoted field name appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
        target.relView = Utils.findRequiredViewAsType(source, R.id.rel_view, "field 'relView'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
        target.txtConten = Utils.findRequiredViewAsType(source, R.id.txt_conten, "field 'txtConten'", TextView.class);
        target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
        target.rel_total = Utils.findRequiredViewAsType(source, R.id.rel_total, "field 'rel_total'", RelativeLayout.class);
        target.txt_totaldevice = Utils.findRequiredViewAsType(source, R.id.txt_totaldevice, "field 'txt_totaldevice'", TextView.class);
        target.txt_id = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txt_id'", TextView.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.txt_navigation = Utils.findRequiredViewAsType(source, R.id.txt_navigation, "field 'txt_navigation'", TextView.class);
        target.imgdevice = Utils.findRequiredViewAsType(source, R.id.imgdevice, "field 'imgdevice'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first call already set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields read as null, which is why onDestroy checks
        // bmapView before using it.
        target.toolbar = null;
        target.bmapView = null;
        target.relView = null;
        target.txtTitle = null;
        target.txtState = null;
        target.txtConten = null;
        target.framelayout = null;
        target.rel_total = null;
        target.txt_totaldevice = null;
        target.txt_id = null;
        target.image_setting = null;
        target.txt_navigation = null;
        target.imgdevice = null;
    }
}
