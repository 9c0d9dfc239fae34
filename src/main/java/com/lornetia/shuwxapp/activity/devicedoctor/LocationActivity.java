/*
 * Shows the signed-in user's devices as markers on a satellite Baidu map and lets the user open
 * one device's details or navigate to it in an installed map app. onCreate binds the views, sets
 * up the map and then requests the device list with the first stored user's token. A valid
 * response is parsed into maps, counted into txt_totaldevice and drawn by addDeviceMarkers. A
 * marker tap fills the info panel from that marker's Bundle, toggles the highlight through
 * selectedMarker and stores the tapped coordinates in lat and lon, which the navigation launchers
 * read.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheetDialog;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DialogListener;
import unnamed.HttpCallback;
import unnamed.UserInfo;

/**
 * 设备数据查询界面（百度地图）
 */
@Route(path = "/app/LocationActivity")
public class LocationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initView from bmapView. Every marker method uses it, so it must be assigned before a
     * device list can arrive.
     */
    public BaiduMap baiduMap;

    /**
     * Created once and shared by all markers. Every marker starts with normalIcon, and the tapped
     * one is switched to selectedIcon. onDestroy recycles normalIcon.
     */
    public BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.dignwei);
    public BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.dingwselect);
    /**
     * Null when nothing is highlighted. The tap listener compares device_code values against this
     * marker to decide whether a tap selects, switches or deselects.
     */
    public Marker selectedMarker;// 点中的标记

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.bmapView)
    public MapView bmapView;
    @BindView(R.id.rel_view)
    public RelativeLayout relView;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.txt_state)
    public TextView txtState;
    @BindView(R.id.txt_conten)
    public TextView txtConten;
    @BindView(R.id.framelayout)
    public FrameLayout framelayout;
    @BindView(R.id.rel_total)
    public RelativeLayout rel_total;
    @BindView(R.id.txt_totaldevice)
    public TextView txt_totaldevice;
    @BindView(R.id.txt_id)
    public TextView txt_id;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_navigation)
    public TextView txt_navigation;
    @BindView(R.id.imgdevice)
    public ImageView imgdevice;
    /**
     * Written by addDeviceMarkers for each device in turn, then by a marker tap for the chosen
     * device, or null before any list has loaded. All three navigation launchers read these
     * fields.
     */
    public String lon, lat;

    /**
     * Builds a plain explicit intent with no extras, and this screen reads nothing from its
     * intent.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, LocationActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Turns off the base class's swipe-back gesture for this screen.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife.bind must run before initView reads bmapView and the
        // buttons, and initView must set baiduMap before requestDeviceList's response adds
        // markers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        initView();
        requestDeviceList();
    }

    /**
     * 清空地图上的标记覆盖物
     */
    public void clearMarkers() {
        // Removes every overlay, including markers from an earlier load, so drawing a new list
        // does not stack duplicates.
        baiduMap.clear();
    }

    public final void requestDeviceList() {
        List<UserInfo> infos = ChatMessageDao.loadAll();
        // An empty user store means no one is signed in. The login screen opens, this screen
        // finishes, and no request is sent.
        if (infos.size() <= 0) {
            startActivity(new Intent(LocationActivity.this, LoginActivity.class));
            finish();
            return;
        }
        // Only the first stored user's token is sent, as a form field named token.
        String token = infos.get(0).getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.getMapDeviceInfoList, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // When validateResponse returns an empty string, the response is dropped and the
                // map keeps whatever it already shows.
                String valid = validateResponse(LocationActivity.this, response);
                if (TextUtils.isEmpty(valid)) {
                    return;
                }
                handleDeviceResponse(response);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String netError) {

            }
        });
    }

    /**
     * 判断app是否被安装到了指定目录
     */
    public final boolean isAppInstalled(String packageName) {
        // A package counts as installed only if the package manager knows it.
        try {
            // Flag 0 asks only for basic package info. An unknown package name makes the lookup
            // throw NameNotFoundException, which maps to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void startTencentNavi() {
        // The from and fromcoord fields are left empty, and the destination is lat then lon. For
        // example, lat "31.2" and lon "121.5" give tocoord=31.2,121.5.
        String url = "qqmap://map/routeplan?type=drive&from=&fromcoord=" +
                "&" +
                "to=终点&tocoord=" + lat + "," + lon
                + "&policy=1&referer=" + getResources().getString(R.string.app_name);
        try {
            // parseUri throws URISyntaxException on a malformed string, and a toast then reports
            // the failure.
            Intent intent = Intent.parseUri(url, 0);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(this, "启动地图失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void initView() {
        baiduMap = bmapView.getMap();
        // Zoom level 6 gives a wide view at start. No camera target is set here, so markers appear
        // wherever their coordinates fall.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(6.0f);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // The zoom buttons are hidden. Both click listeners route to this activity's onClick.
        bmapView.showZoomControls(false);
        image_setting.setOnClickListener(LocationActivity.this);
        txt_navigation.setOnClickListener(LocationActivity.this);
    }

    /**
     * 启动百度地图导航(Native)
     */
    public final void startBaiduNavi() {
        // The location parameter puts latitude first, then longitude, for example
        // location=31.2,121.5.
        StringBuffer stringBuffer = new StringBuffer().append("baidumap://map/navi?location=").append(lat).append(",").append(lon).append
                ("&type=TIME");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(stringBuffer.toString()));
        // setPackage limits the intent to that one app. onClick offers this choice only after
        // isAppInstalled has found the package.
        intent.setPackage("com.baidu.BaiduMap");
        startActivity(intent);
    }

    public final void startAmapNavi() {
        // Latitude and longitude go in separate query parameters, alongside the fixed dev=0 and
        // style=2 values.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + "e游客" +
                "&poiname=我的目的地&lat=" + lat +
                "&lon=" + lon + "&dev=0&style=2"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK starts the map app in its own task, separate from this activity's
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent); // 启动调用
    }

    /**
     * 添加标记覆盖物
     */
    public final void addDeviceMarkers(List<LinkedTreeMap<String, Object>> list) {
        //清空覆盖物
        clearMarkers();
        // Each entry becomes one marker whose Bundle carries everything the tap listener shows, so
        // a tap needs no further request. Because lon and lat are fields, after the loop they hold
        // the last device's coordinates until a marker is tapped.
        for (LinkedTreeMap<String, Object> project : list) {
            // device_id must arrive as an Integer and run_totle_time as a number. Any other
            // type throws ClassCastException.
            int device_id = (int) project.get("device_id");
            // A missing string key yields null rather than an exception.
            String device_name = (String) project.get("device_name");
            String device_code = (String) project.get("device_code");
            lon = (String) project.get("lon");
            lat = (String) project.get("lat");
            String device_img = (String) project.get("device_img");
            String device_status_name = (String) project.get("device_status_name");
            String device_status_color = (String) project.get("device_status_color");
            // run_totle_time is optional and defaults to 0. Going through Number accepts a Double
            // or a Long, so 12.0 gives 12 and 12.7 truncates to 12.
            int run_totle_time = 0;
            if (project.containsKey("run_totle_time")) {
                run_totle_time = ((Number) project.get("run_totle_time")).intValue();
            }

            // Null or empty coordinates fall back to "0", which places the device at 0,0. A
            // non-numeric string still makes parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(lat)) {
                lat = "0";
            }
            if (TextUtils.isEmpty(lon)) {
                lon = "0";
            }
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            Bundle bundle = new Bundle();
            bundle.putInt("device_id", device_id);
            // prjLng holds the latitude and prjLat the longitude. The tap listener reads them back
            // in that same pairing.
            bundle.putDouble("prjLng", Double.parseDouble(lat));
            bundle.putDouble("prjLat", Double.parseDouble(lon));
            bundle.putString("prjName", device_name);
            bundle.putString("device_code", device_code);
            bundle.putInt("run_totle_time", run_totle_time);
            bundle.putString("device_img", device_img);
            bundle.putString("device_status_name", device_status_name);
            bundle.putString("device_status_color", device_status_color);
            // All markers share zIndex 9, the drop animation and normalIcon as their starting
            // icon.
            MarkerOptions options = new MarkerOptions().position(latLng).icon(normalIcon).extraInfo(bundle).zIndex(9).draggable(true);
            options.animateType(MarkerOptions.MarkerAnimateType.drop);
            Marker marker = (Marker) baiduMap.addOverlay(options);
        }

        // One listener serves all markers and is replaced on each reload. Returning true marks the
        // tap as consumed.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                int deviceId = (int) extraInfo.get("device_id");
                String name = extraInfo.get("prjName") + "";
                double lng = (double) extraInfo.get("prjLng");
                double lat = (double) extraInfo.get("prjLat");
                // Because prjLng holds the latitude, the lat field receives the latitude and lon
                // the longitude, ready for the navigation launchers.
                LocationActivity.this.lat = String.valueOf(lng);
                LocationActivity.this.lon = String.valueOf(lat);
                String device_code = (String) extraInfo.get("device_code");
                // These int casts unbox the values addDeviceMarkers stored with putInt.
                int totaltime = (int) extraInfo.get("run_totle_time");
                String device_img = (String) extraInfo.get("device_img");
                String device_status_name = (String) extraInfo.get("device_status_name");
                String device_status_color = (String) extraInfo.get("device_status_color");
                // device_img is a path appended to the resource base URL.
                String url = MyBaseActivity.resourceBaseUrl + device_img;
                // The image loads at 300x300, center-cropped and cached on disk, with the
                // placeholder shown until it arrives.
                RequestOptions myOptions = new RequestOptions()
                        .placeholder(R.drawable.defaultpic)//占位图
                        .override(300, 300)
                        .centerCrop()//剧中裁剪
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .encodeQuality(90)//图片质量
                        ;
                Glide.with(LocationActivity.this).load(url).apply(myOptions).into(imgdevice);

                // A missing status shows as 未知 with the default colour #0089ff.
                if (TextUtils.isEmpty(device_status_name)) {
                    device_status_name = "未知";
                }
                if (TextUtils.isEmpty(device_status_color)) {
                    device_status_color = "#0089ff";
                }
                //显示弹窗
                relView.setVisibility(View.VISIBLE);
                txtTitle.setText(name);
                txtConten.setText("累计运行时间：" + totaltime + "小时");
                txt_id.setText("设备编号：" + device_code);
                txtState.setText(device_status_name + "");
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(40);
                // Color.parseColor throws IllegalArgumentException for a string that is not a
                // valid colour such as #RRGGBB. An empty string was already replaced above.
                gd.setStroke(1, Color.parseColor(device_status_color));
                gd.setColor(Color.parseColor("#ffffff"));
                // setBackground exists only from API 16, so older versions take the
                // setBackgroundDrawable path.
                if (Build.VERSION.SDK_INT >= 16) {
                    txtState.setBackground(gd);
                } else {
                    txtState.setBackgroundDrawable(gd);
                }
                txtState.setTextColor(Color.parseColor(device_status_color));
                // The listener is rebuilt on every tap so it captures this marker's deviceId and
                // name. Tapping the panel opens the diagnosis screen with the id as a string, so
                // 42 becomes "42".
                relView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到设备诊断页面
                        Intent intent = ReportDoctorActivity.newIntent(LocationActivity.this);
                        intent.putExtra("deviceId", String.valueOf(deviceId));
                        intent.putExtra("object_name", name);
                        startActivity(intent);
                    }
                });
                // Setting a click listener makes framelayout clickable, so it consumes taps that
                // land on it.
                framelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Trace: tap A with nothing selected and A turns selected. Tap B and A reverts, B
                // turns selected and the panel shows. Tap B again and the codes match, so B ends
                // with normalIcon, because both setIcon calls hit the same marker. The selection
                // then clears and the panel hides.
                if (selectedMarker == null) {
                    selectedMarker = marker;
                    marker.setIcon(selectedIcon);
                } else {
                    String device_code1 = (String) selectedMarker.getExtraInfo().get("device_code");
                    String device_code2 = (String) marker.getExtraInfo().get("device_code");
                    if (!device_code1.equals(device_code2)) {
                        selectedMarker.setIcon(normalIcon);
                        marker.setIcon(selectedIcon);
                        selectedMarker = marker;
                        relView.setVisibility(View.VISIBLE);
                    } else {
                        selectedMarker.setIcon(selectedIcon);
                        marker.setIcon(normalIcon);
                        selectedMarker = null;
                        relView.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
    }

    public final void handleDeviceResponse(String response) {
        // The payload's data entry must be a JSON array, because the cast to JSONArray fails on
        // any other type.
        Map<String, Object> map = CommonUtils.parseMap(response);
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        // The count is shown before drawing, so three devices show 共3个设备.
        txt_totaldevice.setText("共" + list.size() + "个设备");
        addDeviceMarkers(list);
    }

    /**
     * Reused on every navigation tap and cleared first, so entries never repeat.
     */
    public ArrayList<String> menuList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.txt_navigation:
                menuList.clear();
                // Only installed apps are listed, in this fixed order, and the dialog shows its
                // items in that order.
                if (isAppInstalled("com.baidu.BaiduMap")) {
                    menuList.add("百度地图");
                }
                if (isAppInstalled("com.autonavi.minimap")) {
                    menuList.add("高德地图");
                }
                if (isAppInstalled("com.tencent.map")) {
                    menuList.add("腾讯地图");
                }

                if (menuList.size() > 0) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
                    actionSheetDialog.setCancelText("取消");
                    actionSheetDialog.setItems(menuList);
                    actionSheetDialog.setListener(new DialogListener() {

                        @Override
                        public void onShow(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Dialog dialog, int position, String title) {
                            if (title.equals("百度地图")) {
                                launchBaiduNavi(LocationActivity.this);
                            }
                            if (title.equals("高德地图")) {
                                launchAmapNavi(LocationActivity.this);
                            }
                            if (title.equals("腾讯地图")) {
                                launchTencentNavi(LocationActivity.this);
                            }
                            dialog.dismiss();
                        }
                    });
                    actionSheetDialog.show();
                } else {
                    // With no supported map app installed, only a toast appears.
                    Toast.makeText(this, "暂无查找到相关地图", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the map view releases its resources. The null check covers a bmapView field
        // that has already been cleared.
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        normalIcon.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view's pause and resume follow the activity's own lifecycle calls.
        bmapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * These static wrappers forward to the instance launchers, and the dialog listener calls them
     * with this activity.
     */
    public static void launchBaiduNavi(LocationActivity activity) {
        activity.startBaiduNavi();
    }

    public static void launchAmapNavi(LocationActivity activity) {
        activity.startAmapNavi();
    }

    public static void launchTencentNavi(LocationActivity activity) {
        activity.startTencentNavi();
    }

    public static void dispatchDeviceResponse(LocationActivity activity, String response) {
        activity.handleDeviceResponse(response);
    }

    public static Marker getSelectedMarker(LocationActivity activity) {
        return activity.selectedMarker;
    }

    /**
     * Stores the marker as the current selection and returns the same marker.
     */
    public static Marker setSelectedMarker(LocationActivity activity, Marker marker) {
        activity.selectedMarker = marker;
        return marker;
    }
}
