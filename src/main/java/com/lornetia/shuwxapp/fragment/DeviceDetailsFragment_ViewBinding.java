/*
 * Links each annotated view field of DeviceDetailsFragment to its view by id in the inflated
 * layout. Later it sets all those fields to null, so callbacks that arrive after the view is gone
 * find null.
 */
package com.lornetia.shuwxapp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class DeviceDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only from construction until the first unbind, which uses it to detect that the
     * bindings were already cleared.
     */
    public DeviceDetailsFragment fragment;
    @UiThread
    public DeviceDetailsFragment_ViewBinding(DeviceDetailsFragment target, View source) {
        this.fragment = target;
        target.txtOne = Utils.findRequiredViewAsType(source, R.id.txt_one, "field 'txtOne'", android.widget.TextView.class);
        target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txt_two, "field 'txtTwo'", android.widget.TextView.class);
        target.txtThree = Utils.findRequiredViewAsType(source, R.id.txt_three, "field 'txtThree'", android.widget.TextView.class);
        target.txtFour = Utils.findRequiredViewAsType(source, R.id.txt_four, "field 'txtFour'", android.widget.TextView.class);
        target.txtFive = Utils.findRequiredViewAsType(source, R.id.txt_five, "field 'txtFive'", android.widget.TextView.class);
        target.txtSix = Utils.findRequiredViewAsType(source, R.id.txt_six, "field 'txtSix'", android.widget.TextView.class);
        target.txt_protitle = Utils.findRequiredViewAsType(source, R.id.txt_protitle, "field 'txt_protitle'", android.widget.TextView.class);
        target.txt_bianhaotitle = Utils.findRequiredViewAsType(source, R.id.txt_bianhaotitle, "field 'txt_bianhaotitle'", android.widget.TextView.class);
        target.rela_fuzer = Utils.findRequiredViewAsType(source, R.id.rela_fuzer, "field 'rela_fuzer'", android.widget.RelativeLayout.class);
        target.rela_phone = Utils.findRequiredViewAsType(source, R.id.rela_phone, "field 'rela_phone'", android.widget.RelativeLayout.class);
        target.rela_address = Utils.findRequiredViewAsType(source, R.id.rela_address, "field 'rela_address'", android.widget.RelativeLayout.class);
        target.txt_profmiaos = Utils.findRequiredViewAsType(source, R.id.txt_profmiaos, "field 'txt_profmiaos'", android.widget.TextView.class);
        target.txt_senven = Utils.findRequiredViewAsType(source, R.id.txt_senven, "field 'txt_senven'", android.widget.TextView.class);
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", com.baidu.mapapi.map.TextureMapView.class);
        target.bannerMainAccordion = Utils.findRequiredViewAsType(source, R.id.banner_main_accordion, "field 'bannerMainAccordion'", cn.bingoogolapple.bgabanner.BGABanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException, because the first call clears the fragment
        // reference. The fragment's null checks on txtOne, bmapView and bannerMainAccordion depend
        // on those fields being set to null here.
        DeviceDetailsFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        target.txtOne = null;
        target.txtTwo = null;
        target.txtThree = null;
        target.txtFour = null;
        target.txtFive = null;
        target.txtSix = null;
        target.txt_protitle = null;
        target.txt_bianhaotitle = null;
        target.rela_fuzer = null;
        target.rela_phone = null;
        target.rela_address = null;
        target.txt_profmiaos = null;
        target.txt_senven = null;
        target.bmapView = null;
        target.bannerMainAccordion = null;
    }
}
