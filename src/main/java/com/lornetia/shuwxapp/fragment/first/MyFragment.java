/*
 * Shows the signed-in user's profile and account menu: nickname, email, phone, avatar and app
 * version, with entries for password change, personal info, avatar preview, update check, about,
 * feedback, system settings, privacy policy and logout. The profile is fetched with the stored
 * user's token when the views are set up. It is fetched again whenever an EventBus event with a
 * true flag arrives. Logout runs as a chain: a confirmation dialog, a request to unbind the device
 * token, then the logout request, whose error and completion paths both run the local logout in
 * CommonUtils. The profile callback checks the bound views for null, because it may finish after
 * they are unbound.
 */
package com.lornetia.shuwxapp.fragment.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.AlterPassWord;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.newactivity.PolicyActivity;
import com.lornetia.shuwxapp.activity.newactivity.SystemSetActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.FlaggedClassEvent;
import unnamed.CommonUtils;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.txt_about)
    public TextView txtAbout;
    @BindView(R.id.txt_opinion)
    public TextView txtOpinion;
    @BindView(R.id.appBarlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.img_toux)
    public ImageView imgToux;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.email)
    public TextView email;
    @BindView(R.id.my_phone)
    public TextView myPhone;
    @BindView(R.id.txt_setting)
    public TextView setting;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_version)
    public TextView txt_version;
    @BindView(R.id.txt_update)
    public TextView txt_update;
    @BindView(R.id.btnExit)
    public TextView btnExit;
    @BindView(R.id.txt_systemset)
    public TextView txt_systemset;
    @BindView(R.id.txt_personalIntermation)
    public TextView personalIntermation;
    @BindView(R.id.image_setting)
    public ImageView imageSetting;
    @BindView(R.id.imageballbg)
    public ImageView imageballbg;
    @BindView(R.id.txt_hidepolicy)
    public TextView txt_hidepolicy;
    public Unbinder unbinder;
    /**
     * Context saved in onAttach; createView uses it to set activity when the host is MainActivity.
     */
    public Context context;
    /**
     * Full avatar URL from the latest profile response, passed to the photo viewer when the avatar
     * is tapped; it stays null until a response arrives.
     */
    public String avatarUrl;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        // activity is replaced only when the host is MainActivity; otherwise it keeps whatever
        // value it already had.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        initViews();
        return view;
    }

    @Override
    public void loadData() {

    }

    /**
     * Every clickable view shares this fragment's onClick. The profile request at the end fills
     * the header once the views and listeners exist.
     */
    public final void initViews() {
        txtAbout.setOnClickListener(this);
        txtOpinion.setOnClickListener(this);
        personalIntermation.setOnClickListener(this);
        setting.setOnClickListener(this);
        imageSetting.setOnClickListener(this);
        imgToux.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        imageballbg.setOnClickListener(this);
        txt_update.setOnClickListener(this);
        txt_systemset.setOnClickListener(this);
        txt_hidepolicy.setOnClickListener(this);
        txt_version.setText("V" + CommonUtils.getVersionName(activity));
        requestUserInfo();


    }


    @Override
    public void onClick(View v) {
        // Each id leads to one destination; the personal info route is reachable from the text
        // entry and from the background image.
        switch (v.getId()) {

            //修改密码
            case R.id.txt_setting:
                startActivity(AlterPassWord.newIntent(activity));
                break;
            //退出当前账号
            case R.id.btnExit:
                // Logout starts only from the dialog's confirm button; the cancel listener does
                // nothing further.
                MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
                myAlertDialog.builder();
                myAlertDialog.setTitle("提示");
                myAlertDialog.setMsg("确定退出当前账号？");
                myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLogoutApi();
                    }
                });

                myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                myAlertDialog.show();
                break;

            //修改个人信息（"/app/MyPersonalInfomationActivity"）
            case R.id.txt_personalIntermation:
                ARouter.getInstance().build("/app/MyPersonalInfomationActivity").navigation();
                break;
            case R.id.img_pic:
                //个人信息（"/app/MyPersonalInfomationActivity"）
                ARouter.getInstance().build("/app/MyPersonalInfomationActivity").navigation();
                break;
            case R.id.img_toux:
                //单张图片浏览照片
                ArrayList<String> imageUrlList = new ArrayList<>();
                // The viewer gets a one-element list opened at position 0, so only the current
                // avatar is shown.
                imageUrlList.add(avatarUrl);
                //跳转到照片浏览（"/app/PhotoPictureActivity"）
                ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", 0).withSerializable("urlList", imageUrlList).navigation();
                break;
            case R.id.imageballbg:
                //跳转至个人信息（"/app/MyPersonalInfomationActivity"）
                ARouter.getInstance().build("/app/MyPersonalInfomationActivity").navigation();
                break;
            //检查新版本
            case R.id.txt_update:
                activity.checkUpdate(true);
                break;

            //关于（"/app/AboutUsActivity"）
            case R.id.txt_about:
                ARouter.getInstance().build("/app/AboutUsActivity").navigation();
                break;
            //意见反馈（"/app/ServiceFeedbackActivity"）
            case R.id.txt_opinion:
                ARouter.getInstance().build("/app/ServiceFeedbackActivity").navigation();
                break;

            case R.id.txt_systemset:
                //系统设置
                Intent intent1 = SystemSetActivity.newIntent(activity);
                startActivity(intent1);
                break;
            case R.id.txt_hidepolicy:
                //跳转到隐私政策Activity
                Intent intent = PolicyActivity.newIntent(activity);
                // The privacy page opens in PolicyActivity, which receives its address and title
                // as extras.
                intent.putExtra("myUrl", "http://app.example:7089/static/PrivacyPolicy.html");
                intent.putExtra("titleName", "隐私政策");
                startActivity(intent);
                break;
            default:
                break;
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
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This is the Unbinder released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 在你的模块的相关类中注册事件，使用register方法
         */
        EventBus.getDefault().register(this);

    }

    /**
     * 获得通知，刷新数据
     * <p>
     * 此处mThreadMode = ThreadMode.MAIN是在主线程执行回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedClassEvent event) {
        // Only events flagged true trigger a refetch; the subscription mode delivers them on the
        // main thread.
        if (event.getFlag()) {
            requestUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 在你的模块的相关类中反注册事件，使用unregister方法
         */
        EventBus.getDefault().unregister(this);
    }


    /**
     * 请求获取用户信息
     */
    public final void requestUserInfo() {
        // The first stored user's token authenticates the request. With no stored user, the app
        // goes to login and the activity finishes.
        List<UserInfo> userinfoList = ChatMessageDao.loadAll();
        if (userinfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userinfoList.get(0).getToken();


        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectUserInfoById, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String baseMsg = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(baseMsg)) {
                    return;
                }
                showUserInfo(response);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the data object and fills the header; a response without a data object changes
     * nothing.
     */
    public final void showUserInfo(String response) {
        JSONObject dataMap = (JSONObject) CommonUtils.parseMap(response).get("data");
        if (dataMap == null) {
            return;
        }
        LinkedTreeMap<String, Object> myMap = CommonUtils.toLinkedTreeMap(dataMap);

        String userNickName = (String) myMap.get("userNickName");
        String userEmail = (String) myMap.get("userEmail");
        String userPhone = (String) myMap.get("userPhone");
        avatarUrl = (String) myMap.get("headImg");
        // The relative headImg path is prefixed with the resource base URL, and the result is
        // stored even if the views are already gone.
        avatarUrl = MyBaseActivity.resourceBaseUrl + avatarUrl;
        // The request can finish after onDestroyView has cleared the bindings.
        if (userName == null || imgToux == null) {
            return;
        }
        userName.setText(userNickName);
        email.setText("邮箱：" + userEmail);
        myPhone.setText("手机：" + userPhone);
        // Shows the avatar as a 300x300 circle, with a placeholder until it loads. It caches both
        // the source and the transformed image on disk and encodes at quality 90.
        RequestOptions options =new RequestOptions()
                .placeholder(R.drawable.touxiang)//图片加载出来前，显示的图片
                .circleCrop()
                .override(300,300)//指定尺寸大小
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .encodeQuality(90);//压缩质量设置
        Glide.with(activity).load(avatarUrl)
                .apply(options)
                .into(imgToux);
    }

    /**
     * 请求退出登录
     */
    public final void requestLogoutApi() {
        // Unbinds the device token on the server first. logoutUser is called from onComplete
        // rather than onSuccess, so it does not wait for the response to pass validation.
        List<UserInfo> userinfoList = ChatMessageDao.loadAll();
        if (userinfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userinfoList.get(0).getToken();


        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.unbindAppDeviceToken, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String baseMsg = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(baseMsg)) {
                    return;
                }
                showResultMessage(response);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {
                logoutUser();
            }
        });
    }

    /**
     * Toasts the server message only when code is not 200. For example, code 500 with the message
     * busy shows busy, while 200 stays silent.
     */
    public final void showResultMessage(String response) {
        HashMap<String, Object> myMap = CommonUtils.parseMap(response);
        int code = (Integer) myMap.get("code");
        String message = (String) myMap.get("message");
        if (code != 200) {
            CommonUtils.showToast(activity, "" + message);
        }
    }

    /**
     * 退出登录
     */
    public final void logoutUser() {
        // Shows a loading dialog and posts an empty logout request. The error and completion paths
        // both close the dialog if it is still showing, then run the local logout with the API
        // base URL.
        LoadingDialog.show(activity, "退出登录");
        ApiRequests.postEmpty(MyBaseActivity.apiBaseUrl + ApiPaths.logout, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String baseMsg = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(baseMsg)) {
                    return;
                }
                showMessage(response);
            }

            @Override
            public void onError(String error) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                // The local logout also runs on failure, so it is not skipped when the request
                // fails.
                CommonUtils.logout(activity, MyBaseActivity.apiBaseUrl);
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                CommonUtils.logout(activity, MyBaseActivity.apiBaseUrl);
            }
        });
    }

    /**
     * Toasts the message from the logout response whatever its code.
     */
    public final void showMessage(String response) {
        String message = (String) CommonUtils.parseMap(response).get("message");
        CommonUtils.showToast(activity, "" + message);
    }

}
