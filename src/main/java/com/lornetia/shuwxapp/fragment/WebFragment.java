/*
 * Shows a web page in a WebView with a progress bar, loading the URL that setUrl stored before the
 * view was created. createView inflates the layout, binds the views and runs initWebView.
 * initWebView sets caching, keeps link navigation inside this WebView and ties the progress bar to
 * page progress. The lifecycle methods pause and resume the WebView and its timers together with
 * analytics page events, and onDestroy destroys the WebView.
 */
package com.lornetia.shuwxapp.fragment;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class WebFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    /**
     * Must be set before createView runs, because initWebView loads it at once.
     */
    private String url;
    private Unbinder unbinder;


    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.bind(this, view);
        initWebView();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initWebView() {
        WebSettings webset = this.webview.getSettings();
        webset.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据
        webset.setDatabaseEnabled(true);//支持本地数据库存储
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error, so such pages are not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (WebFragment.this.progressBar != null) {
                    WebFragment.this.progressBar.setVisibility(View.VISIBLE);
                    WebFragment.this.progressBar.setProgress(newProgress);
                    // Hides the bar when loading finishes; the next progress event shows it again.
                    if (newProgress == 100) {
                        WebFragment.this.progressBar.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebFragment");
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebFragment");
        // pauseTimers pauses layout, parsing and JavaScript timers for all WebViews in the
        // process, and resumeTimers in onResume undoes it.
        webview.pauseTimers();
        webview.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null)
            webview.destroy();
    }

}
