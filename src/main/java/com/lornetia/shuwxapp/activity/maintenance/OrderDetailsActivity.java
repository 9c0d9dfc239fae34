/*
 * Shows one maintenance work order and drives its state changes from a single screen. On every
 * onResume, refreshOrderDetails posts the order id and the stored login token, and
 * showOrderDetails renders the reply. Rendering fills the header, the spare, tool and device
 * lists, the action buttons and the status line, and keeps status, planHourNum and buttonIds for
 * later clicks. An action click either opens another screen with order_id, or goes through a
 * confirm dialog to a request. That request's handler broadcasts refresh events on EventBus, then
 * reloads the order or closes the screen. Each device row checks the inherited isWithinRange test
 * before it lets the user punch in or open ProcessOrderActivity.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.lornetia.shuwxapp.base.BaiduMapActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BooleanOption;
import unnamed.ChatMessageDao;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.AnnotatedType;
import unnamed.ClassEvent2;
import unnamed.ClassFlag;
import unnamed.CommonUtils;
import unnamed.DeviceRefreshEvent;
import unnamed.DurableExchangeDeclaration;
import unnamed.FavoriteRefreshEvent;
import unnamed.FinishEvent;
import unnamed.FlaggedTypedSpec;
import unnamed.HttpCallback;
import unnamed.MaintenanceRefreshEvent;
import unnamed.MessageRefreshEvent;
import unnamed.OrderPagingEvent;
import unnamed.OrderRefreshEvent;
import unnamed.OrderStateEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * Acts as the click listener for each fixed action view registered in initView_2. Device and item
 * rows built in showOrderDetails get their own anonymous listeners instead.
 */
public class OrderDetailsActivity extends BaiduMapActivity implements View.OnClickListener {


    /**
     * Action ids allowed for this order. It starts as an empty list and is replaced by the
     * "buttons" intent extra in initView_2. Each showOrderDetails then replaces it with the
     * server's buttons array, so after the first reply it follows the server, not the caller.
     */
    public ArrayList<Integer> buttonIds = new ArrayList<>();

    /**
     * Order key sent with every request, as order_id or orderId, and passed to each child screen.
     * It is 0 when the launching intent carries no "order_id" extra.
     */
    public int orderId;
    /**
     * Planned hours from the last detail reply. It is empty until the first reply arrives and is
     * forwarded to ApplyBackupActivity as plan_hour_num.
     */
    public String planHourNum = "";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.txt_zp)
    public TextView txt_zp;
    @BindView(R.id.linear_jd)
    public LinearLayout linear_jd;
    @BindView(R.id.txt_jd)
    public TextView txt_jd;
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
    @BindView(R.id.linearsparelist)
    public LinearLayout linearsparelist;
    @BindView(R.id.lineartoolslist)
    public LinearLayout lineartoolslist;
    @BindView(R.id.lineardevicelist)
    public LinearLayout lineardevicelist;
    @BindView(R.id.txt_daodaxx)
    public TextView txt_daodaxx;
    @BindView(R.id.rela_tolog)
    public RelativeLayout rela_tolog;
    @BindView(R.id.txt_sbumit)
    public TextView txt_sbumit;
    @BindView(R.id.txt_tis)
    public TextView txt_tis;
    @BindView(R.id.txt_who)
    public TextView txt_who;
    @BindView(R.id.txt_devicenm)
    public TextView txt_devicenm;
    @BindView(R.id.txt_devicecd)
    public TextView txt_devicecd;
    @BindView(R.id.txt_wbcontent)
    public TextView txt_wbcontent;
    @BindView(R.id.txt_wbtime)
    public TextView txt_wbtime;
    @BindView(R.id.txt_jhwb)
    public TextView txt_jhwb;
    @BindView(R.id.linearoutfive)
    public LinearLayout linearoutfive;
    @BindView(R.id.txt_sj)
    public TextView txt_sj;
    @BindView(R.id.txt_okpers)
    public TextView txt_okpers;
    @BindView(R.id.txt_pinjsj)
    public TextView txt_pinjsj;
    @BindView(R.id.txt_pingjcontent)
    public TextView txt_pingjcontent;
    @BindView(R.id.txt_xysud)
    public RatingBarBaseAnimationScale txt_xysud;
    @BindView(R.id.rating_fwtd)
    public RatingBarBaseAnimationScale rating_fwtd;
    @BindView(R.id.rating_fwzl)
    public RatingBarBaseAnimationScale rating_fwzl;
    /**
     * Order status from the last detail reply, 0 until then. Row click listeners read this field
     * at click time, not when the row was built, so a refresh in between changes which branch they
     * take.
     */
    public int status = 0;

    /**
     * Reads the launch extras and registers this activity as the listener for the fixed action
     * views. It must run after ButterKnife.bind, or every view field is still null.
     */
    private void initView_2() {
        orderId = getIntent().getIntExtra("order_id", 0);
        // getIntegerArrayListExtra gives null when the caller added no "buttons" extra.
        // showOrderDetails overwrites the value from the server before the list is used for
        // visibility.
        buttonIds = getIntent().getIntegerArrayListExtra("buttons");

        image_setting.setOnClickListener(this);
        txt_zp.setOnClickListener(this);
        txt_jd.setOnClickListener(this);
        rela_tolog.setOnClickListener(this);
        txt_sqwb.setOnClickListener(this);
        txt_pingj.setOnClickListener(this);
        txt_guadsq.setOnClickListener(this);
        txt_guadsqsh.setOnClickListener(this);
        txt_guadccq.setOnClickListener(this);
        txt_weibsh.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        txt_daodaxx.setOnClickListener(this);
        txt_sbumit.setOnClickListener(this);
    }


    /**
     * Builds a bare intent for this screen. Callers add "order_id", and optionally "buttons",
     * themselves, because initView_2 reads both.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        return intent;
    }

    /**
     * Accepts the order once the user confirms in showAcceptDialog. Like every request method
     * here, it reads the saved users and sends the first row's token. If none is stored, it opens
     * LoginActivity and finishes this screen. A reply is dropped when validateResponse gives an
     * empty or null message. Otherwise handleOperateResult broadcasts the change and reloads the
     * order.
     */
    public final void acceptOrder() {
        List<UserInfo> usrInfoList = ChatMessageDao.loadAll();
        // An empty user table is treated as logged out. Calling finish() after starting the login
        // screen keeps this screen out of the back stack.
        if (usrInfoList.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Only the first stored user's token is sent; any further rows are ignored.
        String token = usrInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        // Posts to apiBaseUrl plus ApiPaths.receiveMasOrder. onStart, onComplete and onError do
        // nothing, so a network failure leaves the screen unchanged and shows no message.
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.receiveMasOrder, new HttpCallback() {
            @Override
            public void onSuccess(String baseBean) {
                String msg = validateResponse(OrderDetailsActivity.this,baseBean);
                if (TextUtils.isEmpty(msg)) return;
                handleOperateResult(baseBean);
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
     * 打卡
     */
    public final void punchIn(Integer objectId,String longitude,String latitude,TextView txt_sparegpsname,TextView txt_resgps){
        // Records a punch at one device of this order through editMasDotInfo. It sends orderId,
        // the device objectId and the device's stored coordinates, taken from the detail reply
        // rather than the phone. The two views come from that device's row, so showInRangeStatus
        // updates the same row when the reply arrives. The keys here are camelCase orderId and
        // objectId, unlike the order_id key of the order-level requests.
        List<UserInfo> usrInfoList = ChatMessageDao.loadAll();
        if (usrInfoList.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = usrInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("orderId", orderId, new boolean[0]);
        params.put("objectId", objectId, new boolean[0]);
        params.put("longitude", longitude, new boolean[0]);
        params.put("latitude", latitude, new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.editMasDotInfo, new HttpCallback() {
            @Override
            public void onSuccess(String baseBean) {
                String msg = validateResponse(OrderDetailsActivity.this,baseBean);
                if (TextUtils.isEmpty(msg)) return;
                showInRangeStatus(baseBean,txt_sparegpsname,txt_resgps);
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
     * 获取设备最后一次打卡
     */
    public final void requestDeviceRange(Integer objectId,TextView txt_sparegpsname,TextView txt_resgps,RelativeLayout rela_sparegps){

        // Fetches the punch records of one device on this order from selectMasDotListByOid, and
        // showLastPunchTime shows the latest in that device's row. showOrderDetails calls it once
        // per device whenever status is 4 or more, so an order with three devices sends three
        // requests on each refresh.
        List<UserInfo> usrInfoList = ChatMessageDao.loadAll();
        if (usrInfoList.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = usrInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("orderId", orderId, new boolean[0]);
        params.put("objectId", objectId, new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectMasDotListByOid, new HttpCallback() {
            @Override
            public void onSuccess(String baseBean) {
                String msg = validateResponse(OrderDetailsActivity.this,baseBean);
                if (TextUtils.isEmpty(msg)) return;
                showLastPunchTime(baseBean,txt_sparegpsname,txt_resgps,rela_sparegps);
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
     * Confirmation before accepting, opened by txt_jd. Only the positive button calls acceptOrder;
     * the negative button's listener has no body.
     */
    public final void showAcceptDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder().setTitle("提示").setMsg("确定接单？").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptOrder();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Reads data from the checkContentIsOk reply as the number of unfinished items. A count of 0
     * opens confirmSubmitDialog; any other count opens confirmRemainingDialog with that number, so
     * 3 gives the message "还有3个未完成的维保项，是否提交？". Both dialogs end in requestSubmitOrder, so the
     * count changes the wording but never blocks submission. A missing data key throws when it is
     * unboxed to int.
     */
    public final void handleSubmitCheck(String baseBean) {
        HashMap<String, Object> reData = CommonUtils.parseMap(baseBean);
        int num = (int) reData.get("data");
        if (num == 0) {
            confirmSubmitDialog();
        } else {
            confirmRemainingDialog(num);
        }
    }

    public final void showInRangeStatus(String  resultStr ,TextView tx,TextView txt_resgps) {
        HashMap<String, Object> reData = CommonUtils.parseMap(resultStr);
        // Only code 200 updates the row; any other code leaves it as it was and shows no message.
        int code = (int) reData.get("code");
        if (code == 200) {
            // Stamps the row with the phone's current time, formatted by
            // CommonUtils.toHourMinuteFromDateTime and followed by 范围内打点, in grey. It hides the
            // relocate link because the punch succeeded.
            tx.setText(CommonUtils.toHourMinuteFromDateTime(CommonUtils.getCurrentDateTime())+"范围内打点");
            tx.setTextColor(Color.parseColor("#999999"));
            txt_resgps.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the last record in one device's punch list. A reply without data returns early, and an
     * empty list leaves the row as showOrderDetails set it.
     */
    public final void showLastPunchTime(String baseBean, TextView txt_sparegpsname, TextView txt_resgps, RelativeLayout rela_sparegps) {
        HashMap<String, Object> reData = CommonUtils.parseMap(baseBean);
        if (!reData.containsKey("data"))return;
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((JSONArray) reData.get("data"));
        if (dataList.size()>0) {
            // The record at index size-1 is used: with three records, index 2, the third record,
            // supplies createTime.
            LinkedTreeMap<String, Object> data = dataList.get(dataList.size()-1);
            String createtime = (String) data.get("createTime");
            txt_sparegpsname.setText(CommonUtils.toHourMinuteFromDateTime(createtime)+"范围内打点");
            txt_sparegpsname.setTextColor(Color.parseColor("#999999"));
            txt_resgps.setVisibility(View.GONE);
            // Makes the row and its label visible even when showOrderDetails hid them because
            // coordinates or status ruled them out.
            rela_sparegps.setVisibility(View.VISIBLE);
            txt_sparegpsname.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every action view, including the linear_jd container. image_setting and rela_tolog are
     * left as they are. showOrderDetails calls it before turning on the allowed actions, so
     * actions from an earlier reply do not stay on screen after the order state changes.
     */
    public final void hideAllActions() {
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
     * Renders a whole detail reply and returns quietly when data is missing, keeping the previous
     * contents. Values read with (int) casts must be present as integers: a missing key throws on
     * unboxing, and any other number type throws on the cast. The steps run in this order: header
     * fields, evaluation rows, spare, tool and device lists, action buttons, then the status line.
     */
    public final void showOrderDetails(String baseBean) {
        HashMap<String, Object> reData = CommonUtils.parseMap(baseBean);
        JSONObject jsonObject = (JSONObject)reData.get("data");

        if (jsonObject==null){
            return;
        }
        LinkedTreeMap<String, Object> info = CommonUtils.toLinkedTreeMap(jsonObject);

        String orderCode = (String) info.get("order_code");
        String orderName = (String) info.get("order_name");
        int contentCount = (int) info.get("content_count");
        // Stored in the field so the row listeners and later code in this method see the status of
        // this reply.
        status = (int) info.get("status");
        int plan_content_type = 0;
        if (info.containsKey("content_type")){
            plan_content_type = (int) info.get("content_type");
        }
        // planHourNum is reused by openApplyBackup and shown below with the 小时 suffix.
        planHourNum = (String) info.get("plan_hour_num");
        int star_speed = (int) info.get("star_speed");
        int star_friendly = (int) info.get("star_friendly");
        int star_quality = (int) info.get("star_quality");
        // The three star values are whole numbers passed straight to the rating bars.
        txt_xysud.setRating(star_speed);
        rating_fwtd.setRating(star_friendly);
        rating_fwzl.setRating(star_quality);
        // flowList is used twice: it is scanned here for operate_type 9 entries, and its first
        // element drives the status line at the end. A null list would throw in the loop below.
        List<JSONObject> orderChainList = (List<JSONObject>) info.get("flowList");


        for (JSONObject object1 : orderChainList) {
            LinkedTreeMap<String, Object> linkedTreeMapChain = CommonUtils.toLinkedTreeMap(object1);

            int operate_type = (int) linkedTreeMapChain.get("operate_type");
            // Only entries with operate_type 9 fill the evaluator, time and content views. If
            // several match, the last one wins; if none match, those views keep their earlier
            // text.
            if (operate_type == 9) {
                String operate_man_name = (String) linkedTreeMapChain.get("operate_man_name");
                String create_time1 = (String) linkedTreeMapChain.get("create_time");
                String remark = (String) linkedTreeMapChain.get("content");

                txt_okpers.setText("评价人：" + operate_man_name);
                txt_pinjsj.setText("" + create_time1);
                txt_pingjcontent.setText("" + remark);
            }
        }

        // The linearoutfive section is shown only when status is exactly 7.
        if (status == 7) {
            linearoutfive.setVisibility(View.VISIBLE);
        } else {
            linearoutfive.setVisibility(View.GONE);
        }

        String updateTime = (String) info.get("update_time");
        txt_sj.setText("" + updateTime);

        txt_devicenm.setText("" + orderCode);
        txt_devicecd.setText("" + orderName);
        // Shows the item count and planned hours with units: contentCount 4 and planHourNum "2"
        // read "4项" and "2小时".
        txt_wbcontent.setText("" + contentCount + "项");
        txt_wbtime.setText(planHourNum + "小时");

        // Only content_type 1 maps to 自主维保. A value of 0, a missing key or any other value keeps
        // 计划维保.
        String planContentTypeString = "计划维保";
        if (plan_content_type == 1){
            planContentTypeString = "自主维保";
        }
        txt_jhwb.setText(planContentTypeString);

        // Replaces buttonIds before the device rows below read it, so row visibility and the
        // action buttons both follow this reply and not the launching intent.
        buttonIds = CommonUtils.parseIntegerList((JSONArray) info.get("buttons"));

        // Each list container is cleared before it is rebuilt because this method runs on every
        // onResume and refresh. Without removeAllViews, every refresh would append the rows a
        // second time.
        linearsparelist.removeAllViews();

        // orderSpareList备件
        List<LinkedTreeMap<String, Object>> orderSpareList = CommonUtils.parseMapList((JSONArray) info.get("orderSpareList"));


        // Builds one order_sparepart row per spare: name, model (blank when empty), and sumCount
        // followed by unit. A count of 2 with unit 个 shows "2个".
        for (int i = 0; i < orderSpareList.size(); i++) {
            LinkedTreeMap<String, Object> chain = orderSpareList.get(i);
            // orderSpareList 内容明细
            String spare_name_detail = (String) chain.get("spare_name");
            String spare_model = (String) chain.get("spare_model");
            int count = (int) chain.get("sumCount");
            String unit = (String) chain.get("unit");

            if (TextUtils.isEmpty(spare_model)) {
                spare_model = "";
            }
            View view = getLayoutInflater().inflate(R.layout.order_sparepart, null);
            TextView txt_sparename = (TextView) view.findViewById(R.id.txt_sparename);
            TextView txt_spareunit = (TextView) view.findViewById(R.id.txt_spareunit);
            TextView txt_sparevalue = (TextView) view.findViewById(R.id.txt_sparevalue);
            txt_sparename.setText("" + spare_name_detail);
            txt_spareunit.setText("" + spare_model);
            txt_sparevalue.setText("" + count + unit);
            linearsparelist.addView(view);
        }

        lineartoolslist.removeAllViews();
        // Tools reuse the order_sparepart layout but read the quantity from spare_count instead of
        // sumCount.
        List<LinkedTreeMap<String, Object>> orderToolList = CommonUtils.parseMapList((JSONArray) info.get("orderToolList"));
        for (int i = 0; i < orderToolList.size(); i++) {
            LinkedTreeMap<String, Object> chain = orderToolList.get(i);
            String spareName = (String) chain.get("spare_name");
            int spareCount = (int) chain.get("spare_count");
            String spareModel = (String) chain.get("spare_model");
            String spareUnit = (String) chain.get("unit");
            if (TextUtils.isEmpty(spareModel)) {
                spareModel = "";
            }
            View view = getLayoutInflater().inflate(R.layout.order_sparepart, null);
            TextView txt_sparename = (TextView) view.findViewById(R.id.txt_sparename);
            TextView txt_spareunit = (TextView) view.findViewById(R.id.txt_spareunit);
            TextView txt_sparevalue = (TextView) view.findViewById(R.id.txt_sparevalue);
            txt_sparename.setText("" + spareName);
            txt_spareunit.setText("" + spareModel);
            txt_sparevalue.setText("" + spareCount + spareUnit);
            lineartoolslist.addView(view);
        }
        lineardevicelist.removeAllViews();

        // Each device gets an order_deviceitem row. The row holds the device's required items
        // (isRequerdList) and optional items (noRequerdList), a punch button, a relocate link and
        // the location label.
        List<LinkedTreeMap<String, Object>> deviceList = CommonUtils.parseMapList((JSONArray) info.get("deviceList"));

        for (int i = 0; i < deviceList.size(); i++) {
            LinkedTreeMap<String, Object> chain = deviceList.get(i);
            // deviceList 设备名
            String object_name = (String) chain.get("object_name");
            if (TextUtils.isEmpty(object_name)) {
                object_name = "";
            }
            // Read as Integer and passed on as objectId to requestDeviceRange and punchIn.
            Integer object_id = (Integer) chain.get("object_id");


            // Coordinates default to empty strings when absent. Empty coordinates hide the
            // location controls and let item clicks skip the range check.
            String latitude = "";
            if (chain.get("latitude")!=null){
                latitude =(String) chain.get("latitude");


            }
            String longitude = "";
            if (chain.get("longitude")!=null){
                longitude =(String) chain.get("longitude");
            }
            // fixed copies for the click listeners below
            final String pointLatitude = latitude;
            final String pointLongitude = longitude;
            // Holds the device's position in this reply's deviceList, which ProcessOrderActivity
            // receives as curPosition.
            final int curPosition = i;
            // isRequerdList 必须
            List<LinkedTreeMap<String, Object>> isRequerdList = CommonUtils.parseMapList((JSONArray) chain.get("isRequerdList"));

            // noRequerdList 非必须
            List<LinkedTreeMap<String, Object>> noRequerdList = CommonUtils.parseMapList((JSONArray) chain.get("noRequerdList"));

            View view = getLayoutInflater().inflate(R.layout.order_deviceitem, null);
            TextView txt_sparename = (TextView) view.findViewById(R.id.txt_sparename);
            TextView txt_sparegpsname = (TextView) view.findViewById(R.id.txt_sparegpsname);
            // 需要
            LinearLayout needlist = (LinearLayout) view.findViewById(R.id.needlist);
            // 非 需要
            LinearLayout optionallist = (LinearLayout) view.findViewById(R.id.optionallist);

            Button btn_gopoint = (Button) view.findViewById(R.id.btn_gopoint);
            RelativeLayout rela_sparegps = (RelativeLayout) view.findViewById(R.id.rela_sparegps);
            TextView txt_resgps = (TextView) view.findViewById(R.id.txt_resgps);

            // Tapping the relocate link calls the inherited requestLocation and then shows the
            // 已重新定位 toast. The rows are not re-checked until the next refresh or click.
            txt_resgps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLocation();
                      CommonUtils.showToast(OrderDetailsActivity.this, "已重新定位");

                }
            });

            // Location controls are considered only when both coordinates are non-empty; otherwise
            // the label, the row and the punch button are all hidden.
            if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
                if (status>=4){
                    rela_sparegps.setVisibility(View.VISIBLE);
                    txt_sparegpsname.setVisibility(View.VISIBLE);
                    btn_gopoint.setVisibility(View.VISIBLE);
                }else {
                    rela_sparegps.setVisibility(View.GONE);
                    txt_sparegpsname.setVisibility(View.GONE);
                    btn_gopoint.setVisibility(View.GONE);
                }
                // After this check, the location row, label and punch button are shown only when
                // status is exactly 5 and buttonIds holds none of 1, 2 or 3. Status 5 with buttons
                // [11] shows them; status 5 with [3, 11] hides them.
                if (status==5&&!buttonIds.contains(1)&&!buttonIds.contains(2)&&!buttonIds.contains(3)){
                    rela_sparegps.setVisibility(View.VISIBLE);
                    txt_sparegpsname.setVisibility(View.VISIBLE);
                    btn_gopoint.setVisibility(View.VISIBLE);
                }else {
                    rela_sparegps.setVisibility(View.GONE);
                    txt_sparegpsname.setVisibility(View.GONE);
                    btn_gopoint.setVisibility(View.GONE);
                }
            }else {
                txt_sparegpsname.setVisibility(View.GONE);
                rela_sparegps.setVisibility(View.GONE);
                btn_gopoint.setVisibility(View.GONE);
            }

            // From status 4 up, each device requests its punch records. That reply arrives later
            // and can overwrite the label text set just below.
            if (status>=4){
                requestDeviceRange(object_id,txt_sparegpsname,txt_resgps,rela_sparegps);
            }

            // Sets the initial label by checking the phone's position against the device's
            // coordinates. In range gives a grey "当前已在范围内，请打卡" with the relocate link hidden; out
            // of range gives a red "当前不在打点范围内，请" with the link shown.
            if (isWithinRange(latitude, longitude)) {
                txt_sparegpsname.setText("当前已在范围内，请打卡");
                txt_sparegpsname.setTextColor(Color.parseColor("#999999"));
                txt_resgps.setVisibility(View.GONE);
            } else {
                txt_sparegpsname.setText("当前不在打点范围内，请");
                txt_sparegpsname.setTextColor(Color.parseColor("#EC4343"));
                txt_resgps.setVisibility(View.VISIBLE);
            }
            // Required items are numbered from "1. " in needlist, and optional items restart at
            // "1. " in optionallist.
            for (int j = 0;j<isRequerdList.size();j++){
                LinkedTreeMap<String, Object> chainDetail = isRequerdList.get(j);
                // content_in_id 内容ID
                String content_name = (String) chainDetail.get("content_name");
                int content_in_id = (int) chainDetail.get("content_in_id");
                if (TextUtils.isEmpty(content_name)) {
                    content_name = "";
                }

                View viewInfo = getLayoutInflater().inflate(R.layout.deviceitem_text, null);

                TextView txt_deviceitemname = (TextView) viewInfo.findViewById(R.id.txt_deviceitemname);
                TextView txt_deviceitemsum = (TextView) viewInfo.findViewById(R.id.txt_deviceitemsum);

                txt_deviceitemname.setText("" + content_name);
                txt_deviceitemsum.setText((j + 1) + ". ");
                // Item clicks use the status field at click time. With status 4 or 5 and
                // coordinates present, ProcessOrderActivity opens only when the phone is in range.
                // With status 4 or 5 and no coordinates, it opens at once. Any other status opens
                // it with isLook set to true.
                txt_deviceitemname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (status==4||status==5){
                            if (!TextUtils.isEmpty(pointLongitude)&&!TextUtils.isEmpty(pointLatitude)) {
                                // The range is checked again at click time, so moving into range
                                // after the row was built is enough to open the item.
                                if (isWithinRange(pointLatitude, pointLongitude)){
                                    Intent intent = ProcessOrderActivity.newIntent(OrderDetailsActivity.this);
                                    intent.putExtra("curPosition", curPosition);
                                    intent.putExtra("order_id", orderId);
                                    intent.putExtra("status", status);
                                    startActivity(intent);
                                }else {

                                    txt_sparegpsname.setText("当前不在打点范围内，请");
                                    txt_sparegpsname.setTextColor(Color.parseColor("#EC4343"));
                                    CommonUtils.showToast(OrderDetailsActivity.this, "当前不在打点范围内");
                                    rela_sparegps.setVisibility(View.VISIBLE);
                                    txt_sparegpsname.setVisibility(View.VISIBLE);
                                    btn_gopoint.setVisibility(View.VISIBLE);
                                }
                            }else {
                                Intent intent = ProcessOrderActivity.newIntent(OrderDetailsActivity.this);
                                intent.putExtra("curPosition", curPosition);
                                intent.putExtra("order_id", orderId);
                                intent.putExtra("status", status);
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = ProcessOrderActivity.newIntent(OrderDetailsActivity.this);
                            intent.putExtra("curPosition", curPosition);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("status", status);
                            intent.putExtra("isLook", true);
                            startActivity(intent);
                        }


                    }
                });
                // The punch button re-checks the range at click time. In range, it calls punchIn
                // with this device's id and stored coordinates. Out of range, it sends nothing and
                // shows the red label, a toast and the relocate link.
                btn_gopoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isWithinRange(pointLatitude, pointLongitude)){
                            txt_resgps.setText("当前已在范围内，请打卡");
                            txt_resgps.setVisibility(View.GONE);
                            txt_resgps.setTextColor(Color.parseColor("#999999"));
                            punchIn(object_id,pointLongitude,pointLatitude,txt_sparegpsname,txt_resgps);
                        }else {
                            txt_sparegpsname.setText("当前不在打点范围内，请");
                            txt_sparegpsname.setTextColor(Color.parseColor("#EC4343"));
                            CommonUtils.showToast(OrderDetailsActivity.this, "当前不在打点范围内");
                            rela_sparegps.setVisibility(View.VISIBLE);
                            txt_resgps.setVisibility(View.VISIBLE);
                            btn_gopoint.setVisibility(View.VISIBLE);
                        }
                    }
                });
                needlist.addView(viewInfo);
            }

            // Optional items behave like required ones except that content_in_id is not read.
            // Their clicks follow the same status and range rules, and they set the same
            // punch-button listener.
            for (int j = 0;j<noRequerdList.size();j++){
                LinkedTreeMap<String, Object> chainand = noRequerdList.get(j);
                String content_name = (String) chainand.get("content_name");
                if (TextUtils.isEmpty(content_name)) {
                    content_name = "";
                }

                View viewInfo = getLayoutInflater().inflate(R.layout.deviceitem_text, null);

                TextView txt_deviceitemname = (TextView) viewInfo.findViewById(R.id.txt_deviceitemname);
                TextView txt_deviceitemsum = (TextView) viewInfo.findViewById(R.id.txt_deviceitemsum);

                txt_deviceitemname.setText("" + content_name);
                txt_deviceitemsum.setText((j + 1) + ". ");
                txt_deviceitemname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (status==4||status==5){
                            if (!TextUtils.isEmpty(pointLongitude)&&!TextUtils.isEmpty(pointLatitude)) {
                                if (isWithinRange(pointLatitude, pointLongitude)){

                                    Intent intent = ProcessOrderActivity.newIntent(OrderDetailsActivity.this);
                                    intent.putExtra("curPosition", curPosition);
                                    intent.putExtra("order_id", orderId);
                                    intent.putExtra("status", status);
                                    startActivity(intent);
                                }else {

                                    txt_sparegpsname.setText("当前不在打点范围内，请");
                                    txt_sparegpsname.setTextColor(Color.parseColor("#EC4343"));
                                    CommonUtils.showToast(OrderDetailsActivity.this, "当前不在打点范围内");

                                    rela_sparegps.setVisibility(View.VISIBLE);
                                    txt_sparegpsname.setVisibility(View.VISIBLE);
                                    btn_gopoint.setVisibility(View.VISIBLE);
                                }
                            }else {
                                Intent intent = ProcessOrderActivity.newIntent(OrderDetailsActivity.this);
                                intent.putExtra("curPosition", curPosition);
                                intent.putExtra("order_id", orderId);
                                intent.putExtra("status", status);
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = ProcessOrderActivity.newIntent(OrderDetailsActivity.this);
                            intent.putExtra("curPosition", curPosition);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("status", status);
                            intent.putExtra("isLook", true);
                            startActivity(intent);
                        }

                    }
                });
                btn_gopoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isWithinRange(pointLatitude, pointLongitude)){
                            txt_resgps.setText("当前已在范围内，请打卡");
                            txt_resgps.setVisibility(View.GONE);
                            txt_resgps.setTextColor(Color.parseColor("#999999"));
                            punchIn(object_id,pointLongitude,pointLatitude,txt_sparegpsname,txt_resgps);
                        }else {
                            txt_sparegpsname.setText("当前不在打点范围内，请");
                            txt_sparegpsname.setTextColor(Color.parseColor("#EC4343"));
                            CommonUtils.showToast(OrderDetailsActivity.this, "当前不在打点范围内");
                            rela_sparegps.setVisibility(View.VISIBLE);
                            txt_resgps.setVisibility(View.VISIBLE);
                            btn_gopoint.setVisibility(View.VISIBLE);
                        }
                    }
                });
                optionallist.addView(viewInfo);
            }
            // The device name is set after both item lists are filled, and the finished row is
            // appended in deviceList order.
            txt_sparename.setText("" + object_name);
            lineardevicelist.addView(view);
        }

        hideAllActions();

        // 状态按钮s
        List<Integer> actionButtonList = new ArrayList<>();
        // Ids 5, 6 and 7 are filtered out here, so the size tests below count only the other ids.
        // Buttons [1, 5, 10] become [1, 10], size 2, so both txt_zp and txt_daodaxx get the
        // white-on-blue highlight.
        if (buttonIds != null) {
            for (int i : buttonIds) {
                if (i != 5 && i != 6 && i != 7) {
                    actionButtonList.add(i);
                }
            }
        }

        // 操作按钮控制显示
        if (actionButtonList.contains(1)) {
            // Each present id shows its view and the linear_jd bar. txt_zp (1) and txt_daodaxx
            // (10) are highlighted when fewer than three ids remain, and txt_sqwb (3) whenever
            // present. The rest are highlighted only when they are the sole id, so [2] highlights
            // txt_jd and [2, 9] highlights neither.
            txt_zp.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()<3){
                txt_zp.setTextColor(Color.parseColor("#ffffff"));
                txt_zp.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(2)) {
            txt_jd.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_jd.setTextColor(Color.parseColor("#ffffff"));
                txt_jd.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(3)) {
            txt_sqwb.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            txt_sqwb.setTextColor(Color.parseColor("#ffffff"));
            txt_sqwb.setBackgroundColor(Color.parseColor("#0089ff"));
        }
        if (actionButtonList.contains(4)) {
            txt_pingj.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_pingj.setTextColor(Color.parseColor("#ffffff"));
                txt_pingj.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(5)) {
            txt_guadsq.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_guadsq.setTextColor(Color.parseColor("#ffffff"));
                txt_guadsq.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(6)) {
            txt_guadsqsh.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_guadsqsh.setTextColor(Color.parseColor("#ffffff"));
                txt_guadsqsh.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(7)) {
            txt_guadccq.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_guadccq.setTextColor(Color.parseColor("#ffffff"));
                txt_guadccq.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(8)) {
            txt_weibsh.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_weibsh.setTextColor(Color.parseColor("#ffffff"));
                txt_weibsh.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(9)) {
            txt_cancel.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_cancel.setTextColor(Color.parseColor("#ffffff"));
                txt_cancel.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(10)) {
            txt_daodaxx.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()<3){
                txt_daodaxx.setTextColor(Color.parseColor("#ffffff"));
                txt_daodaxx.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        if (actionButtonList.contains(11)) {
            txt_sbumit.setVisibility(View.VISIBLE);
            linear_jd.setVisibility(View.VISIBLE);
            if (actionButtonList.size()==1){
                txt_sbumit.setTextColor(Color.parseColor("#ffffff"));
                txt_sbumit.setBackgroundColor(Color.parseColor("#0089ff"));
            }
        }
        // An empty flowList ends the render here, after the buttons, so txt_tis and txt_who keep
        // their earlier text.
        if (orderChainList.size() <= 0) return;
        // The first flowList entry is taken as the current state. Its operate_type picks the
        // txt_tis label and the txt_who wording through CommonUtils.
        LinkedTreeMap<String, Object> infoMap = CommonUtils.toLinkedTreeMap(orderChainList.get(0));

        int operate_type = (int) infoMap.get("operate_type");


        String stateName = CommonUtils.getRepairActionName(operate_type);
        String realName = CommonUtils.getOrderActionDescription(operate_type);

        txt_tis.setText("当前状态：" + stateName);

        // txt_who wording depends on the type. Type 1 shows the action text alone. Type 2 shows
        // the operator name, 指派工单给, then the next person's name, blank when missing. Any other
        // type shows the operator name followed by the action text.
        if (operate_type == 1) {
            txt_who.setText("" + realName);
        } else if (operate_type == 2) {
            String next_man_name = (String) infoMap.get("next_man_name");
            String operate_man_name = (String) infoMap.get("operate_man_name");
            if (TextUtils.isEmpty(next_man_name)) {
                next_man_name = "";
            }
            txt_who.setText(operate_man_name + "指派工单给" + next_man_name);
        } else {
            String operate_man_name = (String) infoMap.get("operate_man_name");
            txt_who.setText(operate_man_name + realName);
        }
        // A next_man of -1 replaces any txt_who text above with 智能派单给 plus the operator name.
        // next_man must be present as an integer or this line throws.
        int next_man = (int) infoMap.get("next_man");
        if (next_man == -1) {
            String operate_man_name = (String) infoMap.get("operate_man_name");
            txt_who.setText("智能派单给" + operate_man_name);
        }
    }

    /**
     * Reloads the order from selectMasOrderInfoByOrderId and renders it through showOrderDetails.
     * It runs from onResume, after a successful handleOperateResult, and 500 ms after an enabled
     * OrderRefreshEvent. A failed request keeps the current contents and shows no message.
     */
    public final void refreshOrderDetails() {
        List<UserInfo> usrInfoList = ChatMessageDao.loadAll();
        if (usrInfoList.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        String token = usrInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {
            @Override
            public void onSuccess(String baseBean) {
                String msg = validateResponse(OrderDetailsActivity.this,baseBean);
                if (TextUtils.isEmpty(msg)) return;
                showOrderDetails(baseBean);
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
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it posts to the main thread. In this class it is used only to close the screen
     * after submission.
     */
    public Handler handler2 = new Handler();
    /**
     * Closes this screen; onSubmitSuccess posts it with a 3000 ms delay.
     */
    public Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Handles the updataStatusFinish reply. A non-200 code shows nothing and keeps the screen open.
     */
    public final void onSubmitSuccess(String baseBean) {
        HashMap<String, Object> reData = CommonUtils.parseMap(baseBean);
        int code = (int) reData.get("code");
        if (code == 200) {
            ArrayList<String> pages = new ArrayList<>();

            // On code 200, twelve events are broadcast with this class as the sender, so
            // subscribed screens can refresh. The screen then closes 3000 ms later through
            // runnable2 instead of at once.
            EventBus.getDefault().post(new FlaggedTypedSpec(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new DeviceRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new OrderStateEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new MessageRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new ClassEvent2(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new AnnotatedType(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new ClassFlag(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new OrderPagingEvent(OrderDetailsActivity.class,true,pages,0));
            EventBus.getDefault().post(new FinishEvent(OrderDetailsActivity.class,true,""));
            handler2.postDelayed(runnable2,3000);

        }
    }



    /**
     * Handles the updataStatusRunning reply from startProcessing. On code 200 it posts thirteen
     * events. OrderRefreshEvent is among them, and this activity's own subscriber then reloads the
     * order after 500 ms, without a direct refreshOrderDetails call. Other codes show the server's
     * message.
     */
    public final void handleAcceptResult(String baseBean) {
        HashMap<String, Object> reData = CommonUtils.parseMap(baseBean);
        int code = (int) reData.get("code");


        if (code == 200) {

            LinkedTreeMap<String, Object> type = new LinkedTreeMap<>();
            ArrayList<String> pages = new ArrayList<>();

            EventBus.getDefault().post(new OrderRefreshEvent(OrderDetailsActivity.class,true, type));
            EventBus.getDefault().post(new FlaggedTypedSpec(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new DeviceRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new OrderStateEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new MessageRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new ClassEvent2(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new AnnotatedType(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new ClassFlag(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new OrderPagingEvent(OrderDetailsActivity.class,true,pages,0));
            EventBus.getDefault().post(new FinishEvent(OrderDetailsActivity.class,true,""));

        } else {
            String msg = (String) reData.get("message");
            showMessage("" + msg);
        }
    }

    /**
     * Handles the receiveMasOrder reply from acceptOrder. On code 200 it posts twelve events, with
     * FinishEvent first and no OrderRefreshEvent, then reloads the order directly. Other codes
     * show the server's message through the inherited showMessage.
     */
    public final void handleOperateResult(String baseBean) {
        HashMap<String, Object> reData = CommonUtils.parseMap(baseBean);
        int code = (int) reData.get("code");
        if (code == 200) {
            LinkedTreeMap<String, Object> type = new LinkedTreeMap<>();
            ArrayList<String> pages = new ArrayList<>();

            EventBus.getDefault().post(new FinishEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new FlaggedTypedSpec(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new DeviceRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new OrderStateEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new MessageRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new ClassEvent2(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new AnnotatedType(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new ClassFlag(OrderDetailsActivity.class,true,""));
            EventBus.getDefault().post(new OrderPagingEvent(OrderDetailsActivity.class,true,pages,0));

            refreshOrderDetails();
        } else {
            String msg = (String) reData.get("message");
            showMessage("" + msg);
        }
    }

    /**
     * The order of steps matters. setContentView must come before ButterKnife.bind, which fills
     * the view fields, and initView_2 uses those fields. The first load happens in onResume, after
     * this method returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        initToolbar(toolbar, false, "");
        EventBus.getDefault().register(this);
        initView_2();
    }

    /**
     * Unregisters from EventBus, checking registration first, so the subscriber methods stop
     * receiving events once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * An enabled OrderRefreshEvent reloads the order after 500 ms on a new main-thread Handler,
     * and a disabled one is ignored. Each event schedules its own reload, so two quick events send
     * two requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(OrderRefreshEvent message) {
        if (message.isEnabled()){
            Handler handler = new Handler();
            handler.postDelayed(() -> refreshOrderDetails(), 500);
        }
    }

    /**
     * MobclickAgent.onPause here pairs with MobclickAgent.onResume in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // Reloads the order each time the screen comes back into view, for example after returning
        // from ProcessOrderActivity or MainAssigedActivity, so changes made there show without an
        // event.
        super.onResume();
        MobclickAgent.onResume(this);
        refreshOrderDetails();
    }

    // 显示提交前的确定对话框
    public final void confirmSubmitDialog() {
        // Plain submit confirmation, used when no items are left. Only the positive button sends
        // the order through requestSubmitOrder.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder().setTitle("提示").setMsg("确定提交当前工单？").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSubmitOrder();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Starts work on the order, triggered by txt_daodaxx through showStartDialog. It sends the
     * token, order_id and the inherited longitude and latitude values, converted with
     * String.valueOf, to updataStatusRunning. handleAcceptResult processes the reply.
     */
    public final void startProcessing(){
        List<UserInfo> usrInfoList = ChatMessageDao.loadAll();
        if (usrInfoList.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = usrInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        params.put("longitude_position", String.valueOf(longitude), new boolean[0]);
        params.put("latitude_position", String.valueOf(latitude), new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.updataStatusRunning, new HttpCallback() {
            @Override
            public void onSuccess(String baseBean) {
                String msg = validateResponse(OrderDetailsActivity.this,baseBean);
                if (TextUtils.isEmpty(msg)) return;
                handleAcceptResult(baseBean);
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
     * Confirmation before startProcessing; only the positive button sends the request.
     */
    public final void showStartDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder().setTitle("提示").setMsg("确定开始处理？").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startProcessing();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }


    // 显示提交前的确定对话框(含未完成项目)
    public final void confirmRemainingDialog(int num) {
        // Shown when checkContentIsOk reports unfinished items. Confirming still submits the
        // order.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder().setTitle("提示").setMsg("还有" + num + "个未完成的维保项，是否提交？").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSubmitOrder(); //请求提交工单
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }


    /**
     * First step of submission, started by txt_sbumit. It asks checkContentIsOk for the unfinished
     * count and passes the reply to handleSubmitCheck, which picks the dialog. Unlike most
     * requests here, a failed call shows its error in a toast.
     */
    public final void checkAndSubmit() {
        List<UserInfo> usrInfoList = ChatMessageDao.loadAll();
        if (usrInfoList.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = usrInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.checkContentIsOk, new HttpCallback() {
            @Override
            public void onSuccess(String baseBean) {
                String msg = validateResponse(OrderDetailsActivity.this,baseBean);
                if (TextUtils.isEmpty(msg)) return;
                handleSubmitCheck(baseBean);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String error) {
                CommonUtils.showMessageToast(OrderDetailsActivity.this, "" + error);
            }
        });
    }

    /**
     * Final submission to updataStatusFinish, reached only through one of the two confirm dialogs.
     * onSubmitSuccess handles the reply, and errors show in a toast.
     */
    public final void requestSubmitOrder() {

        List<UserInfo> usrInfoList = ChatMessageDao.loadAll();
        if (usrInfoList.size()<=0){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = usrInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.updataStatusFinish, new HttpCallback() {
            @Override
            public void onSuccess(String baseBean) {
                String msg = validateResponse(OrderDetailsActivity.this,baseBean);
                if (TextUtils.isEmpty(msg)) return;
                onSubmitSuccess(baseBean);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String error) {
                CommonUtils.showMessageToast(OrderDetailsActivity.this, "" + error);
            }
        });
    }

    /**
     * Dispatches the fixed action views by id. image_setting closes the screen. txt_jd,
     * txt_daodaxx and txt_sbumit go through a dialog or check before any request. The other
     * handled ids open another screen, passing order_id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_setting:
                finish();
                break;
            case R.id.txt_zp:
                // Opens MainAssigedActivity for this order. Changes made there reach this screen
                // through the reload in onResume.
                Intent indent_zp = new Intent(OrderDetailsActivity.this, MainAssigedActivity.class);
                indent_zp.putExtra("order_id", orderId);
                startActivity(indent_zp);
                break;
            case R.id.txt_jd:
                showAcceptDialog();
                break;
            case R.id.txt_sqwb:
                openApplyBackup();
                break;
            case R.id.txt_pingj:
                Intent indent_pj = new Intent(OrderDetailsActivity.this, MainAppraiActivity.class);
                indent_pj.putExtra("order_id", orderId);
                startActivity(indent_pj);
                break;
            case R.id.txt_weibsh:

                // ApplyTimeActivity and CancelOrderActivity build their intents through their own
                // newIntent; this screen adds only order_id.
                Intent indent1 = ApplyTimeActivity.newIntent(this);
                indent1.putExtra("order_id", orderId);
                startActivity(indent1);
                break;
            case R.id.txt_cancel:
                Intent indent2 = CancelOrderActivity.newIntent(this);
                indent2.putExtra("order_id", orderId);
                startActivity(indent2);
                break;
            case R.id.txt_daodaxx:
                showStartDialog();
                break;
            case R.id.rela_tolog:
                // Opens OrderLogActivity with order_id when the rela_tolog row is tapped.
                Intent indent_caozuolog = OrderLogActivity.newIntent(this);
                indent_caozuolog.putExtra("order_id", orderId);
                startActivity(indent_caozuolog);
                break;
            case R.id.txt_sbumit:
                checkAndSubmit();
                break;
        }
    }
    /**
     * 申请备件
     */
    public final void openApplyBackup(){

        // Opens ApplyBackupActivity with order_id and plan_hour_num. planHourNum is still empty if
        // the details have not loaded yet.
        Intent intent = ApplyBackupActivity.newIntent(this);
        intent.putExtra("order_id", orderId);
        intent.putExtra("plan_hour_num", planHourNum);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(BooleanOption message) {
        if (message.isEnabled()){
            onRefreshEvent();
        }
    }

    public final void onRefreshEvent(){

    }
    /**
     * Returns false to the base class's swipe-back switch for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * No sensor readings are used on this screen, so this callback and onSensorChanged have no
     * body.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
