/*
 * Shows a maintenance order's planned schedule and its device check items, and lets the user
 * approve the order, reject it or open its details. onCreate binds the views, registers with
 * EventBus and calls initView. initView reads the order id from the launching Intent and calls
 * loadOrderDetail, which posts the stored token with that id; a validated reply passes through
 * onDetailsLoaded into fillOrderDetail, which fills the time fields and inflates one block per
 * device. Approving runs alertdialongwork, then passorder, onApproveResponse and
 * handleApproveResult, which posts refresh events and closes the screen after a delay. orderId is
 * set once in initView and read by both requests and by each screen this one launches.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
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
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.ClassEvent2;
import unnamed.ClassFlag;
import unnamed.CommonUtils;
import unnamed.DeviceRefreshEvent;
import unnamed.DurableExchangeDeclaration;
import unnamed.FlaggedNamedSpec;
import unnamed.FlaggedTypedSpec;
import unnamed.HttpCallback;
import unnamed.MaintenanceRefreshEvent;
import unnamed.OrderRefreshEvent;
import unnamed.OrderStateEvent;
import unnamed.ShouldFinishEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;
import unnamed.AnnotatedType;
import unnamed.FavoriteRefreshEvent;
import unnamed.MessageRefreshEvent;

/**
 * Handles its own clicks in onClick; initView attaches this listener to the back view and the
 * three buttons.
 */
public class ApplyTimeActivity extends BaseActivity implements View.OnClickListener {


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

    @BindView(R.id.btn_reject)
    public Button btn_reject;

    @BindView(R.id.btn_pass)
    public Button btn_pass;

    @BindView(R.id.btn_gddetails)
    public Button btn_gddetails;

    /**
     * Handler created with the activity and used only to post finishRunnable after a successful
     * approval, so the delayed finish runs on the thread that built the activity.
     */
    public Handler handler = new Handler();

	/**
	 * Read from the "order_id" extra in initView and 0 when that extra is absent; sent with both
	 * requests and passed on to the details and reject screens.
	 */
	public int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applytime);
        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout and initView uses them right after.
        ButterKnife.bind(this);
        // Registration lets onEventBusReveice receive ShouldFinishEvent; onDestroy removes it
        // again.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    public final void initView() {
        image_setting.setOnClickListener(this);
        btn_reject.setOnClickListener(this);
        btn_pass.setOnClickListener(this);
        btn_gddetails.setOnClickListener(this);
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
        // Only a reply for which validateResponse yields a non-empty string is rendered, and the
        // raw response rather than that result is passed on; the start, error and completion
        // callbacks do nothing, so a failed request leaves the fields as laid out.
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String result = validateResponse(ApplyTimeActivity.this, response);
                if (!TextUtils.isEmpty(result)) {
                    onDetailsLoaded(ApplyTimeActivity.this, response);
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
    public static void onDetailsLoaded(ApplyTimeActivity activity, String response) {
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
        // Duration text: minutesBetween gives the total minutes, which the CommonUtils helpers
        // split into day, hour and minute parts; any part that is 0 is dropped from the text.
        long minlong = CommonUtils.minutesBetween(starttime, endtime);
        int hour = CommonUtils.toHourOfDay(minlong);
        int min = CommonUtils.toMinuteOfHour(minlong);

        int day  = CommonUtils.minutesToDays( minlong) ;

        String mins = min != 0 ? min+ "分" : "";
        String hours = hour != 0 ? hour+ "小时" : "";

        String days = day != 0 ? day+ "天" : "";
        // For day 1, hour 2 and min 0 the text is "1天2小时", shown as "  1天2小时"; when all three
        // parts are 0 only the two leading spaces remain.
        String time = days +hours + mins;
        txt_shic.setText("  "+time);

        String startTimes = CommonUtils.toChineseDate(starttime);
        String endTimes = CommonUtils.toChineseDate(endtime);
        txt_startall.setText(startTimes+"");
        txt_endall.setText(endTimes+"");


        // One order_deviceitem block is inflated for each entry of "deviceList" and appended to
        // lineardevicelist without clearing it first, so each call adds its devices after any
        // already shown.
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
            RelativeLayout rela_sparegps = (RelativeLayout) order_deviceitem.findViewById(R.id.rela_sparegps);
            // The location row of the device block is hidden on this screen.
            rela_sparegps.setVisibility(View.GONE);

            // Required items go into needlist, labelled "1. ", "2. " and so on; the optional loop
            // below starts again at 1, and so does each new device.
            for (int i = 0; i < needList.size(); i++) {
                String partName = (String) needList.get(i).get("content_name");
                // A missing or empty content_name shows as an empty label instead of the text
                // "null".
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


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(final ShouldFinishEvent event) {

        // Delivered on the main thread per the subscription mode; when the event's flag is set the
        // activity finishes 500 ms later.
        if (event.shouldFinish()) {
            new Handler().postDelayed(() -> finish(), 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
	    
	    	// Approval needs confirmation first; the request is sent only from the dialog's
	    	// positive button.
	    	case R.id.btn_pass:
                alertdialongwork();

				break;

	        case R.id.btn_gddetails:
	        	//这里需要传递订单ID
		        Intent intent = OrderDetailsLookActivity.newIntent(this);
		        intent.putExtra("order_id",orderId);
		        // An empty "buttons" list is passed along with the order id.
		        ArrayList<Integer> flagList = new ArrayList<Integer>();
		        intent.putIntegerArrayListExtra("buttons",flagList);
		        startActivity(intent);
				break;
	    
	        case R.id.btn_reject:
	        	//这里需要传递订单ID
		        Intent intent1 = OrderRejectActivity.newIntent(this);
		        intent1.putExtra("order_id",orderId);
		        startActivity(intent1);
				break;

        }
    }


    /**
     * Builds a confirmation dialog whose positive button calls passorder; the negative button's
     * listener adds no action of its own.
     */
    public final void alertdialongwork() {

        MyAlertDialog  myAlertDialog =new MyAlertDialog(this);

        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定通过工单？");
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

		        passorder();

            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        myAlertDialog.show();


    }
    
    
    /**
     * Sends the approval for orderId with sign set to 1, using the same stored-token lookup and
     * login redirect as loadOrderDetail; a validated reply reaches handleApproveResult through
     * onApproveResponse.
     */
    public final void passorder(){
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
        httpParams.put("sign", 1);
        ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.applyMaintenanceConfirm, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String result = validateResponse(ApplyTimeActivity.this, response);
                if (!TextUtils.isEmpty(result)) {
                    onApproveResponse(ApplyTimeActivity.this, response);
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
     * Static hop from the approval callback to the instance method.
     */
    public static void onApproveResponse(ApplyTimeActivity activity, String response) {
        activity.handleApproveResult(response);
    }


    /**
     * The reply must hold "code" as an Integer, since the cast and the unboxing throw otherwise;
     * any code other than 200 shows the reply's "message", which reads "null" when that key is
     * absent.
     */
    public final void handleApproveResult(String response) {
        HashMap responseMap = CommonUtils.parseMap(response);
        int code = (Integer) responseMap.get("code");

        if (code == 200) {
            // On 200, twelve events tagged with this class and true are posted for subscribers
            // elsewhere; OrderRefreshEvent carries an empty map and each of the other eleven
            // carries an empty string.
            LinkedTreeMap<String, Object> TGmap = new LinkedTreeMap<>();
            List<String> GTlistTG = new ArrayList<>();
            EventBus.getDefault().post(new OrderRefreshEvent(ApplyTimeActivity.class, true, TGmap));
            EventBus.getDefault().post(new FlaggedTypedSpec(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new DeviceRefreshEvent(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new OrderStateEvent(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new MessageRefreshEvent(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedNamedSpec(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new ClassEvent2(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new AnnotatedType(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(ApplyTimeActivity.class, true, ""));
            EventBus.getDefault().post(new ClassFlag(ApplyTimeActivity.class, true, ""));

            // The screen closes 3000 ms later through finishRunnable.
            handler.postDelayed(finishRunnable, 3000);
        } else {
	
            showMessage("" + (String) responseMap.get("message"));
        }
    }


    /**
     * Finishes the activity; kept as a field so the same instance is the one posted to handler.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * The caller must add the "order_id" extra, or initView reads 0.
     */
    public static Intent newIntent(AppCompatActivity appCompatActivity) {
        return new Intent(appCompatActivity, ApplyTimeActivity.class);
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
