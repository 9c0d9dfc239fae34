/*
 * Shows the scan-login result layout with one button, btn_qrlogin, that closes the screen; it
 * reads no extras and returns no result.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

/**
 * 扫码登录失败的结果页
 */
public class ScanloginResultActivity extends BaseActivity {
    public Button btn_qrlogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanloginresult);
        ButterKnife.bind(this);
        btn_qrlogin.setOnClickListener(v -> finish());
    }
}
