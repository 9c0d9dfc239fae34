/*
 * Runs a QR scanner for one inspection point. The camera starts in onStart and stops in onStop,
 * and each decoded code is split into lines. A code whose second line is 2 or 3 asks the user to
 * confirm, and on confirmation its type and uuid are posted with the job and point ids. After a
 * successful reply the screen broadcasts an EventMessage on EventBus and closes two seconds later.
 * After a failed reply it shows the server message and also closes two seconds later. The
 * flashlight button and a low-light tip are handled alongside the scanning.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.hb.dialog.myDialog.MyAlertDialog;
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
import unnamed.EventMessage;
import unnamed.HttpCallback;
import unnamed.UserInfo;

/**
 * Implements QRCodeView.Delegate to receive scan results, camera errors and brightness changes
 * from the ZXingView.
 */
public class ScanActivityThree extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener{

    public static final String TAG = ScanActivityThree.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.btn_flashlight)
    public TextView btn_flashlight;
    @BindView(R.id.zxingview)
    public ZXingView mZXingView;

    /**
     * Built while the activity is constructed on the main thread, so finishRunnable runs on the
     * main thread.
     */
    public Handler handler = new Handler();
    /**
     * Posted with a 2000 ms delay after any server reply, whether it succeeded or failed.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    public int jobId; //任务id
    /**
     * Sent with job_id in each post; it is 0 when the Intent lacks point_id.
     */
    public int pointId;

    /**
     * Created on the first accepted scan and reused after that.
     */
    public MyAlertDialog confirmDialog;
    private String pendingType;
    private String pendingUuid;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanthree); //设置当前的Activity的布局
        ButterKnife.bind(this); //绑定当前的Activity
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        jobId = getIntent().getIntExtra("job_id", 0);
        pointId=getIntent().getIntExtra("point_id", 0);
        getIntent().getIntExtra("line_id", 0);

        image_setting.setOnClickListener(this::onClick);
        btn_flashlight.setOnClickListener(this::onClick);

        // Looks up the same view id that ButterKnife bound, then registers this activity for scan
        // callbacks.
        mZXingView = (ZXingView)findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flashlight: //开关闪光灯
                toggleFlashlight();
                break;
            case R.id.image_setting: //点返回键，结束当前的Activity
                finish();
                break;


        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera runs only between onStart and onStop. startSpotAndShowRect begins decoding
        // and draws the scan box.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scanner before the activity is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }
    @Override
    public void onScanQRCodeSuccess(final String result) {
        Log.i(TAG, "result:" + result);
        vibrateDevice();
        String[] part = result.split("\n"); //按换行拆分二维码内容，第二行是类型，第三行是uuid
        List<String> partList = new ArrayList<String>();
        // For "x\n2\nabc", partList is [x, 2, abc], so type is "2" and uuid is "abc". A code with
        // one or two lines is rejected.
        for (int i = 0; i < part.length; i++) {
            partList.add(part[i]);
        }
        // Decoding resumes right away, so another code can be read while the dialog is open or
        // after a rejection.
        mZXingView.startSpot();
        if (partList.size() <= 2) {
            showToast("请扫描正确的二维码！");
            return;
        }else if(partList.size()>2) {
            final String type = partList.get(1);
            final String uuid = partList.get(2);
            // equals is exact, so a line such as " 2" or "2\r" is rejected.
            if (type.equals("2")||type.equals("3")) {
                if (confirmDialog == null) {
                    MyAlertDialog myDialog = new MyAlertDialog(this);
                    myDialog.builder();
                    myDialog.setTitle("提示");
                    myDialog.setMsg("二维码验证是否正确？");
                    myDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the pending fields rather than type and uuid, because this
                            // listener is created only once, with the first scan. Each later scan
                            // overwrites the pending fields before show(), so confirming always
                            // submits the latest scan.
                            postScanResult(pendingType, pendingUuid);
                        }
                    });
                    // Cancel submits nothing.
                    myDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    confirmDialog = myDialog;
                }
                pendingType = type;
                pendingUuid = uuid;
                confirmDialog.show();
            }else {
                showToast("请扫描正确的二维码！");
                return;
            }
        }
    }
    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * 提交二维码扫描结果到服务器
     */
    public final void postScanResult(String type, String uuid) {
        // Without a stored user it opens LoginActivity and closes before any request is made.
        List<UserInfo> userList = ChatMessageDao.loadAll();
        if (userList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        } else {
            String token = userList.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token, new boolean[]{});
            httpParams.put("uuid", uuid, new boolean[]{});
            httpParams.put("type", type, new boolean[]{});
            // The ids are sent as ints here; they are 0 when the Intent lacked them.
            httpParams.put("job_id", jobId, new boolean[]{});
            httpParams.put("point_id",pointId, new boolean[]{});
            // 使用okgo发送http请求
            ApiRequests.postForm(httpParams,
                    MyBaseActivity.apiBaseUrl + ApiPaths.selectQrCodePointInfoDetails,
                    new HttpCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String resultBody) {
                            handleScanResponse(resultBody);
                        }

                        @Override
                        public void onError(String body) {
                            // A failed request closes the screen at once, without the two-second
                            // delay used after replies.
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 处理服务器返回的扫描结果
     */
    public final void handleScanResponse(String resultBody) {
        HashMap<String, Object> resultMap = CommonUtils.parseMap(resultBody);
        // A code of 200 counts as success; any other code shows the reply's message field.
        int code =(int)resultMap.get("code");
        if(code==200) {
            // Posts an EventMessage carrying this class and true, so subscribers learn the scan
            // was accepted.
            EventMessage event = new EventMessage(ScanActivityThree.class, true, "");
            EventBus.getDefault().post(event);
            handler.postDelayed(finishRunnable, 2000);
        }else
        {
            // Appending "" turns a missing message into the text "null".
            String message = (String) resultMap.get("message") + "";
            CommonUtils.showMessageToast(this, message);
            handler.postDelayed(finishRunnable, 2000);
        }


    }

    public final void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms on each decoded code.
        vibrator.vibrate(200);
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
    public void onCameraAmbientBrightnessChanged(boolean isDarkEnvironment) {
        // Adds the dark-environment tip once and removes it when the light returns. The contains
        // check stops the tip being added again on repeated dark reports.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDarkEnvironment) {
            if (!tipText.contains(ambientBrightnessTip)) {
                tipText = tipText + ambientBrightnessTip;
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                int idx = tipText.indexOf(ambientBrightnessTip);
                // Cutting at the tip's index also drops any text that followed it. For example,
                // "Scan" plus the tip becomes "Scan".
                tipText = tipText.substring(0, idx);
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts decoding and the scan box after returning from another activity.
        mZXingView.startSpotAndShowRect();
    }

    /**
     * 开关闪光灯
     */
    public final void toggleFlashlight (){
        // The button's own text holds the light state: "开灯" means the light is off, so a tap turns
        // it on and changes the label.
        if(btn_flashlight.getText().toString().equals("开灯")){
            btn_flashlight.setText("关灯");
            mZXingView.openFlashlight();
        }else{
            btn_flashlight.setText("开灯");
            mZXingView.closeFlashlight();
        }
    }

}
