/*
 * Generated binding that fills the activity's view fields by id and clears them again. The
 * constructor finds each of the nine views in source and casts it to its field's type, failing at
 * bind time if a view is absent or of another type. unbind nulls every field and the stored
 * target, so calling it a second time throws.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.Utils;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
	public DeviceManagerActivity target;

	@UiThread
	public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target, View source) {
		this.target = target;

		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyScrollViewPager.class);
		target.frame_his = Utils.findRequiredViewAsType(source, R.id.frame_his, "field 'frame_his'", LinearLayout.class);
		target.txt_history = Utils.findRequiredViewAsType(source, R.id.txt_history, "field 'txt_history'", TextView.class);
		target.image_shaix = Utils.findRequiredViewAsType(source, R.id.image_shaix, "field 'image_shaix'", TextView.class);
		target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
		target.image_sousuo = Utils.findRequiredViewAsType(source, R.id.image_sousuo, "field 'image_sousuo'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DeviceManagerActivity target = this.target;
		// Clearing target first makes unbind one-shot: a repeat call finds null and throws rather
		// than doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbarTitle = null;
		target.toolbar = null;
		target.tab = null;
		target.viewPager = null;
		target.frame_his = null;
		target.txt_history = null;
		target.image_shaix = null;
		target.image_setting = null;
		target.image_sousuo = null;
	}
}
