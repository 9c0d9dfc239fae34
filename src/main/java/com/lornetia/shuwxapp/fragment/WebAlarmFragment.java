/*
 * Hosts a WebView created in code inside the layout's container. createView builds it with
 * JavaScript and DOM storage turned on, keeps navigation inside the view and shows load progress
 * in the bar. loadData later loads the URL given through setUrl. The WebView is destroyed along
 * with the fragment.
 */
package com.lornetia.shuwxapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseFragment;

/**
 * 报警历史网页，地址由 setUrl 给出，页面可见时加载
 */
public class WebAlarmFragment extends BaseFragment {
    public LinearLayout container;
    public ProgressBar progressBar;
    public String url;
    public WebView webView;

    public static WebAlarmFragment newInstance() {
        return new WebAlarmFragment();
    }

    /**
     * Only read when loadData runs, so it must be set before the page loads.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webalarm, parent, false);
        final ProgressBar bar = view.findViewById(R.id.pb);
        // Built from the inflater's context and added at full width and height.
        webView = new WebView(inflater.getContext());
        ((LinearLayout) view.findViewById(R.id.container)).addView(webView, new LinearLayout.LayoutParams(-1, -1));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                // The bar hides at 100 and reappears for any lower value, so it shows again for
                // each new load.
                bar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        return view;
    }

    @Override
    public void loadData() {
        // The concatenation makes a null url load the string "null" instead of throwing.
        webView.loadUrl("" + url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.destroy();
    }
}
