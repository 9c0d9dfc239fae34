/*
 * Shows the details of one object fetched by id, with an image banner, and opens a repair screen
 * from a button. inflateView binds the views and calls initView, which starts
 * requestObjectDetails. That request reads the token from the first stored UserInfo, or redirects
 * to login. On success, bindObjectDetails fills the label and value rows by object_type and then
 * calls requestBannerImages, whose response loadBannerImages feeds into the banner. objectId,
 * latitude, longitude and repairType are read by these steps, so the setters must run before the
 * view is inflated.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.ShowRepairActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.BannerData;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;

public class ReportDetailsFragment extends MySupportFragment implements View.OnClickListener,
    BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {

    /**
     * Holds the Unbinder from the bind in onCreateView; onDestroyView uses it to clear the bound
     * fields.
     */
    public Unbinder unbinder9;
    @BindView(R.id.txt_protitle)
    public TextView txt_protitle;
    @BindView(R.id.txt_bianhaotitle)
    public TextView txt_bianhaotitle;
    @BindView(R.id.txt_fzp)
    public TextView txt_fzp;
    @BindView(R.id.txt_phoneto)
    public TextView txt_phoneto;
    @BindView(R.id.txt_proadd)
    public TextView txt_proadd;
    @BindView(R.id.txt_jd)
    public TextView txt_jd;
    @BindView(R.id.txt_wd)
    public TextView txt_wd;
    @BindView(R.id.txt_zzs)
    public TextView txt_zzs;
    @BindView(R.id.txt_profmiaos)
    public TextView txt_profmiaos;
    @BindView(R.id.img_bx)
    public ImageView img_bx;
    @BindView(R.id.relativemiaos)
    public RelativeLayout relativemiaos;
    /**
     * latitude and longitude are only forwarded to the repair screen when repairType is 2.
     */
    public String latitude;
    public String longitude;
    /**
     * Sent as object_id on both the details request and the banner request.
     */
    public String objectId;
    /**
     * Stays null until bindObjectDetails handles a response of type 1, 2 or 3, so a tap before
     * that forwards a null pos_name.
     */
    public String posName;//故障报修界面设备或者对象的名称
    @BindView(R.id.txt_one)
    public TextView txtOne;
    @BindView(R.id.txt_two)
    public TextView txtTwo;
    @BindView(R.id.txt_three)
    public TextView txtThree;
    @BindView(R.id.txt_four)
    public TextView txtFour;
    @BindView(R.id.txt_five)
    public TextView txtFive;
    @BindView(R.id.txt_six)
    public TextView txtSix;
    @BindView(R.id.rela_phone)
    public RelativeLayout rela_phone;
    @BindView(R.id.rela_address)
    public RelativeLayout rela_address;
    @BindView(R.id.rela_jingd)
    public RelativeLayout rela_jingd;
    @BindView(R.id.rela_weid)
    public RelativeLayout rela_weid;
    @BindView(R.id.rela_zzs)
    public RelativeLayout rela_zzs;
    @BindView(R.id.txt_gmrq)
    public TextView txt_gmrq;
    @BindView(R.id.rela_gmrq)
    public RelativeLayout rela_gmrq;
    @BindView(R.id.txt_dhrq)
    public TextView txt_dhrq;
    @BindView(R.id.rela_dhrq)
    public RelativeLayout rela_dhrq;
    @BindView(R.id.txt_zbjsrq)
    public TextView txt_zbjsrq;
    @BindView(R.id.rela_zbjsrq)
    public RelativeLayout rela_zbjsrq;
    @BindView(R.id.txt_jingdValue)
    public TextView txt_jingdValue;
    @BindView(R.id.txt_weidvalue)
    public TextView txt_weidvalue;
    @BindView(R.id.txt_zzsvalue)
    public TextView txt_zzsvalue;
    @BindView(R.id.txt_dhrqvalue)
    public TextView txt_dhrqvalue;
    @BindView(R.id.txt_zbjsrqvalue)
    public TextView txt_zbjsrqvalue;
    @BindView(R.id.txt_gmrqvalue)
    public TextView txt_gmrqvalue;

    @BindView(R.id.bannerMainAccordion)
    public BGABanner bannerMainAccordion;
    /**
     * Bound to the same id as rela_weid, so both fields refer to one view; relativeone and
     * rela_fuzer likewise share rela_fuzer.
     */
    @BindView(R.id.rela_weid)
    public RelativeLayout relativetwo;
    @BindView(R.id.rela_fuzer)
    public RelativeLayout relativeone;
    @BindView(R.id.rela_fuzer)
    public RelativeLayout rela_fuzer;

    /**
     * Chooses the extras openRepairActivity sends: 0 sends none, 1 sends id and name, 2 adds
     * coordinates; any other value opens nothing.
     */
    public int repairType = 0;
    /**
     * Set in onAttach and checked in inflateView to decide whether baseActivity is assigned.
     */
    public Context context;
    /**
     * Rebuilt on every banner load and handed to the photo viewer when a banner image is tapped.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    public ReportDetailsFragment() {
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    /**
     * Returns a fragment with no id set; callers must use the setters before it is shown.
     */
    public static ReportDetailsFragment newInstance() {
        ReportDetailsFragment pageFragment = new ReportDetailsFragment();
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps this Unbinder so onDestroyView can release the fields bound to the returned view.
        unbinder9 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reportdetails, container, false);
        // Fields must be bound before initView below, which uses img_bx and starts the request
        // whose result fills these views.
        ButterKnife.bind(this, view);
        // baseActivity is only assigned when the attached context is a ReportDoctorActivity; both
        // request methods and openRepairActivity use it.
        if (context instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) context;
        }
        // Starts the first details request during inflation, so objectId must already be set by
        // then.
        initView();
        return view;
    }

    @Override
    public void onLazyInitView() {
    }

    @Override
    public void onAttach(Context activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    public void releaseResources() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; the async handlers check txt_protitle or
        // bannerMainAccordion for null before touching views.
        unbinder9.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only img_bx registers this listener, in initView, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.img_bx:
                openRepairActivity();
                break;
        }
    }

    public void initView() {
        img_bx.setOnClickListener(this);
        onRefresh();
    }

    /**
     * Reloads only the details; the banner follows from bindObjectDetails after a successful
     * response.
     */
    public final void onRefresh() {
        requestObjectDetails();
    }

    /**
     * 请求banner数据
     */
    public final void requestBannerImages() {
        //获取用户的token
        List<UserInfo> list = ChatMessageDao.queryAll();
        String token;
        // The first stored UserInfo supplies the token; with none stored, the host is sent to
        // login and finished, and no request is made.
        if (list.size() > 0) {
            token = list.get(0).getToken();
        }else {
            //页面跳转之前
            baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();

            return;
        }
        // 网络请求
        HttpParams p = new HttpParams();
        p.put("object_id", objectId, new boolean[0]);
        p.put("token", token, new boolean[0]);
        String url = MyBaseActivity.apiBaseUrl +  ApiPaths.selectObjectImgByObjectId;
        // All four callbacks are handled, but only onSuccess acts, so a failed request leaves the
        // banner as it was.
        ApiRequests.request(p, url, new HttpCallback() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String res) {

                // An empty result from checkResponse drops the response; only a non-empty result
                // reaches loadBannerImages.
                if (TextUtils.isEmpty(baseActivity.checkResponse(baseActivity, res))) {
                    return;
                }
                loadBannerImages(res);
            }
            @Override
            public void onComplete() {

            }
            @Override
            public void onError(String res) {


            }
        });
    }

    /**
     * 显示banner图片数据
     */
    public final void loadBannerImages(String res) {
        HashMap<String, Object> dataMap = CommonUtils.parseMap(res);
        // Expects "data" to be an array of maps, each with an img_addr entry.
        JSONArray list = (JSONArray)dataMap.get("data");
        List<LinkedTreeMap<String, Object>> results = CommonUtils.parseMapList(list);
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Cleared first so repeated refreshes replace the list instead of appending to it.
        imageUrls.clear();
        for (int i = 0; i < results.size(); i++) {
            String cap_img = (String) results.get(i).get("img_addr");
            // Each entry becomes resourceBaseUrl followed by img_addr, the same string in both
            // lists.
            images.add(MyBaseActivity.resourceBaseUrl + cap_img);
            // String concatenation gives index 0 the title "01" and index 2 the title "21".
            titles.add(i + "1");
            imageUrls.add(MyBaseActivity.resourceBaseUrl + cap_img);
        }
        BannerData bannerTypeData = new BannerData();
        bannerTypeData.images = images;
        bannerTypeData.titles = titles;

        // The view may already be unbound; imageUrls has still been refreshed above.
        if (bannerMainAccordion == null) {
            return;
        }
        bannerMainAccordion.setDelegate(this);
        // Auto-play is on only when there are at least two images; a single image stays still.
        bannerMainAccordion.setAutoPlayAble(bannerTypeData.images.size()>1);
        bannerMainAccordion.setAdapter(this);
        bannerMainAccordion.setData(bannerTypeData.images, bannerTypeData.titles);
    }

    /**
     * 跳转报修界面
     */
    public final void openRepairActivity() {
        if (repairType == 1) {
            Intent newIntent = ShowRepairActivity.newIntent(baseActivity);
            // Concatenation always produces a String extra, even when objectId is null.
            newIntent.putExtra("pos_id", ""+ objectId);
            newIntent.putExtra("type", 1);
            newIntent.putExtra("pos_name", posName);
            startActivity(newIntent);
        }
        // These are separate ifs, not else-ifs, but repairType can match only one of them per
        // call.
        if (repairType ==2 ){
            Intent newIntent = ShowRepairActivity.newIntent(baseActivity);
            newIntent.putExtra("pos_id", ""+ objectId);
            newIntent.putExtra("type", 2);
            newIntent.putExtra("pos_name", posName);
            newIntent.putExtra("latitude", latitude);
            newIntent.putExtra("longitude", longitude);
            startActivity(newIntent);
        }
        // Type 0 opens the repair screen with no object extras.
        if (repairType == 0) {
            Intent newIntent = ShowRepairActivity.newIntent(baseActivity);
            startActivity(newIntent);
        }
    }

    /**
     * 获取对象详情
     */
    public final void requestObjectDetails() {
        List<UserInfo> list = ChatMessageDao.queryAll();
        String token = "";
        // The token stays empty only on the branch that returns, so requests always carry a stored
        // token.
        if (list.size()>0){
            UserInfo info = list.get(0);
            token = info.getToken();
        }else {
            //页面跳转之前
            baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        // 网络请求
        HttpParams p = new HttpParams();
        p.put("object_id", objectId, new boolean[0]);
        p.put("token", token, new boolean[0]);
        String url = MyBaseActivity.apiBaseUrl +  ApiPaths.busObjectDetail4AddBefore;
        ApiRequests.request(p, url, new HttpCallback() {
            @Override
            public void onSuccess(String res) {

                if (TextUtils.isEmpty(baseActivity.checkResponse(baseActivity, res))) {
                    return;
                }
                // The banner request starts only from here, so images load only after the details
                // succeed.
                bindObjectDetails(res);

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String res) {
            }
        });
    }

    /**
     * 显示对象详情
     */
    public final void bindObjectDetails(String res) {
        HashMap<String, Object> dataMap = CommonUtils.parseMap(res);
        // A response without "data", or with a null value, stops here, and no banner request
        // follows.
        if (!dataMap.containsKey("data")){
            return;
        }

        JSONObject data = (JSONObject) dataMap.get("data");
        if (data == null){
            return;
        }
        LinkedTreeMap<String, Object> results = CommonUtils.toLinkedTreeMap(data);
        if (results != null && results.size() > 0) {
            // object_type must arrive as a numeric string; for example "2" parses to 2 and selects
            // the equipment branch.
            int object_type = Integer.valueOf((String) results.get("object_type"));

            // Type 1 shows area, address, coordinates, person in charge, contact and description
            // in the shared rows.
            if (object_type == 1) {

                String object_name = (String) results.get("object_name");
                String object_code = (String) results.get("object_code");
                String object_qy = (String) results.get("object_qy");
                String object_xmdz = (String) results.get("object_xmdz");
                String object_dzjd = (String) results.get("object_dzjd");
                String object_dzwd = (String) results.get("object_dzwd");
                String object_fzr = (String) results.get("object_fzr");
                String object_lxfs = (String) results.get("object_lxfs");
                String object_description = (String) results.get("object_description");
                // Views are null after onDestroyView; returning here also skips the banner
                // request.
                if (txt_protitle == null) return;

                posName = object_name;
                // The same label and value rows are reused for each type, with only the label text
                // changed.
                txt_protitle.setText("对象名称：");
                txtOne.setText("" + object_name);
                txt_bianhaotitle.setText("所在区域：");
                txtTwo.setText(TextUtils.isEmpty(object_qy) ? "" : object_qy);
                txt_fzp.setText("对象地址：");
                txtThree.setText(TextUtils.isEmpty(object_xmdz) ? "" : object_xmdz);
                txt_phoneto.setText("地址经度：");
                txtFour.setText(TextUtils.isEmpty(object_dzjd) ? "" : object_dzjd);
                txt_proadd.setText("地址纬度：");
                txtFive.setText(TextUtils.isEmpty(object_dzwd) ? "" : object_dzwd);
                txt_jd.setText("负责人：");
                txt_jingdValue.setText(TextUtils.isEmpty(object_fzr) ? "" : object_fzr);
                txt_wd.setText("联系方式：");
                txt_weidvalue.setText(TextUtils.isEmpty(object_lxfs) ? "" : object_lxfs);
                txt_zzs.setText("描述：");
                txt_zzsvalue.setText(TextUtils.isEmpty(object_description) ? "" : object_description);
                rela_phone.setVisibility(View.VISIBLE);
                rela_address.setVisibility(View.VISIBLE);
                rela_jingd.setVisibility(View.VISIBLE);
                rela_weid.setVisibility(View.VISIBLE);
                rela_zzs.setVisibility(View.VISIBLE);

            }
            // Type 2 also fills the purchase, arrival and warranty-end date rows, and puts the
            // description in txtSix under relativemiaos.
            if (object_type == 2) {
                String object_name = (String) results.get("object_name");
                String object_code = (String) results.get("object_code");
                String type_name = (String) results.get("type_name");
                String object_zbq = (String) results.get("object_zbq");
                String object_sjsynx = (String) results.get("object_sjsynx");
                String object_llyxsj = (String) results.get("object_llyxsj");
                String object_byzq = (String) results.get("object_byzq");
                String object_zzs = (String) results.get("object_zzs");
                String object_gmrq = (String) results.get("object_gmrq");
                String object_dhrq = (String) results.get("object_dhrq");
                String object_zbjsrq = (String) results.get("object_zbjsrq");
                String object_description = (String) results.get("object_description");
                if (txt_protitle == null) return;

                posName = object_name;
                txt_protitle.setText("设备名称：");
                txtOne.setText("" + object_name);
                txt_bianhaotitle.setText("设备编号：");
                // Concatenation shows the text "null" for a missing code, while the fields checked
                // with isEmpty show an empty string.
                txtTwo.setText("" + object_code);
                txt_fzp.setText("设备类型：");
                txtThree.setText(TextUtils.isEmpty(type_name) ? "" : type_name);
                txt_phoneto.setText("质保期：");
                txtFour.setText(TextUtils.isEmpty(object_zbq) ? "" : object_zbq);
                txt_proadd.setText("使用年限：");
                txtFive.setText(TextUtils.isEmpty(object_sjsynx) ? "" : object_sjsynx);
                txt_jd.setText("理论运行时间：");
                txt_jingdValue.setText(TextUtils.isEmpty(object_llyxsj) ? "" : object_llyxsj);
                txt_wd.setText("保养周期：");
                txt_weidvalue.setText(TextUtils.isEmpty(object_byzq) ? "" : object_byzq);
                txt_zzs.setText("制造商：");
                txt_zzsvalue.setText(TextUtils.isEmpty(object_zzs) ? "" : object_zzs);
                txt_gmrq.setText("购买日期：");
                txt_gmrqvalue.setText(TextUtils.isEmpty(object_gmrq) ? "" : object_gmrq);
                txt_dhrq.setText("到货日期：");
                txt_dhrqvalue.setText(TextUtils.isEmpty(object_dhrq) ? "" : object_dhrq);
                txt_zbjsrq.setText("质保结束日期：");
                txt_zbjsrqvalue.setText(TextUtils.isEmpty(object_zbjsrq) ? "" : object_zbjsrq);
                txt_profmiaos.setText("描述：");
                txtSix.setText(TextUtils.isEmpty(object_description) ? "" : object_description);
                rela_phone.setVisibility(View.VISIBLE);
                rela_address.setVisibility(View.VISIBLE);
                rela_jingd.setVisibility(View.VISIBLE);
                rela_weid.setVisibility(View.VISIBLE);
                rela_zzs.setVisibility(View.VISIBLE);
                rela_gmrq.setVisibility(View.VISIBLE);
                rela_dhrq.setVisibility(View.VISIBLE);
                rela_zbjsrq.setVisibility(View.VISIBLE);
                relativemiaos.setVisibility(View.VISIBLE);
            }
            // Type 3 fills only the first three rows and leaves the visibility of the other rows
            // unchanged.
            if (object_type == 3) {

                String object_name = (String) results.get("object_name");
                String object_code = (String) results.get("object_code");
                String object_description = (String) results.get("object_description");
                if (txt_protitle == null) return;

                posName = object_name;
                txt_protitle.setText("对象名称：");
                txtOne.setText("" + object_name);
                txt_bianhaotitle.setText("对象编号：");
                txtTwo.setText("" + object_code);
                txt_fzp.setText("描述：");
                txtThree.setText("" + object_description);
            }
            //获取banner的图片
            requestBannerImages();

        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Each banner page loads its URL, center-cropped, and shows the holder drawable while
        // loading and on failure.
        Glide.with(itemView.getContext())
            .load(model)
            .apply(new RequestOptions()
                    .placeholder(R.drawable.holder)
                    .error(R.drawable.holder)
                    .dontAnimate()
                    .centerCrop()
            )
            .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // Opens the photo viewer route at the tapped position with the full imageUrls list, so the
        // viewer can page through every image.
        ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", position)
                .withSerializable("urlList", imageUrls).navigation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under this fixed name; onPause ends it under the same name, so the
        // two calls stay paired.
        MobclickAgent.onPageStart("ReportingDeviceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReportingDeviceFragment");
    }

}
