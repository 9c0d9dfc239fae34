/*
 * Connects WorkDetailsActivity's view fields to the views with matching ids inside a given root
 * view, and disconnects them on unbind. The constructor looks up 72 views one by one, each as a
 * required view cast to its declared type: 43 TextViews, 15 LinearLayouts, 4 RelativeLayouts, 4
 * ImageViews, 3 rating bars from the ratingbarlib library, one EditText, one RecyclerView and one
 * Toolbar. The results are written straight into the activity's fields, so each field must accept
 * its lookup type. unbind clears the same 72 fields in the same order and can run only once per
 * binding.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;

import butterknife.internal.Utils;

/**
 * Holds the activity only between construction and unbind; after unbind it keeps no reference to
 * the activity.
 */
public class WorkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses a null value to tell that the
   * bindings were already cleared.
   */
  public WorkDetailsActivity target;

  /**
   * Must run on the UI thread, and only after the activity's layout is in source, since every id
   * below must already be present there.
   */
  @UiThread
  public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom, so a missing or wrongly typed view stops the constructor at that
    // field, and the fields before it stay assigned.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The third argument is only the text used in the failure message; renaming a field without
    // changing it leaves a stale name in that message.
    target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // rela_wxlist is one of four RelativeLayouts, with rela_pic, rela_qianm and rela_workpgs; the
    // layout element for each of these ids must be a RelativeLayout or subclass, or the lookup
    // fails.
    target.rela_wxlist = Utils.findRequiredViewAsType(source, R.id.rela_wxlist, "field 'rela_wxlist'", RelativeLayout.class);
    target.txt_tis = Utils.findRequiredViewAsType(source, R.id.txt_tis, "field 'txt_tis'", TextView.class);
    target.txt_who = Utils.findRequiredViewAsType(source, R.id.txt_who, "field 'txt_who'", TextView.class);
    target.txt_sj = Utils.findRequiredViewAsType(source, R.id.txt_sj, "field 'txt_sj'", TextView.class);
    // img_pic is the first of four ImageViews. Lookup by id does not depend on visibility, so a
    // view the activity hides must still be in the layout.
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.txt_bxperson = Utils.findRequiredViewAsType(source, R.id.txt_bxperson, "field 'txt_bxperson'", TextView.class);
    target.txt_deptname = Utils.findRequiredViewAsType(source, R.id.txt_deptname, "field 'txt_deptname'", TextView.class);
    target.txt_ordercode = Utils.findRequiredViewAsType(source, R.id.txt_ordercode, "field 'txt_ordercode'", TextView.class);
    target.txt_typename = Utils.findRequiredViewAsType(source, R.id.txt_typename, "field 'txt_typename'", TextView.class);
    target.txt_bxtime = Utils.findRequiredViewAsType(source, R.id.txt_bxtime, "field 'txt_bxtime'", TextView.class);
    target.txt_bxmb = Utils.findRequiredViewAsType(source, R.id.txt_bxmb, "field 'txt_bxmb'", TextView.class);
    target.txt_wzxx = Utils.findRequiredViewAsType(source, R.id.txt_wzxx, "field 'txt_wzxx'", TextView.class);
    target.txt_bxcontent = Utils.findRequiredViewAsType(source, R.id.txt_bxcontent, "field 'txt_bxcontent'", TextView.class);
    target.img_pictwo = Utils.findRequiredViewAsType(source, R.id.img_pictwo, "field 'img_pictwo'", ImageView.class);
    target.txt_jdperson = Utils.findRequiredViewAsType(source, R.id.txt_jdperson, "field 'txt_jdperson'", TextView.class);
    target.txt_jddept = Utils.findRequiredViewAsType(source, R.id.txt_jddept, "field 'txt_jddept'", TextView.class);
    target.txt_startime = Utils.findRequiredViewAsType(source, R.id.txt_startime, "field 'txt_startime'", TextView.class);
    target.txt_endtime = Utils.findRequiredViewAsType(source, R.id.txt_endtime, "field 'txt_endtime'", TextView.class);
    target.txt_okper = Utils.findRequiredViewAsType(source, R.id.txt_okper, "field 'txt_okper'", TextView.class);
    target.txt_okdept = Utils.findRequiredViewAsType(source, R.id.txt_okdept, "field 'txt_okdept'", TextView.class);
    target.txt_oksj = Utils.findRequiredViewAsType(source, R.id.txt_oksj, "field 'txt_oksj'", TextView.class);
    target.txt_okpers = Utils.findRequiredViewAsType(source, R.id.txt_okpers, "field 'txt_okpers'", TextView.class);
    target.txt_deptwo = Utils.findRequiredViewAsType(source, R.id.txt_deptwo, "field 'txt_deptwo'", TextView.class);
    // txt_xysud is bound as a rating bar, not a TextView, despite its prefix; its declared type in
    // the activity must accept a RatingBarBaseAnimationScale.
    target.txt_xysud = Utils.findRequiredViewAsType(source, R.id.txt_xysud, "field 'txt_xysud'", RatingBarBaseAnimationScale.class);
    // rating_fwtd and rating_fwzl are the other two views of this rating-bar type.
    target.rating_fwtd = Utils.findRequiredViewAsType(source, R.id.rating_fwtd, "field 'rating_fwtd'", RatingBarBaseAnimationScale.class);
    target.rating_fwzl = Utils.findRequiredViewAsType(source, R.id.rating_fwzl, "field 'rating_fwzl'", RatingBarBaseAnimationScale.class);
    target.txt_chuljg = Utils.findRequiredViewAsType(source, R.id.txt_chuljg, "field 'txt_chuljg'", TextView.class);
    target.txt_chuljj = Utils.findRequiredViewAsType(source, R.id.txt_chuljj, "field 'txt_chuljj'", TextView.class);
    target.txt_pinjsj = Utils.findRequiredViewAsType(source, R.id.txt_pinjsj, "field 'txt_pinjsj'", TextView.class);
    target.txt_pingjcontent = Utils.findRequiredViewAsType(source, R.id.txt_pingjcontent, "field 'txt_pingjcontent'", TextView.class);
    target.img_picthree = Utils.findRequiredViewAsType(source, R.id.img_picthree, "field 'img_picthree'", ImageView.class);
    target.img_picfour = Utils.findRequiredViewAsType(source, R.id.img_picfour, "field 'img_picfour'", ImageView.class);
    target.lineardeviceposition = Utils.findRequiredViewAsType(source, R.id.lineardeviceposition, "field 'lineardeviceposition'", LinearLayout.class);
    target.txt_bohuiorder = Utils.findRequiredViewAsType(source, R.id.txt_bohuiorder, "field 'txt_bohuiorder'", TextView.class);
    target.txt_okorder = Utils.findRequiredViewAsType(source, R.id.txt_okorder, "field 'txt_okorder'", TextView.class);
    target.txt_chulijg = Utils.findRequiredViewAsType(source, R.id.txt_chulijg, "field 'txt_chulijg'", TextView.class);
    target.txt_hjzy = Utils.findRequiredViewAsType(source, R.id.txt_hjzy, "field 'txt_hjzy'", TextView.class);
    target.txt_transfer = Utils.findRequiredViewAsType(source, R.id.txt_transfer, "field 'txt_transfer'", TextView.class);
    target.txt_guad = Utils.findRequiredViewAsType(source, R.id.txt_guad, "field 'txt_guad'", TextView.class);
    target.txt_tongygd = Utils.findRequiredViewAsType(source, R.id.txt_tongygd, "field 'txt_tongygd'", TextView.class);
    target.txt_workbh = Utils.findRequiredViewAsType(source, R.id.txt_workbh, "field 'txt_workbh'", TextView.class);
    target.txt_jd = Utils.findRequiredViewAsType(source, R.id.txt_jd, "field 'txt_jd'", TextView.class);
    target.txt_zp = Utils.findRequiredViewAsType(source, R.id.txt_zp, "field 'txt_zp'", TextView.class);
    target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    target.linear_jd = Utils.findRequiredViewAsType(source, R.id.linear_jd, "field 'linear_jd'", LinearLayout.class);
    target.txt_kaischuli = Utils.findRequiredViewAsType(source, R.id.txt_kaischuli, "field 'txt_kaischuli'", TextView.class);
    target.txt_pingj = Utils.findRequiredViewAsType(source, R.id.txt_pingj, "field 'txt_pingj'", TextView.class);
    target.txt_guadcq = Utils.findRequiredViewAsType(source, R.id.txt_guadcq, "field 'txt_guadcq'", TextView.class);
    target.txt_zdjj = Utils.findRequiredViewAsType(source, R.id.txt_zdjj, "field 'txt_zdjj'", TextView.class);
    target.txt_zdjs = Utils.findRequiredViewAsType(source, R.id.txt_zdjs, "field 'txt_zdjs'", TextView.class);
    target.linearoutone = Utils.findRequiredViewAsType(source, R.id.linearoutone, "field 'linearoutone'", LinearLayout.class);
    target.linearoutwo = Utils.findRequiredViewAsType(source, R.id.linearoutwo, "field 'linearoutwo'", LinearLayout.class);
    target.linearouthree = Utils.findRequiredViewAsType(source, R.id.linearouthree, "field 'linearouthree'", LinearLayout.class);
    target.linearoutfour = Utils.findRequiredViewAsType(source, R.id.linearoutfour, "field 'linearoutfour'", LinearLayout.class);
    target.linearoutfive = Utils.findRequiredViewAsType(source, R.id.linearoutfive, "field 'linearoutfive'", LinearLayout.class);
    target.linearjdrlist = Utils.findRequiredViewAsType(source, R.id.linearjdrlist, "field 'linearjdrlist'", LinearLayout.class);
    target.linearqianmlist = Utils.findRequiredViewAsType(source, R.id.linearqianmlist, "field 'linearqianmlist'", LinearLayout.class);
    target.lineardevicelist = Utils.findRequiredViewAsType(source, R.id.lineardevicelist, "field 'lineardevicelist'", LinearLayout.class);
    target.linearqianm = Utils.findRequiredViewAsType(source, R.id.linearqianm, "field 'linearqianm'", LinearLayout.class);
    target.linear_clresult = Utils.findRequiredViewAsType(source, R.id.linear_clresult, "field 'linear_clresult'", LinearLayout.class);
    target.linear_recode = Utils.findRequiredViewAsType(source, R.id.linear_recode, "field 'linear_recode'", LinearLayout.class);
    target.linear_startime = Utils.findRequiredViewAsType(source, R.id.linear_startime, "field 'linear_startime'", LinearLayout.class);
    target.linear_endtime = Utils.findRequiredViewAsType(source, R.id.linear_endtime, "field 'linear_endtime'", LinearLayout.class);
    target.rela_pic = Utils.findRequiredViewAsType(source, R.id.rela_pic, "field 'rela_pic'", RelativeLayout.class);
    target.rela_qianm = Utils.findRequiredViewAsType(source, R.id.rela_qianm, "field 'rela_qianm'", RelativeLayout.class);
    // edit_cljl is the only EditText bound here; this class neither reads nor clears its text.
    target.edit_cljl = Utils.findRequiredViewAsType(source, R.id.edit_cljl, "field 'edit_cljl'", EditText.class);
    target.txt_gpxcontent = Utils.findRequiredViewAsType(source, R.id.txt_gpxcontent, "field 'txt_gpxcontent'", TextView.class);
    target.rela_workpgs = Utils.findRequiredViewAsType(source, R.id.rela_workpgs, "field 'rela_workpgs'", RelativeLayout.class);
    // txt_resgps is the last lookup, so any view missing above stops the constructor before this
    // line.
    target.txt_resgps = Utils.findRequiredViewAsType(source, R.id.txt_resgps, "field 'txt_resgps'", TextView.class);
  }

  /**
   * CallSuper means any subclass overriding unbind must call this version so these fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorkDetailsActivity target = this.target;
    // Reading target into a local first lets the lines below write through it after the binding's
    // own reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is set back to null here, in the same order, so the
    // activity stops holding its views; a field added to the constructor needs a matching line
    // below.
    target.toolbar = null;
    target.image_setting = null;
    target.recyclerView = null;
    target.rela_wxlist = null;
    target.txt_tis = null;
    target.txt_who = null;
    target.txt_sj = null;
    target.img_pic = null;
    target.txt_bxperson = null;
    target.txt_deptname = null;
    target.txt_ordercode = null;
    target.txt_typename = null;
    target.txt_bxtime = null;
    target.txt_bxmb = null;
    target.txt_wzxx = null;
    target.txt_bxcontent = null;
    target.img_pictwo = null;
    target.txt_jdperson = null;
    target.txt_jddept = null;
    target.txt_startime = null;
    target.txt_endtime = null;
    target.txt_okper = null;
    target.txt_okdept = null;
    target.txt_oksj = null;
    target.txt_okpers = null;
    target.txt_deptwo = null;
    // Clearing does not depend on type, so the rating bars and layouts are reset the same way as
    // the TextViews.
    target.txt_xysud = null;
    target.rating_fwtd = null;
    target.rating_fwzl = null;
    target.txt_chuljg = null;
    target.txt_chuljj = null;
    target.txt_pinjsj = null;
    target.txt_pingjcontent = null;
    target.img_picthree = null;
    target.img_picfour = null;
    target.lineardeviceposition = null;
    target.txt_bohuiorder = null;
    target.txt_okorder = null;
    target.txt_chulijg = null;
    target.txt_hjzy = null;
    target.txt_transfer = null;
    target.txt_guad = null;
    target.txt_tongygd = null;
    target.txt_workbh = null;
    target.txt_jd = null;
    target.txt_zp = null;
    target.txt_cancel = null;
    target.linear_jd = null;
    target.txt_kaischuli = null;
    target.txt_pingj = null;
    target.txt_guadcq = null;
    target.txt_zdjj = null;
    target.txt_zdjs = null;
    target.linearoutone = null;
    target.linearoutwo = null;
    target.linearouthree = null;
    target.linearoutfour = null;
    target.linearoutfive = null;
    target.linearjdrlist = null;
    target.linearqianmlist = null;
    target.lineardevicelist = null;
    target.linearqianm = null;
    target.linear_clresult = null;
    target.linear_recode = null;
    target.linear_startime = null;
    target.linear_endtime = null;
    target.rela_pic = null;
    target.rela_qianm = null;
    // edit_cljl is cleared like the others, and any text it held is not saved here.
    target.edit_cljl = null;
    target.txt_gpxcontent = null;
    target.rela_workpgs = null;
    // This is the last of the 72 clears; afterwards every bound field is null and must not be used
    // until a new binding is made.
    target.txt_resgps = null;
  }
}
