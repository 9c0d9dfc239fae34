/*
 * Binds the activity's view fields. The constructor looks up every view by id under the given
 * root, checks its type, and stores it in the matching public field. unbind clears them all again.
 * The target reference doubles as a flag, so the bindings can be cleared only once.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class WisdomServiceActiviity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, where setting it to null marks the bindings as
     * released.
     */
    public WisdomServiceActiviity target;

    /**
     * findRequiredViewAsType throws if an id is missing or has the wrong view type. The quoted
     * field name identifies the field in that error. Every id used here must exist in the layout
     * the activity inflated.
     */
    @UiThread
    public WisdomServiceActiviity_ViewBinding(WisdomServiceActiviity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        target.frame_x = Utils.findRequiredViewAsType(source, R.id.frame_x, "field 'frame_x'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.img_bx = Utils.findRequiredViewAsType(source, R.id.img_bx, "field 'img_bx'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.txt_gdljsvalue = Utils.findRequiredViewAsType(source, R.id.txt_gdljsvalue, "field 'txt_gdljsvalue'", TextView.class);
        target.txt_todaynewvalue = Utils.findRequiredViewAsType(source, R.id.txt_todaynewvalue, "field 'txt_todaynewvalue'", TextView.class);
        target.txt_monthnewvalue = Utils.findRequiredViewAsType(source, R.id.txt_monthnewvalue, "field 'txt_monthnewvalue'", TextView.class);
        target.txt_todaynewbl = Utils.findRequiredViewAsType(source, R.id.txt_todaynewbl, "field 'txt_todaynewbl'", TextView.class);
        target.txt_monthnewbl = Utils.findRequiredViewAsType(source, R.id.txt_monthnewbl, "field 'txt_monthnewbl'", TextView.class);
        target.txt_gdts = Utils.findRequiredViewAsType(source, R.id.txt_gdts, "field 'txt_gdts'", TextView.class);
    }

    /**
     * A second call finds target already null and throws IllegalStateException rather than
     * clearing anything twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        WisdomServiceActiviity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so even a partial failure below leaves the
        // binding marked as released.
        this.target = null;

        // Nulling each field drops this binding's references to the views, letting the activity
        // release them. Code that runs after this must expect null fields.
        target.toolbar = null;
        target.appBarlayout = null;
        target.frame_x = null;
        target.recyclerView = null;
        target.recyclerView1 = null;
        target.toolbarTitle = null;
        target.img_bx = null;
        target.refreshLayout = null;
        target.txt_gdljsvalue = null;
        target.txt_todaynewvalue = null;
        target.txt_monthnewvalue = null;
        target.txt_todaynewbl = null;
        target.txt_monthnewbl = null;
        target.txt_gdts = null;
    }
}
