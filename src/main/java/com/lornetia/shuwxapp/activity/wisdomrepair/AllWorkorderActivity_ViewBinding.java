/*
 * Binds the work-order activity's five view fields by looking up each id in the given root view,
 * and clears them again in unbind. Utils.findRequiredViewAsType fails when a view is missing or
 * has another type, and names the quoted field in its error message.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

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

public class AllWorkorderActivity_ViewBinding implements Unbinder {
    public AllWorkorderActivity target;

    @UiThread
    public AllWorkorderActivity_ViewBinding(AllWorkorderActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyScrollViewPager.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllWorkorderActivity target = this.target;
        // unbind may run only once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the binder's own reference first, so after unbinding it no longer holds the
        // activity.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.tab = null;
        target.viewPager = null;
        target.image_setting = null;
    }
}
