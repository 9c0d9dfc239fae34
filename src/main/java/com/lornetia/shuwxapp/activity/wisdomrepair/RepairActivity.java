/*
 * Collects a repair report and uploads it with any chosen photos. onCreate reads ids and location
 * text from the starting intent, builds the photo strip and requests the list of first-level fault
 * types. The user then fills in the report: the order type and the repair target arrive as
 * EventBus MapEvents, the fault type comes from a bottom dialog and the photos come back from the
 * picture selector in onActivityResult. After the user confirms, submitRepair checks each required
 * field in turn, uploads the fields and files, and closes the screen three seconds after a 200
 * result code.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RepairPictureAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.vallelor.bottomdialog.BottomListDialogThree;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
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
import unnamed.ImageEngineProvider;
import unnamed.LoadingDialog;
import unnamed.MapEvent;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

/**
 * 报修提交
 */
public class RepairActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Clicking this view finishes the activity through onClick.
     */
    @BindView(R.id.image_setting)
    TextView image_setting;//返回
    /**
     * Shows the chosen fault type's name; submitRepair only checks that this text is non-empty,
     * and the id sent to the server is faultTypeId.
     */
    @BindView(R.id.txt_alartvalue)
    TextView txt_alartvalue;//故障类型、预警值
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//图片展示
    @BindView(R.id.txt_ordertype)
    TextView txt_ordertype;//工单类型
    /**
     * onCreate gives this box an emoji input filter; its text is sent as the content field and
     * must not be empty.
     */
    @BindView(R.id.edit_repartcontent)
    EditText edit_repartcontent;//报修内容
    /**
     * Filled from pos_name plus target_position_detail in onCreate, or by a count 1 or 2 event;
     * submitRepair refuses an empty value.
     */
    @BindView(R.id.txt_reposition)
    TextView txt_reposition;//报修位置
    @BindView(R.id.btn_submitbx)
    Button btn_submitbx;//提交报修
    /**
     * radio_yes and radio_no only change gpsEnable, through the listener on radio_isgps.
     */
    @BindView(R.id.radio_yes)
    RadioButton radio_yes;
    @BindView(R.id.radio_no)
    RadioButton radio_no;
    /**
     * Its visibility also decides whether gps_enable is sent: it is shown only when both longitude
     * and latitude are non-empty.
     */
    @BindView(R.id.relative_gps)
    RelativeLayout relative_gps;

    /**
     * These five ids come from intent extras, default to 0 and are sent as strings; nothing else
     * on this screen changes them.
     */
    private int jobId;                       //工单 id
    private int lineId;                      //巡检线路id
    private int pointId;                     //巡检点位id
    private int itemId;                      //巡检事项id
    private int setId;                       //巡检套餐类型

    private String latitude;//纬度
    /**
     * Stays 0 until radio_yes is checked; it is sent only while relative_gps is visible.
     */
    private int gpsEnable = 0;//是否启用GPS
    /**
     * Links the request made in openPictureSelector to the matching case in onActivityResult.
     */
    private static final int REQUEST_CODE = 188;
    /**
     * Replaced as a whole by each selector result, so picking again drops the earlier choice
     * rather than adding to it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private Handler handler = new Handler();

    /**
     * Posted with a 3000 ms delay by handleSubmitResponse after a 200 result code, so the toast
     * can be seen before the screen closes.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();//需要延迟的方法体
        }
    };
    @BindView(R.id.radio_isgps)
    RadioGroup radio_isgps;

    /**
     * The intent has no extras, so onCreate reads every id as 0 and every string extra as null.
     */
    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, RepairActivity.class);
    }

    /**
     * 订单类型
     */
    private String orderTypeId = "";
    /**
     * Holds the attributes of the last position or device event; only its values are read, inside
     * onEventBusReveiceTwo.
     */
    private LinkedTreeMap<String, Object> positionMap = new LinkedTreeMap<>();
    /**
     * Set from a count 0 event; its id becomes orderTypeId, which is sent as order_type.
     */
    private LinkedTreeMap<String, Object> orderTypeMap = new LinkedTreeMap<>();
    /**
     * 0 by default, 1 after a position is picked, 2 after a device is picked; only 2 adds
     * target_device_id to the upload.
     */
    private int targetType;
    private String targetDeviceId;
    private int positionId;
    /**
     * After a position or device event this holds that item's pos_id as a string, not a name.
     */
    private String targetPosition;
    private String targetPositionDetail;
    /**
     * Starts empty and is replaced by parseFaultTypes once the request succeeds; until then the
     * fault type dialog has no rows.
     */
    private List<LinkedTreeMap<String, Object>> faultTypes = new ArrayList<>(); // 故障类型数据
    /**
     * 0 until a row is chosen in the fault type dialog.
     */
    private int faultTypeId = 0;
    private String posName;
    private String longitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        // 获取传递过来的设备id和位置id
        targetType = getIntent().getIntExtra("target_type", 0);
        targetDeviceId = getIntent().getStringExtra("target_device_id");
        targetPosition = getIntent().getStringExtra("target_position");
        positionId = getIntent().getIntExtra("position_id", 0);
        setId = getIntent().getIntExtra("set_id", 0);
        jobId = getIntent().getIntExtra("job_id", 0);
        lineId = getIntent().getIntExtra("line_id", 0);
        pointId = getIntent().getIntExtra("point_id", 0);
        itemId = getIntent().getIntExtra("item_id", 0);
        targetPositionDetail = getIntent().getStringExtra("target_position_detail");
        getIntent().getStringExtra("target_device_name");
        posName= getIntent().getStringExtra("pos_name");
        longitude= getIntent().getStringExtra("longitude");
        latitude= getIntent().getStringExtra("latitude");
        // The filter blocks emoji when the text is typed.
        edit_repartcontent.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        // 注册EventBus广播
        EventBus.getDefault().register(this);

        image_setting.setOnClickListener(this);
        txt_reposition.setOnClickListener(this);
        txt_ordertype.setOnClickListener(this);
        btn_submitbx.setOnClickListener(this);
        txt_alartvalue.setOnClickListener(this);

        // 初始化图片选择列表模块
        List<LinkedTreeMap<String, Object>> urlList = new ArrayList<>();
        // Index 0 always holds the value "0": the adapter shows it as the add tile, and
        // submitRepair skips it when it collects files.
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("picture", "0");
        urlList.add(map);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        RepairPictureAdapter adapter = new RepairPictureAdapter(urlList, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the add tile; any other position is a picked photo.
                if (position == 0) {
                    openPictureSelector();
                } else {
                    // The list passed to the preview still has "0" at index 0, so myposition
                    // indexes it directly; for example, tapping the first photo sends position 1.
                    List<LinkedTreeMap<String, Object>> myurlList = adapter.getData();
                    ArrayList<String> list = new ArrayList<>();
                    for (LinkedTreeMap<String, Object> item : myurlList) {
                        list.add((String) item.get("picture"));
                    }
                     ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", position).withSerializable("urlList", list).navigation();

                }
            }
        });

        // A missing extra is treated as empty text, so if both are null the field is empty and
        // submitRepair refuses to send.
        txt_reposition.setText((posName == null ? "" : posName) + (targetPositionDetail == null ? "" : targetPositionDetail));
        // Only the two known ids change gpsEnable; the last choice is kept until the next check.
        radio_isgps.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radio_yes){
                    gpsEnable=1;
                }else  if(checkedId==R.id.radio_no){
                    gpsEnable=0;
                }
                Log.v("dev","--"+gpsEnable);
            }
        });
        // The GPS choice is offered only when the intent carried both coordinates; a later
        // position or device event can change this.
        if (!TextUtils.isEmpty(longitude)&& !TextUtils.isEmpty(latitude)){
            relative_gps.setVisibility(View.VISIBLE);
        }else {
            relative_gps.setVisibility(View.GONE);
        }
        initPictureStyle();
        // 请求故障类型
        requestFaultTypes();
    }

    /**
     * 开启Activity，选择图片
     */
    private void openPictureSelector() {
        /**
         * 图片选择器
         */
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(mPictureParameterStyle)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isNotPreviewDownload(true)

                .imageEngine(ImageEngineProvider.getInstance())
                .forResult(REQUEST_CODE);
    }

    /**
     * 返回图片选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current photos unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // 图片、视频、音频选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    // Rebuilds the list from scratch with the add tile first; for example, three
                    // picked images give four entries, and the images are at positions 1 to 3.
                    List<LinkedTreeMap<String, Object>> urlList = new ArrayList<>();
                    LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
                    map.put("picture", "0");
                    urlList.add(map);
                    for (LocalMedia media : selectedMedia) {
                        // Each selected item's real file path is both logged and stored under the
                        // picture key.
                        Log.i("图片-----》", media.getRealPath());
                        LinkedTreeMap<String, Object> map1 = new LinkedTreeMap<>();
                        map1.put("picture", media.getRealPath());
                        urlList.add(map1);
                    }

                    // 更新适配器中的数据
                    RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
                    // Replaces the adapter data, dropping any photos picked before.
                    adapter.setNewData(urlList);
                    break;
            }
        }
    }

    /**
     * 点击方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_ordertype:
                // Started without a result request: txt_ordertype is filled only when
                // onEventBusReveiceTwo gets a count 0 event.
                startActivity(new Intent(this,OrderTypeActivity.class));
                break;
            case R.id.txt_reposition:
                // The chosen target comes back as a count 1 or count 2 event, not as an activity
                // result.
                startActivity(RepairTargetActivity.newIntent(this));
                break;
            case R.id.btn_submitbx:
                // Nothing is sent until the user confirms in the dialog.
                confirmSubmit();
                break;
            case R.id.txt_alartvalue:
                showFaultTypeDialog();
                break;
            case R.id.image_setting:
                finish();
                break;
        }
    }
    // 请求故障类型数据
    private void requestFaultTypes() {
        // With no stored user record, the screen opens the login screen and closes itself before
        // any request is made.
        List<UserInfo> infoList = ChatMessageDao.loadAll();
        if (infoList.size() <= 0) {
            Intent intent = new Intent(RepairActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Only the first stored record's token is used.
        String token = infoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Asks only for level 1 alarm types.
        params.put("alarm_level", 1); // 一级报警
        String apiUrl = apiBaseUrl + ApiPaths.selectAllAlarmType;
        ApiRequests.postForm(params, apiUrl, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty code from validateResponse stops the handling, so faultTypes keeps its
                // old value.
                String code = validateResponse(RepairActivity.this, response);
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                parseFaultTypes(response);
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 故障类型弹窗选择
    private void showFaultTypeDialog() {
        // Names are added in faultTypes order, so the dialog position indexes straight back into
        // faultTypes.
        List<String> faultNameList = new ArrayList<>();
        for (LinkedTreeMap<String, Object> data : faultTypes) {
            String typeName = (String) data.get("type_name");
            faultNameList.add(typeName);
        }

        BottomListDialogThree.Builder<String> builder = new BottomListDialogThree.Builder<>(this, true);
        builder.addItems(faultNameList);
        builder.setItemClickListener((bottomListDialogThree, view, position) -> {
            LinkedTreeMap<String, Object> map = faultTypes.get(position);
            // The unboxing cast needs type_id to be stored as an Integer.
            int typeId = (int)map.get("type_id");
            String typeName = (String)map.get("type_name");
            faultTypeId = typeId;
            // Only the displayed name and faultTypeId change; the dialog closes right after.
            txt_alartvalue.setText("" + typeName);
            bottomListDialogThree.dismiss();
        });
        builder.create().show();
    }

    // 提交故障信息到服务器
    private void submitRepair() {
        // Same login check as requestFaultTypes, repeated because the stored user may have changed
        // since the screen opened.
        List<UserInfo> infoList = ChatMessageDao.loadAll();
        if (infoList.size() <= 0) {
            Intent intent = new Intent(RepairActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String token = infoList.get(0).getToken();

        // The checks run in this order: order type, target, fault type, content; the first empty
        // one shows its toast and stops the send.
        String orderType = txt_ordertype.getText().toString();
        if (TextUtils.isEmpty(orderType)) {
            CommonUtils.showToast(RepairActivity.this, "工单类型不能为空！");
            return;
        }

        String tagposition = txt_reposition.getText().toString();
        if (TextUtils.isEmpty(tagposition)) {
            CommonUtils.showToast(RepairActivity.this, "报修目标不能为空！");
            return;
        }
        String status = txt_alartvalue.getText().toString();
        if (TextUtils.isEmpty(status)) {
            CommonUtils.showToast(RepairActivity.this, "故障类型不能为空！");
            return;
        }

        String content = edit_repartcontent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(RepairActivity.this, "报修内容不能为空！");
            return;
        }

        RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
        List<LinkedTreeMap<String, Object>> myurlList = adapter.getData();

        ArrayList<File> fileList = new ArrayList<>();
        for (LinkedTreeMap<String, Object> item : myurlList) {
            String filePath = (String) item.get("picture");
            // Skips the add tile sentinel; every other entry is a local path from the selector.
            if (!filePath.equals("0") ) {
                File file = new File(filePath);
                fileList.add(file);
            }
        }

        // Integer fields are turned into strings by adding them to an empty string, so an unset
        // int is sent as "0".
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("job_id", "" + jobId);
        params.put("line_id", "" + lineId);
        params.put("point_id", "" + pointId);
        params.put("item_id", "" + itemId);
        params.put("set_id", "" + setId);
        params.put("order_type", "" + orderTypeId);
        params.put("target_type", "" + targetType);
        params.put("content", content);
        params.put("target_position", "" + targetPosition);
        params.put("position_id", "" + positionId);
        params.put("target_position_detail", targetPositionDetail);
        // The device id is sent only for a device target, type 2.
        if (targetType==2) {
            params.put("target_device_id", "" + targetDeviceId);
        }
        params.put("fault_type", "" + faultTypeId);
        // gps_enable goes only with targets whose coordinates made the GPS row visible.
        if(relative_gps.getVisibility()==View.VISIBLE){
            params.put("gps_enable", gpsEnable);
        }


        // The loading dialog is closed in onError and in onComplete, and each checks isShowing
        // before dismissing.
        LoadingDialog.show(RepairActivity.this, "操作中...");

        String apiUrl = MyBaseActivity.apiBaseUrl + ApiPaths.commitRepairEventInfo;
        ApiRequests.uploadFiles(params, fileList, apiUrl, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // When validateResponse gives an empty code, the result toast and the delayed
                // close are skipped.
                String code = validateResponse(RepairActivity.this, response);
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                handleSubmitResponse(response);
            }

            @Override
            public void onError(String msg) {
                // Shows the error text from the callback.
                CommonUtils.showMessageToast(RepairActivity.this, "" + msg);
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the operation message for the response code; only code 200 (HttpURLConnection.HTTP_OK)
     * schedules finishRunnable, so the user can fix the form and send again after any other code.
     */
    private void handleSubmitResponse(String response) {
        HashMap<String, Object> resMap = CommonUtils.parseMap(response);
        // The unboxing needs code to be present as an Integer.
        int code = (int)resMap.get("code");
        String message = CommonUtils.getOperationMessage(code);
        CommonUtils.showToast(RepairActivity.this, message);

        if (code == HttpURLConnection.HTTP_OK) {
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * Without a data key the previous fault types stay in place.
     */
    private void parseFaultTypes(String response) {
        HashMap<String, Object> resMap = CommonUtils.parseMap(response);
        if (!resMap.containsKey("data")) {
            return;
        }

        JSONArray data = (JSONArray) resMap.get("data");
        // Replaces the list, so a later response would swap the dialog rows and the positions they
        // map to.
        faultTypes = CommonUtils.parseMapList(data);
    }

    private void confirmSubmit() {
        MyAlertDialog builder = new MyAlertDialog(this);
        builder.builder();
        builder.setTitle("提示");
        builder.setMsg("确定提交工单？");
        builder.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button does nothing, so cancelling leaves the form as it is.
                submitRepair();
            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
            }
        });
        builder.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计：记录统计人数
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计：记录统计人数
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
    /**
     * Unregisters only if registered, so no events reach the activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveiceTwo(MapEvent event) {
        // Disabled events are ignored; the count value chooses which field the attributes fill.
        if (event.isEnabled()) {
            // Count 0 is an order type: its name is shown and its id, read as a String, is kept
            // for the upload.
            if (event.getCount() == 0) {
                orderTypeMap = event.getAttributes();
                String order_type_name = (String) orderTypeMap.get("name");
                orderTypeId = (String) orderTypeMap.get("id");
                txt_ordertype.setText("" + order_type_name);
            }
            // Count 1 is a position: targetType becomes 1 and targetPosition gets pos_id;
            // targetDeviceId keeps any earlier value but is not sent for type 1.
            if (event.getCount() == 1) {
                positionMap = event.getAttributes();
                String pos_name = (String) positionMap.get("pos_name");
                String pos_id = String.valueOf((Integer) positionMap.get("pos_id"));
                targetType = 1;
                targetPosition = pos_id;
                String longitude = (String) positionMap.get("longitude");
                String latitude = (String) positionMap.get("latitude");
                txt_reposition.setText("" + pos_name);
                // The local longitude and latitude here shadow the fields of the same names and
                // only decide whether the GPS row is shown.
                if (!TextUtils.isEmpty(longitude)&& !TextUtils.isEmpty(latitude)){
                    relative_gps.setVisibility(View.VISIBLE);
                }else {
                    relative_gps.setVisibility(View.GONE);
                }
            }
            // Count 2 is a device: targetType becomes 2 and both the device's object_id and its
            // pos_id are stored.
            if (event.getCount() == 2) {
                positionMap = event.getAttributes();
                String object_name = (String) positionMap.get("object_name");
                String object_id = String.valueOf((Integer) positionMap.get("object_id"));
                targetType = 2;
                targetDeviceId = object_id;
                targetPosition = String.valueOf((Integer) positionMap.get("pos_id"));
                String longitude = (String) positionMap.get("longitude");
                String latitude = (String) positionMap.get("latitude");
                txt_reposition.setText("" + object_name);
                if (!TextUtils.isEmpty(longitude)&& !TextUtils.isEmpty(latitude)){
                    relative_gps.setVisibility(View.VISIBLE);
                }else {
                    relative_gps.setVisibility(View.GONE);
                }
            }
        }
    }
}
