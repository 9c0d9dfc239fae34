/*
 * Runs a camera QR scanner and turns each decoded text into one of several actions.
 * onScanQRCodeSuccess splits the text into lines and routes on the second line. Type 1 opens
 * ScanloginActivity with the uuid. Type 2 sends a device uuid, and the reply, through
 * handleObjectResult, triggers a second request in postTargetDevice. Type 3 sends a position uuid
 * that handlePosResult handles. Both network chains end by posting a MapEvent on the default
 * EventBus and finishing the screen. Other codes are opened as web pages only when they carry an
 * http or https scheme.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.MapEvent;
import unnamed.UserInfo;

/**
 * Acts as the ZXingView delegate for decode and brightness callbacks, and as the click listener
 * for image_setting, which closes the screen.
 */
public class ScanThreeActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {
    public static final String TAG = ScanThreeActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    /**
     * The camera is started in onStart, stopped in onStop and released in onDestroy, following the
     * activity lifecycle.
     */
    @BindView(R.id.zxingview)
    public ZXingView mZXingView;

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The hint is appended to the scan box tip at most once while dark. Removing it cuts the
        // tip at its first occurrence, so any text placed after the hint is dropped as well.
        // Example: tip "Align code" gains the hint when dark and returns to "Align code" when
        // light.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * Sends the scanned device uuid with the first stored user's token. A reply for which
     * validateResponse gives an empty message is dropped; otherwise handleObjectResult reads the
     * object and starts the second request.
     */
    public final void loginByDeviceUuid(String deviceUuid) {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // With no stored user there is no token to send, so the user is sent to LoginActivity and
        // this scanner closes; the other requests below repeat this check.
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("device_uuid", deviceUuid);

        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectObjectInfoOrPositionByUUID, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String msg = validateResponse(ScanThreeActivity.this, result);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                dispatchObjectResult(ScanThreeActivity.this, result);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Follows the same pattern as loginByDeviceUuid but for a position uuid; the reply goes to
     * handlePosResult, which ends the screen.
     */
    public final void bindPositionUuid(String posUuid) {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("position_uuid", posUuid);

        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectPositionByUUID, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String msg = validateResponse(ScanThreeActivity.this, result);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                dispatchPosResult(ScanThreeActivity.this, result);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Second step of the device chain: it looks up the position for the object found by uuid and
     * carries the object's name, id and coordinates through to handleObjectPosResult.
     */
    public final void postTargetDevice(int id, String objectName, String longitude, String latitude) {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("target_device_id", id);

        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectPositionIdByObjectId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Unlike the other two requests, this reply is handed on without going through
                // validateResponse first.
                dispatchObjectPosResult(ScanThreeActivity.this, result, objectName, id, longitude, latitude);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * These static dispatchers only forward a reply from the anonymous callbacks to the activity's
     * instance handlers.
     */
    public static void dispatchObjectResult(ScanThreeActivity activity, String response) {
        activity.handleObjectResult(response);
    }

    public static void dispatchPosResult(ScanThreeActivity activity, String response) {
        activity.handlePosResult(response);
    }

    public static void dispatchObjectPosResult(ScanThreeActivity activity, String response, String objectName, int objectId, String longitude, String latitude) {
        activity.handleObjectPosResult(response, objectName, objectId, longitude, latitude);
    }

    /**
     * Reads the object under the data key of the reply; a missing or null data value ends the
     * chain with no feedback. The casts require object_id to arrive as an integer, and the name
     * and coordinates to arrive as strings.
     */
    public final void handleObjectResult(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data")) {
            return;
        }
        JSONObject jsonObject = (JSONObject) map.get("data");
        if (jsonObject == null) {
            return;
        }

        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(jsonObject);
        int objectId = (int) dataMap.get("object_id");
        String objectName = (String) dataMap.get("object_name");
        String longitude = (String) dataMap.get("longitude");
        String latitude = (String) dataMap.get("latitude");
        // TextUtils.isEmpty is also true for null, so a null coordinate becomes an empty string.
        // handleObjectPosResult later treats an empty coordinate as absent and falls back to the
        // position's value.
        if (TextUtils.isEmpty(longitude)) {
            longitude = "";
        }
        if (TextUtils.isEmpty(latitude)) {
            latitude = "";
        }

        postTargetDevice(objectId, objectName, longitude, latitude);
    }

    /**
     * Builds the event from the position alone: pos_name, pos_id and its coordinates, with null
     * coordinates turned into empty strings.
     */
    public final void handlePosResult(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data")) {
            return;
        }
        JSONObject jsonObject = (JSONObject) map.get("data");
        if (jsonObject == null) {
            return;
        }
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(jsonObject);
        int posId = (int) dataMap.get("pos_id");
        String posName = (String) dataMap.get("pos_name");
        String longitude = (String) dataMap.get("longitude");
        String latitude = (String) dataMap.get("latitude");
        if (TextUtils.isEmpty(longitude)) {
            longitude = "";
        }
        if (TextUtils.isEmpty(latitude)) {
            latitude = "";
        }

        // The last MapEvent argument is 1 here and 2 in handleObjectPosResult. This map carries
        // pos_name, while that one carries object_name and object_id.
        LinkedTreeMap<String, Object> finalMap = new LinkedTreeMap<>();
        finalMap.put("pos_name", posName);
        finalMap.put("pos_id", posId);
        finalMap.put("longitude", longitude);
        finalMap.put("latitude", latitude);
        // 将消息广播出去
        EventBus.getDefault().post(new MapEvent(ScanThreeActivity.class, true, finalMap, 1));
        // Closes the scanner once the event is posted, so the result reaches other screens only
        // through EventBus.
        finish();
    }

    /**
     * Merges the object from the first request with its position from the second into one event.
     */
    public final void handleObjectPosResult(String result, String objectName, int objectId, String longitude, String latitude) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data")) {
            return;
        }
        JSONObject jsonObject = (JSONObject) map.get("data");
        if (jsonObject == null) {
            return;
        }
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(jsonObject);
        int posId = (int) dataMap.get("pos_id");
        String posName = (String) dataMap.get("pos_name");
        String posLongitude = (String) dataMap.get("longitude");
        String posLatitude = (String) dataMap.get("latitude");
        if (TextUtils.isEmpty(posLongitude)) {
            posLongitude = "";
        }
        if (TextUtils.isEmpty(posLatitude)) {
            posLatitude = "";
        }
        // The object's own coordinates win; only an empty one is filled from the position.
        // Example: longitude "" with position longitude "120.5" posts "120.5", while longitude
        // "121.0" is kept whatever the position holds.
        if (TextUtils.isEmpty(longitude)) {
            longitude = posLongitude;
        }
        if (TextUtils.isEmpty(latitude)) {
            latitude = posLatitude;
        }

        LinkedTreeMap<String, Object> finalMap = new LinkedTreeMap<>();
        finalMap.put("object_name", objectName);
        finalMap.put("object_id", objectId);
        finalMap.put("pos_id", posId);
        finalMap.put("longitude", longitude);
        finalMap.put("latitude", latitude);
        // 将消息广播出去
        EventBus.getDefault().post(new MapEvent(ScanThreeActivity.class, true, finalMap, 2));
        finish();
    }

    public final void vibrate4() {
        Vibrator vibrator = (Vibrator) getSystemService(
                Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);//震动200毫秒
    }

    /**
     * Restarts recognition when another screen returns a result to this one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
        }
    }

    /**
     * ButterKnife must bind before toolbar and image_setting are used; the delegate set below
     * receives every decode and brightness callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);

        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(this);
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
    }

    @Override
    public void onDestroy() {
        // The scanner view is released before the base class tears down the activity.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Starts the camera and recognition each time the screen becomes visible, paired with
     * stopCamera in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    /**
     * Trims the text and accepts only the http and https schemes, compared without regard to case.
     * Null input, or text without a scheme (which gives a null scheme), returns false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Unsupported content is only logged, so the scanner stays open and nothing visible happens.
     */
    private void openWebUrl(String url) {
        if (!isWebUrl(url)) {
            Log.w(TAG, "不支持的二维码内容");
            return;
        }
        // The untrimmed text is passed under myUrl to the /app/WebHtmlActivity route.
        ARouter.getInstance().build("/app/WebHtmlActivity")
                .withString("myUrl", "" + url).navigation();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * Each decode vibrates first and then splits the text on newlines. Split drops trailing empty
     * strings, so "a\n2\n" yields two lines and, like any one- or two-line code, takes the else
     * branch, where the whole text is treated as a web address.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("scanner", "-result:" + result);
        vibrate4();
        String[] array = result.split("\n");
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            dataList.add(array[i]);
        }
        // 第二行为类型, 第三行为uuid:
        // 1 扫码登录, 2 按设备uuid查询, 3 按位置uuid查询
        // 其它内容按网页地址打开
        if (dataList.size() > 2) {
            // With three or more lines, types 1 to 3 take the uuid from the third line and ignore
            // the first. Example: "x\n3\nabc" calls bindPositionUuid("abc").
            String codeType = dataList.get(1);
            // Type 1 leaves this scanner open underneath the login screen, unlike types 2 and 3,
            // whose handlers finish it.
            if (codeType.equals("1")) {
                String uuid = dataList.get(2);
                Intent intetn = new Intent(this, ScanloginActivity.class);
                intetn.putExtra("uuid", uuid);
                startActivity(intetn);
            } else if (codeType.equals("2")) {
                String deviceUuid = dataList.get(2);
                loginByDeviceUuid(deviceUuid);
            } else if (codeType.equals("3")) {
                String posUuid = dataList.get(2);
                bindPositionUuid(posUuid);
            } else {
                // For an unknown type only the first line is opened, not the full text.
                openWebUrl(dataList.get(0));
            }
        } else {
            openWebUrl(result);
        }

    }
}
