/*
 * Shows one device's details inside a host activity. Once the view is built, it posts the stored
 * login token and object id to a detail endpoint and fills text labels from the reply. It then
 * drops a marker and centres a map on the device's coordinates, and finally requests the device's
 * images and feeds them to a banner. Each step starts from the previous request's success
 * callback, and each stops quietly when the reply fails checkResponse or the views have been
 * unbound. The map view follows the fragment's resume, pause and destroy, and one image URL list
 * is shared by the banner and the photo viewer opened on click.
 */
package com.lornetia.shuwxapp.fragment;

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
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatMessageDao;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;
import unnamed.BannerModel;

public class DeviceDetailsFragment extends BaseFragment implements BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {
    public Unbinder unbinder;

    /**
     * Sent as object_id in both requests. If it is still null when the view is created, it is
     * taken from the host ReportDoctorActivity's deviceId.
     */
    public String objectId;
    /**
     * Saved before the superclass runs so that createView can check the host type.
     */
    public Context context;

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
    @BindView(R.id.txt_protitle)
    public TextView txt_protitle;
    @BindView(R.id.txt_bianhaotitle)
    public TextView txt_bianhaotitle;
    @BindView(R.id.rela_fuzer)
    public RelativeLayout rela_fuzer;
    @BindView(R.id.rela_phone)
    public RelativeLayout rela_phone;
    @BindView(R.id.rela_address)
    public RelativeLayout rela_address;
    @BindView(R.id.txt_profmiaos)
    public TextView txt_profmiaos;
    @BindView(R.id.txt_senven)
    public TextView txt_senven;
    @BindView(R.id.bmapView)
    public TextureMapView bmapView;
    @BindView(R.id.banner_main_accordion)
    public BGABanner bannerMainAccordion;

    /**
     * Fetched from bmapView only when device info arrives, so it is null until then.
     */
    public BaiduMap baiduMap;
    /**
     * Replaced by a fresh descriptor in initMap and recycled in onDestroy. showDeviceInfo adds no
     * marker once its bitmap is gone.
     */
    public BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    /**
     * Cleared and refilled by loadBanner and handed to the photo viewer on click, so its order
     * matches the banner positions.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public BannerModel bannerData = null;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devicedetails, container, false);
        ButterKnife.bind(this, view);
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (objectId == null && activity instanceof ReportDoctorActivity) {
            objectId = ((ReportDoctorActivity) context).deviceId;
        }
        initMap();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this Unbinder, which onDestroyView releases; if it were not set there,
        // onDestroyView would fail with a null pointer.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        // Destroys the map before unbinding, because unbind sets bmapView to null and the null
        // check in onDestroy then skips a second destroy.
        if (bmapView != null)
            bmapView.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceDetailsFragment");
        // There is no null check here, so this relies on the view still being bound when the
        // fragment resumes.
        this.bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceDetailsFragment");
        this.bmapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bmapView != null)
            this.bmapView.onDestroy();
        markerIcon.recycle();
    }

    /**
     * Hides the zoom buttons, swaps in a new marker descriptor and triggers the first load.
     */
    public void initMap() {
        bmapView.showZoomControls(false);
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        onRefresh();
    }

    public final void onRefresh() {
        requestDeviceInfo();
    }

    public final void requestDeviceInfo() {
        // With no stored user, it opens LoginActivity and finishes the host instead of sending a
        // request. Otherwise it uses the first stored user's token.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfoList.get(0).getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("object_id", objectId);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.busObjectDetail4AddBefore,
                new HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // checkResponse only gates the reply: an empty return stops here, and the
                        // raw result is what gets parsed next.
                        String strDecrypt = activity.checkResponse(activity, result);
                        if (TextUtils.isEmpty(strDecrypt)) {
                            return;
                        }
                        //device info
                        showDeviceInfo(result);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String result) {

                    }
                });
    }

    /**
     * Second step of the chain, called only at the end of showDeviceInfo. It repeats the login
     * check and posts the same token and object id to the image endpoint.
     */
    public final void requestBannerImages() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfoList.get(0).getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("object_id", objectId);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectObjectImgByObjectId,
                new HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        String strDecrypt = activity.checkResponse(activity, result);
                        if (TextUtils.isEmpty(strDecrypt)) {
                            return;
                        }
                        //banner
                        loadBanner(result);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String result) {

                    }
                });
    }

    @Override
    public void fillBannerItem(BGABanner bgaBanner, ImageView itemView, String path, int position) {
        // Shows the holder image while loading and on failure. centerCrop fills the slot, and
        // dontAnimate skips the fade when pages are reused.
        Glide.with(itemView.getContext()).load(path).apply(new RequestOptions().placeholder(R.drawable.holder).error(R.drawable.holder).dontAnimate().centerCrop()).into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // Passes the whole URL list and the clicked index, so banner position i opens imageUrls
        // entry i.
        ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", position).withSerializable("urlList", imageUrls).navigation();
    }

    @SuppressWarnings({"unchecked"})
    public final void showDeviceInfo(String result) {
        // Stops unless the reply has a non-null data object, which is then converted to a map from
        // which each field is read as a string.
        HashMap<String, Object> resultMap = CommonUtils.parseMap(result);
        if (!resultMap.containsKey("data")) {
            return;
        }
        JSONObject dataJsonObject = (JSONObject) resultMap.get("data");
        if (dataJsonObject == null) {
            return;
        }
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(dataJsonObject);

        String object_name = (String) dataMap.get("object_name");
        String object_code = (String) dataMap.get("object_code");
        String type_name = (String) dataMap.get("type_name");
        String object_gmrq = (String) dataMap.get("object_gmrq");
        String object_dhrq = (String) dataMap.get("object_dhrq");
        String object_zbjsrq = (String) dataMap.get("object_zbjsrq");
        String object_description = (String) dataMap.get("object_description");

        // Missing or empty text fields become empty strings, so each label is cleared rather than
        // left with earlier text.
        if (TextUtils.isEmpty(object_name)) {
            object_name = "";
        }
        if (TextUtils.isEmpty(object_code)) {
            object_code = "";
        }
        if (TextUtils.isEmpty(type_name)) {
            type_name = "";
        }
        if (TextUtils.isEmpty(object_gmrq)) {
            object_gmrq = "";
        }
        if (TextUtils.isEmpty(object_dhrq)) {
            object_dhrq = "";
        }
        if (TextUtils.isEmpty(object_zbjsrq)) {
            object_zbjsrq = "";
        }
        if (TextUtils.isEmpty(object_description)) {
            object_description = "";
        }
        // The reply can arrive after unbind has set the views to null; returning here keeps the
        // label and map code away from released views.
        if (txtOne == null) {
            return;
        }
        txtOne.setText("" + object_name);
        txtTwo.setText("" + object_code);
        txtThree.setText("" + type_name);
        txtFour.setText("" + object_gmrq);
        txtFive.setText("" + object_dhrq);
        txtSix.setText("" + object_zbjsrq);
        txt_senven.setText("" + object_description);

        // object_sbjd is used as longitude and object_sbwd as latitude. LatLng takes latitude
        // first, so sbwd "31.2" with sbjd "121.5" gives a point at 31.2 N, 121.5 E.
        String objectZxjd = (String) dataMap.get("object_sbjd");
        String objectZxwd = (String) dataMap.get("object_sbwd");

        // Empty coordinates default to "0", which places a device with no location at 0,0. A
        // non-numeric value still makes parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(objectZxjd)) {
            objectZxjd = "0";
        }
        if (TextUtils.isEmpty(objectZxwd)) {
            objectZxwd = "0";
        }

        baiduMap = bmapView.getMap();

        LatLng ll = new LatLng(Double.parseDouble(objectZxwd),
                Double.parseDouble(objectZxjd));

        // Carries the same coordinates on the marker as extra info under prjLng and prjLat.
        Bundle bundle = new Bundle();
        bundle.putDouble("prjLng", Double.parseDouble(objectZxjd));
        bundle.putDouble("prjLat", Double.parseDouble(objectZxwd));

        // A recycled icon returns before the marker, the camera move and the banner request, so no
        // images load either.
        if (markerIcon == null || markerIcon.getBitmap() == null) {
            return;
        }

        MarkerOptions options = new MarkerOptions()
                .position(ll)
                .icon(markerIcon)
                .extraInfo(bundle)
                .zIndex(9)
                .draggable(true);
        options.animateType(MarkerOptions.MarkerAnimateType.drop);
        baiduMap.addOverlay(options);

        LatLng target = new LatLng(Double.parseDouble(objectZxwd), Double.parseDouble(objectZxjd));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Images are requested only after the map is set up, which keeps the two requests in
        // order.
        requestBannerImages();
    }

    @SuppressWarnings({"unchecked"})
    public final void loadBanner(String result) {
        // Prefixes each item's img_addr with the resource base URL. The shared list is cleared
        // first so that a repeat load does not append duplicates.
        HashMap<String, Object> resultMap = CommonUtils.parseMap(result);
        JSONArray dataList = (JSONArray) resultMap.get("data");
        List<LinkedTreeMap<String, Object>> dataMapList = CommonUtils.parseMapList(dataList);

        imageUrls.clear();
        bannerData = new BannerModel();
        List<String> piclist = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < dataMapList.size(); i++) {
            String image = (String) dataMapList.get(i).get("img_addr");
            piclist.add(MyBaseActivity.resourceBaseUrl + image);
            // Built by string concatenation, so index 0 gives "01" and index 2 gives "21".
            tips.add(i + "1");
            imageUrls.add(MyBaseActivity.resourceBaseUrl + image);
        }
        bannerData.pictures = piclist;
        bannerData.tips = tips;
        // The banner is null once unbound, and an empty image list also leaves it untouched.
        if (bannerMainAccordion == null) {
            return;
        }
        if (bannerData.pictures.size() <= 0) {
            return;
        }
        bannerMainAccordion.setDelegate(this);
        // Plays automatically only when there are at least two pictures.
        bannerMainAccordion.setAutoPlayAble(bannerData.pictures.size() > 1);
        bannerMainAccordion.setAdapter(this);
        bannerMainAccordion.setData(bannerData.pictures, bannerData.tips);
    }
}
