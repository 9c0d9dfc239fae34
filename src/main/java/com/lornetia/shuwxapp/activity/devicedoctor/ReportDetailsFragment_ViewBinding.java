/*
 * Copies references to the report-details layout's views into the ReportDetailsFragment's public
 * fields, and later clears them. The constructor must run on the UI thread with the fragment's
 * inflated root as source. It resolves each view id within that root and assigns the view to the
 * matching field, so the fragment can then use its text views, rows, image and banner directly.
 * unbind reverses this: it drops the link to the fragment and nulls every field it set, so the
 * fragment holds no view references until a new binding is built.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class ReportDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it stays set from construction until unbind, which nulls
     * it and so marks this binding as spent.
     */
    public ReportDetailsFragment target;

    /**
     * Each lookup uses Butter Knife's findRequiredViewAsType, which throws IllegalStateException
     * naming the quoted field when the id is absent from source or the view is not of the given
     * class; a failure partway leaves the fields before it already assigned.
     */
    @UiThread
    public ReportDetailsFragment_ViewBinding(ReportDetailsFragment target, View source) {
        this.target = target;

        // Each id must exist in the layout that source was inflated from; the quoted strings serve
        // only in the error message and change nothing at runtime.
        target.txtOne = Utils.findRequiredViewAsType(source, R.id.txt_one, "field 'txtOne'", TextView.class);
        target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txt_two, "field 'txtTwo'", TextView.class);
        target.txtThree = Utils.findRequiredViewAsType(source, R.id.txt_three, "field 'txtThree'", TextView.class);
        target.txtFour = Utils.findRequiredViewAsType(source, R.id.txt_four, "field 'txtFour'", TextView.class);
        target.txtFive = Utils.findRequiredViewAsType(source, R.id.txt_five, "field 'txtFive'", TextView.class);
        target.txtSix = Utils.findRequiredViewAsType(source, R.id.txt_six, "field 'txtSix'", TextView.class);
        target.txt_protitle = Utils.findRequiredViewAsType(source, R.id.txt_protitle, "field 'txt_protitle'", TextView.class);
        target.txt_bianhaotitle = Utils.findRequiredViewAsType(source, R.id.txt_bianhaotitle, "field 'txt_bianhaotitle'", TextView.class);
        // The row containers are bound as RelativeLayout, so the layout must declare them with
        // that class or a subclass, or the lookup fails.
        target.relativeone = Utils.findRequiredViewAsType(source, R.id.relativeone, "field 'relativeone'", RelativeLayout.class);
        target.relativetwo = Utils.findRequiredViewAsType(source, R.id.relativetwo, "field 'relativetwo'", RelativeLayout.class);
        target.rela_fuzer = Utils.findRequiredViewAsType(source, R.id.rela_fuzer, "field 'rela_fuzer'", RelativeLayout.class);
        target.rela_phone = Utils.findRequiredViewAsType(source, R.id.rela_phone, "field 'rela_phone'", RelativeLayout.class);
        target.rela_address = Utils.findRequiredViewAsType(source, R.id.rela_address, "field 'rela_address'", RelativeLayout.class);
        target.txt_profmiaos = Utils.findRequiredViewAsType(source, R.id.txt_profmiaos, "field 'txt_profmiaos'", TextView.class);
        target.rela_jingd = Utils.findRequiredViewAsType(source, R.id.rela_jingd, "field 'rela_jingd'", RelativeLayout.class);
        target.rela_weid = Utils.findRequiredViewAsType(source, R.id.rela_weid, "field 'rela_weid'", RelativeLayout.class);
        target.rela_zzs = Utils.findRequiredViewAsType(source, R.id.rela_zzs, "field 'rela_zzs'", RelativeLayout.class);
        target.rela_gmrq = Utils.findRequiredViewAsType(source, R.id.rela_gmrq, "field 'rela_gmrq'", RelativeLayout.class);
        target.rela_dhrq = Utils.findRequiredViewAsType(source, R.id.rela_dhrq, "field 'rela_dhrq'", RelativeLayout.class);
        target.rela_zbjsrq = Utils.findRequiredViewAsType(source, R.id.rela_zbjsrq, "field 'rela_zbjsrq'", RelativeLayout.class);
        target.relativemiaos = Utils.findRequiredViewAsType(source, R.id.relativemiaos, "field 'relativemiaos'", RelativeLayout.class);
        target.txt_jingdValue = Utils.findRequiredViewAsType(source, R.id.txt_jingdValue, "field 'txt_jingdValue'", TextView.class);
        target.txt_weidvalue = Utils.findRequiredViewAsType(source, R.id.txt_weidvalue, "field 'txt_weidvalue'", TextView.class);
        target.txt_fzp = Utils.findRequiredViewAsType(source, R.id.txt_fzp, "field 'txt_fzp'", TextView.class);
        target.txt_phoneto = Utils.findRequiredViewAsType(source, R.id.txt_phoneto, "field 'txt_phoneto'", TextView.class);
        target.txt_proadd = Utils.findRequiredViewAsType(source, R.id.txt_proadd, "field 'txt_proadd'", TextView.class);
        target.txt_jd = Utils.findRequiredViewAsType(source, R.id.txt_jd, "field 'txt_jd'", TextView.class);
        target.txt_wd = Utils.findRequiredViewAsType(source, R.id.txt_wd, "field 'txt_wd'", TextView.class);
        target.txt_gmrq = Utils.findRequiredViewAsType(source, R.id.txt_gmrq, "field 'txt_gmrq'", TextView.class);
        target.txt_gmrqvalue = Utils.findRequiredViewAsType(source, R.id.txt_gmrqvalue, "field 'txt_gmrqvalue'", TextView.class);
        target.txt_dhrq = Utils.findRequiredViewAsType(source, R.id.txt_dhrq, "field 'txt_dhrq'", TextView.class);
        target.txt_dhrqvalue = Utils.findRequiredViewAsType(source, R.id.txt_dhrqvalue, "field 'txt_dhrqvalue'", TextView.class);
        target.txt_zbjsrq = Utils.findRequiredViewAsType(source, R.id.txt_zbjsrq, "field 'txt_zbjsrq'", TextView.class);
        target.txt_zbjsrqvalue = Utils.findRequiredViewAsType(source, R.id.txt_zbjsrqvalue, "field 'txt_zbjsrqvalue'", TextView.class);
        target.txt_zzs = Utils.findRequiredViewAsType(source, R.id.txt_zzs, "field 'txt_zzs'", TextView.class);
        target.txt_zzsvalue = Utils.findRequiredViewAsType(source, R.id.txt_zzsvalue, "field 'txt_zzsvalue'", TextView.class);
        target.img_bx = Utils.findRequiredViewAsType(source, R.id.img_bx, "field 'img_bx'", ImageView.class);
        // The banner is bound as the library's BGABanner widget, so the layout element with this
        // id must be that view.
        target.bannerMainAccordion = Utils.findRequiredViewAsType(source, R.id.banner_main_accordion, "field 'bannerMainAccordion'", BGABanner.class);
    }

    /**
     * Call this once when the fragment's views go away; the CallSuper mark means any subclass
     * override must still call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before this.target is cleared, so the field resets below
        // still reach the fragment.
        ReportDetailsFragment target = this.target;
        // A null target means unbind already ran; throwing here turns a double unbind into an
        // immediate error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here, in the same order; a field added to
        // one list must be added to the other, or the fragment keeps a view reference after
        // unbinding.
        target.txtOne = null;
        target.txtTwo = null;
        target.txtThree = null;
        target.txtFour = null;
        target.txtFive = null;
        target.txtSix = null;
        target.txt_protitle = null;
        target.txt_bianhaotitle = null;
        target.relativeone = null;
        target.relativetwo = null;
        target.rela_fuzer = null;
        target.rela_phone = null;
        target.rela_address = null;
        target.txt_profmiaos = null;
        target.rela_jingd = null;
        target.rela_weid = null;
        target.rela_zzs = null;
        target.rela_gmrq = null;
        target.rela_dhrq = null;
        target.rela_zbjsrq = null;
        target.relativemiaos = null;
        target.txt_jingdValue = null;
        target.txt_weidvalue = null;
        target.txt_fzp = null;
        target.txt_phoneto = null;
        target.txt_proadd = null;
        target.txt_jd = null;
        target.txt_wd = null;
        target.txt_gmrq = null;
        target.txt_gmrqvalue = null;
        target.txt_dhrq = null;
        target.txt_dhrqvalue = null;
        target.txt_zbjsrq = null;
        target.txt_zbjsrqvalue = null;
        target.txt_zzs = null;
        target.txt_zzsvalue = null;
        target.img_bx = null;
        target.bannerMainAccordion = null;
    }
}
