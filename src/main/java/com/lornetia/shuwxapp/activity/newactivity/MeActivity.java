/*
 * Shows the signed-in user's profile screen and routes its taps to other screens. On create, views
 * are bound and initView wires the click handlers and the app-bar listener. loadUserInfo then
 * posts the token of the first stored UserInfo to the user-info path and passes a validated
 * response to showUserInfo, which fills the name, mail and phone texts and loads the round avatar.
 * With no stored user it opens LoginActivity and finishes instead. The exit button's confirmation
 * calls requestAccountDeletion, whose onComplete calls logout, whose onError or onComplete hands
 * off to CommonUtils.logout; headImageUrl is the state shared by the profile load and the avatar
 * tap.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.UserInfo;

public class MeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Full avatar URL built by showUserInfo; it is null until a profile response arrives and is
     * read by the avatar click to open the photo viewer.
     */
    public String headImageUrl;

    /**
     * Builds an explicit intent for this screen; the caller starts it.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, MeActivity.class);
        return intent;
    }
    @BindView(R.id.imageballbg)
    public ImageView imageballbg;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.image_scan)
    public TextView imageScan;
    @BindView(R.id.image_setting)
    public ImageView imageSetting;
    @BindView(R.id.txt_update)
    public TextView txt_update;
    @BindView(R.id.txt_personalIntermation)
    public TextView personalIntermation;
    @BindView(R.id.txt_setting)
    public TextView setting;
    @BindView(R.id.txt_username)
    public TextView userName;
    @BindView(R.id.txt_mail)
    public TextView email;
    @BindView(R.id.txt_phone)
    public TextView myPhone;
    @BindView(R.id.img_toux)
    public ImageView imgToux;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.txt_about)
    public TextView txtAbout;
    @BindView(R.id.txt_opinion)
    public TextView txtOpinion;
    @BindView(R.id.txt_version)
    public TextView txt_version;
    @BindView(R.id.btnExit)
    public TextView btnExit;

    /**
     * Starts as an empty list and is replaced wholesale by the picture-selector result in
     * onActivityResult.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Only the first stored UserInfo's token is sent, so any further stored rows are ignored. The
     * HTTP callbacks run later, so this returns before any text is filled in.
     */
    public final void loadUserInfo() {
        List<UserInfo> userInfolist = ChatMessageDao.loadAll();

        int userinfosize = userInfolist.size();

        if (userinfosize > 0) {
            //获取当前登录用户的唯一数值标识token
            String token = userInfolist.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.selectUserInfoById, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String body) {
                    // An empty string from validateResponse marks the response as rejected, and
                    // nothing is shown.
                    if (TextUtils.isEmpty(validateResponse(MeActivity.this, body))) {
                        return;
                    }
                    callShowUserInfo(MeActivity.this, body);
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // No stored user means there is no token to send, so the screen opens login and
            // removes itself from the back stack.
            Intent intent = new Intent(MeActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Static forwarder that lets the anonymous callback reach the instance method; the three call*
     * methods further down work the same way.
     */
    public static void callShowUserInfo(MeActivity context, String body) {
        context.showUserInfo(body);
    }

    /**
     * Expects the body's data entry to be a fastjson JSONObject, and the cast fails for any other
     * type. A missing entry returns early and leaves the previous texts and avatar as they were.
     */
    public final void showUserInfo(String body) {
        Map<String, Object> bodyData = CommonUtils.parseMap(body);
        JSONObject dataObj = (JSONObject) bodyData.get("data");
        // 为空直接返回
        if (dataObj == null) {
            return;
        }
        LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap(dataObj);
        // The display name on this screen comes from userName, not userNickName.
        String userNickName = (String) data.get("userName");
        String userEmail = (String) data.get("userEmail");
        String userPhone = (String) data.get("userPhone");
        headImageUrl = (String) data.get("headImg");
        // headImg is treated as a relative path and prefixed with resourceBaseUrl; if it is
        // absent, string concatenation yields the base followed by the text null.
        headImageUrl = resourceBaseUrl + headImageUrl;

        userName.setText(userNickName);
        // A missing userEmail or userPhone shows as the text null after the label, because of
        // string concatenation.
        email.setText("邮箱：" + userEmail);
        myPhone.setText("手机：" + userPhone + "");

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.touxiang)
                .circleCrop()//圆形裁剪
                .override(300,300)//指定图片的尺寸
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .encodeQuality(90);
        Glide.with(this)
                .load(headImageUrl)
                .apply(options)
                .into(imgToux);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // ButterKnife.bind must run before initView, since initView dereferences the bound views.
        ButterKnife.bind(this);
        initStatusBar();

        // Reports the app start to the Umeng push SDK.
        PushAgent.getInstance(this).onAppStart();

        initView();
        // initView already ends with its own loadUserInfo call, so by this point the request has
        // been issued once and this call issues it again.
        loadUserInfo();
        initPictureStyle();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returns false for the BaseActivity hook of this name.
        return false;
    }

    /**
     * Every clickable view shares this activity as its listener, so onClick tells them apart by
     * view id.
     */
    public final void initView(){
        txtAbout.setOnClickListener(this);

        txtOpinion.setOnClickListener(this);

        personalIntermation.setOnClickListener(this);

        setting.setOnClickListener(this);

        imageSetting.setOnClickListener(this);

        imgToux.setOnClickListener(this);

        btnExit.setOnClickListener(this);

        imageScan.setOnClickListener(this);
        imageballbg.setOnClickListener(this);

        txt_update.setOnClickListener(this);

        //判断app_bar的收缩状态
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {//当前为展开状态
                   toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));//AppBarLayout完全展开,Toolbar背景变为蓝色且完全透明
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));//AppBarLayout完全收起,Toolbar变为不透明的蓝色

                } else {//处于中间的状态
                    int alpha = (int) (255 - ((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()) * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, 0, 137, 255));//AppBarLayout处于收缩和展开中间状态,透明度渐变
                }
            }
        });

        // Prefixes the version name from CommonUtils with V; for example, 1.2.0 is shown as
        // V1.2.0.
        txt_version.setText("V"+CommonUtils.getVersionName(this));
        loadUserInfo();
    }

    public static void callRequestAccountDeletion(MeActivity context) {
        context.requestAccountDeletion();
    }

    public static void callShowMessage(MeActivity context, String body) {
        context.showMessage(body);
    }

    public static void callShowResponseError(MeActivity context, String body) {
        context.showResponseError(body);
    }

    /**
     * Reads code and message from the body and toasts the message only when code is not 200; a
     * code of 200 shows nothing. The int cast needs code to be present and boxed as an Integer,
     * otherwise it throws.
     */
    private void showResponseError(String body) {
        Map<String, Object> bodyData = CommonUtils.parseMap(body);
        int code = (int) bodyData.get("code");
        String message = (String) bodyData.get("message");
        if (code != 200) {
            CommonUtils.showToast(this, "" + message);
        }
    }

    /**
     * Posts the first stored user's token to the unbindAppDeviceToken path. Logout is started from
     * onComplete rather than onSuccess, so it does not depend on the response passing
     * validateResponse.
     */
    public final void requestAccountDeletion(){
        List<UserInfo> userInfolist = ChatMessageDao.loadAll();
        int userinfosize = userInfolist.size();
        if(userinfosize > 0){
            String token = userInfolist.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.unbindAppDeviceToken, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    if(TextUtils.isEmpty(validateResponse(MeActivity.this, body))){
                        return;
                    }

                    // A validated response surfaces its message only when its code is not 200.
                    callShowResponseError(MeActivity.this, body);
                }

                @Override
                public void onComplete() {
                    callLogout(MeActivity.this);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String error) {

                }
            });
        }else {
            // Same no-user fallback as in loadUserInfo.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public static void callLogout(MeActivity context) {
        context.logout();
    }

    /**
     * Toasts the response's message; a missing message shows as the text null.
     */
    public final void showMessage(String body) {
        Map<String, Object> bodyData = CommonUtils.parseMap(body);
        String message = (String) bodyData.get("message");
        CommonUtils.showToast(this, "" + message);
    }

    /**
     * The loading dialog opened here is closed on both onError and onComplete, and the isShowing
     * check keeps the second path from dismissing it again. Both paths end in CommonUtils.logout,
     * so local sign-out follows whether or not the server call succeeds.
     */
    public final void logout() {
        LoadingDialog.show(this, "退出登录");
        ApiRequests.postEmpty(apiBaseUrl + ApiPaths.logout, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(validateResponse(MeActivity.this, body))) {
                    return;
                }
                // On a validated response only the server's message is shown; local sign-out is
                // left to onComplete.
                callShowMessage(MeActivity.this, body);
            }

            @Override
            public void onError(String error) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                CommonUtils.logout(MeActivity.this, apiBaseUrl);
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                CommonUtils.logout(MeActivity.this, apiBaseUrl);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        // Logs the real path of each chosen file.
                        Log.i("图片-----》",media.getRealPath());

                    }
                }
                break;
        }
       switch (requestCode){
           case 1000:
               if (data != null && data.getExtras() == null){
               }
       }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_about:
                ARouter.getInstance().build("/app/AboutUsActivity").navigation();
                break;
            case R.id.txt_opinion :
                ARouter.getInstance().build("/app/ServiceFeedbackActivity").navigation();
                break;
            case R.id.txt_personalIntermation:
            case R.id.img_pic:
            // The information text and the ball background both open the personal-information
            // screen.
            case R.id.imageballbg:
                ARouter.getInstance().build("/app/MyPersonalInfomationActivity").navigation();
                break;
            case R.id.txt_setting:
                startActivity(AlterPassWord.newIntent(this));
                break;
            case R.id.btnExit:
                // Exit asks for confirmation first. Only 确认 starts requestAccountDeletion, which
                // ends in logout, and 取消's listener does nothing.
                final MyAlertDialog dialog = new MyAlertDialog(this);
                dialog.builder();
                dialog.setTitle("提示");
                dialog.setMsg("确定退出当前账号？");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callRequestAccountDeletion(MeActivity.this);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
                break;
            case R.id.img_toux:
                // The photo viewer takes a list and a start index, so the single avatar URL is
                // wrapped in a one-element list opened at position 0. Before a profile has loaded,
                // that element is null.
                List<String> urlList = new ArrayList<>();
                urlList.add(headImageUrl);
                ARouter.getInstance().build("/app/PhotoPictureActivity")
                .withInt("myposition", 0)
                .withSerializable("urlList", (Serializable) urlList).navigation();
                break;
            case R.id.txt_update :
                checkUpdate(true);
                break;
            case R.id.image_scan :
                // Tapping image_scan closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking follows the lifecycle, with onResume here and onPause in onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
