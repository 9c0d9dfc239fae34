/*
 * Runs the main screen, where a bottom tab bar with three entries swaps fragments inside one frame
 * layout. The same activity also connects the embedded DCUniMPSDK mini program to an MP4
 * re-encoding step. onCreate runs in this order: it registers a connectivity receiver, builds the
 * tabs, shows tab 0, checks for a stored user, and then registers the mini-program callbacks.
 * onDestroy unregisters the receiver and clears the message-queue listener. An incoming
 * "unimp-video" event carries a file url. That file is re-encoded into DCIM, added to the media
 * store, and reported back as an "unimp-video" event with the new url and size. On failure or
 * cancel the event carries an empty url instead.
 */
package com.lornetia.shuwxapp;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.fragment.first.MyFragment;
import com.lornetia.shuwxapp.ui.alarm.AlarmNoFragment;
import com.lornetia.shuwxapp.ui.home.HomeFragment;
import com.lornetia.shuwxapp.ui.message.MessageFragment;
import com.lornetia.shuwxapp.ui.visible.VisibleFragment;
import com.lornetia.shuwxapp.utils.Netinfo;
import com.lornetia.shuwxapp.utils.NetworkChangeReceiver;
import com.daasuu.mp4compose.FillMode;
import com.flyco.tablayout.CommonTabLayout;
import com.umeng.message.PushAgent;

import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;
import unnamed.CacheUtils;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import unnamed.FileSizeUtils;
import unnamed.FilterStageOne;
import unnamed.FilterStageTwo;
import unnamed.FragmentSwitcher;
import unnamed.GlFilter;
import unnamed.GlFilterGroup;
import unnamed.Mp4Composer;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.ResultCallback;
import unnamed.TabEntity;
import unnamed.UserInfo;

public class MainActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * onCreate pairs titles with normalIcons and selectedIcons by index, so all three arrays must
     * stay the same length and order. showFragment maps positions 0, 1 and 2 to the home, alarm
     * and mine fragments.
     */
    public String[] tabTitles = {"首页", "报警", "我的"};

    public int[] normalIcons = {R.drawable.icon_home_false, R.drawable.icon_alarm_false, R.drawable.icon_mine_false};


    public int[] selectedIcons = {R.drawable.icon_home_true, R.drawable.icon_alarm_true, R.drawable.icon_mine_true};
    /**
     * The home, alarm and mine fragments are created lazily the first time their tab is selected,
     * then kept for reuse, so null means that tab was never opened. In this class, messageFragment
     * and visibleFragment are only ever hidden.
     */
    public HomeFragment homeFragment;
    public AlarmNoFragment alarmFragment;
    public MessageFragment messageFragment;
    public VisibleFragment visibleFragment;
    public MyFragment mineFragment;
    public CommonTabLayout tabLayout;
    public NetworkChangeReceiver networkReceiver;
    /**
     * Replaced by the callback that comes with each incoming mini-program event, whatever the
     * event name.
     */
    public DCUniMPJSCallback jsCallback;
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
    // 用于记录第一次点击时间
    public long lastBackPressTime = 0;
    public static void selectTab(MainActivity mainActivity, int position) {
        mainActivity.showFragment(position);
    }
    /**
     * Returns the stored callback so a caller can use it directly. The event listener calls this
     * for every event before it looks at the event name.
     */
    public static DCUniMPJSCallback setJsCallback(MainActivity mainActivity, DCUniMPJSCallback callback) {
        mainActivity.jsCallback = callback;
        return mainActivity.jsCallback;
    }
    public static void saveVideo(MainActivity mainActivity, String path) {
        mainActivity.composeVideo(path);
    }
    public static void exportMp4ToGallery(Context context, String filePath) {
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }
    @AfterPermissionGranted(1)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限",
                    1, perms);
        }
    }

    /**
     * Both PermissionCallbacks are empty. Re-running the annotated method after a grant is done by
     * EasyPermissions itself.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    /**
     * composeVideo assigns a new GlFilter to this field before building each composer. So the
     * composer always gets that plain GlFilter, not this initial group.
     */
    public GlFilter filter = new GlFilterGroup(new FilterStageOne(), new FilterStageTwo());

    /**
     * Re-encodes the file at videourl, which must be a plain path with no scheme, into DCIM. The
     * result reaches the mini program only through the listener callbacks set up below.
     */
    public final void composeVideo(String videourl) {

        long millis = new Date().getTime();//毫秒
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//日期格式;
        // The name is "dcim" plus a 14-digit timestamp to the second, such as "dcim" +
        // yyyyMMddHHmmss + ".mp4". Two composes started in the same second therefore produce the
        // same output path.
        String format = "dcim" + df.format(millis);
        File file;
        // Uses the external storage root. mkdirs creates DCIM and any missing parents when the
        // folder does not exist yet.
        file = new File(Environment.getExternalStorageDirectory() + "/DCIM/");
        if (!file.exists()) {
            file.mkdirs();
        }
        final String path = file.getAbsolutePath() + File.separator + format + ".mp4";
        filter = new GlFilter();

        final Mp4Composer mp4Composer = new Mp4Composer(videourl, path);
        // Output is a 720x720 frame. PRESERVE_ASPECT_FIT scales the source to fit inside it, so a
        // non-square video keeps its proportions within the square.
        mp4Composer.size(720, 720);//设置输出高度和宽度
        mp4Composer.fillMode(FillMode.PRESERVE_ASPECT_FIT);//填充模式
        mp4Composer.filter(filter);//画面特效处理函数
        mp4Composer.mute(false);
        mp4Composer.flipHorizontal(false);
        mp4Composer.flipVertical(false);
        mp4Composer.listener(new Mp4Composer.Listener() {
            @Override
            public void onProgress(double progress) {
                Log.d("yuan", "onProgress = " + progress);
            }

            @Override
            public void onCompleted() {
                Log.d("yuan", "onCompleted()");
                // The media-store insert and scan happen before the switch to the UI thread. The
                // UI thread then measures the file size and sends the event.
                exportMp4ToGallery(getApplicationContext(), path);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The size is sent as a string of the double, so 2.5 becomes "2.5".
                        double fileSizeDouble = FileSizeUtils.getPathSize(path, 3);
                        Log.v("yuan", "-fileSizeDouble-" + fileSizeDouble);
                        String videoUrl;
                        if (!path.startsWith("file://")) {
                            videoUrl = "file://" + path;
                        } else {
                            videoUrl = path;
                        }
                        JSONObject videoJSO = new JSONObject();
                        videoJSO.put("videourl",videoUrl);
                        videoJSO.put("filesize",String.valueOf(fileSizeDouble));
                        try {
                            // If sending throws, the error is only printed, and the mini program
                            // receives no event for this compose.
                            DCUniMPSDK.getInstance().sendUniMPEvent("unimp-video", videoJSO.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailed(Exception exception) {
                Log.e("yuan", "onFailed() " + exception.getMessage());
                // Failure and the onCanceled() callback both send an empty url and filesize "0", so the
                // mini program gets an "unimp-video" answer on every outcome.
                JSONObject videoJSO = new JSONObject();
                videoJSO.put("videourl","");
                videoJSO.put("filesize","0");
                try {
                    DCUniMPSDK.getInstance().sendUniMPEvent("unimp-video", videoJSO.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled() {
                JSONObject videoJSO = new JSONObject();
                videoJSO.put("videourl","");
                videoJSO.put("filesize","0");
                try {
                    DCUniMPSDK.getInstance().sendUniMPEvent("unimp-video", videoJSO.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCurrentWrittenVideoTime(long timeUs) {
            }

        });
        mp4Composer.start();
    }
    @Override
    public void onStart() {
        super.onStart();
        requestCodeQRCodePermissions();
    }

    //注意这个方法中需要处理权限回调！
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied and re-run the @AfterPermissionGranted(1) method. Without this line,
        // the annotated method would not run again after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Hides each fragment created so far. The null checks skip tabs never opened, so this can run
     * before any fragment exists.
     */
    public final void hideAllFragments() {
        if (homeFragment != null) {
            FragmentSwitcher.hide(homeFragment);
        }
        if (alarmFragment != null) {
            FragmentSwitcher.hide(alarmFragment);
        }
        if (messageFragment != null) {
            FragmentSwitcher.hide(messageFragment);
        }
        if (visibleFragment != null) {
            FragmentSwitcher.hide(visibleFragment);
        }
        if (mineFragment != null) {
            FragmentSwitcher.hide(mineFragment);
        }
    }
    public final void registerUniMpCallbacks() {
        //通过DCUniMPSDK的setOnUniMPEventCallBack方法，设置监听事件接口
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback) {
                Log.i("cs", "onUniMPEventReceive    event=" + event);
                setJsCallback(MainActivity.this, callback);
                // Only "unimp-video" triggers work here. The payload's "msg" string is taken as
                // the source video url.
                if (event.equals("unimp-video")) {
                    String videoInfo = String.valueOf(data);
                    Log.v("yuan", "ggg");
                    String videourl = "";
                    // If the JSON fails to parse or has no "msg" key, org.json throws
                    // JSONException and videourl stays "". composeVideo is still called with that
                    // empty path.
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(videoInfo);
                        videourl = (String) jsonObject.get("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    videourl = videourl.replace("file://", "");
                    saveVideo(MainActivity.this, videourl);
                }
            }

        });
        // Clicks on the mini program's default menu button also send an "unimp-video" event. This
        // one carries an org.json object with the key "sj", not the videourl and filesize pair.
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new DCUniMPSDK.IMenuButtonClickCallBack() {//关于点击回调
            @Override
            public void onClick(String text, String index) {
                org.json.JSONObject ggg = new org.json.JSONObject();
                try {
                    ggg.put("sj", "点击了关于");
                    DCUniMPSDK.getInstance().sendUniMPEvent("unimp-video", ggg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    //网络状态监听-广播
    public final void registerNetworkReceiver() {
        // The receiver object is kept in networkReceiver so onDestroy can unregister exactly the
        // instance registered here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
        networkReceiver.setNetworkStateListener(new NetworkChangeReceiver.NetworkStateListener() {
            @Override
            public void onNetworkChanged() {
                Netinfo.NetMessage.MESSAGE.getMsg();
                Netinfo.NetType.TYPE_NAME.getType_name();

                // Only isCanUse() changes behavior. When it is false a toast is shown, and nothing
                // is shown when the connection comes back.
                boolean isConnect = Netinfo.Net_state.ISCONNECT.isCanUse();
                Netinfo.Net_state.ISCONNECT.getState_bame();
                if (!isConnect) {
                    CommonUtils.showToast(MainActivity.this, "网络无法连接！");
                }
            }
        });
    }
    /**
     * If the user table is empty, this opens LoginActivity, finishes this activity and returns
     * before onLoginChecked. Otherwise the first stored user sets up the remote-login listener.
     * onLoginChecked still runs when that user or its id is null.
     */
    public final void checkLogin() {

        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            // The cached "uuid" value, which defaults to "", and the user id form the routing key.
            // setRoutingKey runs before reconnect and before the listener is attached.
            String sessionId = CacheUtils.getString(getApplicationContext(), "uuid", "");
            UserInfo userInfo = userInfos.get(0);
            if (userInfo != null) {
                Integer userIdValue = userInfo.getUserId();
                if (userIdValue != null) {
                    int userId = userIdValue;
                    //设置 异地登陆检测
                    MyApplication.getInstance().rabbitMQUtils2.setRoutingKey(String.valueOf(userId), sessionId);
                    MyApplication.getInstance().rabbitMQUtils2.reconnect();
                    MyApplication.getInstance().rabbitMQUtils2.setMessageListener(new ResultCallback() {
                        @Override
                        public void onSuccess(Map<String, Object> map) {

                        }

                        @Override
                        public void onFailure(String msg) {
                            // Looper.prepare gives the calling thread a message queue so the toast
                            // and logout can run off the main thread. Looper.loop then keeps that
                            // thread processing messages. prepare throws if the thread already has
                            // a Looper.
                            Looper.prepare();
                            CommonUtils.showMessageToast(MainActivity.this, "检测到您的账号在另一台手机上登陆，即将退出！");
                            CommonUtils.logout(MainActivity.this, MyBaseActivity.apiBaseUrl);

                            Looper.loop();

                        }
                    });
                }
            }

        }

        onLoginChecked();
    }
    /**
     * Hides everything first, then either creates the chosen fragment and adds it into
     * frame_layout, or shows the existing one. A position outside 0 to 2 leaves all fragments
     * hidden.
     */
    public final void showFragment(int position) {
        hideAllFragments();
        switch (position) {
            case 1:
                if (alarmFragment == null) {
                    alarmFragment = AlarmNoFragment.newInstance();
                    alarmFragment.attachActivity(this);
                    FragmentSwitcher.add(getSupportFragmentManager(), alarmFragment,
                            R.id.frame_layout);
                } else {
                    FragmentSwitcher.show(alarmFragment);
                }
                // Unlike the other two tabs, which attach only when the fragment is created, the
                // alarm fragment is attached again on every selection.
                alarmFragment.attachActivity(this);
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = MyFragment.newInstance();
                    mineFragment.attachActivity(this);
                    FragmentSwitcher.add(getSupportFragmentManager(), mineFragment,
                            R.id.frame_layout);
                } else {
                    FragmentSwitcher.show(mineFragment);
                }
                break;
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    homeFragment.attachActivity(this);
                    FragmentSwitcher.add(getSupportFragmentManager(), homeFragment,
                            R.id.frame_layout);
                } else {
                    FragmentSwitcher.show(homeFragment);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms open the home screen. Presses at 10000 ms and
        // 12500 ms show the toast again and move the recorded time forward.
        if (currentTime - lastBackPressTime < 2000) { // 判断两次点击的时间间隔（默认设置2秒）
            Intent startMain = new Intent();
            startMain.setAction(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        } else {
            lastBackPressTime = System.currentTimeMillis(); // 记录当前的点击时间
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViewById(R.id.bottomBar), or tabLayout would be
        // null.
        setContentView(R.layout.activity_main);
        registerNetworkReceiver();
        PushAgent.getInstance(this).onAppStart();
        tabLayout = findViewById(R.id.bottomBar);
        // Builds one TabEntity per title, pairing the selected and normal icons at the same index.
        // An icon array shorter than tabTitles would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], normalIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(MainActivity.this, position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The home fragment is shown before checkLogin, which may start LoginActivity and finish
        // this activity.
        showFragment(0);
        tabLayout.setCurrentTab(0);

        checkLogin();

        // checkLogin returns normally even after finish(), so these callbacks are registered on
        // both login outcomes.
        registerUniMpCallbacks();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in registerNetworkReceiver. The next line replaces the
        // listener set in checkLogin with null.
        unregisterReceiver(networkReceiver);

        MyApplication.getInstance().rabbitMQUtils2.setMessageListener(null);
    }

}
