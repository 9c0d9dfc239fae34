/*
 * Shows the activity_calluporder layout under a toolbar with an empty title, and closes when
 * image_setting is tapped.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

/**
 * 调单
 */
public class CallUpOrderActivity extends BaseActivity {
    public TextView toolbarTitle;
    public Toolbar toolbar;
    public TextView image_setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calluporder);
        ButterKnife.bind(this);
        initToolbar(toolbar, false, "");
        // No result is set, so the caller sees a plain back navigation.
        image_setting.setOnClickListener(v -> finish());
    }
}
