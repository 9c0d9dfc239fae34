/*
 * Assigns the seven CarTypeFragment view fields from views found by id in the inflated layout, and
 * sets them back to null on unbind so the fragment keeps no references to a destroyed view.
 * findRequiredViewAsType looks up each id and casts the view to the given class. If the view is
 * missing or has another type, it fails with the quoted field name in its message.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.view.MultiLineChooseLayout;

import butterknife.internal.Utils;

public class CarTypeFragment_ViewBinding implements Unbinder {
    public CarTypeFragment target;

    @UiThread
    public CarTypeFragment_ViewBinding(CarTypeFragment target, View source) {
        this.target = target;

        target.bannerMainAccordion = Utils.findRequiredViewAsType(source, R.id.banner_main_accordion, "field 'bannerMainAccordion'", BGABanner.class);
        target.singleChoose = Utils.findRequiredViewAsType(source, R.id.singleChoose, "field 'singleChoose'", MultiLineChooseLayout.class);
        target.myscrollview = Utils.findRequiredViewAsType(source, R.id.myscrollview, "field 'myscrollview'", NestedScrollView.class);
        target.imageclickOne = Utils.findRequiredViewAsType(source, R.id.imageclick, "field 'imageclickOne'", ImageView.class);
        target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
        target.txt_curtext = Utils.findRequiredViewAsType(source, R.id.txt_curtext, "field 'txt_curtext'", TextView.class);
        target.btn_submitcar = Utils.findRequiredViewAsType(source, R.id.btn_submitcar, "field 'btn_submitcar'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarTypeFragment target = this.target;
        // A second call throws, because the first one has set target to null; each binding can be
        // unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bannerMainAccordion = null;
        target.singleChoose = null;
        target.myscrollview = null;
        target.imageclickOne = null;
        target.edittext = null;
        target.txt_curtext = null;
        target.btn_submitcar = null;
    }
}
