/*
 * Copies the views of an UpcomingTaskActivity layout into the activity's public fields by id, and
 * clears them again. The constructor must run before the activity touches any bound field. unbind
 * nulls every field and the held target, so a second call throws IllegalStateException.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class UpcomingTaskActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
     */
    public UpcomingTaskActivity target;

    /**
     * Finds each id under view; findRequiredViewAsType throws when an id is missing or the view
     * has another type, and names the field in its message.
     */
    @UiThread
    public UpcomingTaskActivity_ViewBinding(UpcomingTaskActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarlayout = Utils.findRequiredViewAsType(view, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.image_scan = Utils.findRequiredViewAsType(view, R.id.image_scan, "field 'image_scan'", TextView.class);
        target.radio_only = Utils.findRequiredViewAsType(view, R.id.radio_only, "field 'radio_only'", RadioGroup.class);
        target.radio_all = Utils.findRequiredViewAsType(view, R.id.radio_all, "field 'radio_all'", RadioButton.class);
        target.radio_timeout = Utils.findRequiredViewAsType(view, R.id.radio_timeout, "field 'radio_timeout'", RadioButton.class);
        target.radio_nottimeout = Utils.findRequiredViewAsType(view, R.id.radio_nottimeout, "field 'radio_nottimeout'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing turns the null check into a guard against clearing twice,
        // and the nulled fields leave the activity holding no views.
        UpcomingTaskActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbar = null;
            target.appBarlayout = null;
            target.recyclerView = null;
            target.refreshLayout = null;
            target.image_scan = null;
            target.radio_only = null;
            target.radio_all = null;
            target.radio_timeout = null;
            target.radio_nottimeout = null;
        }
    }
}
