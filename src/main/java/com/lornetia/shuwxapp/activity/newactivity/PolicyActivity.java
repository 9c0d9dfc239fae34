/*
 * Hosts a WebView that loads the myUrl extra and shows the titleName extra in the toolbar, with a
 * progress bar that follows loading. The view is created in code, added to container and destroyed
 * in onDestroy. The back icon walks back through the page history before finishing. Subclasses
 * such as FileDisplayActivity and WebH5Activity reuse this screen just by supplying those extras.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页：地址取自 "myUrl"，标题取自 "titleName"
 */
public class PolicyActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout container;
    public TextView image_setting;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public TextView toolbar_title;
    public WebView webView;

    public static Intent newIntent(Context context) {
        return new Intent(context, PolicyActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
        initToolbar(toolbar, false, "");
        String titleName = getIntent().getStringExtra("titleName");
        // A missing title shows as empty text.
        toolbar_title.setText(titleName == null ? "" : titleName);
        image_setting.setOnClickListener(this);

        // Built in code with this activity as context and placed into container, so it lives only
        // as long as this screen.
        webView = new WebView(this);
        container.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        // Pages that depend on scripts or DOM storage would not work without these two settings.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden once progress reaches 100, and shown again whenever a new load reports
                // less.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // Concatenating with an empty string turns a missing extra into the text null, so loadUrl
        // never receives a null reference.
        webView.loadUrl("" + getIntent().getStringExtra("myUrl"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_setting) {
            // Steps back through the WebView's own history first, so the screen closes only once
            // the first loaded page is showing.
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView that onCreate created.
        webView.destroy();
    }
}
