/*
 * Binds the report-doctor screen's toolbar, tabs, pager, drawer and drawer list into
 * ReportDoctorActivity's public fields, and unbinds them. The constructor looks each id up in
 * source and throws IllegalStateException naming the field if one is missing or of another class;
 * unbind nulls the same fields and refuses a second call.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.Utils;

public class ReportDoctorActivity_ViewBinding implements Unbinder {
    public ReportDoctorActivity target;

    @UiThread
    public ReportDoctorActivity_ViewBinding(ReportDoctorActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        // The pager is bound as the app's MyScrollViewPager, so the layout element with this id
        // must be that class or a subclass.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyScrollViewPager.class);
        target.frame_shuai = Utils.findRequiredViewAsType(source, R.id.frame_shuai, "field 'frame_shuai'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.drawer_content = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawer_content'", RelativeLayout.class);
        // image_setting is bound as a TextView despite its name, so the layout must keep a
        // TextView under this id.
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.imageCeBtn = Utils.findRequiredViewAsType(source, R.id.imageCeBtn, "field 'imageCeBtn'", ImageView.class);
        target.imageclose = Utils.findRequiredViewAsType(source, R.id.imageclose, "field 'imageclose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportDoctorActivity target = this.target;
        // Clearing target right after this check makes any later unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The reset list mirrors the constructor's eleven assignments; keep both in step when a
        // view is added.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tab = null;
        target.viewPager = null;
        target.frame_shuai = null;
        target.mDrawerLayout = null;
        target.drawer_content = null;
        target.image_setting = null;
        target.lv = null;
        target.imageCeBtn = null;
        target.imageclose = null;
    }
}
