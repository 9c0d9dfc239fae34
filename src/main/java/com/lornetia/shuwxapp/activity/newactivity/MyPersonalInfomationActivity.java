/*
 * Shows a read-only page of the signed-in user's account details. onCreate binds views, sets up
 * the toolbar and the close button, then loadPersonalInfo posts the first stored user's token to
 * the user-info path. A validated response goes to showPersonalInfo, which fills the account,
 * name, sex, phone and mail texts and loads the round avatar. A transport error is shown as a
 * toast, and without a stored user the screen opens LoginActivity and finishes. Tapping the avatar
 * passes headImageUrl to the photo viewer.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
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
import unnamed.UserInfo;

/**
 * Registered with ARouter under the path that MeActivity navigates to.
 */
@Route(path= "/app/MyPersonalInfomationActivity")
public class MyPersonalInfomationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts empty, so an avatar tap before the profile arrives passes an empty string rather than
     * null.
     */
    public String headImageUrl = "";
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, MyPersonalInfomationActivity.class);
        return intent;
    }
    @BindView(R.id.txt_loginaccount)
    public TextView txtLoginaccount;
    @BindView(R.id.txt_accname)
    public TextView txtAccname;
    @BindView(R.id.txt_accsex)
    public TextView txtAccsex;
    @BindView(R.id.txt_gdphone)
    public TextView txtGdphone;
    @BindView(R.id.txt_ydphone)
    public TextView txtYdphone;
    @BindView(R.id.txt_youxiang)
    public TextView txtYouxiang;
    @BindView(R.id.img_touxiang)
    public ImageView imgTouxiang;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Works like MeActivity's loadUserInfo, except that a failed request is reported through a
     * toast in onError instead of being ignored.
     */
    public final void loadPersonalInfo() {
        List<UserInfo> userInfolist = ChatMessageDao.loadAll();
        int userinfosize = userInfolist.size();
        if(userinfosize > 0){
            String token = userInfolist.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.selectUserInfoById, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String body) {
                    if (TextUtils.isEmpty(validateResponse(MyPersonalInfomationActivity.this, body))) {
                        return;
                    }
                    callShowPersonalInfo(MyPersonalInfomationActivity.this, body);
                }

                @Override
                public void onError(String error) {
                    CommonUtils.showMessageToast(MyPersonalInfomationActivity.this, "" + error);
                }

                @Override
                public void onComplete() {
                }
            });
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public static void callShowPersonalInfo(MyPersonalInfomationActivity context, String body) {
        context.showPersonalInfo(body);
    }

    /**
     * data must be a fastjson JSONObject; a missing entry returns early and leaves the page
     * unfilled.
     */
    public final void showPersonalInfo(String body) {
        Map<String, Object> bodyData = CommonUtils.parseMap(body);
        JSONObject dataObj = (JSONObject) bodyData.get("data");
        if (dataObj == null) {
            return;
        }

        LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap(dataObj);
        String userNickName = (String) data.get("userNickName");
        String userEmail = (String) data.get("userEmail");
        // userSex is unboxed from the map, so a missing value or one that is not an Integer throws
        // here.
        int userSex = (int)data.get("userSex");
        String userPhone = (String) data.get("userPhone");
        headImageUrl = (String) data.get("headImg");
        String username = (String) data.get("userName");
        headImageUrl = resourceBaseUrl + headImageUrl;
        // Only 1 shows 男; any other value, such as 0 or 2, shows 女.
        if(userSex == 1){
            txtAccsex.setText("男");
        }else {
            txtAccsex.setText("女");
        }
        // The login account row shows userName, while the name row shows userNickName.
        txtLoginaccount.setText(username);
        txtAccname.setText(""+userNickName);
        // Both phone rows show userPhone. The "" prefix turns a null into the text null on this
        // row, while the next setText(null) leaves its TextView empty.
        txtGdphone.setText(""+userPhone);
        txtYouxiang.setText(userEmail);
        txtYdphone.setText(userPhone);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.touxiang)
                .circleCrop()//圆形裁剪
                .override(300,300)//指定图片的尺寸
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .encodeQuality(90);
        Glide.with(this)
                .load(headImageUrl)
                .apply(options)
                .into(imgTouxiang);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfomation);
        // Binding must precede initToolbar and initView, since both use bound views.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        initView();
        loadPersonalInfo();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void initView(){
        image_setting.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.img_touxiang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_touxiang:
                List<String> list = new ArrayList<>();
                list.add(headImageUrl);
                ARouter.getInstance().build("/app/PhotoPictureActivity")
                        .withInt("myposition", 0)
                        .withSerializable("urlList", (Serializable) list).navigation();
                break;
            case R.id.image_setting:
                // image_setting acts as the close button.
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
