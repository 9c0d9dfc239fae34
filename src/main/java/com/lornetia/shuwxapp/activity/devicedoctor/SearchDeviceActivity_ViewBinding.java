/*
 * Binds SearchDeviceActivity's list, swipe layout, toolbar, closing text and search box from
 * source, throwing IllegalStateException naming the field if any view is missing or of another
 * class, and nulls them again in unbind.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
    public SearchDeviceActivity target;

    @UiThread
    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // image_setting is looked up as a TextView, matching the activity's field type.
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.edit_guanjian = Utils.findRequiredViewAsType(source, R.id.edit_guanjian, "field 'edit_guanjian'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDeviceActivity target = this.target;
        // A second unbind throws here because target was already cleared; fields are reset only on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These resets cover the same five fields the constructor sets.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.toolbar = null;
        target.image_setting = null;
        target.edit_guanjian = null;
    }
}
