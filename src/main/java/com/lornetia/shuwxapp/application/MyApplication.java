package com.lornetia.shuwxapp.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.baidu.mapapi.SDKInitializer;
import com.lornetia.shuwxapp.service.LocationService;
import com.lornetia.shuwxapp.umengservice.MyPushIntentService;
import com.lornetia.shuwxapp.utils.MiniAppDown;
import com.lornetia.shuwxapp.utils.RabbitMQUtils2;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.uniplugin.FileModule;

import unnamed.AppDaoMaster;
import unnamed.ChatMessageDao;
import unnamed.DaoSession;
import unnamed.UserInfo;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static DaoSession daoSession;

    public RabbitMQUtils2 rabbitMQUtils2;
    public MiniAppDown miniAppDown;
    public LocationService locationService;
    public LifecycleManager lifecycleManager = new LifecycleManager();
    public String allDeviceToken = "";

    public static MyApplication getInstance() {
        return instance;
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    public UserInfo getSetInfo() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        return userInfoList.isEmpty() ? null : userInfoList.get(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(lifecycleManager);
        daoSession = new AppDaoMaster(new AppDaoMaster.DevOpenHelper(this, "shuwx.db", null).getWritableDatabase()).newSession();

        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                allDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        UniSDKEngine.registerModule("FileModule", FileModule.class);
        DCUniMPSDK.getInstance().initialize(this, new DCSDKInitConfig.Builder().build());
        miniAppDown = new MiniAppDown(this);

        SDKInitializer.initialize(this);
        locationService = new LocationService(this);
        rabbitMQUtils2 = new RabbitMQUtils2(this);
    }

    /**
     * Keeps the started activities so that logout can close them all.
     */
    public static class LifecycleManager implements ActivityLifecycleCallbacks {
        public List<Activity> activities = new ArrayList<>();

        public void finishAll() {
            for (Activity activity : new ArrayList<>(activities))
                activity.finish();
            activities.clear();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
