/*
 * Confirms a scan login for the uuid that ScanThreeActivity passes in the uuid extra. onCreate
 * stores that value in appUuid and at once posts it, with the stored token, to qrPostUuid; the
 * reply goes to handleLoginResult. Pressing btn_qrlogin posts it again with the user id to
 * qrPostUserInfo, and that reply goes to handleScanCheckResult. A reply for which parseAPIResponse
 * gives an empty message is dropped, and both cancel controls just close the screen.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;

public class ScanloginActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_cancel)
    public TextView txt_cancel;
    @BindView(R.id.btn_qrlogin)
    public Button btn_qrlogin;
    @BindView(R.id.btn_cancel)
    public Button btn_cancel;

    /**
     * Null until onCreate reads the extra. Both requests send it as app_uuid, so it must be set
     * before requestScanCheck runs.
     */
    public String appUuid;

    /**
     * Without a stored user the screen hands off to LoginActivity instead of sending anything.
     */
    public final void requestQrLogin() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = userInfos.get(0);
        String token = userInfo.getToken();
        int userId = userInfo.getUserId();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("app_uuid", appUuid);
        params.put("user_id", userId);

        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.qrPostUserInfo, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String msg = parseAPIResponse(ScanloginActivity.this, result);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                dispatchScanCheckResult(ScanloginActivity.this, result);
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
     * Runs once from onCreate, before any button can be pressed.
     */
    public final void requestScanCheck() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("app_uuid", appUuid);

        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.qrPostUuid, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String msg = parseAPIResponse(ScanloginActivity.this, result);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                dispatchLoginResult(ScanloginActivity.this, result);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public static void dispatchScanCheckResult(ScanloginActivity activity, String response) {
        activity.handleScanCheckResult(response);
    }

    public static void dispatchLoginResult(ScanloginActivity activity, String response) {
        activity.handleLoginResult(response);
    }

    /**
     * Acts only on code 200. Data 3 closes this screen; any other data shows a failure toast and
     * opens ScanloginResultActivity before closing. The casts require code and data to be
     * integers. Example: code 200 with data 1 shows the toast and the result screen.
     */
    public final void handleScanCheckResult(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        int code = (int) map.get("code");
        String message = (String) map.get("message");
        int data = (int) map.get("data");

        if (code == 200) {
            if (data == 3) {
                finish();
            } else {
                CommonUtils.showToast(this, "登录失败，请重新扫描！");
                Intent intent = new Intent(this, ScanloginResultActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Reports only failure: with code 200 and data other than 1 a toast appears. The screen stays
     * open in every case, so the user can still confirm or cancel.
     */
    public final void handleLoginResult(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        int code = (int) map.get("code");
        String message = (String) map.get("message");
        int data = (int) map.get("data");
        if (code == 200) {
            if (data != 1) {
                CommonUtils.showToast(this, "登录失败，请重新扫描！");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final void initView() {
        txt_cancel.setOnClickListener(this);
        btn_qrlogin.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                finish();
                break;

            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_qrlogin:
                requestQrLogin();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanlogin);
        ButterKnife.bind(this);
        // Read before requestScanCheck, two lines down, sends it.
        appUuid = getIntent().getStringExtra("uuid");
        // initView needs the fields that ButterKnife bound just above.
        initView();
        requestScanCheck();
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
}
