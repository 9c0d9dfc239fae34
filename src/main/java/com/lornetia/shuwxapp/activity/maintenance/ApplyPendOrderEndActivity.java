/*
 * Loads one maintenance order by id and shows its devices, each with a list of required items and
 * a list of optional items. onCreate binds the views and then calls initView, which reads the
 * "order_id" extra and starts loadOrderDetail. loadOrderDetail takes the token of the first stored
 * user, or sends the user to LoginActivity and finishes when none is stored. It posts the token
 * and order id, and a response that passes validateResponse goes through showOrderDetail to
 * renderOrderDetail. renderOrderDetail builds one inflated row per device inside lineardevicelist.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;

public class ApplyPendOrderEndActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.lineardevicelist)
    public LinearLayout lineardevicelist;
    /**
     * Set in initView from the "order_id" extra, defaulting to 0 when the extra is absent, and
     * sent as the order_id form field.
     */
    public int orderId;

    /**
     * Static bridge that lets the anonymous HTTP callback reach renderOrderDetail on a given
     * activity instance.
     */
    public static void showOrderDetail(ApplyPendOrderEndActivity activity, String responseText) {
        activity.renderOrderDetail(responseText);
    }

    /**
     * 获取实例
     */
    public static Intent newIntent(AppCompatActivity context) {
        // The returned intent carries no "order_id" extra, so initView reads 0 unless the caller
        // adds one.
        Intent intent = new Intent(context, ApplyPendOrderEndActivity.class);
        return intent;
    }
    public final void loadOrderDetail() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        // With no stored user there is no token, so the method opens login and finishes this
        // screen before any request is made.
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Only the first stored UserInfo is used, even when several are stored.
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", orderId);
        // onStart, onComplete and onError are empty, so a failed request leaves the device list
        // empty with no message shown.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseText) {

                // An empty string from validateResponse means the response passed its checks, and
                // only then is anything rendered.
                String errorInfo = validateResponse(ApplyPendOrderEndActivity.this,responseText);
                if (TextUtils.isEmpty(errorInfo)) {
                    showOrderDetail(ApplyPendOrderEndActivity.this,responseText);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String responseText) {

            }
        });
    }
    public final void renderOrderDetail(String responseText) {
        JSONObject data = (JSONObject) CommonUtils.parseMap(responseText).get("data");
        // A missing "data" key, or a null value for it, ends rendering without adding any views.
        if(data == null){
            return;
        }
        LinkedTreeMap<String, Object> orderVO = CommonUtils.toLinkedTreeMap(data);
        String order_code = (String) orderVO.get("order_code");
        String plan_start_time = (String) orderVO.get("plan_start_time");
        String plan_complete_time = (String) orderVO.get("plan_complete_time");
        // Each element of deviceList becomes one order_deviceitem view, and its object_name goes
        // into txt_sparename.
        JSONArray supList = (JSONArray) orderVO.get("deviceList");
        List<LinkedTreeMap<String, Object>> orderList = CommonUtils.parseMapList(supList);
        for (LinkedTreeMap<String, Object> object : orderList) {
            String object_name=(String) object.get("object_name");
            JSONArray isrequernList = (JSONArray) object.get("isRequerdList");
            JSONArray norequernList = (JSONArray) object.get("noRequerdList");
            List<LinkedTreeMap<String, Object>> orderList1 = CommonUtils.parseMapList(isrequernList);
            List<LinkedTreeMap<String, Object>> orderList2 = CommonUtils.parseMapList(norequernList);
            // The row is inflated without a parent and is attached to lineardevicelist only after
            // both of its inner lists are filled.
            View deviceitemview = getLayoutInflater().inflate(R.layout.order_deviceitem, null);
            TextView txt_sparename = (TextView) deviceitemview.findViewById(R.id.txt_sparename);
            LinearLayout needlist = (LinearLayout) deviceitemview.findViewById(R.id.needlist);
            LinearLayout optionallist = (LinearLayout) deviceitemview.findViewById(R.id.optionallist);

            // Entries of isRequerdList fill needlist and entries of noRequerdList fill
            // optionallist, with one deviceitem_text row per entry.
            for (LinkedTreeMap<String, Object> item : orderList1) {
                String content_name = (String) item.get("content_name");
                // A null content_name is replaced with "" so that the concatenation below shows a
                // blank row; without this, "" + null would display the text "null".
                if(TextUtils.isEmpty(content_name)){
                    content_name="";
                }
                View orderitemview = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView txt_deviceitemname = (TextView) orderitemview.findViewById(R.id.txt_deviceitemname);
                txt_deviceitemname.setText(""+content_name);
                needlist.addView(orderitemview);
            }
            for (LinkedTreeMap<String, Object> item : orderList2) {
                String content_name = (String) item.get("content_name");
                if(TextUtils.isEmpty(content_name)){
                    content_name="";
                }
                View orderitemview = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView txt_deviceitemname = (TextView) orderitemview.findViewById(R.id.txt_deviceitemname);
                txt_deviceitemname.setText(""+content_name);
                optionallist.addView(orderitemview);
            }
            // Unlike content_name, object_name is not checked, so a missing name is shown as
            // "null".
            txt_sparename.setText(""+object_name);
            // Views are only appended here; the container is not cleared before each call.
            lineardevicelist.addView(deviceitemview);
        }
    }

    /**
     * 初始化数据，第一次初始化界面后必须初始化的数据
     */
    public final void initView() {

        // image_setting acts as the back control, and onClick finishes the activity.
        image_setting.setOnClickListener(this);

        Intent intent = getIntent();
        orderId = intent.getIntExtra("order_id",0);

        this.initToolbar(toolbar, false, "");

        // The request runs only after orderId has been read, because loadOrderDetail sends it.
        loadOrderDetail();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applypendorderend);
        // Binding must come before initView, which uses image_setting and toolbar; those fields
        // are still null before bind.
        ButterKnife.bind(this);
        //友盟
        PushAgent.getInstance(this).onAppStart();

        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume to be reported in pairs for this
        // activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Overrides the BaseActivity hook so that swipe-back is turned off on this screen.
        return false;
    }
}
