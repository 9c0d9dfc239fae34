/*
 * Full-screen splash that turns the "miniCode" extra into a running mini app. initView reads the
 * extra and calls requestMiniAppInfo, which posts the first stored user's token and the code to
 * the server. A validated response is handed through dispatchMiniAppInfo to prepareMiniApp.
 * prepareMiniApp compares the server's package_code with the value cached under the single key
 * "package_code", then either downloads the package or runs the copy already in the download cache
 * directory. That key is shared by every package.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.CacheUtils;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;

public class OpenMiniAppActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Routes the raw server response from the anonymous callback to prepareMiniApp on the given
     * activity.
     */
    public static void dispatchMiniAppInfo(OpenMiniAppActivity obj, String params){
        obj.prepareMiniApp(params);
    }

    @BindView(R.id.imggif)
    public ImageView imggif;

    /**
     * Adds no extras, so callers must put "miniCode" themselves; without it initView sends a null
     * app_code.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, OpenMiniAppActivity.class);
        return intent;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView. ButterKnife.bind must follow
        // setContentView because it looks imggif up in the inflated layout. initView must come
        // after bind because it writes to imggif.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_openminiapp);
        ButterKnife.bind(this);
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

    public final void initView() {
        String tempStr = getIntent().getStringExtra("miniCode");
        findViewById(R.id.frame_x).setOnClickListener(this);


        // Data version 2 and 1 pick different logos; any other value keeps the image from the
        // layout.
        if (CommonUtils.getDataVersion() == 2) {
            imggif.setImageResource(R.mipmap.xzslogin);
        }
        if (CommonUtils.getDataVersion() == 1) {
            imggif.setImageResource(R.drawable.shuwxlogo);
        }


        requestMiniAppInfo(tempStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.frame_x:
                finish();
                break;
        }
    }

    /**
     * With no stored user this opens login and finishes instead of sending a request; otherwise it
     * uses the token of the first stored record.
     */
    public void requestMiniAppInfo(String appCode) {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();

        if (userInfoList.size() <= 0) {
            startActivity(new Intent(OpenMiniAppActivity.this, LoginActivity.class));
            finish();
            return;
        }
        String token = userInfoList.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("app_code", appCode);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMiniByAppCode, new HttpCallback() {


            @Override
            public void onSuccess(String info) {
                // The validated content only serves as an emptiness gate; the whole raw response
                // is what gets dispatched. On empty content, or in the empty onError, nothing
                // happens and the splash stays until frame_x is tapped.
                String content = validateResponse(OpenMiniAppActivity.this, info);
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                dispatchMiniAppInfo(OpenMiniAppActivity.this,info);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Returns without action when "data" is absent. The package_code value must be an Integer,
     * because a null or another boxed type makes the (int) cast throw.
     */
    public final void prepareMiniApp(String info) {
        HashMap<String, Object> mDescribeObjectArray = CommonUtils.parseMap(info);
        JSONObject data = (JSONObject) mDescribeObjectArray.get("data");
        if (data == null) return;
        LinkedTreeMap<String, Object> map = CommonUtils.toLinkedTreeMap(data);
        String downUrl = (String) map.get("down_url");
        String packageName = (String) map.get("package_name");
        int packageCode = (int) map.get("package_code");
        String absPgName = MyApplication.getInstance().miniAppDown.getCacheDir2() + "/" + packageName;
        File file = new File(absPgName);
        File downloadDir = new File(String.valueOf(MyApplication.getInstance().miniAppDown.getCacheDir2()));
        // The package name comes from the server and is appended to the cache path, so a name such
        // as "../x" resolves outside the directory and stops here before any download or launch.
        if (!isInsideDir(downloadDir, file)) {
            return;
        }
        // Three cases: no file means the code is stored and the package is downloaded; a file
        // whose stored code differs (stored 3, server 4) is stored and downloaded again; equal
        // codes run the cached package. An unset cache reads as 0.
        if (!file.exists()) {
            CacheUtils.putInt(getApplicationContext(), "package_code", packageCode);
            MyApplication.getInstance().miniAppDown
                    .download(downUrl, packageName, OpenMiniAppActivity.this);
        } else {
            int beforePackageCode = CacheUtils.getInt(getApplicationContext(), "package_code", 0);
            if (beforePackageCode != packageCode) {
                CacheUtils.putInt(getApplicationContext(), "package_code", packageCode);
                MyApplication.getInstance().miniAppDown
                        .download(downUrl, packageName, OpenMiniAppActivity.this);
            } else {
                MyApplication.getInstance().miniAppDown
                        .runMiniApp(absPgName, packageName, downUrl,
                                OpenMiniAppActivity.this);
            }
        }

    }

    /**
     * Both paths are made canonical, which resolves ".." and symlinks. The trailing separator
     * keeps a sibling such as ".../mini2/x" from matching base ".../mini". The directory itself
     * also fails, so an empty package name returns false. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
