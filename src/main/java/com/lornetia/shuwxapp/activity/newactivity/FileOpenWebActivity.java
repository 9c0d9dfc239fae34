/*
 * Displays a web page in an AgentWeb view placed inside the bound LinearLayout, loading the URL
 * passed as the "myUrl" extra. onCreate must bind the views before initView, because the container
 * has to exist when AgentWeb attaches to it.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.just.agentweb.AgentWeb;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class FileOpenWebActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    public LinearLayout webview;

    public String url;

    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, FileOpenWebActivity.class);
    }

    public final void initView() {
        // If the extra is absent, url is null and is passed to go as is.
        url = getIntent().getStringExtra("myUrl");
        // LayoutParams of -1 by -1 are MATCH_PARENT, so the web view fills the container, and
        // index -1 appends it after any existing children.
        AgentWeb.with(this)
                .setAgentWebParent(webview, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1,3)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileopenweb);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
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
