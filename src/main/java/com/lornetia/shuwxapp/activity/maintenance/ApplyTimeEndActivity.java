/*
 * Read-only view of a maintenance order's planned start and end times, its total duration and its
 * per-device check items. onCreate binds the views and calls initView, which reads orderId from
 * the "order_id" extra and calls loadOrderDetail. A validated reply passes through onDetailsLoaded
 * into fillOrderDetail, which fills the fields and inflates the device blocks. Unlike
 * ApplyTimeActivity, it registers no EventBus subscriber, shows the duration as a single count of
 * minutes and offers only the back action.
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

import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;

public class ApplyTimeEndActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.txt_startime)
    public TextView txt_startime;

    @BindView(R.id.txt_shic)
    public TextView txt_shic;

    @BindView(R.id.txt_endtime)
    public TextView txt_endtime;

    @BindView(R.id.txt_startall)
    public TextView txt_startall;

    @BindView(R.id.txt_endall)
    public TextView txt_endall;

    @BindView(R.id.lineardevicelist)
    public LinearLayout lineardevicelist;

	/**
	 * Defaults to 0 when the launching Intent has no "order_id"; sent with the detail request.
	 */
	public int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applytimend);
        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    public final void initView() {
        image_setting.setOnClickListener(this);
        initToolbar(toolbar, false, "");
		Intent intent = getIntent();
		orderId = intent.getIntExtra("order_id",0);
		loadOrderDetail();
    }

    /**
     * The token comes from the first stored UserInfo; with none stored the user is sent to
     * LoginActivity, this screen finishes and no request is made.
     */
    public final void loadOrderDetail() {
        List<UserInfo> dbinfos = ChatMessageDao.loadAll();
        if (dbinfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = dbinfos.get(0).getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("order_id", orderId);
        // Rendering happens only when validateResponse yields a non-empty string, and the raw
        // response is what gets passed on; the other callbacks do nothing.
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String result = validateResponse(ApplyTimeEndActivity.this, response);
                if (!TextUtils.isEmpty(result)) {
                    onDetailsLoaded(ApplyTimeEndActivity.this, response);
                }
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
     * Static hop from the anonymous callback to the instance method of the given activity.
     */
    public static void onDetailsLoaded(ApplyTimeEndActivity activity, String response) {
        activity.fillOrderDetail(response);

    }
    /**
     * 填充详情
     *
     * @param responseData 详情反馈数据
     */
    public final void fillOrderDetail(String responseData) {
        HashMap responseMap = CommonUtils.parseMap(responseData);
        JSONObject data = (JSONObject) responseMap.get("data");
        // Without a "data" object the method returns here and no view is changed.
        if (data == null) {
            return;
        }

        LinkedTreeMap treeMap = CommonUtils.toLinkedTreeMap(data);

        String order_code = (String) treeMap.get("order_code");

        String starttime = (String) treeMap.get("plan_start_time");
        String endtime = (String) treeMap.get("plan_complete_time");
        txt_startime.setText(CommonUtils.toHourMinuteFromDateTime(starttime)+"");
        txt_endtime.setText(CommonUtils.toHourMinuteFromDateTime(endtime)+"");
        long minlong = CommonUtils.minutesBetween(starttime, endtime);

        // The duration is not split into days or hours: 90 minutes shows as "历时90分钟", meaning it
        // lasted 90 minutes.
        String time = "历时"+minlong+"分钟";
        txt_shic.setText(time);

        String startTimes = CommonUtils.toChineseDate(starttime);
        String endTimes = CommonUtils.toChineseDate(endtime);
        txt_startall.setText(startTimes+"");
        txt_endall.setText(endTimes+"");


        // One order_deviceitem block per entry of "deviceList" is appended to lineardevicelist;
        // here the location row keeps its layout visibility.
        List<LinkedTreeMap<String, Object>> devicesList = CommonUtils.parseMapList((JSONArray) treeMap.get("deviceList"));
        for (LinkedTreeMap<String, Object> maps : devicesList) {

            String devicename = (String) maps.get("object_name");

            //装置的自检工作
            List<LinkedTreeMap<String, Object>> needList = CommonUtils.parseMapList((JSONArray) maps.get("isRequerdList"));//工单必查询
            List<LinkedTreeMap<String, Object>> optionalList = CommonUtils.parseMapList((JSONArray) maps.get("noRequerdList"));//工单非必查询

            View  order_deviceitem = getLayoutInflater().inflate(R.layout.order_deviceitem, null);
            TextView txt_sparename = (TextView) order_deviceitem.findViewById(R.id.txt_sparename);

            LinearLayout linear_deviceneed = (LinearLayout) order_deviceitem.findViewById(R.id.needlist);
            LinearLayout linear_deviceoptional = (LinearLayout) order_deviceitem.findViewById(R.id.optionallist);

            // Items are labelled "1. ", "2. " and so on, starting again at 1 for the optional list
            // and for each device; an empty content_name shows as an empty label.
            for (int i = 0; i < needList.size(); i++) {
                String partName = (String) needList.get(i).get("content_name");
                if (TextUtils.isEmpty(partName)) {
                    partName = "";
                }
                View view = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView itemname = (TextView) view.findViewById(R.id.txt_deviceitemname);
                TextView itemsum = (TextView) view.findViewById(R.id.txt_deviceitemsum);
                itemname.setText(partName+"");
                itemsum.setText((i + 1) + ". ");
                linear_deviceneed.addView(view);
            }
            for (int j = 0; j < optionalList.size(); j++) {
                String partname = (String) optionalList.get(j).get("content_name");
                if (TextUtils.isEmpty(partname)) {
                    partname = "";
                }
                View view = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView itemname = (TextView) view.findViewById(R.id.txt_deviceitemname);
                TextView itemsum = (TextView) view.findViewById(R.id.txt_deviceitemsum);
                itemname.setText(partname+"");
                itemsum.setText((j + 1) + ". ");
                linear_deviceoptional.addView(view);

            }

            txt_sparename.setText(devicename+"");
            lineardevicelist.addView(order_deviceitem);
        }

    }

    /**
     * Answers false to the swipe-back query of the base activity for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Only the back view has this listener, and it finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;


        }
    }

    /**
     * The caller must add the "order_id" extra, or initView reads 0.
     */
    public static Intent newIntent(AppCompatActivity appCompatActivity) {
        return new Intent(appCompatActivity, ApplyTimeEndActivity.class);
    }


    /**
     * Umeng page tracking is paired with the lifecycle; onPause and onResume must stay matched.
     */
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
}
