/*
 * Settings menu screen: the txt_seeset entry opens SeeSetActivity and image_setting closes the
 * screen, both routed through one onClick by view id. It reports resume and pause to
 * MobclickAgent.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统设置：进入显示设置
 */
public class SystemSetActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView txt_seeset;
    public TextView image_setting;

    public static Intent newIntent(Context context) {
        return new Intent(context, SystemSetActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemset);
        ButterKnife.bind(this);
        initToolbar(toolbar, false, "");
        txt_seeset.setOnClickListener(this);
        image_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so only the two views registered in onCreate do
        // anything; any other id falls through to default.
        switch (v.getId()) {
            case R.id.txt_seeset:
                // This screen stays on the back stack, so leaving the display settings comes back
                // here.
                startActivity(SeeSetActivity.newIntent(this));
                break;
            case R.id.image_setting:
                finish();
                break;
            default:
                break;
        }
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
}
