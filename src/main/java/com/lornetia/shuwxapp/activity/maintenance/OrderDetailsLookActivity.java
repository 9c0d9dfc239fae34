/*
 * Shows one maintenance order as a read-only screen. It fetches the order by the id passed in the
 * launching intent, then fills fixed labels, three star ratings and three lists built from
 * inflated rows: spare parts, tools, and devices with their required and optional content items.
 * onCreate binds the views, registers on EventBus and calls initView, which reads the id and
 * starts loadOrderDetails. A successful response goes to refreshDetails, which rebuilds every list
 * from scratch. An enabled OrderRefreshEvent runs the same load again after a short delay, so
 * refreshDetails must stay correct when it runs more than once.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OrderRefreshEvent;
import unnamed.UserInfo;

public class OrderDetailsLookActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.linearsparelist)
    public LinearLayout linearsparelist;

    @BindView(R.id.lineartoolslist)
    public LinearLayout lineartoolslist;

    @BindView(R.id.lineardevicelist)
    public LinearLayout lineardevicelist;
    @BindView(R.id.txt_zp)
    public TextView txt_zp;

    @BindView(R.id.txt_jd)
    public TextView txt_jd;

    @BindView(R.id.txt_who)
    public TextView txt_who;

    @BindView(R.id.txt_sj)
    public TextView txt_sj;

    @BindView(R.id.txt_devicenm)
    public TextView txt_devicenm;

    @BindView(R.id.txt_devicecd)
    public TextView txt_devicecd;

    @BindView(R.id.txt_wbcontent)
    public TextView txt_wbcontent;

    @BindView(R.id.txt_wbtime)
    public TextView txt_wbtime;

    @BindView(R.id.rela_tolog)
    public RelativeLayout rela_tolog;

    @BindView(R.id.txt_jhwb)
    public TextView txt_jhwb;

    @BindView(R.id.linear_jd)
    public LinearLayout linear_jd;

    @BindView(R.id.txt_sqwb)
    public TextView txt_sqwb;
    @BindView(R.id.txt_pingj)
    public TextView txt_pingj;

    @BindView(R.id.txt_guadsq)
    public TextView txt_guadsq;
    @BindView(R.id.txt_guadsqsh)
    public TextView txt_guadsqsh;
    @BindView(R.id.txt_guadccq)
    public TextView txt_guadccq;
    @BindView(R.id.txt_weibsh)
    public TextView txt_weibsh;
    @BindView(R.id.txt_cancel)
    public TextView txt_cancel;
    @BindView(R.id.txt_daodaxx)
    public TextView txt_daodaxx;

    @BindView(R.id.txt_sbumit)
    public TextView txt_sbumit;

    @BindView(R.id.linearoutfive)
    public LinearLayout linearoutfive;

    @BindView(R.id.txt_xysud)
    public RatingBarBaseAnimationScale txt_xysud;
    @BindView(R.id.rating_fwtd)
    public RatingBarBaseAnimationScale rating_fwtd;
    @BindView(R.id.rating_fwzl)
    public RatingBarBaseAnimationScale rating_fwzl;
    @BindView(R.id.txt_pinjsj)
    public TextView txt_pinjsj;
    @BindView(R.id.txt_pingjcontent)
    public TextView txt_pingjcontent;

    @BindView(R.id.txt_okpers)
    public TextView txt_okpers;

    /**
     * Read from the "order_id" intent extra in initView, and 0 when that extra is absent. It is
     * sent with every detail request and passed on to the activities this screen opens.
     */
    public int orderId;

    /**
     * Planned hours string from the last response, shown with the hours suffix.
     */
    public String planHours = "";

    /**
     * Status code from the last response. It decides whether the evaluation block is shown and is
     * passed as the "status" extra to ProcessOrderActivity.
     */
    public int orderStatus = 0;

    /**
     * Returns an intent with no extras. Callers must add "order_id" themselves, otherwise initView
     * falls back to 0.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, OrderDetailsLookActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, because bind looks up the
        // annotated views in it.
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        // Registered before initView starts the first request, so a refresh event posted while
        // that request is in flight is still received.
        EventBus.getDefault().register(this);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because EventBus throws when asked to unregister an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Needs a stored login. Without one it opens LoginActivity and closes this screen instead of
     * sending a request. The token of the first stored user is posted together with orderId.
     * Network errors are ignored, so the screen keeps its current content.
     */
    public final void loadOrderDetails() {
        List<UserInfo> mainUser = ChatMessageDao.loadAll();
        if (mainUser.size() <= 0) {
            startActivity(new Intent(OrderDetailsLookActivity.this, LoginActivity.class));
            finish();
            return;
        }
        String token = mainUser.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty string from validateResponse means the response was rejected, so
                // nothing is redrawn.
                if (TextUtils.isEmpty(validateResponse(OrderDetailsLookActivity.this, result))) {
                    return;
                }

                refreshDetails(result);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Hides the linear_jd group and eleven action texts. It runs at the end of every refresh, so
     * none of these views stays visible after a load.
     */
    public final void hideOptionalViews() {
        linear_jd.setVisibility(View.GONE);
        txt_sqwb.setVisibility(View.GONE);
        txt_pingj.setVisibility(View.GONE);
        txt_guadsq.setVisibility(View.GONE);
        txt_guadsqsh.setVisibility(View.GONE);
        txt_guadccq.setVisibility(View.GONE);
        txt_weibsh.setVisibility(View.GONE);
        txt_cancel.setVisibility(View.GONE);
        txt_sbumit.setVisibility(View.GONE);
        txt_daodaxx.setVisibility(View.GONE);
        txt_zp.setVisibility(View.GONE);
        txt_jd.setVisibility(View.GONE);
    }


    /**
     * Parses the response, reads the "data" object and rewrites the views from it. Keys read with
     * an (int) cast (content_count, status, the three star keys, operate_type, sumCount,
     * spare_count, content_in_id) must hold integers, because a missing key unboxes null and
     * throws. content_type is the only optional key and defaults to 0.
     */
    public final void refreshDetails(String data) {
        HashMap datas = CommonUtils.parseMap(data);
        JSONObject dataObject = (JSONObject) datas.get("data");
        if (null == dataObject) {
            return;
        }
        LinkedTreeMap<String, Object> orders = CommonUtils.toLinkedTreeMap(dataObject);
        String orderCode = (String) orders.get("order_code");
        String orderName = (String) orders.get("order_name");
        int contentCount = (int) orders.get("content_count");
        orderStatus = (int) orders.get("status");
        String receiveTime = (String) orders.get("receive_time");
        // Stays 0 unless the server sends content_type; only the value 1 selects the first
        // maintenance label below.
        int contentType = 0;
        if (orders.containsKey("content_type")) {
            contentType = (int) orders.get("content_type");
        }
        planHours = (String) orders.get("plan_hour_num");
        int speed = (int) orders.get("star_speed");
        int fwtd = (int) orders.get("star_friendly");
        int fwzl = (int) orders.get("star_quality");
        txt_xysud.setRating(speed);
        rating_fwtd.setRating(fwtd);
        rating_fwzl.setRating(fwzl);
        //完成评价之后显示评价
        List<JSONObject> flowList = (List<JSONObject>) orders.get("flowList");
        // Each record with operate_type 9 overwrites the three evaluation texts, so when several
        // such records exist the last one in the list is shown.
        for (JSONObject record : flowList) {
            LinkedTreeMap<String, Object> curMap = CommonUtils.toLinkedTreeMap(record);
            int operateType = (int) curMap.get("operate_type");
            if (operateType == 9) {
                String operateManName = (String) curMap.get("operate_man_name");
                String createTime = (String) curMap.get("create_time");
                String stars = (String) curMap.get("content");
                txt_okpers.setText("评价人：" + operateManName);
                txt_pinjsj.setText("" + createTime);
                txt_pingjcontent.setText("" + stars);
            }
        }

        // Only status 7 shows the evaluation block. Any other status hides it, which also covers a
        // reload after the status has changed.
        if (orderStatus == 7) {
            linearoutfive.setVisibility(View.VISIBLE);
        } else {
            linearoutfive.setVisibility(View.GONE);
        }

        String nowDate = (String) orders.get("update_time");
        txt_sj.setText("" + nowDate);

        txt_devicenm.setText("" + orderCode);
        txt_devicecd.setText("" + orderName);
        txt_wbcontent.setText(contentCount + "项");
        txt_wbtime.setText(planHours + "小时");
        txt_jhwb.setText(contentType == 1 ? "自主维保" : "计划维保");
        // Cleared before rebuilding so that a reload after a refresh event does not append a
        // second copy of the rows. The tools and device lists below are cleared the same way.
        linearsparelist.removeAllViews();
        List<LinkedTreeMap<String, Object>> spareList = CommonUtils.parseMapList((JSONArray) orders.get("orderSpareList"));
        for (LinkedTreeMap<String, Object> curSpareObj : spareList) {
            String spareName = (String) curSpareObj.get("spare_name");
            String spareModel = (String) curSpareObj.get("spare_model");
            // Spare rows take their count from "sumCount", while tool rows below use
            // "spare_count".
            int sum = (int) curSpareObj.get("sumCount");
            String unit = (String) curSpareObj.get("unit");
            if (TextUtils.isEmpty(spareModel)) spareModel = "";
            View sparelayout = getLayoutInflater().inflate(R.layout.order_sparepart, null);
            TextView txt_sparename = (TextView) sparelayout.findViewById(R.id.txt_sparename);
            TextView txt_spareunit = (TextView) sparelayout.findViewById(R.id.txt_spareunit);
            TextView txt_sparevalue = (TextView) sparelayout.findViewById(R.id.txt_sparevalue);
            txt_sparename.setText("" + spareName);
            txt_spareunit.setText("" + spareModel);
            // Count and unit are joined with no space, so 3 and "pcs" give "3pcs".
            txt_sparevalue.setText(sum + unit);
            linearsparelist.addView(sparelayout);
        }

        lineartoolslist.removeAllViews();
        List<LinkedTreeMap<String, Object>> toolsList = CommonUtils.parseMapList((JSONArray) orders.get("orderToolList"));
        // Tools reuse the spare-part row layout and the same name, model and unit keys; only the
        // count key differs.
        for (LinkedTreeMap<String, Object> curSpareObj : toolsList) {
            String spareName = (String) curSpareObj.get("spare_name");
            int sum = (int) curSpareObj.get("spare_count");
            String spareModel = (String) curSpareObj.get("spare_model");
            String unit = (String) curSpareObj.get("unit");
            if (TextUtils.isEmpty(spareModel)) spareModel = "";
            View sparelayout = getLayoutInflater().inflate(R.layout.order_sparepart, null);
            TextView txt_sparename = (TextView) sparelayout.findViewById(R.id.txt_sparename);
            TextView txt_spareunit = (TextView) sparelayout.findViewById(R.id.txt_spareunit);
            TextView txt_sparevalue = (TextView) sparelayout.findViewById(R.id.txt_sparevalue);
            txt_sparename.setText("" + spareName);
            txt_spareunit.setText("" + spareModel);
            txt_sparevalue.setText(sum + unit);
            lineartoolslist.addView(sparelayout);
        }
        //设备列表
        lineardevicelist.removeAllViews();
        List<LinkedTreeMap<String, Object>> deviceList = CommonUtils.parseMapList((JSONArray) orders.get("deviceList"));
        for (int i = 0; i < deviceList.size(); i++) {
            // Copied into a final local so that each click listener keeps its own device index
            // rather than the loop variable.
            final int position = i;
            LinkedTreeMap<String, Object> curSpareObj = deviceList.get(position);
            String spareName = (String) curSpareObj.get("object_name");
            if (TextUtils.isEmpty(spareName)) spareName = "";
            List<LinkedTreeMap<String, Object>> isRequerdList = CommonUtils.parseMapList((JSONArray) curSpareObj.get("isRequerdList"));
            List<LinkedTreeMap<String, Object>> noRequerdList = CommonUtils.parseMapList((JSONArray) curSpareObj.get("noRequerdList"));

            View contentlayout = getLayoutInflater().inflate(R.layout.order_deviceitem, null);
            TextView txt_sparename = (TextView) contentlayout.findViewById(R.id.txt_sparename);
            LinearLayout needlist = (LinearLayout) contentlayout.findViewById(R.id.needlist);
            LinearLayout optionallist = (LinearLayout) contentlayout.findViewById(R.id.optionallist);
            RelativeLayout rela_sparegps = (RelativeLayout) contentlayout.findViewById(R.id.rela_sparegps);
            // The rela_sparegps row of the device layout is always hidden on this screen.
            rela_sparegps.setVisibility(View.GONE);
            for (int j = 0; j < isRequerdList.size(); j++) {
                LinkedTreeMap<String, Object> isRequerdObj = isRequerdList.get(j);
                String content_name = (String) isRequerdObj.get("content_name");
                int type = (int) isRequerdObj.get("content_in_id");
                if (TextUtils.isEmpty(content_name)) content_name = "";
                View deviceitem = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView txt_deviceitemname = (TextView) deviceitem.findViewById(R.id.txt_deviceitemname);
                TextView txt_deviceitemsum = (TextView) deviceitem.findViewById(R.id.txt_deviceitemsum);
                txt_deviceitemname.setText("" + content_name);
                // Numbering restarts at 1 for each device's required list, so three items show "1.
                // ", "2. " and "3. ".
                txt_deviceitemsum.setText((j + 1) + ". ");
                txt_deviceitemname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = ProcessOrderActivity.newIntent(OrderDetailsLookActivity.this);
                        // Passes the device index, not the content item index j, so every item of
                        // one device opens the same position.
                        intent.putExtra("curPosition", position);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("status", orderStatus);
                        startActivity(intent);
                    }
                });
                needlist.addView(deviceitem);
            }
            // Optional items are numbered and given click listeners in the same way as required
            // ones, but go into the optional container.
            for (int j = 0; j < noRequerdList.size(); j++) {
                LinkedTreeMap<String, Object> noRequerdObj = noRequerdList.get(j);
                String content_name = (String) noRequerdObj.get("content_name");
                if (TextUtils.isEmpty(content_name)) content_name = "";
                View deviceitem = getLayoutInflater().inflate(R.layout.deviceitem_text, null);
                TextView txt_deviceitemname = (TextView) deviceitem.findViewById(R.id.txt_deviceitemname);
                TextView txt_deviceitemsum = (TextView) deviceitem.findViewById(R.id.txt_deviceitemsum);
                txt_deviceitemname.setText("" + content_name);
                txt_deviceitemsum.setText((j + 1) + ". ");
                txt_deviceitemname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = ProcessOrderActivity.newIntent(OrderDetailsLookActivity.this);
                        intent.putExtra("curPosition", position);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("status", orderStatus);
                        startActivity(intent);
                    }
                });
                optionallist.addView(deviceitem);
            }

            txt_sparename.setText("" + spareName);
            lineardevicelist.addView(contentlayout);
        }

        // Runs after the lists are built, so the action views end up hidden whatever a previous
        // load left visible.
        hideOptionalViews();
        // The first flow record decides which action name is shown
        if (flowList.size() <= 0) return;
        // Reached only when the flow list has at least one record; otherwise txt_who keeps its
        // previous text. The label comes from CommonUtils.getRepairActionName for that record's
        // operate_type.
        LinkedTreeMap<String, Object> cur = CommonUtils.toLinkedTreeMap((JSONObject) flowList.get(0));
        int actionType = (int) cur.get("operate_type");
        String typenm = CommonUtils.getRepairActionName(actionType);
        txt_who.setText(typenm);

    }

    public final void initView() {
        // Must run before loadOrderDetails, which posts this id.
        orderId = getIntent().getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        rela_tolog.setOnClickListener(this);
        loadOrderDetails();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting://返回
                finish();
                break;
            case R.id.rela_tolog://日志
            {
                // Opens the log screen for the same order id.
                Intent intent = OrderLogActivity.newIntent(OrderDetailsLookActivity.this);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }

            break;
        }
    }

    /**
     * Delivered on the main thread, so the Handler created below is bound to the main looper and
     * the reload runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(OrderRefreshEvent event) {
        if (event.isEnabled()) {
            Handler handler = new Handler();
            // Waits 500 ms before reloading. Each enabled event schedules its own reload, so
            // several events in a row cause several requests.
            handler.postDelayed(() -> {
                loadOrderDetails();
            }, 500);
        }
    }
}
