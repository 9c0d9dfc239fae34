/*
 * Connects DeviceHistoryActivity's five view fields to its layout. The constructor looks up each
 * view by id in source and assigns it, failing at once if a view is missing or of another type.
 * unbind nulls the fields and the stored target, and a second call throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class DeviceHistoryActivity_ViewBinding implements Unbinder {
    public DeviceHistoryActivity target;

    @UiThread
    public DeviceHistoryActivity_ViewBinding(DeviceHistoryActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyScrollViewPager.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.tab = null;
        target.viewPager = null;
        target.image_setting = null;
    }
}
