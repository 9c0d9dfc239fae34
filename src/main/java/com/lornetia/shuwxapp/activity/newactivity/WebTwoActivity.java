/*
 * Shows a web page full-screen inside an AgentWeb view and links that page to a WebSocket. The
 * page calls the "android" JavaScript object's callAndroid, which moves to the main thread and
 * runs connectWebSocket. That method replaces any earlier socket, connects to a timestamped server
 * path and sends the page's message once the socket opens. Each text reply is handed back to the
 * page's callByAndroid function. The wsManager and agentWeb fields hold this shared state and are
 * read through the static getters.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.interfaces.WsManager;
import com.just.agentweb.AgentWeb;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import okhttp3.Response;

import okio.ByteString;

import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.SocketListener;

public class WebTwoActivity extends MySupportActivity implements View.OnClickListener {
    @BindView(R.id.webview)
    public LinearLayout webview;
    @BindView(R.id.image_setting)
    public ImageView image_setting;
    @Autowired(name = "myUrl")
    public String url;
    public WsManager wsManager;
    public AgentWeb agentWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webtwo);
        // Views must be bound before initView, because AgentWeb needs the webview container as its
        // parent.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        ARouter.getInstance().inject(this);
        // Reads the URL straight from the intent extra, replacing whatever injection set; with no
        // "myUrl" extra, url is null.
        url=getIntent().getStringExtra("myUrl");
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wsManager!=null&&wsManager.isConnected()){
            wsManager.disconnect();
            wsManager=null;
        }
    }

    /**
     * The intent carries no "myUrl" extra, so callers must add one before starting the activity.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent i = new Intent(activity, WebTwoActivity.class);
        return i;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initAnimator() {
        super.initAnimator();
        finish();
    }

    public final void initView() {
        agentWeb= AgentWeb.with(this)
                    .setAgentWebParent(webview, -1, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                    .useDefaultIndicator(-1, 3)//设置进度条颜色与高度
                    .createAgentWeb().ready().go(url);
        if (agentWeb != null) {
            // Exposes JsBridge to page scripts as window.android.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb,this));
        }
        agentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {

            // Returning true in both branches means the WebView never loads a link by itself.
            // TextUtils.equals counts two null hosts as a match, so such a link loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the opened page's host keeps the bridge; a link to another host opens
                // outside the app.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebTwoActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        image_setting.setOnClickListener(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); //获取当前Activity所在的窗体,设置其Flag
        // Orientation comes from the cached "setint" value, defaulting to 1 (landscape). Values
        // other than 1, 2 or 3 leave the orientation unchanged.
        int orientationNum= CacheUtils.getInt(getApplicationContext(),"setint",1);
        if (orientationNum==1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏

        }
        if (orientationNum==2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
        }
        if (orientationNum==3){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//正常旋转
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_setting://退出界面
                finish();
                break;
            default:
                break;
        }
    }

    public void connectWebSocket(String message) {
        // Posts to this handler schedule work on the main thread.
        Handler myHandler=new Handler(Looper.getMainLooper());
        if (wsManager!=null){
            // The listener is cleared before disconnecting so the old socket's callbacks no longer
            // reach this activity.
            wsManager.setSocketListener(null);
            wsManager.disconnect();
            wsManager=null;
        }
        // The timestamp tags the socket path and is sent again in the first message, so both refer
        // to the same session.
        String random=CommonUtils.getCurrentTimestamp();
        if (wsManager==null){
            WsManager.Builder builder=new WsManager.Builder(this);
            builder.setUrl(MyBaseActivity.fileUrl+"/socketServer/-"+random);
            wsManager=builder.build();
            Log.v("demo","------连接url-----"+MyBaseActivity.fileUrl+"/socketServer/-"+random);
        }
        // The listener is attached right after connect(); onOpen sends the message through it.
        wsManager.connect();
        wsManager.setSocketListener(new SocketListener() {
            @Override
            public void onReady() {
                super.onReady();
                Log.v("demo","------连接中-----");
            }

            @Override
            public void onOpen(Response response) {
                super.onOpen(response);
                Log.v("demo","------连接打开-----");
                // The getters read the field when the callback runs, so a manager created by a
                // later connectWebSocket call is the one used here.
                Log.d("demo", "ws status:" + getWsManager(WebTwoActivity.this).getStatus());
                boolean isConnected=getWsManager(WebTwoActivity.this).isConnected();
                Log.v("demo","isConnected--"+isConnected);
                if (isConnected){
                    // With random "123" and message "go", the sent string is "datas;-123;go".
                    String param="datas;-"+random+";"+message;
                    Log.v("demo","------连接参数-----"+param);
                    getWsManager(WebTwoActivity.this).sendMessage(param);
                }
            }

            @Override
            public void onMessage(String text) {
                super.onMessage(text);
                Log.v("demo","----连接结果------"+text);
                //调用页面的callByAndroid方法，传入返回的串
                getAgentWeb(WebTwoActivity.this).getJsAccessEntrace().quickCallJs("callByAndroid",text);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onBytes(ByteString bytes) {
                super.onBytes(bytes);
                Log.v("demo","------连接bytes-----");
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                super.onFailure(t, response);
                Log.v("demo","------连接失败-----");
            }

            @Override
            public void onClosed(int code, String reason) {
                super.onClosed(code, reason);
                Log.v("demo","------关闭中-----");
            }

            @Override
            public void onClosing(int code, String reason) {
                super.onClosing(code, reason);
                Log.v("demo","------连接关闭-----");
            }
        });
    }

    /**
     * Its methods are called by page scripts, not on the main thread, so anything touching views
     * or the socket is posted to uiHandler.
     */
    public class JsBridge {
        public Handler uiHandler;

        public JsBridge(AgentWeb agentWeb, Context context) {
            // The handler is bound to the main looper, which is the thread that connectWebSocket
            // and its handlers run on.
            uiHandler = new Handler(Looper.getMainLooper());
            this.context = context;
        }

        public Context context;
        /**
         * 作用：让JavaScript能够调用到的Android的方法
         */
        @android.webkit.JavascriptInterface
        public void callAndroid(final String message) {
            Log.i("Info", "gggg");
            //切换到主线程执行
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("Info", "main Thread:" + Thread.currentThread());
                    // Each call opens a new socket and drops any previous one, so only the most
                    // recent message's session stays active.
                    connectWebSocket(message);
                }
            });
            Log.i("Info", "Thread:" + Thread.currentThread());
        }

        @android.webkit.JavascriptInterface
        public void callToast(String message) {
            // Concatenating with "" turns a null message into the text "null" instead of failing.
            Toast.makeText(context.getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used by the socket listener to read the activity's current manager rather than capturing it
     * once.
     */
    public static WsManager getWsManager(WebTwoActivity webTwoActivity) {
        return webTwoActivity.wsManager;
    }

    public static AgentWeb getAgentWeb(WebTwoActivity webTwoActivity) {
        return webTwoActivity.agentWeb;
    }
}
