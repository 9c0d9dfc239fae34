/*
 * Shows one maintenance order one device at a time, with each device's required and optional check
 * items, and sends taps to an editing or a read-only screen. onCreate reads the order id, the
 * starting device index, the status and a view-only flag from the launching intent. initView then
 * wires the controls, and requestOrderDetail posts the stored token and order id to the server.
 * fillOrderData parses the reply, fills the header, keeps the whole order as JSON in orderJson and
 * the devices in deviceList, and renderDeviceList rebuilds both item lists for the device at
 * curPosition. The previous and next controls move curPosition through refreshPosition, and a
 * page-0 refresh event from EventBus loads the order again.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OrderPagingEvent;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so that onClick below handles the five controls registered in
 * initView; item rows get their own anonymous listeners in renderDeviceList.
 */
public class ProcessOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_who)
    public TextView txt_who;
    @BindView(R.id.txt_sj)
    public TextView txt_sj;
    @BindView(R.id.txt_devicename)
    public TextView txt_devicename;
    @BindView(R.id.txt_rightsum)
    public TextView txt_rightsum;
    @BindView(R.id.txt_needname)
    public TextView txt_needname;
    @BindView(R.id.linearneedlist)
    public LinearLayout linearneedlist;
    @BindView(R.id.rela_addwb)
    public TextView rela_addwb;
    @BindView(R.id.rela_optation)
    public RelativeLayout rela_optation;
    @BindView(R.id.linearopalist)
    public LinearLayout linearopalist;
    @BindView(R.id.rela_wxlist)
    public RelativeLayout rela_wxlist;
    @BindView(R.id.txt_about)
    public TextView txt_about;
    @BindView(R.id.txt_next)
    public TextView txt_next;

    /**
     * The intent carries no extras, so callers must add order_id, curPosition, status and isLook
     * themselves; onCreate falls back to 0, 0, 0 and false for any that are absent.
     */
    public static Intent newIntent(AppCompatActivity from) {
        Intent intent = new Intent(from, ProcessOrderActivity.class);
        return intent;
    }

    /**
     * Sent with every detail request and passed on to each screen this activity opens.
     */
    public int orderId;
    /**
     * Set only from the intent; status 5 with isLook false makes item taps open the editing screen
     * and lets the add button work.
     */
    public int status;
    public  boolean isLook=false;

    /**
     * Replaced on each successful load and indexed by curPosition; an empty list leaves both item
     * containers blank.
     */
    public List<LinkedTreeMap<String, Object>> deviceList = new ArrayList<>();
    /**
     * JSON of the device most recently rendered; passed to AddMainProjectActivity only when
     * non-empty.
     */
    public String allJson = "";
    /**
     * content_in_id values, as strings, of the current device's optional items whose is_check is
     * 1; cleared and rebuilt on every render.
     */
    public ArrayList<String> selectedIds =new ArrayList<>();
    /**
     * Index into deviceList of the device on screen; renderDeviceList clamps it to 0 through size
     * minus 1.
     */
    public int curPosition =0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processorder);
        ButterKnife.bind(this);
        // The activity registers itself with EventBus.getDefault() here, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();

        orderId = getIntent().getIntExtra("order_id", 0);
        curPosition=getIntent().getIntExtra("curPosition",0);
        status= getIntent().getIntExtra("status",0);
        isLook=getIntent().getBooleanExtra("isLook", false);

        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The guard keeps unregister from being called for a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(OrderPagingEvent event) {
        // Only refresh events for page 0 cause a reload; events for other pages and events that
        // are not refreshes are ignored.
        if (!event.isRefresh()) {
            return;
        }
        int cPage = event.getPage();
        if (cPage == 0) {
            // The handler is created on the main thread because the subscriber runs in
            // ThreadMode.MAIN, so the reload runs there 500 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    requestOrderDetail();
                }
            }, 500);

        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void initView() {
        this.image_setting.setOnClickListener(this);
        this.rela_addwb.setOnClickListener(this);
        this.rela_wxlist.setOnClickListener(this);
        this.txt_about.setOnClickListener(this);
        this.txt_next.setOnClickListener(this);

        // 工具栏
        initToolbar(this.toolbar, false, "");

        // First load of the order; the lists stay empty until the reply arrives.
        requestOrderDetail();
    }

    /**
     * Holds the whole order as JSON after a successful load; item taps made before that pass an
     * empty string.
     */
    public String orderJson = "";

    public final void requestOrderDetail() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // With no stored user there is no token, so the login screen opens and this activity
        // closes.
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Only the first stored user's token is used.
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", this.orderId);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // fillOrderData receives the full response rather than dataJson, and it parses
                // that response again to read its "data" object.
                String dataJson = validateResponse(ProcessOrderActivity.this, json);
                if (TextUtils.isEmpty(dataJson)) {
                    return;
                }
                fillOrderData(json);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the header from the first flow entry, stores the order JSON and device list, then
     * renders. Each (int) cast needs an Integer value under its key, or it throws.
     */
    public final void fillOrderData(String json) {
        Map<String, Object> responseMap = CommonUtils.parseMap(json);
        JSONObject info = (JSONObject) responseMap.get("data");
        if (info == null) {
            return;
        }
        LinkedTreeMap<String, Object> treeMap = CommonUtils.toLinkedTreeMap(info);
        String order_code = (String) treeMap.get("order_code");
        String order_name = (String) treeMap.get("order_name");
        int content_count = (int) treeMap.get("content_count");
        // A local variable, so the status field keeps its intent value.
        int status = (int) treeMap.get("status");
        String receive_time = (String) treeMap.get("receive_time");
        // start_set is optional and defaults to 0 when the key is absent.
        int start_set = 0;
        if (treeMap.containsKey("start_set")) {
            start_set = (int) treeMap.get("start_set");
        }
        String plan_hour_num = (String) treeMap.get("plan_hour_num");
        List flowList = (List) treeMap.get("flowList");
        // flowList must be present. When it is empty, the method returns before the header,
        // orderJson and deviceList are updated, so the old device list stays on screen.
        if (flowList.size() <= 0) {
            return;
        }
        LinkedTreeMap<String, Object> nodeMap = CommonUtils.toLinkedTreeMap((JSONObject) flowList.get(0));
        // The first flow entry's operate_type selects the action label shown in txt_who.
        int operate_type = (int) nodeMap.get("operate_type");

        this.txt_who.setText(CommonUtils.getRepairActionName(operate_type));
        this.txt_sj.setText("" + receive_time);

        this.orderJson = CommonUtils.toJsonString(treeMap);
        // curPosition is not reset here, so a reload keeps the same device; renderDeviceList
        // clamps the index if the new list is shorter.
        this.deviceList = CommonUtils.parseMapList((JSONArray) treeMap.get("deviceList"));

        renderDeviceList();
    }

    /**
     * Moves to the device at curPosition, but an index out of range is only clamped back and
     * nothing is rendered again. Example: with 3 devices and curPosition 2, pressing next gives 3,
     * which becomes 2, and the screen stays as it is.
     */
    public final void refreshPosition() {
        if(curPosition<0){
            curPosition=0;
            return;
        }
        if(curPosition >= deviceList.size()){
            curPosition=deviceList.size()-1;
            return;
        }

        renderDeviceList();
    }

    public final void renderDeviceList() {
        // Both containers and selectedIds are cleared first so that rows from the previous device
        // never remain.
        linearneedlist.removeAllViews();
        linearopalist.removeAllViews();
        selectedIds.clear();
        if(deviceList.size()<=0){
            return;
        }
        // Clamping here covers a reload that returns fewer devices than before.
        if (curPosition >= deviceList.size()) {
            curPosition = deviceList.size() - 1;
        }
        if (curPosition < 0) {
            curPosition = 0;
        }
        LinkedTreeMap<String, Object> detailMap = deviceList.get(curPosition);
        allJson = CommonUtils.toJsonString(detailMap);
        String object_name = (String) detailMap.get("object_name");
        if (TextUtils.isEmpty(object_name)) {
            object_name = "";
        }
        txt_devicename.setText(""+object_name);
        // Rows in this first loop come from the key "isRequerdList" and go into linearneedlist.
        List<LinkedTreeMap<String, Object>> noRequerdList = CommonUtils.parseMapList((JSONArray) detailMap.get("isRequerdList"));
        //必须
        List<Integer> isList =new ArrayList<>();
        for (int i = 0; i < noRequerdList.size(); i++) {
            LinkedTreeMap<String, Object> infoMap = noRequerdList.get(i);
            String content_name = (String) infoMap.get("content_name");
            int shut_down = (int) infoMap.get("shut_down");
            int check_status = (int) infoMap.get("status");
            int content_in_id = (int) infoMap.get("content_in_id");

            final int content_id = (int) infoMap.get("content_id");
            final int is_image = (int) infoMap.get("is_image");

            View view = getLayoutInflater().inflate(R.layout.order_needitemtext, null);
            TextView txt_stop = (TextView) view.findViewById(R.id.txt_stop);
            TextView txt_sparename = (TextView) view.findViewById(R.id.txt_sparename);
            RelativeLayout relatatal = (RelativeLayout) view.findViewById(R.id.relatatal);
            // shut_down 0 picks the first label and any other value picks the second.
            txt_stop.setText(shut_down == 0 ? "不关机" : "关机维保");
            txt_sparename.setText((i + 1) + ". " + content_name);
            // Copies are made final so that the click listener can capture them.
            final int finalContent_in_id = content_in_id;
            final String finalContent_name = content_name;
            relatatal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Editing needs status 5 and isLook false; every other case opens the
                    // read-only screen with the same extras.
                    if (status == 5&&!isLook) {
                        Intent intent = MainContentActivity.newIntent(ProcessOrderActivity.this);
                        intent.putExtra("order_id", getOrderId(ProcessOrderActivity.this));
                        intent.putExtra("content_in_id", finalContent_in_id);
                        intent.putExtra("orderJson", getOrderJson(ProcessOrderActivity.this));

                        intent.putExtra("content_id", content_id);
                        intent.putExtra("content", finalContent_name);
                        intent.putExtra("is_image", is_image);
                        startActivity(intent);
                    } else {
                        Intent intent = MainContentLookActivity.newIntent(ProcessOrderActivity.this);
                        intent.putExtra("order_id", getOrderId(ProcessOrderActivity.this));
                        intent.putExtra("content_in_id", finalContent_in_id);
                        intent.putExtra("orderJson", getOrderJson(ProcessOrderActivity.this));

                        intent.putExtra("content_id", content_id);
                        intent.putExtra("content", finalContent_name);
                        intent.putExtra("is_image", is_image);
                        startActivity(intent);

                    }
                }
            });

            ImageView img_complete = (ImageView) view.findViewById(R.id.img_complete);
            // Items with status 2 show the completion icon, and their index is counted toward the
            // completed total.
            if (check_status != 2) {
                img_complete.setVisibility(View.GONE);
            }else{
                img_complete.setVisibility(View.VISIBLE);
                isList.add(i);
            }

            // Each row has a fixed height of 120 pixels.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
            this.linearneedlist.addView(view);

        }

        // Total and completed counts cover the first list only.
        this.txt_needname.setText("共" + noRequerdList.size() + "项");
        this.txt_rightsum.setText("已完成"+isList.size()+"项");

        // 按需
        List<LinkedTreeMap<String, Object>> isRequerdList = CommonUtils.parseMapList((JSONArray) detailMap.get("noRequerdList"));
        List<Integer> selleList=new ArrayList<>();
        for (int i = 0; i < isRequerdList.size(); i++) {
            LinkedTreeMap<String, Object> infoMap = isRequerdList.get(i);
            String content_name = (String) infoMap.get("content_name");
            int shut_down = (int) infoMap.get("shut_down");
            int check_status = (int) infoMap.get("status");
            int content_in_id = (int) infoMap.get("content_in_id");
            final int content_id = (int) infoMap.get("content_id");
            final int is_image = (int) infoMap.get("is_image");
            final int is_check = (int) infoMap.get("is_check");
            View view = getLayoutInflater().inflate(R.layout.order_needitemtext, null);
            TextView txt_stop = (TextView) view.findViewById(R.id.txt_stop);
            TextView txt_sparename = (TextView) view.findViewById(R.id.txt_sparename);
            RelativeLayout relatatal = (RelativeLayout) view.findViewById(R.id.relatatal);
            txt_stop.setText(shut_down == 0 ? "不关机" : "关机维保");
            txt_sparename.setText((i + 1) + ". " + content_name);
            final int finalContent_in_id = content_in_id;
            final String finalContent_name = content_name;
            relatatal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (status == 5 && !isLook) {
                        Intent intent = MainContentActivity.newIntent(ProcessOrderActivity.this);
                        intent.putExtra("order_id", getOrderId(ProcessOrderActivity.this));
                        intent.putExtra("content_in_id", finalContent_in_id);
                        intent.putExtra("orderJson", getOrderJson(ProcessOrderActivity.this));

                        intent.putExtra("content_id", content_id);
                        intent.putExtra("content", finalContent_name);
                        intent.putExtra("is_image", is_image);
                        startActivity(intent);
                    } else {
                        Intent intent = MainContentLookActivity.newIntent(ProcessOrderActivity.this);
                        intent.putExtra("order_id", getOrderId(ProcessOrderActivity.this));
                        intent.putExtra("content_in_id", finalContent_in_id);
                        intent.putExtra("orderJson", getOrderJson(ProcessOrderActivity.this));

                        intent.putExtra("content_id", content_id);
                        intent.putExtra("content", finalContent_name);
                        intent.putExtra("is_image", is_image);
                        startActivity(intent);
                    }
                }
            });

            ImageView img_complete = (ImageView) view.findViewById(R.id.img_complete);

            // Only items with is_check 1 are shown and recorded in selectedIds; the others are
            // skipped, although their fields are still cast above.
            if (is_check == 1) {
                if(check_status==2){
                    img_complete.setVisibility(View.VISIBLE);
                }else{
                    img_complete.setVisibility(View.GONE);
                }
                selectedIds.add(""+content_in_id);
                selleList.add(i);

                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
                this.linearopalist.addView(view);
            }
        }
    }

    /**
     * Static accessors that the anonymous click listeners use to read this activity's fields.
     */
    public static boolean isLook(ProcessOrderActivity processOrderActivity) {
        return processOrderActivity.isLook;
    }
     public static int getOrderId(ProcessOrderActivity processOrderActivity) {
        return processOrderActivity.orderId;
    }
    public static int getStatus(ProcessOrderActivity processOrderActivity) {
        return processOrderActivity.status;
    }

    public static String getOrderJson(ProcessOrderActivity processorderActivity) {
        return processorderActivity.orderJson;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting: {
                finish();
                break;
            }
            case R.id.rela_addwb: {
            // Adding items is allowed only when status is 5; isLook is not checked here.
            if(status!=5){
                return;
            }
                Intent intent = AddMainProjectActivity.newIntent(ProcessOrderActivity.this);
                intent.putExtra("order_id", this.orderId);
                if(!TextUtils.isEmpty(allJson)){
                    intent.putExtra("allJson",allJson);
                }
                // The current device's checked optional ids are passed so that the next screen can
                // see what is already selected.
                intent.putExtra("selectList",selectedIds);
                startActivity(intent);
                break;
            }
            case R.id.rela_wxlist: {
                Intent intent = OrderLogActivity.newIntent(ProcessOrderActivity.this);
                intent.putExtra("order_id", this.orderId);
                startActivity(intent);
                break;
            }
            case R.id.txt_about:{
                // Example: at index 0 this gives -1, which refreshPosition resets to 0 without
                // rendering again.
                curPosition=curPosition-1;
                refreshPosition();
                break;
            }
            case R.id.txt_next:{
                curPosition=curPosition+1;
                refreshPosition();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are paired so that the Umeng analytics session covers the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
