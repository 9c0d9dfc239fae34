/*
 * Loads the myUrl extra into an AgentWeb view that fills container, with AgentWeb's default
 * progress indicator, and closes when image_setting is tapped. It has no toolbar title and reports
 * resume and pause to MobclickAgent.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 全屏网页，地址取自 "myUrl"
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout container;
    public TextView image_setting;

    public static Intent newIntent(Context context) {
        return new Intent(context, WebActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        image_setting.setOnClickListener(this);
        // The builder chain runs in order: the parent and indicator are configured first,
        // createAgentWeb builds the view, ready prepares it, and go starts loading the URL.
        AgentWeb.with(this)
                .setAgentWebParent(container, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("myUrl"));
    }

    @Override
    public void onClick(View v) {
        // Unlike PolicyActivity, the close icon finishes at once instead of going back through the
        // page history.
        if (v.getId() == R.id.image_setting)
            finish();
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
