/*
 * Wraps one location client shared by the whole process. The first constructed instance creates it
 * with the default option, and later instances reuse it and ignore their own context. The client
 * and the default option are static fields, so every instance and the static applyOption act on
 * the same client. Listeners registered through any instance receive that client's results once
 * start runs.
 */
package com.lornetia.shuwxapp.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位SDK的封装类
 */
public class LocationService{
    /**
     * Static, so all instances share it and it outlives any one of them; it stays null until the
     * first constructor runs, and only start and stop check it for null.
     */
    public static LocationClient locationClient;
    public static LocationClientOption locationOption;
    /**
     * Created anew in each constructor, so synchronizing on it orders only the calls made through
     * the same instance.
     */
    public Object lock;

    public LocationService(Context context) {
        lock = new Object();
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 设置定位参数
     * @param option 定位参数
     * @return 始终为 false
     */
    public static boolean applyOption(LocationClientOption option) {
        boolean ret = false;
        if (option != null) {
            // Stopping first means the option is applied to an idle client; nothing here restarts
            // it, so the caller must call start again to resume updates.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            locationClient.setLocOption(option);
        }
        return ret;
    }

    /**
     * 获得默认定位参数
     * @return 默认定位参数
     */
    public LocationClientOption getDefaultOption() {
        // Only the first call builds and configures the option; later calls return the same cached
        // object, so any edit a caller makes to it is seen by every later caller.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            //LocationMode.Hight_Accuracy：高精度；
            //LocationMode. Battery_Saving：低功耗；
            //LocationMode. Device_Sensors：仅使用设备；
            locationOption.setCoorType("bd09ll"); //设置返回经纬度坐标类型
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；

            locationOption.setScanSpan(3000); //设置发起定位请求的间隔，单位ms

            locationOption.setIsNeedAddress(true); //需要地址信息

            locationOption.setIsNeedLocationDescribe(true); //需要位置描述信息

            locationOption.setNeedDeviceDirect(false); //不需要设备方向

            locationOption.setLocationNotify(false); //GPS有效时不按照1S/1次频率输出GPS结果

            locationOption.setIgnoreKillProcess(true); //定位SDK内部是一个service，并放到了独立进程。
            //stop的时候不杀死这个进程

            locationOption.setIsNeedLocationDescribe(true); //需要位置描述信息

            locationOption.setIsNeedLocationPoiList(true); //需要周边poi信息

            locationOption.SetIgnoreCacheException(false); //收集Crash信息

            locationOption.setOpenGps(true); //开启Gps定位

            locationOption.setIsNeedAltitude(false); //定位结果不包含海拔信息
        }
        return locationOption;
    }

    public boolean isStarted(){
        return locationClient.isStarted();
    }

    /**
     * 注册定位结果监听接口
     *
     * @param listener 监听接口
     * @return 是否注册成功
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        // Returns false only for a null listener; any non-null listener is reported as registered.
        boolean isSuccess = false;
        if(listener != null){
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销定位结果监听接口
     * @param listener 监听接口
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if(listener != null){
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 启动定位
     */
    public void start() {
        synchronized (lock) {
            //locationClient不为空且尚未启动时才启动，否则不做操作
            if (locationClient != null && !locationClient.isStarted()) {
                // Reached only when the client is not running, so repeated start calls through
                // this instance do not restart it.
                locationClient.start();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop(){
        synchronized (lock){
            if (locationClient != null && locationClient.isStarted()){
                locationClient.stop();
            }
        }
    }

}
