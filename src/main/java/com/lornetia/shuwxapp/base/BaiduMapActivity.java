/*
 * Shows a Baidu map and drives the app-wide LocationService, configured by initView for
 * high-accuracy fixes in bd09ll coordinates. Each GPS, network or offline fix goes from
 * locationListener through filterLocation, which keeps a short history and may replace the fix
 * with the midpoint of it and the last stored fix. The handler then rounds and stores latitude and
 * longitude, posts a BooleanOption event, adds a marker and centres the map. isWithinRange later
 * tests those stored coordinates against a target point. onCreate calls initView first, because
 * the pause, resume and destroy callbacks use the mapView and locationService it sets.
 */
package com.lornetia.shuwxapp.base;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.service.LocationService;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

import unnamed.BooleanOption;
import unnamed.CacheUtils;
import unnamed.ScaleSteps;

/**
 * 百度地图 基类
 */
public abstract class BaiduMapActivity extends BaseActivity implements SensorEventListener {
    /**
     * Set by the handler to the last accepted fix, rounded to 6 decimals; until the first fix
     * arrives both stay 0.0, so isWithinRange would measure from (0, 0).
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public MapView mapView = null;
    public BaiduMap baiduMap;
    public LocationService locationService;
    /**
     * Recent fixes used by filterLocation; it trims the oldest so the speed loop sees at most five
     * entries, and the list holds at most six after each add.
     */
    public LinkedList<TimedLocation> locationHistory = new LinkedList<>();
    /*****
     * 定位结果回调，重写onReceiveLocation方法
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are passed on; every other location type is dropped
            // without a marker or a coordinate update.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                Message msg = handler.obtainMessage();
                // filterLocation may overwrite the coordinates of location, so the parcel below
                // carries the smoothed point, and the bundle already holds the iscalculate flag.
                Bundle bundle = filterLocation(location);
                if (null != bundle) {
                    bundle.putParcelable("loc", location);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage, and with it
     * the map and overlay updates, runs on the main looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                BDLocation locData = msg.getData().getParcelable("loc");
                // getInt yields 0 when the key is absent, which is treated as a normal fix.
                int isCalculate = msg.getData().getInt("iscalculate");
                if (locData != null) {
                    LatLng point = new LatLng(locData.getLatitude(), locData.getLongitude());
                    BitmapDescriptor bitmap = null;
                    if (isCalculate == 0) {//正常情况
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark);
                    } else {//位置漂移了
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark);
                    }
                    // new BigDecimal(double) keeps the exact binary value, which is then rounded
                    // half-up to 6 places, e.g. 31.2304567 becomes 31.230457.
                    BigDecimal b1 = new BigDecimal(locData.getLatitude());
                    latitude = b1.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                    BigDecimal b2 = new BigDecimal(locData.getLongitude());
                    longitude = b2.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.v("maplog", "--mCurrentLat--" + latitude);
                    Log.v("maplog", "--mCurrentLon--" + longitude);
                    EventBus.getDefault().post(new BooleanOption(getClass(), true, ""));
                    // A new marker is added per fix and earlier markers are not removed, so the
                    // map shows the trail of fixes.
                    MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmap);
                    baiduMap.addOverlay(ooA);
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Turns off the swipe-back gesture for map screens.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public static Intent newIntent(AppCompatActivity appCompatActivity) {
        return new Intent(appCompatActivity, BaiduMapActivity.class);
    }

    /**
     * Returns a bundle whose iscalculate flag is 0 for a normal fix or 1 for an averaged one, and
     * records the fix. The first two fixes are stored unchanged. From then on, each stored fix
     * adds its distance to the new fix divided by its age in ms, then by 1000, times
     * ScaleSteps.STEPS at its index. For example, 10 m over 2000 ms gives 5e-06 before weighting.
     * Only a sum strictly between 9.99e-06 and 5e-05 triggers averaging.
     */
    public final Bundle filterLocation(BDLocation location) {
        Bundle bundle = new Bundle();
        if (locationHistory.isEmpty() || locationHistory.size() < 2) {
            TimedLocation timedLocation = new TimedLocation();
            timedLocation.location = location;
            timedLocation.timestamp = System.currentTimeMillis();
            bundle.putInt("iscalculate", 0);
            locationHistory.add(timedLocation);
        } else {
            double speed = 0.0;
            // 只保存最近的5个GPS信号作为moving average processing的数据源
            if (locationHistory.size() > 5)
                locationHistory.removeFirst();
            double timegap = 0.0;
            for (int i = 0; i < locationHistory.size(); i++) {
                double lat_a = locationHistory.get(i).location.getLatitude();
                double lng_a = locationHistory.get(i).location.getLongitude();
                double lat_b = location.getLatitude();
                double lng_b = location.getLongitude();
                LatLng point1 = new LatLng(lat_a, lng_a);
                LatLng point2 = new LatLng(lat_b, lng_b);
                double distance = DistanceUtil.getDistance(point1, point2);
                timegap = System.currentTimeMillis() - locationHistory.get(i).timestamp;
                speed += distance / timegap / 1000.0 * ScaleSteps.STEPS[i];
            }
            if (speed > 9.99e-06 && speed < 5e-05) {
                // Midpoint of the newest stored fix and the new one, e.g. longitudes 120.0000 and
                // 120.0002 give 120.0001.
                double gitlongitude = (locationHistory.get(locationHistory.size() - 1).location.getLongitude()
                        + location.getLongitude()) / 2;
                double gitlatitude = (locationHistory.get(locationHistory.size() - 1).location.getLatitude()
                        + location.getLatitude()) / 2;
                location.setLongitude(gitlongitude);
                location.setLatitude(gitlatitude);
                bundle.putInt("iscalculate", 1);
            } else {//正常状态
                bundle.putInt("iscalculate", 0);
            }
            // The stored entry is the possibly averaged location, so later speeds and midpoints
            // build on smoothed points.
            TimedLocation timedLocation = new TimedLocation();
            timedLocation.location = location;
            timedLocation.timestamp = System.currentTimeMillis();
            locationHistory.add(timedLocation);
        }
        return bundle;
    }

    /**
     * Returns false when either string is null or empty. Otherwise the radius comes from the
     * cached "ddfw" value, defaulting to 100 when that is empty. The method checks whether the
     * stored current position lies in the circle of that radius around the given point. A
     * non-integer "ddfw" or non-numeric coordinates make the parse throw NumberFormatException.
     */
    public boolean isWithinRange(String mYLat, String mYLon) {
        if (!TextUtils.isEmpty(mYLat) && !TextUtils.isEmpty(mYLon)) {
            String ddfw = CacheUtils.getString(getApplicationContext(), "ddfw", "");
            int ddfwInt = 100;
            if (!TextUtils.isEmpty(ddfw)) {
                ddfwInt = Integer.parseInt(ddfw);
            }
            Log.v("maplog", "--mYLat--" + mYLat);
            Log.v("maplog", "--mYLon--" + mYLon);
            LatLng mYpoint = new LatLng(Double.parseDouble(mYLat), Double.parseDouble(mYLon));
            LatLng mCurrentpoint = new LatLng(latitude, longitude);
            Log.v("maplog", "--距离--" + String.valueOf(DistanceUtil.getDistance(mYpoint, mCurrentpoint)));
            Log.v("maplog", "--ddfwInt--" + ddfwInt);
            return SpatialRelationUtil.isCircleContainsPoint(mYpoint, ddfwInt, mCurrentpoint);
        } else {
            return false;
        }
    }

    public void requestLocation() {
        // Asks the static location client for an extra fix, which arrives through locationListener
        // like any other.
        LocationService.locationClient.requestLocation();
    }

    public final void initView() {
        mapView = new MapView(this);
        baiduMap = mapView.getMap();
        // 定义地图状态
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
        baiduMap.setMapStatus(mMapStatusUpdate);
        // The service is shared through the application object, so options applied here affect
        // that one shared instance.
        locationService = MyApplication.getInstance().locationService;
        /*****
         * 设置定位参数
         */
        LocationClientOption mOption = locationService.getDefaultOption();
        //设置定位模式
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果是百度经纬度，默认值gcj02
        mOption.setCoorType("bd09ll");
        // The option is applied before the listener is registered and the service started, so the
        // first fix already uses high-accuracy bd09ll settings.
        LocationService.applyOption(mOption);
        //注册位置监听器
        locationService.registerListener(locationListener);
        //开始定位
        locationService.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before stopping, so the shared service no longer calls into this
        // destroyed activity; mapView is destroyed last.
        locationService.unregisterListener(locationListener);
        //百度地图定位
        locationService.stop();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在Activity执行onPause时执行mapView. onPause (),实现地图生命周期管理。
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在Activity执行onResume时执行mapView. onResume (), 实现地图生命周期管理。
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Pairs a fix with the wall-clock time it was stored, which filterLocation uses as the age of
     * that fix.
     */
    public class TimedLocation {
        public BDLocation location;
        public long timestamp;
    }
}
