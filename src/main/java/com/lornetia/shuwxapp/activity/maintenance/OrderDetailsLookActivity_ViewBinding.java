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

import unnamed.ViewFinder;

public class OrderDetailsLookActivity_ViewBinding implements Unbinder {
    public OrderDetailsLookActivity target;

    @UiThread
    public OrderDetailsLookActivity_ViewBinding(OrderDetailsLookActivity target, View source) {
        this.target = target;

        // Each lookup passes the class the target field is declared with. A layout view of a
        // different type, or a missing id, fails at this point rather than later in the activity.
        target.toolbar = ViewFinder.findView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = ViewFinder.findView(source, R.id.image_setting, "field 'image_setting'", TextView.class);
        target.linearsparelist = ViewFinder.findView(source, R.id.linearsparelist, "field 'linearsparelist'", LinearLayout.class);
        target.lineartoolslist = ViewFinder.findView(source, R.id.lineartoolslist, "field 'lineartoolslist'", LinearLayout.class);
        target.lineardevicelist = ViewFinder.findView(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
        target.txt_zp = ViewFinder.findView(source, R.id.txt_zp, "field 'txt_zp'", TextView.class);
        target.txt_jd = ViewFinder.findView(source, R.id.txt_jd, "field 'txt_jd'", TextView.class);
        target.txt_who = ViewFinder.findView(source, R.id.txt_who, "field 'txt_who'", TextView.class);
        target.txt_sj = ViewFinder.findView(source, R.id.txt_sj, "field 'txt_sj'", TextView.class);
        target.txt_devicenm = ViewFinder.findView(source, R.id.txt_devicenm, "field 'txt_devicenm'", TextView.class);
        target.txt_devicecd = ViewFinder.findView(source, R.id.txt_devicecd, "field 'txt_devicecd'", TextView.class);
        target.txt_wbcontent = ViewFinder.findView(source, R.id.txt_wbcontent, "field 'txt_wbcontent'", TextView.class);
        target.txt_wbtime = ViewFinder.findView(source, R.id.txt_wbtime, "field 'txt_wbtime'", TextView.class);
        target.rela_tolog = ViewFinder.findView(source, R.id.rela_tolog, "field 'rela_tolog'", RelativeLayout.class);
        target.txt_jhwb = ViewFinder.findView(source, R.id.txt_jhwb, "field 'txt_jhwb'", TextView.class);
        target.linear_jd = ViewFinder.findView(source, R.id.linear_jd, "field 'linear_jd'", LinearLayout.class);
        target.txt_sqwb = ViewFinder.findView(source, R.id.txt_sqwb, "field 'txt_sqwb'", TextView.class);
        target.txt_pingj = ViewFinder.findView(source, R.id.txt_pingj, "field 'txt_pingj'", TextView.class);
        target.txt_guadsq = ViewFinder.findView(source, R.id.txt_guadsq, "field 'txt_guadsq'", TextView.class);
        target.txt_guadsqsh = ViewFinder.findView(source, R.id.txt_guadsqsh, "field 'txt_guadsqsh'", TextView.class);
        target.txt_guadccq = ViewFinder.findView(source, R.id.txt_guadccq, "field 'txt_guadccq'", TextView.class);
        target.txt_weibsh = ViewFinder.findView(source, R.id.txt_weibsh, "field 'txt_weibsh'", TextView.class);
        target.txt_cancel = ViewFinder.findView(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        target.txt_daodaxx = ViewFinder.findView(source, R.id.txt_daodaxx, "field 'txt_daodaxx'", TextView.class);
        target.txt_sbumit = ViewFinder.findView(source, R.id.txt_sbumit, "field 'txt_sbumit'", TextView.class);
        target.linearoutfive = ViewFinder.findView(source, R.id.linearoutfive, "field 'linearoutfive'", LinearLayout.class);
        target.txt_xysud = ViewFinder.findView(source, R.id.txt_xysud, "field 'txt_xysud'", RatingBarBaseAnimationScale.class);
        target.rating_fwtd = ViewFinder.findView(source, R.id.rating_fwtd, "field 'rating_fwtd'", RatingBarBaseAnimationScale.class);
        target.rating_fwzl = ViewFinder.findView(source, R.id.rating_fwzl, "field 'rating_fwzl'", RatingBarBaseAnimationScale.class);
        target.txt_pinjsj = ViewFinder.findView(source, R.id.txt_pinjsj, "field 'txt_pinjsj'", TextView.class);
        target.txt_pingjcontent = ViewFinder.findView(source, R.id.txt_pingjcontent, "field 'txt_pingjcontent'", TextView.class);
        target.txt_okpers = ViewFinder.findView(source, R.id.txt_okpers, "field 'txt_okpers'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the binding drop its reference first and still null every field
        // below, so the activity holds no views after unbinding.
        OrderDetailsLookActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
