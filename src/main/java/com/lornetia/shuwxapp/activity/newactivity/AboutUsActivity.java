/*
 * Shows the about-us layout, reachable through the ARouter path on the class, and closes when
 * image_setting is tapped. It reports resume and pause to MobclickAgent.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
@Route(path = "/app/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView image_setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below, so each visit is both opened and closed in
        // the analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
