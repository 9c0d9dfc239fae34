/*
 * Shows a web page in an AgentWeb view, relays data between it and a WebSocket, and turns the
 * screen as the device turns. The page's callAndroid stores a string in pendingData, and then, on
 * the main thread, connectWebSocket opens a fresh socket. That socket sends the string once open
 * and hands each text reply to the page's callByAndroid. A gravity-sensor listener posts each
 * reading's angle as message 888 to orientationHandler, which sets the requested orientation and
 * may open WebTwoActivity. The sensor is registered while system auto-rotate is on, and a settings
 * observer, live from onStart to onStop, registers or drops it as that setting changes.
 */
package com.lornetia.shuwxapp.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.WebTwoActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.interfaces.WsManager;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.just.agentweb.AgentWeb;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import okhttp3.Response;

import okio.ByteString;

import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.SocketListener;

public class WebThreeFragment extends MySupportFragment implements View.OnClickListener{
    public Context context;
    /**
     * Binding made in onCreateView and released in onDestroyView, after which the four bound view
     * fields are null.
     */
    public Unbinder unbinder10;
    @BindView(R.id.btn_quanping)
    public ImageView btn_quanping;
    @BindView(R.id.pb)
    public ProgressBar progressBar;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.rotatelayout)
    public RotateLayout rotatelayout;

    /**
     * Current socket manager; connectWebSocket replaces it on every call and onPause drops it when
     * connected, so it may be null at any point.
     */
    public WsManager wsManager;

    /**
     * Last string the page passed to callAndroid; every reconnect, including the one in onResume,
     * sends it again, and while it is null or empty no socket is opened.
     */
    public String pendingData;

    /**
     * Address the web view opens; it also supplies the host that decides which links stay in the
     * view, and the "myUrl" extra handed to WebTwoActivity.
     */
    public String url;


    public AgentWeb agentWeb;

    public SensorManager sensorManager;
    public Sensor accelerometer;
    /**
     * One instance is used for every register and unregister call, so SensorManager sees them all
     * as the same registration.
     */
    public OrientationListener orientationListener;
    /**
     * Registered in onStart and unregistered in onStop; it re-reads the auto-rotate setting
     * whenever a system setting changes.
     */
    public ContentObserver rotationObserver;



    /**
     * Must be called before the view is created, since setupSensorAndWeb loads url at once and the
     * link filter compares hosts against it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 是否横屏
     */
    public boolean landscape = false;

    /**
     * 旋转模式：1、2 时不处理传感器方向，3 时固定竖屏，默认为 1
     */
    public int orientationMode = 1;


    /**
     * The returned fragment has no url yet; the caller still has to call setUrl.
     */
    public static WebThreeFragment newInstance() {
        WebThreeFragment webFragment = new WebThreeFragment();
        return webFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View attachToRoot = super.onCreateView(inflater, container, savedInstanceState);
        unbinder10 = ButterKnife.bind(this, attachToRoot);
        // Runs after binding, because setupSensorAndWeb uses container, rotatelayout and
        // btn_quanping.
        setupSensorAndWeb();
        return attachToRoot;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webthree, container, false);
        ButterKnife.bind(this, view);
        // baseActivity is only set when the host is a ReportDoctorActivity; adjustRotation,
        // connectWebSocket, orientationHandler and onClick all rely on it.
        if (context instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) context;
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The host is kept so that inflateView, which runs later in the lifecycle, can check its
        // type.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Only builds objects and loads the page; the sensor is registered later by onFragmentInit,
     * onFragmentResume or onFragmentResult, and the observer by onStart.
     */
    public final void setupSensorAndWeb() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        orientationListener = new OrientationListener(orientationHandler, activity);

        adjustRotation();

        // The Handler is created on the thread running onCreateView, so onChange is delivered on
        // the main thread.
        rotationObserver = new ContentObserver(new Handler()) {
            @Override
            public boolean deliverSelfNotifications() {
                return super.deliverSelfNotifications();
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // A missing setting reads as 0, so it counts as auto-rotate off and the sensor is
                // unregistered.
                if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                } else {
                    sensorManager.unregisterListener(orientationListener);
                }
            }
        };


        // The web view is appended to container (index -1) with MATCH_PARENT width and height (-1,
        // -1).
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .createAgentWeb()
                .ready()
                .go(url);

        if (agentWeb != null){
            // Exposes JsBridge to the page's JavaScript under the name "android", so the page
            // calls android.callAndroid(...) and android.callToast(...).
            agentWeb.getJsInterfaceHolder().addJavaObject("android",new JsBridge(agentWeb,getActivity()));
        }

        // Replaces the WebView's client so links on the opened page's host load inside this same
        // view, with the bridge; a link to another host opens outside the app.
        agentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebThreeFragment.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });

        //全屏
        btn_quanping.setOnClickListener(this);

    }

    public class JsBridge {
        public Context context;

        public Handler mainHandler = new Handler(Looper.getMainLooper());

        public JsBridge(AgentWeb webView, Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void callAndroid(String data) {
            Log.i("Info", "gggg");
            // The field is written on the bridge thread and read by connectWebSocket on the main
            // thread; the post moves the connect itself onto the main thread.
            pendingData = data;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("Info", "main Thread:" + Thread.currentThread());
                    connectWebSocket();
                }
            });

            Log.i("Info", "Thread:" + Thread.currentThread());
        }

        @JavascriptInterface
        public void callToast(String data) {
            // Prefixing "" turns a null argument into the text "null"; the application context
            // keeps the toast from holding the activity.
            Toast.makeText(context.getApplicationContext(), "" + data, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the main thread, from onResume and from every callAndroid. Any existing socket is
     * dropped and a fresh one is built each time.
     */
    public void connectWebSocket() {
        // Main-looper handler so that the JavaScript call in onMessage runs on the main thread,
        // whichever thread delivers the message.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Any existing manager is detached from its listener and torn down.
        if (wsManager != null) {
            wsManager.setSocketListener(null);
            wsManager.disconnect();
            wsManager = null;
        }
        // With no data, the method stops after the teardown, so an onResume before any callAndroid
        // only closes the old socket.
        if (TextUtils.isEmpty(pendingData)) {
            return;
        }
        // One timestamp feeds both the socket path and the first message; for a timestamp ts, the
        // path is fileUrl + "/socketServer/-ts" and the message is "datas;-ts;" + pendingData.
        String timestap = CommonUtils.getCurrentTimestamp();

        if (wsManager == null) {
            WsManager.Builder builder = new WsManager.Builder(baseActivity);
            builder.setUrl(MyBaseActivity.fileUrl + "/socketServer/" + "-" + timestap);
            wsManager = builder.build();
            Log.v("yuan","------连接url-----"+MyBaseActivity.fileUrl + "/socketServer/" + "-" + timestap);
        }
        wsManager.connect();

        wsManager.setSocketListener(new SocketListener() {
            @Override
            public void onOpen(Response response) {
                super.onOpen(response);
                Log.v("yuan","------连接打开-----");
                Log.d("yuan", "ws status:" + wsManager.getStatus());
                boolean connected = wsManager.isConnected();
                Log.v("yuan", "isConnected--" + connected);
                // The payload is sent only if the manager reports itself connected at open time;
                // otherwise nothing is sent on this socket.
                if (connected) {
                    String data = "datas" + ";" + "-" + timestap + ";" + pendingData;
                    Log.v("yuan", "------连接参数-----" + data);
                    wsManager.sendMessage(data);
                }
            }

            @Override
            public void onMessage(final String text) {
                super.onMessage(text);
                Log.v("yuan", "----连接结果------" + text);
                // quickCallJs runs the page's callByAndroid with the reply text; WebView calls
                // must happen on the main thread, hence the post.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //简单传值调用
                        agentWeb.getJsAccessEntrace().quickCallJs("callByAndroid", text);
                    }
                });
            }

            @Override
            public void onBytes(ByteString bytes) {
                super.onBytes(bytes);
                Log.v("yuan","------连接bytes-----");

            }

            @Override
            public void onReady() {
                super.onReady();
                Log.v("yuan","------连接中-----");
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                super.onFailure(t, response);
                Log.v("yuan","------连接失败-----");
            }

            @Override
            public void onClosing(int code, String reason) {
                super.onClosing(code, reason);
                Log.v("yuan","------连接关闭-----");
            }

            @Override
            public void onClosed(int code, String reason) {
                super.onClosed(code, reason);
                Log.v("yuan","------关闭中-----");
            }
        });

    }

    /**
     * Acts only on message 888, and only when orientationMode is neither 1 nor 2; mode 3 pins
     * portrait and skips everything else.
     */
    public Handler orientationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 888) {
                // arg1 holds the listener's angle in degrees, 0 to 359, or -1 when the device lies
                // flat.
                int rotationAngel = (int) msg.arg1;
                if (orientationMode != 1 && orientationMode != 2) {
                    if (orientationMode == 3) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return;
                    }
                    // All bounds are strict, so exactly 0, 45, 135, 225, 315 and -1 match no
                    // branch, and the requested orientation and landscape stay as they were.
                    if (rotationAngel > 45 && rotationAngel < 135) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        landscape = true;
                    } else if (rotationAngel > 135 && rotationAngel < 225) {
                        //竖屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        landscape = false;
                    } else if (rotationAngel > 225 && rotationAngel < 315) {
                        //横屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        landscape = true;
                    } else if ((rotationAngel > 315 && rotationAngel < 360) || (rotationAngel > 0 && rotationAngel < 45)) {
                        //竖屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        landscape = false;
                    }
                    // Runs on every message that gets past the mode checks: while landscape is
                    // true and isTopActivity does not report the given name on top, WebTwoActivity
                    // is started with url.
                    if (!isTopActivity(baseActivity, WebTwoActivity.class.getClass().getName()) && landscape) {
                        Intent intent = WebTwoActivity.newIntent(baseActivity);
                        intent.putExtra("myUrl",url);
                        startActivity(intent);
                    }
                }
            }
        }

    };

    /**
     * Looks only at the top activity of the first task returned by getRunningTasks(1); it returns
     * false for a null activity, an empty name or an empty task list.
     */
    public boolean isTopActivity(Activity mContext, String activityName) {
        if (mContext == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
        if (appTask != null && appTask.size() > 0) {
            if (activityName.equals(appTask.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Converts each gravity reading into a screen angle and posts it to the handler as message 888
     * with the angle in arg1.
     */
    public class OrientationListener implements SensorEventListener {
        public Handler handler;
        public Activity activity;
        /**
         * When true, readings are dropped while the system auto-rotate setting is 0.
         */
        public boolean checkSystemSetting = false;
        public boolean lockedLandscape = false;
        public boolean autoRotateEnabled;
        /**
         * When false, readings are still evaluated but nothing is posted to the handler.
         */
        public boolean dispatchEnabled = true;

        public OrientationListener(Handler handler, Activity activity) {
            this.handler = handler;
            this.activity = activity;
        }

        /**
         * Only the first three arguments are stored; autoSetting is not kept.
         */
        public final void setState(boolean lockedLandscape, boolean autoRotateEnabled, boolean enabled, boolean autoSetting) {
            this.lockedLandscape = lockedLandscape;
            this.autoRotateEnabled = autoRotateEnabled;
            this.dispatchEnabled = enabled;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // Squared length of the x–y part of the vector; the square root is never taken, since
            // only ratios are compared.
            float magnitude = (x * x + y * y);

            int orientation = -1;
            // The test 4(x²+y²) ≥ z² needs the in-plane part to be at least half of z; lying flat,
            // (0, 0, 9.8) gives 0 < 96, so orientation stays -1.
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                // Upright, (0, 9.8, 0) gives x = 0, y = -9.8, atan2(9.8, 0) = 90° and orientation
                // 0; turned left, (9.8, 0, 0) gives atan2(0, -9.8) = 180°, then 90 - 180 = -90,
                // which the loops below normalise to 270.
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);

                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (checkSystemSetting) {
                try {
                    // Called without a default, this throws if the setting is missing; the catch
                    // only prints, so the reading is still processed.
                    if (android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // With auto-rotate tracking on, the lock flips to portrait or landscape as the angle
            // enters the other range; -1 is in neither range and changes nothing.
            if (this.autoRotateEnabled) {
                if (lockedLandscape && isPortraitAngle(orientation)) {
                    setState(false, false, true, true);
                } else if (!lockedLandscape && isLandscapeAngle(orientation)) {
                    setState(true, false, true, true);
                } else if (!lockedLandscape) {
                    isPortraitAngle(orientation);
                }
            }
            if (!dispatchEnabled)
                return;
            if (handler != null) {
                Message msg = handler.obtainMessage(888, orientation, 0);
                msg.sendToTarget();

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        /**
         * Landscape covers (45, 135] and (225, 315]; 90 and 270 fall here.
         */
        public final boolean isLandscapeAngle(int orientation) {
            return (orientation > 45 && orientation <= 135) || (orientation > 225 && orientation <= 315);
        }

        /**
         * Portrait covers [0, 45], (135, 225] and (315, 360], so every value from 0 to 359 is in
         * exactly one of the two ranges.
         */
        public final boolean isPortraitAngle(int orientation) {
            return (orientation > 315 && orientation <= 360) || (orientation >= 0 && orientation <= 45) || (orientation > 135 && orientation <= 225);
        }
    }

    /**
     * Reads the cached "setint" value, defaulting to 1: value 1 turns the layout to -90°, values 2
     * and 3 set it to 0°, and any other value leaves it untouched.
     */
    public final void adjustRotation() {
        int opts = CacheUtils.getInt(baseActivity.getApplicationContext(), "setint", 1);
        if (opts == 1) {
            if (rotatelayout != null) {
                rotatelayout.setAngle(-90);
            }
        }
        if (opts == 2) {
            if (rotatelayout != null) {
                rotatelayout.setAngle(0);

            }
        }
        if (opts == 3) {
            if (rotatelayout != null) {
                rotatelayout.setAngle(0);
            }
        }

    }

    @Override
    public void onFragmentInit(Bundle savedInstanceState) {
        super.onFragmentInit(savedInstanceState);
        // A missing setting reads as 0, so the sensor is only registered when auto-rotate is known
        // to be on.
        if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /** Shown again, after a pause or while hidden: the sensor follows auto-rotate once more. */
    @Override
    public void onFragmentResume(Bundle savedInstanceState) {
        super.onFragmentResume(savedInstanceState);
        if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /** Hidden or paused: the sensor stops, so it no longer turns the page. */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        sensorManager.unregisterListener(orientationListener);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Re-registers on returning from a result, for example from WebTwoActivity, if auto-rotate
        // is on.
        if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLazyInitView() {
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder10.unbind();
        // Drops queued 888 messages so that none reaches the activity after the view is gone, then
        // stops the sensor.
        orientationHandler.removeCallbacksAndMessages(null);
        sensorManager.unregisterListener(orientationListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebThreeFragment");
        // A manager that is not yet connected is left in wsManager; the next connectWebSocket,
        // from onResume, disconnects it.
        if (wsManager != null && wsManager.isConnected()) {

            wsManager.disconnect();
            wsManager = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebThreeFragment");
        // Reconnects with the last pendingData, so the page's data is sent again after each return
        // to this fragment.
        connectWebSocket();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quanping:
                // Opens WebTwoActivity full screen on the same page, passing url as "myUrl".
                Intent intent = WebTwoActivity.newIntent(baseActivity);
                intent.putExtra("myUrl",url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // notifyForDescendants is true on the whole Settings.System URI, so any system setting
        // change triggers onChange, which re-reads auto-rotate.
        activity.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, rotationObserver);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart, so the observer is never
        // added twice.
        activity.getContentResolver().unregisterContentObserver(rotationObserver);

    }
}
