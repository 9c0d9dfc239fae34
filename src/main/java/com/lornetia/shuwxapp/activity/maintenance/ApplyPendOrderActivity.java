/*
 * Shows a read-only detail view of one order. initView reads the order id from the intent and
 * calls loadOrderDetail, which posts the stored token and order id to the order-detail endpoint. A
 * passing response goes to showOrderDetail, which parses the data object. For each device in it,
 * showOrderDetail inflates a row listing that device's required and optional items under
 * lineardevicelist. Of the bound views, only the back view gets a click listener here.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;

import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.ApiRequests;

/**
 * Receives clicks for the back view only; initView registers no other view with this listener.
 */
public class ApplyPendOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.lineardevicelist)
    public LinearLayout lineardevicelist;
    @BindView(R.id.btn_reject)
    public Button btn_reject;
    @BindView(R.id.btn_pass)
    public Button btn_pass;

    /**
     * Defaults to 0 when the order_id extra is absent, and is sent as order_id in the detail
     * request.
     */
    public int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applypendorder);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, ApplyPendOrderActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void initView() {
        image_setting.setOnClickListener(this);
        Intent intent = getIntent();
        orderId = intent.getIntExtra("order_id", 0);
        initToolbar(toolbar, false, "");
        // Runs after initToolbar and the click setup, so the detail request starts as soon as the
        // screen is created.
        loadOrderDetail();
    }

    /**
     * 请求详情
     */
    public final void loadOrderDetail() {
        // Without a stored UserInfo there is no token, so the user is sent to login and this
        // screen closes before any request is made.
        List<UserInfo> tokens = ChatMessageDao.loadAll();
        if (tokens.size() <= 0) {//token为空，去登陆
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = tokens.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", orderId);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty result from validateResponse leaves the screen empty; only a non-empty
                // result is rendered.
                if (TextUtils.isEmpty(validateResponse(ApplyPendOrderActivity.this, s))) {

                } else {
                    showOrderDetail(s);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示订单详情
     */
    public final void showOrderDetail(String s) {
        // Requires a data entry that is a JSONObject; a missing data entry returns early and
        // leaves the device list empty.
        HashMap<String, Object> map = CommonUtils.parseMap(s);
        JSONObject object1 = (JSONObject) map.get("data");
        if (object1 == null) {
            return;
        }

        LinkedTreeMap<String, Object> linkedTreeMap = CommonUtils.toLinkedTreeMap(object1);
        String order_code = (String) linkedTreeMap.get("order_code");
        String plan_start_time = (String) linkedTreeMap.get("plan_start_time");
        String plan_complete_time = (String) linkedTreeMap.get("plan_complete_time");
        JSONArray jsonface = (JSONArray) linkedTreeMap.get("deviceList");
        // Each element of deviceList becomes one inflated order_deviceitem row; isRequerdList
        // fills the row's needlist container and noRequerdList fills its optionallist container.
        List<LinkedTreeMap<String, Object>> faceMap = CommonUtils.parseMapList(jsonface);
        for (LinkedTreeMap<String, Object> treeMapYuan : faceMap) {
            String object_name = (String) treeMapYuan.get("object_name");
            List<LinkedTreeMap<String, Object>> needlist = CommonUtils.parseMapList((JSONArray) treeMapYuan.get("isRequerdList"));
            List<LinkedTreeMap<String, Object>> optionallist = CommonUtils.parseMapList((JSONArray) treeMapYuan.get("noRequerdList"));
            View view = getLayoutInflater().inflate(R.layout.order_deviceitem, null);
            TextView txt_sparename = (TextView) view.findViewById(R.id.txt_sparename);
            LinearLayout parentLinear = (LinearLayout) view.findViewById(R.id.needlist);
            LinearLayout parentLinear1 = (LinearLayout) view.findViewById(R.id.optionallist);
            for (LinkedTreeMap<String, Object> treemap1 : needlist) {
                String content_name = (String) treemap1.get("content_name");
                // A null or empty content_name is shown as an empty line, not as the text "null",
                // so the item still takes up a row.
                if (TextUtils.isEmpty(content_name)) {
                    content_name = "";
                }
                View view1 = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView txt_deviceitemname = (TextView) view1.findViewById(R.id.txt_deviceitemname);
                txt_deviceitemname.setText("" + content_name);
                parentLinear.addView(view1);
            }
            for (LinkedTreeMap<String, Object> treemap1 : optionallist) {
                String content_name = (String) treemap1.get("content_name");
                if (TextUtils.isEmpty(content_name)) {
                    content_name = "";
                }
                View view1 = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView txt_deviceitemname = (TextView) view1.findViewById(R.id.txt_deviceitemname);
                txt_deviceitemname.setText("" + content_name);
                parentLinear1.addView(view1);
            }
            txt_sparename.setText("" + object_name);
            // Rows are appended, never replaced, so the device list grows with each call to this
            // method; it is called only from the single detail request made in initView.
            lineardevicelist.addView(view);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so that Umeng analytics can time how long this
        // page is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
