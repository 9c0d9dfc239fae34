/*
 * Shows the activity_devicehitpoint layout under a toolbar with an empty title; tapping image_scan
 * closes the screen.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

/**
 * 设备点名
 */
public class DeviceHitPointActivity extends BaseActivity {
    public Toolbar toolbar;
    public AppBarLayout appBarlayout;
    public TextView image_scan;//左上角返回按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicehitpoint);
        ButterKnife.bind(this);
        initToolbar(toolbar, false, "");
        // image_scan acts as the back button; finishing returns to whichever screen started this
        // one.
        image_scan.setOnClickListener(v -> finish());
    }
}
