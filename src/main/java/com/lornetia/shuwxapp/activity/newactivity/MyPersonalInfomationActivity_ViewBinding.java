/*
 * Binds MyPersonalInfomationActivity's view fields and the avatar click to views under a root, and
 * clears them again. The avatar view is looked up once, kept in imgTouxiangView, and given a
 * listener that forwards to the activity's onClick. unbind nulls the fields, removes that
 * listener, and can run only once.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyPersonalInfomationActivity_ViewBinding implements Unbinder {
    public MyPersonalInfomationActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    public View imgTouxiangView;

    @UiThread
    public MyPersonalInfomationActivity_ViewBinding(final MyPersonalInfomationActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtLoginaccount = Utils.findRequiredViewAsType(source, R.id.txt_loginaccount, "field 'txtLoginaccount'", TextView.class);
        target.txtAccname = Utils.findRequiredViewAsType(source, R.id.txt_accname, "field 'txtAccname'", TextView.class);
        target.txtAccsex = Utils.findRequiredViewAsType(source, R.id.txt_accsex, "field 'txtAccsex'", TextView.class);
        target.txtGdphone = Utils.findRequiredViewAsType(source, R.id.txt_gdphone, "field 'txtGdphone'", TextView.class);
        target.txtYdphone = Utils.findRequiredViewAsType(source, R.id.txt_ydphone, "field 'txtYdphone'", TextView.class);
        target.txtYouxiang = Utils.findRequiredViewAsType(source, R.id.txt_youxiang, "field 'txtYouxiang'", TextView.class);

        // Looked up once as a plain view and then cast, so the same view object carries both the
        // field and the listener.
        View view = Utils.findRequiredView(source, R.id.img_touxiang, "field 'imgTouxiang' and method 'onClick'");
        target.imgTouxiang = Utils.findRequiredViewAsType(view, R.id.img_touxiang, "field 'imgTouxiang'", ImageView.class);
        imgTouxiangView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps before forwarding to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyPersonalInfomationActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txtLoginaccount = null;
        target.txtAccname = null;
        target.txtAccsex = null;
        target.txtGdphone = null;
        target.txtYdphone = null;
        target.txtYouxiang = null;
        target.imgTouxiang = null;
        target.image_setting = null;

        // Removing the listener drops its reference to the activity captured as target.
        imgTouxiangView.setOnClickListener(null);
        imgTouxiangView = null;
    }
}
