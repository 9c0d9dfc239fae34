/*
 * Links each annotated view field of OrderDetailsLookActivity to its view in the inflated layout,
 * and clears those links again. The constructor looks up every id in the given root view and
 * assigns the result to the matching field, checked against the field's type. unbind sets all
 * those fields to null and drops the activity reference. ButterKnife.bind(this) in the activity's
 * onCreate reaches this constructor, so the layout must already be set, and unbind may run only
 * once.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;

import butterknife.internal.Utils;

public class OrderDetailsLookActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which marks the binding
     * as cleared.
     */
    public OrderDetailsLookActivity target;

    /**
     * Must run on the UI thread. Each lookup throws an exception that names the field when the id
     * is missing from source or the view has a different class. A layout change that drops one of
     * these ids therefore fails at bind time rather than at first use.
     */
    @UiThread
    public OrderDetailsLookActivity_ViewBinding(OrderDetailsLookActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.linearsparelist = Utils.findRequiredViewAsType(source, R.id.linearsparelist, "field 'linearsparelist'", LinearLayout.class);
        target.lineartoolslist = Utils.findRequiredViewAsType(source, R.id.lineartoolslist, "field 'lineartoolslist'", LinearLayout.class);
        target.lineardevicelist = Utils.findRequiredViewAsType(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
        target.txt_zp = Utils.findRequiredViewAsType(source, R.id.txt_zp, "field 'txt_zp'", TextView.class);
        target.txt_jd = Utils.findRequiredViewAsType(source, R.id.txt_jd, "field 'txt_jd'", TextView.class);
        target.txt_who = Utils.findRequiredViewAsType(source, R.id.txt_who, "field 'txt_who'", TextView.class);
        target.txt_sj = Utils.findRequiredViewAsType(source, R.id.txt_sj, "field 'txt_sj'", TextView.class);
        target.txt_devicenm = Utils.findRequiredViewAsType(source, R.id.txt_devicenm, "field 'txt_devicenm'", TextView.class);
        target.txt_devicecd = Utils.findRequiredViewAsType(source, R.id.txt_devicecd, "field 'txt_devicecd'", TextView.class);
        target.txt_wbcontent = Utils.findRequiredViewAsType(source, R.id.txt_wbcontent, "field 'txt_wbcontent'", TextView.class);
        target.txt_wbtime = Utils.findRequiredViewAsType(source, R.id.txt_wbtime, "field 'txt_wbtime'", TextView.class);
        target.rela_tolog = Utils.findRequiredViewAsType(source, R.id.rela_tolog, "field 'rela_tolog'", RelativeLayout.class);
        target.txt_jhwb = Utils.findRequiredViewAsType(source, R.id.txt_jhwb, "field 'txt_jhwb'", TextView.class);
        target.linear_jd = Utils.findRequiredViewAsType(source, R.id.linear_jd, "field 'linear_jd'", LinearLayout.class);
        target.txt_sqwb = Utils.findRequiredViewAsType(source, R.id.txt_sqwb, "field 'txt_sqwb'", TextView.class);
        target.txt_pingj = Utils.findRequiredViewAsType(source, R.id.txt_pingj, "field 'txt_pingj'", TextView.class);
        target.txt_guadsq = Utils.findRequiredViewAsType(source, R.id.txt_guadsq, "field 'txt_guadsq'", TextView.class);
        target.txt_guadsqsh = Utils.findRequiredViewAsType(source, R.id.txt_guadsqsh, "field 'txt_guadsqsh'", TextView.class);
        target.txt_guadccq = Utils.findRequiredViewAsType(source, R.id.txt_guadccq, "field 'txt_guadccq'", TextView.class);
        target.txt_weibsh = Utils.findRequiredViewAsType(source, R.id.txt_weibsh, "field 'txt_weibsh'", TextView.class);
        target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        target.txt_daodaxx = Utils.findRequiredViewAsType(source, R.id.txt_daodaxx, "field 'txt_daodaxx'", TextView.class);
        target.txt_sbumit = Utils.findRequiredViewAsType(source, R.id.txt_sbumit, "field 'txt_sbumit'", TextView.class);
        target.linearoutfive = Utils.findRequiredViewAsType(source, R.id.linearoutfive, "field 'linearoutfive'", LinearLayout.class);
        // The three rating bars are looked up as RatingBarBaseAnimationScale to match their field
        // declarations.
        target.txt_xysud = Utils.findRequiredViewAsType(source, R.id.txt_xysud, "field 'txt_xysud'", RatingBarBaseAnimationScale.class);
        target.rating_fwtd = Utils.findRequiredViewAsType(source, R.id.rating_fwtd, "field 'rating_fwtd'", RatingBarBaseAnimationScale.class);
        target.rating_fwzl = Utils.findRequiredViewAsType(source, R.id.rating_fwzl, "field 'rating_fwzl'", RatingBarBaseAnimationScale.class);
        target.txt_pinjsj = Utils.findRequiredViewAsType(source, R.id.txt_pinjsj, "field 'txt_pinjsj'", TextView.class);
        target.txt_pingjcontent = Utils.findRequiredViewAsType(source, R.id.txt_pingjcontent, "field 'txt_pingjcontent'", TextView.class);
        target.txt_okpers = Utils.findRequiredViewAsType(source, R.id.txt_okpers, "field 'txt_okpers'", TextView.class);
    }

    /**
     * Reads target and clears it first, so a second call finds null and throws instead of touching
     * the activity again. Overrides must call super, as CallSuper requires.
     */
    @CallSuper
    @Override
    public void unbind() {
        OrderDetailsLookActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every field assigned in the constructor back to null, so the activity no longer
        // holds the views after unbinding.
        target.toolbar = null;
        target.image_setting = null;
        target.linearsparelist = null;
        target.lineartoolslist = null;
        target.lineardevicelist = null;
        target.txt_zp = null;
        target.txt_jd = null;
        target.txt_who = null;
        target.txt_sj = null;
        target.txt_devicenm = null;
        target.txt_devicecd = null;
        target.txt_wbcontent = null;
        target.txt_wbtime = null;
        target.rela_tolog = null;
        target.txt_jhwb = null;
        target.linear_jd = null;
        target.txt_sqwb = null;
        target.txt_pingj = null;
        target.txt_guadsq = null;
        target.txt_guadsqsh = null;
        target.txt_guadccq = null;
        target.txt_weibsh = null;
        target.txt_cancel = null;
        target.txt_daodaxx = null;
        target.txt_sbumit = null;
        target.linearoutfive = null;
        target.txt_xysud = null;
        target.rating_fwtd = null;
        target.rating_fwzl = null;
        target.txt_pinjsj = null;
        target.txt_pingjcontent = null;
        target.txt_okpers = null;
    }
}
