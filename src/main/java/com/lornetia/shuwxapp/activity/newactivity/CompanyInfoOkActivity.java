/*
 * Shows the company record found for an entered company and lets the user confirm it before
 * logging in. onCreate binds the views, initView reads the "companyName" extra, and
 * loadCompanyInfo parses that string's "data" object to fill in the name, the server address and a
 * round logo, keeping the address in serverAddress. The confirm button runs logout, which replaces
 * the stored user records with one holding that address and opens LoginActivity, while the back
 * button finishes the screen. If there is no "data" object, a dialog is shown instead, and its
 * failure callback closes the screen.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.MessageDialog;
import unnamed.ResultCallback;
import unnamed.UserInfo;

/**
 * 加载公司信息
 */
@Route(path = "/app/CompanyInfoOkActivity")
public class CompanyInfoOkActivity extends MyBaseActivity  implements View.OnClickListener  {

    @BindView(R.id.btn_comok)
    public Button btn_comok;
    @BindView(R.id.txt_name)
    public TextView txt_name;
    @BindView(R.id.txt_iptext)
    public TextView txt_iptext;
    @BindView(R.id.img_comlogo)
    public ImageView img_comlogo;
    @BindView(R.id.image_back)
    public ImageButton image_back;
    /**
     * Holds the raw JSON text from the "companyName" extra, which loadCompanyInfo parses as a map
     * rather than showing it directly.
     */
    public String companyName;
    /**
     * Set only when loadCompanyInfo finds a "data" object; otherwise it stays null, and logout
     * would then save a null base URL.
     */
    public String serverAddress;

    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, CompanyInfoOkActivity.class);
    }

    /**
     * Stored entries are deleted before a new record with status 0 and the company's server address
     * is saved, so the next screens talk to that server. This screen is not finished and remains on
     * the back stack.
     */
    public final void logout() {
        ChatMessageDao.deleteAll();
        UserInfo userInfo = new UserInfo();
        userInfo.setStatus(0);
        userInfo.setBaseUrl(serverAddress);
        ChatMessageDao.save(userInfo);
        startActivity(new Intent(this, LoginActivity.class));
    }

    public final void loadCompanyInfo() {
        Map<String, Object> map = CommonUtils.parseMap(companyName);
        // A missing "data" key gives null and leads to the dialog branch; a value that is not a
        // fastjson JSONObject makes the cast throw.
        JSONObject dataObject = (JSONObject) map.get("data");
        if (dataObject != null) {
            LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(dataObject);

            // This local shadows the companyName field, so the field keeps the JSON text and this
            // holds the parsed display name.
            String companyName = (String) dataMap.get("companyName");
            String companyLogo = (String) dataMap.get("logo");
            String serverAddressPath = (String) dataMap.get("serverAddress");
            serverAddress = serverAddressPath;
            txt_name.setText("公司名称：" + companyName);
            txt_iptext.setText("服务器地址：" + serverAddressPath);
            // The logo value is joined to resourceBaseUrl with no separator added, so a base
            // ending in "/" and a logo of "img/1.png" produce base + "img/1.png".
            String companyLogoPath = resourceBaseUrl + companyLogo;
            // The placeholder shows until loading finishes, and the image is scaled to 300 by 300
            // and cropped to a circle. Both source and transformed results are cached on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.touxone)
                    .circleCrop()
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .encodeQuality(90);
            Glide.with(this)
                    .load(companyLogoPath)
                    .apply(options)
                    .into(img_comlogo);
        } else {
            showInvalidCompanyDialog();
        }
    }

    public final void showInvalidCompanyDialog() {
        // Only onFailure closes this screen; onSuccess does nothing, so the user stays here.
        MessageDialog messageDialog = new MessageDialog(this, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
            }

            @Override
            public void onFailure(String errorMessage) {
                finish();
            }
        });
        messageDialog.setTitleAndMessage("提示", "未查到有效的公司信息，是否重新输入？");
        messageDialog.show();
    }

    public final void initView() {
        btn_comok.setOnClickListener(this);
        image_back.setOnClickListener(this);
        // This must run before loadCompanyInfo, which parses the field set here.
        companyName = getIntent().getStringExtra("companyName");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comok:
                logout();
                break;
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, because initView sets listeners on the bound
        // views and would hit null fields otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyinfo);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
        loadCompanyInfo();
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
}
