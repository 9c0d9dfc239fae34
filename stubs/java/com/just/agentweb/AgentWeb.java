// Stand-in for AgentWeb: an android.webkit.WebView put into a parent view, loading pages, taking JavaScript interfaces and calling page functions.

package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public class AgentWeb {
    private final Context context;
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams layoutParams;
    private int indicatorHeightDp;
    private WebView webView;

    private AgentWeb(Context context) {
        this.context = context;
    }

    /**
     * In this stub every step of the chain returns this same AgentWeb. The library's with()
     * returns a builder, and the later steps return other builder types before go() gives the
     * AgentWeb.
     */
    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb(fragment.getActivity());
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.index = index;
        this.layoutParams = layoutParams;
        return this;
    }

    /** A progress bar of the given height (dp) over the page while it loads; the colour -1 keeps the default. */
    public AgentWeb useDefaultIndicator(int color, int heightDp) {
        // The color argument is dropped, so the progress bar keeps the platform's default colour
        // whatever is passed. The library's indicator is drawn in the given colour.
        this.indicatorHeightDp = heightDp;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AgentWeb createAgentWeb() {
        FrameLayout frame = new FrameLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (indicatorHeightDp > 0) {
            final ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) (indicatorHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        parent.addView(frame, index, layoutParams);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        // Posted, so that interfaces added right after go() are in place when the page loads.
        webView.post(() -> webView.loadUrl(url));
        return this;
    }

    /** Holder of the JavaScript interfaces: this object, see addJavaObject. */
    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    @SuppressLint("JavascriptInterface")
    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /** Creator of the web view: this object, see getWebView. */
    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Entrance for calls into page JavaScript: this object, see quickCallJs. */
    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    /** Calls the page's global function with the given strings as arguments. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; i < params.length; i++) {
            js.append(i == 0 ? "" : ",").append(JSONObject.quote(params[i]));
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }
}
