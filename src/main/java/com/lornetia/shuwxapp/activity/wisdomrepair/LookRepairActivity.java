/*
 * Screen for filing a repair work order: the user picks an order type and a repair target (a
 * location or a device), writes a description, attaches photos, and then either submits the order
 * or accepts it personally. Choices made on other screens come back as MapEvent messages through
 * EventBus and fill orderType, positionId, deviceId and targetType, which both submit paths read
 * when they build the form. Photos live in the RepairPictureAdapter list, whose first entry holds
 * the marker "0" and works as the add slot, and onActivityResult rebuilds that list from the
 * picture picker. Each submit path reads the stored login, checks the fields, uploads the photos
 * with the form, and on code 200 posts a ToggleSetting event and closes the screen two seconds
 * later.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.newactivity.ScanThreeActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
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
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToggleSetting;
import unnamed.UserInfo;

public class LookRepairActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.txt_ordertype)
    public TextView txt_ordertype;
    @BindView(R.id.edit_repartcontent)
    public EditText edit_repartcontent;
    @BindView(R.id.txt_reposition)
    public TextView txt_reposition;
    @BindView(R.id.txt_bxjd)
    public TextView txt_bxjd;
    @BindView(R.id.txt_subsh)
    public TextView txt_subsh;
    @BindView(R.id.img_qrpicview)
    public ImageView img_qrpicview;


    /**
     * Media returned by the last successful pick. onActivityResult overwrites it each time, and
     * the adapter list is rebuilt from it.
     */
    public List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Created with the activity on the main thread. It is used only to post finishRunnable with a
     * delay.
     */
    public Handler mHandler = new Handler();


    /**
     * Returns an intent with no extras. With it, onCreate reads type 0 and leaves positionId and
     * deviceId empty until a target is chosen.
     */
    public static Intent newIntent(AppCompatActivity appCompatActivity) {
        Intent intent = new Intent(appCompatActivity, LookRepairActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showrepair);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        //设置输入框输入规则
        edit_repartcontent.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        // Registration lets onEventBusReveiceTwo receive MapEvent choices for the order type and
        // the target. onDestroy unregisters.
        EventBus.getDefault().register(this);

        //事件监听
        image_setting.setOnClickListener(this);
        txt_ordertype.setOnClickListener(this);
        txt_reposition.setOnClickListener(this);
        txt_bxjd.setOnClickListener(this);
        txt_subsh.setOnClickListener(this);
        img_qrpicview.setOnClickListener(this);

        // The seed list holds only the placeholder entry whose picture is "0". It stays at index
        // 0, so a click on position 0 opens the picker, and it is skipped when upload files are
        // collected.
        List<LinkedTreeMap<String, Object>> list = new ArrayList<LinkedTreeMap<String, Object>>();
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<String, Object>();
        map.put("picture", "0");
        list.add(map);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mInflater = new LinearLayoutManager(this);
        // Photos scroll in a single horizontal row.
        mInflater.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mInflater);
        RepairPictureAdapter adapter = new RepairPictureAdapter(list, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the placeholder slot, so it opens the picker rather than the photo
                // viewer.
                if (position == 0) {
                    openPictureSelector();
                } else {
                    List<LinkedTreeMap<String, Object>> list = adapter.getData();
                    // urlList copies every entry, the "0" placeholder included, so the myposition
                    // index matches the clicked adapter position. For example, tapping the second
                    // photo sends position 2 into a list that starts with the placeholder and then
                    // holds the photos.
                    ArrayList<String> urlList = new ArrayList<>();
                    for (LinkedTreeMap<String, Object> map : list) {
                        urlList.add((String) map.get("picture"));
                    }
                    ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", position).withSerializable("urlList", urlList).navigation();
                }
            }
        });
        initPictureStyle();


        /**
         * 目标类型标识
         * type=1 代表位置
         * type=2 代表设备
         */
        targetType = getIntent().getIntExtra("type", 0);
        // Type 1 keeps pos_id as a location id. Type 2 keeps it as the device id and asks the
        // server for that device's location, which parsePositionData fills in later. For any other
        // value, including the default 0, both ids stay empty and the submit methods add no target
        // fields.
        if (targetType == 1) {
            positionId = getIntent().getStringExtra("pos_id");
        } else if (targetType == 2) {
            deviceId = getIntent().getStringExtra("pos_id");
            loadDeviceInfo(deviceId);
        }
        String pos_name = getIntent().getStringExtra("pos_name");
        // A caller-supplied name fixes the target, so the row is made unclickable and the target
        // screen cannot be opened. This call has to come after setOnClickListener, because setting
        // a listener makes a view clickable again. Without a name the row shows empty text and
        // stays clickable.
        if (!TextUtils.isEmpty(pos_name)) {
            txt_reposition.setClickable(false);
        } else {
            pos_name = "";
        }
        txt_reposition.setText(pos_name + "");
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check makes unregister run only for a subscriber that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The two submit actions go through a confirmation dialog first.
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;

            case R.id.txt_ordertype:
                startActivity(new Intent(this, OrderTypeActivity.class));
                break;

            case R.id.txt_reposition:// 报修目标
                startActivity(RepairTargetActivity.newIntent(this));
                break;

            case R.id.txt_bxjd:// 自己接单
                showSelfAcceptDialog();
                break;

            case R.id.txt_subsh:// 提交工单
                showSubmitDialog();
                break;

            case R.id.img_qrpicview:// 扫一扫
                startActivity(new Intent(this, ScanThreeActivity.class));
                // The scanner replaces this screen, so any order in progress is dropped.
                finish();
                break;
        }
    }

    /**
     * Order type id sent as order_type. It stays empty until a MapEvent with count 0 arrives.
     */
    public String orderType = "";// 工单类型
    /**
     * Location id sent as target_position. It is set from the intent, from a MapEvent, or
     * asynchronously by parsePositionData after loadDeviceInfo.
     */
    public String positionId = "";// 位置ID
    public String deviceId = "";//设备Id
    public LinkedTreeMap<String, Object> positionData = new LinkedTreeMap<String, Object>();// 位置信息
    public LinkedTreeMap<String, Object> orderTypeData = new LinkedTreeMap<String, Object>();// 工单类型信息
    /**
     * 1 means location and 2 means device. The submit methods add target fields only for these two
     * values, and onCreate overwrites the initial 2 with the intent's type.
     */
    public int targetType = 2;

    /**
     * 监控工单类型 维修目标 的选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveiceTwo(MapEvent eventBusMessage) {
        // Events that are not enabled are ignored. getCount selects what was picked: 0 for order
        // type, 1 for location, 2 for device.
        if (eventBusMessage.isEnabled()) {

            // 选择工单类型
            if (eventBusMessage.getCount() == 0) {
                // The order type map supplies the name for display and the id for orderType.
                orderTypeData = eventBusMessage.getAttributes();
                String name = (String) orderTypeData.get("name");
                orderType = (String) orderTypeData.get("id");

                txt_ordertype.setText("" + name);
            }

            // 选择位置
            if (eventBusMessage.getCount() == 1) {
                targetType = 1;
                positionData = eventBusMessage.getAttributes();
                String pos_name = (String) positionData.get("pos_name");// 位置名
                // pos_id is expected as an Integer, so the value 15 becomes "15". Any other boxed
                // type throws ClassCastException here.
                positionId = String.valueOf((int) positionData.get("pos_id"));
                txt_reposition.setText("" + pos_name);
            }

            // 选择设备
            if (eventBusMessage.getCount() == 2) {
                // A device choice sets both deviceId and the device's positionId, so a device
                // order also carries its location.
                targetType = 2;
                positionData = eventBusMessage.getAttributes();
                String object_name = (String) positionData.get("object_name");// 设备名
                String object_id = String.valueOf((int) positionData.get("object_id"));// 设备ID
                String pos_id = String.valueOf((int) positionData.get("pos_id"));// 位置ID
                deviceId = object_id;
                positionId = pos_id;
                txt_reposition.setText("" + object_name);
            }
        }
    }

    /**
     * 请求接口：报修提交
     */
    private void submitRepair() {
        // The token comes from the first stored UserInfo. With no stored user the screen opens
        // LoginActivity and closes.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String token = userInfoList.get(0).getToken();
        // The checks read the displayed texts, not the stored ids, in this order: order type,
        // target, content, photos. The first failure shows a toast and stops.
        if (TextUtils.isEmpty(txt_ordertype.getText().toString())) {
            CommonUtils.showToast(this, "工单类型不能为空！");
            return;
        }

        if (TextUtils.isEmpty(txt_reposition.getText().toString())) {
            CommonUtils.showToast(this, "报修目标不能为空！");
            return;
        }

        String content = edit_repartcontent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(this, "报修内容不能为空！");
            return;
        }

        RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
        List<LinkedTreeMap<String, Object>> list = adapter.getData();
        // 判断添加图片列表是否为空
        if (list == null || list.size() <= 1) {
            CommonUtils.showToast(this, "请添加图片");
            return;
        }
        List<File> files = new ArrayList<>();
        for (LinkedTreeMap<String, Object> map : list) {
            String picture = (String) map.get("picture");
            // Every entry other than the placeholder holds a local path from getRealPath.
            if (!picture.equals("0")) {
                files.add(new File(picture));
            }
        }
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_type", orderType + "", new boolean[0]); // 工单类型ID
        params.put("content", content + "", new boolean[0]);// 报修内容

        // 目标：设备
        if(targetType==2){
            params.put("target_device_id", deviceId + "", new boolean[0]);// 设备ID
            params.put("target_type", "2", new boolean[0]);// 目标类型：1：位置； 2：设备
            params.put("target_position", positionId + "", new boolean[0]);// 目标位置
        }
        // 目标：位置
        if(targetType==1){
            params.put("target_type", "1", new boolean[0]);// 目标类型：1：位置； 2：设备
            params.put("target_position", positionId + "", new boolean[0]);// 目标位置
        }

        // The dialog is dismissed in onError or onComplete. The isShowing check avoids dismissing
        // it a second time.
        LoadingDialog.show(this, "操作中...");
        ApiRequests.uploadFiles(params, files, MyBaseActivity.apiBaseUrl + ApiPaths.addFixOrderInfo, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse stops processing before the response code
                // is read.
                if (TextUtils.isEmpty(validateResponse(LookRepairActivity.this, response))) {
                    return;
                }
                handleRepairResult(response);
            }

            @Override
            public void onError(String message) {
                CommonUtils.showMessageToast(LookRepairActivity.this, message+ "");
                if(LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if(LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * 请求接口：自己接单
     */
    private void submitSelfRepair() {
        // Uses the same checks and form as submitRepair. Only the endpoint and the result handler
        // differ.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        String token = userInfoList.get(0).getToken();

        if (TextUtils.isEmpty(txt_ordertype.getText().toString())) {
            CommonUtils.showToast(this, "工单类型不能为空！");
            return;
        }

        if (TextUtils.isEmpty(txt_reposition.getText().toString())) {
            CommonUtils.showToast(this, "报修目标不能为空！");
            return;
        }

        String content = edit_repartcontent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(this, "报修内容不能为空！");
            return;
        }

        RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
        List<LinkedTreeMap<String, Object>> list = adapter.getData();
        // 判断添加图片列表是否为空
        if (list == null || list.size() <= 1) {
            CommonUtils.showToast(this, "请添加图片");
            return;
        }
        List<File> files = new ArrayList<>();
        for (LinkedTreeMap<String, Object> map : list) {
            String picture = (String) map.get("picture");
            if (!picture.equals("0")) {
                files.add(new File(picture));
            }
        }
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_type", orderType + "", new boolean[0]); // 工单类型ID
        params.put("content", content + "", new boolean[0]);// 报修内容

        // 目标：设备
        if(targetType==2){
            params.put("target_device_id", deviceId + "", new boolean[0]);// 设备ID
            params.put("target_type", "2", new boolean[0]);// 目标类型：1：位置； 2：设备
            params.put("target_position", positionId + "", new boolean[0]);// 目标位置
        }
        // 目标：位置
        if(targetType==1){
            params.put("target_type", "1", new boolean[0]);// 目标类型：1：位置； 2：设备
            params.put("target_position", positionId + "", new boolean[0]);// 目标位置
        }

        LoadingDialog.show(this, "操作中...");
        ApiRequests.uploadFiles(params, files, MyBaseActivity.apiBaseUrl + ApiPaths.receiveOrderInfoByMyself, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(LookRepairActivity.this, response))) {
                    return;
                }
                handleSelfRepairResult(response);
            }

            @Override
            public void onError(String message) {
                CommonUtils.showMessageToast(LookRepairActivity.this, message+"");
                if(LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if(LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 根据设备ID获取位置ID
     */
    private void loadDeviceInfo(String object_id){
        // This request shows no loading dialog and ignores errors. positionId keeps its earlier
        // value until parsePositionData handles the reply.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String token = userInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("target_device_id", object_id, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectPositionIdByObjectId, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                parsePositionData(response);
            }

            @Override
            public void onError(String message) {

            }



            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 提示框：验证是否要提交
     */
    private void showSubmitDialog() {
        // Only the confirm button calls submitRepair. The cancel listener does nothing.
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定提交工单？");
        myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRepair();
            }
        });
        myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        myAlertDialog.show();
    }

    /**
     * 打开图片选择器
     */
    private void openPictureSelector() {
        // Allows multiple selection of 1 to 9 images, four per row, and delivers the result to
        // onActivityResult under CHOOSE_REQUEST. No earlier selection is passed in, and the list
        // is rebuilt on return, so each pick replaces the previous set.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(mPictureParameterStyle)
                .maxSelectNum(9)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(
                        PictureConfig.MULTIPLE
                )
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .imageEngine(ImageEngineProvider.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 提示框：自己接单提醒
     */
    private void showSelfAcceptDialog() {
        // Only the confirm button calls submitSelfRepair.
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定自己接单？");
        myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSelfRepair();
            }
        });
        myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        myAlertDialog.show();
    }

    /**
     * 解析位置信息
     */
    private void parsePositionData(String response) {
        // A reply without a data key leaves positionId unchanged. pos_id is cast from Integer in
        // the same way as in the event handler.
        HashMap map = CommonUtils.parseMap(response);
        if (!map.containsKey("data"))
            return; // 结果为空

        LinkedTreeMap<String, Object> d = CommonUtils.toLinkedTreeMap((JSONObject) map.get("data"));
        int pos_id = (int) d.get("pos_id");
        String pos_name = (String) d.get("pos_name");
        positionId = String.valueOf(pos_id);
    }

    /**
     * 处理请求结果：报修提交
     */
    private void handleRepairResult(String response) {
        HashMap map = CommonUtils.parseMap(response);
        // code is unboxed to compare it with 200. Any other code does nothing, and the screen
        // stays open with no message.
        Integer code = (Integer) map.get("code");
        if (code == 200) {
            // 通知刷新，延时关闭页面
            EventBus.getDefault().post(new ToggleSetting(LookRepairActivity.class, true, ""));
            mHandler.postDelayed(finishRunnable, 2000);
        }
    }

    /**
     * 处理请求结果：自己接单
     */
    private void handleSelfRepairResult(String response) {
        HashMap map = CommonUtils.parseMap(response);
        Integer code = (Integer) map.get("code");
        if (code == 200) {
            // 通知刷新，延时关闭页面
            EventBus.getDefault().post(new ToggleSetting(LookRepairActivity.class, true, ""));
            mHandler.postDelayed(finishRunnable, 2000);
        }
    }

    /**
     * Shared by both result handlers and posted on mHandler.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with CHOOSE_REQUEST is handled. Cancelling the picker leaves the current
        // photos unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        selectMedia = PictureSelector.obtainMultipleResult(data);
                        List<LinkedTreeMap<String, Object>> list = new ArrayList<LinkedTreeMap<String, Object>>();
                        // The rebuilt list starts again with the "0" placeholder so index 0 still
                        // opens the picker, followed by one entry per real path.
                        LinkedTreeMap<String, Object> firstMap = new LinkedTreeMap<String, Object>();
                        firstMap.put("picture", "0");
                        list.add(firstMap);
                        for (LocalMedia media : selectMedia) {
                            Log.i("图片-----》", media.getRealPath());
                            LinkedTreeMap<String, Object> map = new LinkedTreeMap<String, Object>();
                            map.put("picture", media.getRealPath());
                            list.add(map);
                        }
                        RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
                        // Replaces the adapter's whole data set with the new list.
                        adapter.setNewData(list);
                        break;
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so Umeng analytics records each visit to this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
