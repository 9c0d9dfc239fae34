/*
 * Shows url in a plain WebView with a progress bar and a button that opens WebActivity on the same
 * url. setupWebView runs from createView, so url must be set before the view is built. Inside it,
 * every link loads in the same WebView, a page with an SSL certificate error is not loaded, and
 * the bar shows while progress is below 100 and hides at 100. onPause and onResume pause and
 * resume the WebView and its timers, and record page start and end for analytics under the name
 * "WebFragment".
 */
package com.lornetia.shuwxapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.WebActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class WebTwoFragment extends BaseFragment implements View.OnClickListener {
  public Context context;
  @BindView(R.id.webview)
  public WebView webview;
  @BindView(R.id.pb)
  public ProgressBar progressBar;

  @BindView(R.id.btn_quanping)
  public ImageView btn_quanping;

  public String url;

  public Unbinder unbinder;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_webtwo, container, false);
    ButterKnife.bind(this, inflate);
    if (context instanceof ReportDoctorActivity) {
      // activity is only set when the host is a ReportDoctorActivity; onClick passes it to
      // WebActivity.newIntent.
      activity = (ReportDoctorActivity) context;
    }
    //启动webview
    setupWebView();
    return inflate;
  }

  public final void setupWebView() {
    webview.setWebViewClient(new WebViewClient() {
      //证书错误时取消加载
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler,
         SslError error) {
        // Cancelling stops the load with no prompt, so a page with a certificate error shows
        // nothing.
        handler.cancel();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL, including other hosts, loads inside this WebView rather than in an outside
        // browser.
        view.loadUrl(url);
        return true;
      }
    });
    Log.v("yuan","--weburl--"+url);
    webview.loadUrl(url);
    webview.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // The null check covers progress events that arrive after unbind has cleared the field.
        if (progressBar != null) {
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(newProgress);
          if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
          }
        }
      }

    });

    btn_quanping.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_quanping:
        Intent intent = WebActivity.newIntent(activity);
        intent.putExtra("myUrl",url);
        startActivity(intent);
        break;
    }
  }

  @Override
  public void loadData() {

  }


  @Override
  public void onAttach(Context context) {
    this.context = context;
    super.onAttach(context);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (webview != null) {
      webview.destroy();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("WebFragment");
    // pauseTimers pauses timers for all WebViews in the process, not just this one; onResume
    // resumes them.
    webview.pauseTimers();
    webview.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("WebFragment");
    webview.resumeTimers();
    webview.onResume();
  }
}
