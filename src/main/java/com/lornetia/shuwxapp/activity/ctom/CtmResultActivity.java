/*
 * Shows a result screen under a toolbar with an empty title, and closes itself when either the
 * settings icon or the result button is tapped. While visible, it reports resume and pause to
 * MobclickAgent.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 车辆配置提交成功的结果页
 */
public class CtmResultActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView image_setting;
    public Button btn_result;

    /**
     * Callers get the launching Intent here; the screen reads no extras from it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CtmResultActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctmresult);
        ButterKnife.bind(this);
        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(this);
        btn_result.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both registered views lead here, so the clicked view is not checked.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call, so the analytics agent can count the time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
