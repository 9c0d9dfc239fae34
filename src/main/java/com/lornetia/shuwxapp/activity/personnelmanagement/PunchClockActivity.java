/*
 * Clock-in screen that shows today's date and weekday, fixed attendance hours, a live clock, and
 * the current street with an in-range or out-of-range state. onCreate initialises the Baidu map
 * SDK and calls initData. initData checks the location permission, starts the location client and
 * posts timeRunnable. Each fix reaches locationListener, which forwards the BDLocation through
 * handler to handleLocation on the handler's thread. handleLocation stores distance, which onClick
 * later reads to choose a plain toast or a confirmation dialog. onDestroy detaches the listener,
 * stops the client and removes timeRunnable.
 */
package com.lornetia.shuwxapp.activity.personnelmanagement;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;
import unnamed.CommonDialog;
import unnamed.CommonDialogListener;

/**
 * Registered with ARouter under this path, so other screens can open it by path instead of by
 * class.
 */
@Route(path = "/app/PunchClockActivity")
public class PunchClockActivity extends BaseActivity implements SensorEventListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.top_daka)
    public TextView tvMorningTime;
    @BindView(R.id.top_daka_status)
    public TextView tvMorningStatus;
    @BindView(R.id.tv_sys_time)
    public TextView tvSysTime;
    @BindView(R.id.tv_clock_status)
    public TextView tvClockStatus;
    @BindView(R.id.ll_clock)
    public LinearLayout llClock;
    @BindView(R.id.tv_location_status)
    public TextView tvLocationStatus;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.tv_clock_location)
    public TextView tvClockLocation;
    @BindView(R.id.tv_check_time)
    public TextView tvCheckTime;

    /**
     * Rebuilt on every handled fix.
     */
    public LatLng targetLatLng;
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * Written by onSensorChanged and read by locationListener when it builds locationData.
     */
    public int direction = 0;
    public MyLocationData locationData;
    /**
     * Starts at 0.0, so until the first fix is handled, tapping ll_clock takes the in-range branch
     * (0 ≤ 1500).
     */
    public double distance = 0.0;
    public LocationClient locationClient;
    public LocationClientOption locationOption;
    /**
     * Holds the previous sensor reading; onSensorChanged compares each new reading against it.
     */
    public Double lastSensorValue = 0d;


    @AfterPermissionGranted(1)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "打卡需要手机定位的权限", 1, perms);
        } else {
            startLocation();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Creates a new client and option set on every call. It reports every 2000 ms and asks for an
     * address, so handleLocation can show the street.
     */
    public void startLocation() {

        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        locationOption.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
        locationOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
        locationOption.setIsNeedLocationDescribe(true);//返回的定位结果包含地址描述
        locationOption.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向

        locationOption.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setIgnoreKillProcess(true);
        locationOption.setIsNeedLocationDescribe(true);//是否需要位置描述信息
        locationOption.setIsNeedLocationPoiList(true);//返回的定位结果包含周边POI列表
        locationOption.SetIgnoreCacheException(true);
        locationOption.setOpenGps(true);//是否开启GPS模式
        locationOption.setIsNeedAltitude(false);//是否需要海拔高度信息


        // The listener is registered before start so the first fix is delivered to it.
        locationClient = new LocationClient(this);
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_clock);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // Initialises the Baidu map SDK before initData starts locating; handleLocation later uses
        // DistanceUtil from that SDK.
        SDKInitializer.initialize(getApplicationContext());
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void onDestroy() {
        // Detaches the listener, stops the client and removes the clock runnable before
        // super.onDestroy, so neither new fixes nor ticks reach the views after teardown.
        if (locationListener != null && locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        handler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }

    public final void initData() {
        //设置年月日
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String inddd = formatter.format(System.currentTimeMillis());
        // Produces text such as "yyyy-MM-dd  星期三": the date and weekday separated by two spaces.
        tvTime.setText(inddd + "  " + getWeek());
        String daka = "总部考勤:08:30 - 17:30";
        tvCheckTime.setText(daka);
        // 申请定位权限并开始定位
        requestCodeQRCodePermissions();
        // The first post starts the one-second clock loop that timeRunnable keeps going.
        this.handler.post(timeRunnable);
    }

    /**
     * Maps today's DAY_OF_WEEK from the default Calendar to a Chinese weekday name. Every value
     * from SUNDAY to SATURDAY has a case.
     */
    public static String getWeek() {
        String week = "";
        Calendar c = Calendar.getInstance();
        int wek = c.get(Calendar.DAY_OF_WEEK);
        switch (wek) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
        }
        return week;
    }

    /**
     * Runs on the handler's thread with the BDLocation that locationListener put in msg.obj. It
     * stores distance for onClick and switches the button text, background and range label.
     */
    public final void handleLocation(Message msg) {

        final BDLocation bdLocation = (BDLocation) msg.obj;
        final LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        targetLatLng = new LatLng(bdLocation.getLatitude() * 1.0001, bdLocation.getLongitude() * 1.0001);
        // 计算两点之间的距离
        distance = DistanceUtil.getDistance(targetLatLng, latLng);
        // The 1500 cutoff is also checked in onClick; the two must stay equal, or the label and
        // the click behaviour will disagree.
        if (distance <= 1500) {
            tvClockStatus.setText("上班打卡");
            llClock.setBackground(getBaseContext().getResources().getDrawable(R.drawable.punch_ll_bg));
            tvLocationStatus.setText("已在范围内");
            tvLocationStatus.setTextColor(getBaseContext().getResources().getColor(R.color.color_004ea2));
        } else {
            tvClockStatus.setText("外勤打卡");
            llClock.setBackground(getBaseContext().getResources().getDrawable(R.drawable.punch_ll_grey_bg));
            tvLocationStatus.setText("不在范围内");
            tvLocationStatus.setTextColor(getBaseContext().getResources().getColor(R.color.color_ef9644));
        }
        String address = bdLocation.getStreet() + bdLocation.getStreetNumber();
        tvClockLocation.setText(address);
        if (TextUtils.isEmpty(bdLocation.getRoadLocString())) {

        }

    }

    @OnClick({R.id.punch_back, R.id.ll_clock, R.id.tv_detail})
    public void onClick(View view) {
        // Only the tv_detail case uses the intent; it opens CalendarActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_clock:
                // Decides using distance from the most recently handled fix, or 0.0 if none has
                // arrived yet.
                if (distance <= 1500) {
                    Toast.makeText(getBaseContext(), "点击上班打卡", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getBaseContext(), "点击外勤打卡", Toast.LENGTH_LONG).show();
                    // Out of range, a yes/no dialog asks whether to clock in as field work. Both
                    // buttons only dismiss it.
                    CommonDialog confirmDialog = new CommonDialog(this);
                    confirmDialog.setTitleText("提示");
                    confirmDialog.setMessageText("是否外勤打卡？");
                    confirmDialog.setConfirmText("是");
                    confirmDialog.setCancelText("否");
                    confirmDialog.setOnDialogListener(new CommonDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.showDialog();
                }
                break;
            case R.id.punch_back:
                finish();
                break;
            case R.id.tv_detail:
                intent.setClass(getBaseContext(), CalendarActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Copies the coordinates into fields and builds locationData using the latest sensor
     * direction. It then wraps the BDLocation in a Message, so the views are updated in
     * handleMessage rather than in this callback.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
//            获取了位置信息就处理位置信息
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            Log.v("dev", latitude + "");
            Log.v("dev", longitude + "");
            locationData = new MyLocationData.Builder()
                    .direction(direction).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            Message message = new Message();
            message.obj = bdLocation;
            handler.sendMessage(message);
        }
    };

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. It carries both the location messages and timeRunnable.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleLocation(msg);
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        Double x = new Double(event.values[SensorManager.DATA_Y]);
        if (Math.abs(x - lastSensorValue) > 1.0) {
            direction = x.intValue();
            new MyLocationData.Builder().direction(direction)
                    .latitude(latitude).longitude(longitude).build();
        }
        lastSensorValue = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Writes the time as HH:mm:ss and reposts itself 1000 ms later, so the text refreshes every
     * second until onDestroy removes it.
     */
    public Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            tvSysTime.setText(formatter.format(date));
            // 每秒刷新一次系统时间
            handler.postDelayed(this, 1000);
        }
    };


}
