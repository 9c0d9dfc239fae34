/*
 * Builds and submits a repair work order from a form with four parts: an order type, a target (a
 * location or a device), a fault type and a text description, plus at least one picture. Order
 * type and target choices arrive through the MapEvent subscriber or from launch extras. Fault
 * types are fetched once at startup. These handlers fill shared fields such as orderTypeId,
 * targetType, targetPosition, targetDeviceId, faultTypeId and the coordinates, and both submit
 * paths read them. Each request first loads the stored user for its token, and goes to login if
 * there is none. A response with code 200 posts a ToggleSetting event and closes the screen two
 * seconds later.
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
import com.vallelor.bottomdialog.BottomListDialogThree;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.HttpCallback;
import unnamed.ImageEngineProvider;
import unnamed.LoadingDialog;
import unnamed.MapEvent;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToggleSetting;
import unnamed.UserInfo;

/**
 * 报修创建工单
 */
public class ShowRepairActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Works as the back control: onClick finishes the activity when it is tapped.
     */
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.txt_ordertype)
    public TextView txt_ordertype;

    @BindView(R.id.txt_reposition)
    public TextView txt_reposition;

    @BindView(R.id.txt_alartvalue)
    public TextView txt_alartvalue;

    @BindView(R.id.edit_repartcontent)
    public EditText edit_repartcontent;

    @BindView(R.id.txt_bxjd)
    public TextView txt_bxjd;

    @BindView(R.id.txt_subsh)
    public TextView txt_subsh;

    @BindView(R.id.img_qrpicview)
    public ImageView img_qrpicview;

    //手机选择的多张图片集合
    public List<LocalMedia> selectList = new ArrayList<>();

    @BindView(R.id.radio_gpsview)
    public RadioGroup radio_isgps;
    @BindView(R.id.radio_yes)
    public RadioButton radio_yes;
    @BindView(R.id.radio_no)
    public RadioButton radio_no;

    // 1、GPS打开  0、GPS关闭
    public int gpsEnabled = 0;

    /**
     * Main-thread handler that holds the delayed close; mRunnable is posted to it with a 2000 ms
     * delay once a submission returns code 200.
     */
    public Handler handler = new Handler();

    /**
     * Closes the screen; it runs only through handler.postDelayed in the two response handlers.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Row holding the GPS yes/no choice. Its visibility also acts as a flag: the submit methods
     * send gps_enable only while it is VISIBLE, and it is shown only when both longitude and
     * latitude are non-empty.
     */
    @BindView(R.id.relative_gps)
    public RelativeLayout relative_gps;

    /**
     * Adds no extras, so onCreate reads type 0 and skips both target branches; targetType stays 0
     * until a MapEvent with count 1 or 2 sets it.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent repairIntent = new Intent(context, ShowRepairActivity.class);

        return repairIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showrepair);
        // Binding must happen before the listener and adapter setup below, because those steps use
        // the bound view fields.
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        // Registration lets onEventBusReveiceTwo receive the selections for order type and target;
        // onDestroy removes it.
        EventBus.getDefault().register(this);

        image_setting.setOnClickListener(this);
        txt_ordertype.setOnClickListener(this);
        txt_reposition.setOnClickListener(this);
        txt_bxjd.setOnClickListener(this);
        txt_subsh.setOnClickListener(this);
        img_qrpicview.setOnClickListener(this);
        txt_alartvalue.setOnClickListener(this);
        edit_repartcontent.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        // The list always starts with one sentinel entry whose picture is "0", which the adapter
        // shows at position 0 as the add slot. Later code skips "0" entries when building upload
        // files, and treats a size of 1 or less as "no pictures".
        List<LinkedTreeMap<String, Object>> dataBeanList = new ArrayList<>();

        LinkedTreeMap<String, Object> dataOne = new LinkedTreeMap<String, Object>();
        dataOne.put("picture", "0");
        dataBeanList.add(dataOne);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final RepairPictureAdapter adapter = new RepairPictureAdapter(dataBeanList, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the sentinel add slot, so a tap there opens the picker instead of
                // a preview.
                if (position == 0) {

                    openPictureSelector();
                } else {
                    // The URL list keeps the sentinel "0" at index 0, so the tapped adapter
                    // position maps directly to the same index in urlList.
                    List<LinkedTreeMap<String, Object>> data = adapter.getData();
                    List<String> imgList = new ArrayList<>();
                    for (LinkedTreeMap<String, Object> info : data) {
                        imgList.add((String) info.get("picture"));
                    }
                    ARouter.getInstance().build("/app/PhotoPictureActivity")
                            .withInt("myposition", position).withSerializable("urlList", (Serializable) imgList).navigation();
                }
            }
        });
        initPictureStyle();

        Intent intent = getIntent();
        // Extra "type" picks the target kind: 1 means pos_id is a location id, 2 means it is a
        // device id. If the extra is missing, the value is 0 and replaces the field's initial 2.
        targetType = intent.getIntExtra("type", 0);
        if (targetType == 1) {

            //表示位置
            targetPosition = intent.getStringExtra("pos_id");

        } else if (targetType == 2) {

            //表示设备
            targetDeviceId = intent.getStringExtra("pos_id");

            // Coordinates passed by the caller take priority; loadTargetPosition fills in only the
            // ones left empty here.
            latitude = getIntent().getStringExtra("latitude");
            longitude = getIntent().getStringExtra("longitude");


            // For a device target the location id is unknown, so the server is asked for it using
            // targetDeviceId.
            loadTargetPosition();
        }

        String pos_name = intent.getStringExtra("pos_name");
        // When the caller passes a name, the target row stops responding to taps, which fixes the
        // target for this order. Otherwise the row starts blank.
        if (!TextUtils.isEmpty(pos_name)) {
            txt_reposition.setClickable(false);
        } else {
            pos_name = "";
        }
        txt_reposition.setText(pos_name + "");

        // Maps the selected radio button to gpsEnabled: 1 for yes, 0 for no. If the user never
        // changes the choice, the initial 0 is what gets sent.
        RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_yes:
                        gpsEnabled = 1;
                        break;
                    case R.id.radio_no:
                        gpsEnabled = 0;
                        break;
                }
                Log.v("devtag", "--" + gpsEnabled);
            }
        };

        radio_isgps.setOnCheckedChangeListener(changeListener);

        edit_repartcontent.setFilters(new InputFilter[]{CommonUtils.emojiFilter});


        // Fault types load in the background. Until the response arrives, faultTypes is empty and
        // the fault-type picker shows no entries.
        loadFaultTypes();

    }


    /**
     * Fetches the fault types at alarm level 1 and hands a validated response to
     * handleFaultTypesResponse. Start, complete and error callbacks do nothing, so a failure
     * leaves faultTypes empty and shows no message.
     */
    public final void loadFaultTypes() {

        // Session check shared by every request here: the first stored UserInfo supplies the
        // token. An empty store sends the user to login and closes this screen.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("alarm_level", 1);

        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectAllAlarmType, new HttpCallback() {
            @Override
            public void onSuccess(String response) {

                // An empty message from validateResponse stops processing, so only a response it
                // accepts reaches the handler.
                String message = validateResponse(ShowRepairActivity.this, response);
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                handleFaultTypesResponse(response);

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
     * Looks up the location and coordinates of the device in targetDeviceId. This callback skips
     * validateResponse; handleTargetPosition itself returns early when "data" is missing.
     */
    public final void loadTargetPosition() {

        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("target_device_id", targetDeviceId);

        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectPositionIdByObjectId, new HttpCallback() {
            @Override
            public void onSuccess(String response) {

                handleTargetPosition(response);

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

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shared form state. The MapEvent handler, the launch extras and handleTargetPosition write
     * these fields, and the submit methods read them. targetType 1 means location and 2 means
     * device, and onCreate always overwrites the initial 2.
     */
    public String orderTypeId = "";
    public String targetPosition = "";
    public String targetDeviceId = "";
    public LinkedTreeMap<String, Object> selectedPosition = new LinkedTreeMap<>();
    public LinkedTreeMap<String, Object> selectedOrderType = new LinkedTreeMap<>();
    public int targetType = 2;
    public String longitude = "";
    public String latitude = "";

    /**
     * Filled by handleFaultTypesResponse with maps holding type_id and type_name. faultTypeId
     * stays 0 until a picker entry is chosen.
     */
    public List<LinkedTreeMap<String, Object>> faultTypes = new ArrayList<>();
    public int faultTypeId = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is handled; a cancelled picker leaves the current pictures
        // unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    // 图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // The list is rebuilt, not appended to, so a new selection replaces every
                    // earlier picture. The sentinel goes back in first; for example, choosing 3
                    // images gives 4 entries, with "0" at index 0.
                    List<LinkedTreeMap<String, Object>> dataBeanList = new ArrayList<>();
                    LinkedTreeMap<String, Object> dataOne = new LinkedTreeMap<String, Object>();
                    dataOne.put("picture", "0");
                    dataBeanList.add(dataOne);

                    for (LocalMedia localMedia : selectList) {

                        // The real path is stored as the picture value, and the submit methods
                        // later turn it into a File for upload.
                        String realPath = localMedia.getRealPath();
                        Log.i("图片-----》", realPath);

                        LinkedTreeMap<String, Object> dataBean = new LinkedTreeMap<String, Object>();
                        dataBean.put("picture", realPath);
                        dataBeanList.add(dataBean);
                    }
                    RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
                    adapter.setNewData(dataBeanList);

                    break;
            }
        }
    }

    /**
     * 打开图片选择器
     */
    public final void openPictureSelector() {
        // Allows 1 to 9 images in multiple-selection mode with a four-column grid. The chosen
        // media return to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(ShowRepairActivity.this).themeStyle(R.style.picture_default_style)
                .setPictureStyle(mPictureParameterStyle).maxSelectNum(9)
                .minSelectNum(1).imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isNotPreviewDownload(true).imageEngine(ImageEngineProvider.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /*
     * 提交工单
     * */
    public final void submitOrderWithFaultType() {

        // Runs the checks in order, and the first failure shows a toast and stops. Login comes
        // first, then order type, target, fault type, content and pictures, before anything is
        // sent.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        if (TextUtils.isEmpty(txt_ordertype.getText().toString())) {
            CommonUtils.showToast(ShowRepairActivity.this, "工单类型不能为空！");
            return;
        }
        if (TextUtils.isEmpty(txt_reposition.getText().toString())) {
            CommonUtils.showToast(ShowRepairActivity.this, "报修目标不能为空！");
            return;
        }
        if (TextUtils.isEmpty(txt_alartvalue.getText().toString())) {
            CommonUtils.showToast(ShowRepairActivity.this, "故障类型不能为空！");
            return;
        }
        String edit_repartcontent2 = edit_repartcontent.getText().toString();
        if (TextUtils.isEmpty(edit_repartcontent2)) {
            CommonUtils.showToast(ShowRepairActivity.this, "报修内容不能为空！");
            return;
        }


        RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
        List<LinkedTreeMap<String, Object>> data = adapter.getData();

        // A size of 1 means only the sentinel add slot is present, so no picture has been chosen.
        if (data == null || data.size() <= 1) {
            CommonUtils.showToast(ShowRepairActivity.this, "请添加图片");
            return;
        }

        // Every entry except the "0" sentinel becomes a File to upload.
        List<File> fileList = new ArrayList<>();
        for (LinkedTreeMap<String, Object> info : data) {
            String picture = (String) info.get("picture");
            if (!picture.equals("0")) {
                fileList.add(new File(picture));
            }
        }

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_type", orderTypeId + "");
        params.put("content", edit_repartcontent2);
        // Target parameters depend on targetType. Type 2 sends the device id plus its location id,
        // and type 1 sends only the location id. Any other value, such as 0 from newIntent, sends
        // neither target_type nor target_position.
        if (targetType == 2) {
            params.put("target_device_id", targetDeviceId + "");
            params.put("target_type", "2");
            params.put("target_position", targetPosition + "");
        }
        if (targetType == 1) {
            params.put("target_type", "1");
            params.put("target_position", targetPosition + "");
        }
        // Carries the id chosen in showFaultTypePicker. The text check above makes sure a fault
        // type was picked.
        params.put("fault_type", faultTypeId + "");

        // The GPS choice is sent only when the row is shown, that is, when both coordinates are
        // known.
        if (relative_gps.getVisibility() == View.VISIBLE) {
            params.put("gps_enable", gpsEnabled);
        }

        // The loading dialog is closed in onComplete or onError; onSuccess leaves it alone.
        LoadingDialog.show(this, "操作中...");

        ApiRequests.uploadFiles(params, fileList, MyBaseActivity.apiBaseUrl + ApiPaths.addFixOrderInfo, new HttpCallback() {
            @Override
            public void onSuccess(String response) {

                String message = validateResponse(ShowRepairActivity.this, response);
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                handleSubmitResponse(response);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // The isShowing check keeps the dismiss from being called on a dialog that is
                // already closed.
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(String error) {
                // Shows the error text from the failed upload to the user.
                CommonUtils.showMessageToast(ShowRepairActivity.this, "" + error);
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Same steps and checks as submitOrderWithFaultType, but for a different endpoint. There is no
     * fault-type check, and no fault_type parameter is sent.
     */
    public final void submitSelfAccept() {

        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();


        if (TextUtils.isEmpty(txt_ordertype.getText().toString())) {
            CommonUtils.showToast(ShowRepairActivity.this, "工单类型不能为空！");
            return;
        }
        if (TextUtils.isEmpty(txt_reposition.getText().toString())) {
            CommonUtils.showToast(ShowRepairActivity.this, "报修目标不能为空！");
            return;
        }
        String edit_repartcontent2 = edit_repartcontent.getText().toString();
        if (TextUtils.isEmpty(edit_repartcontent2)) {
            CommonUtils.showToast(ShowRepairActivity.this, "报修内容不能为空！");
            return;
        }

        RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
        List<LinkedTreeMap<String, Object>> data = adapter.getData();

        if (data == null || data.size() <= 1) {
            CommonUtils.showToast(ShowRepairActivity.this, "请添加图片");
            return;
        }

        List<File> fileList = new ArrayList<>();
        for (LinkedTreeMap<String, Object> info : data) {
            String picture = (String) info.get("picture");
            if (!picture.equals("0")) {
                fileList.add(new File(picture));
            }
        }

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_type", orderTypeId + "");
        params.put("content", edit_repartcontent2);
        if (relative_gps.getVisibility() == View.VISIBLE) {
            params.put("gps_enable", gpsEnabled);
        }
        // Same target rules as the normal submit: the device id is sent only for type 2, and type
        // 0 sends no target fields.
        if (targetType == 2) {
            params.put("target_device_id", targetDeviceId + "");
            params.put("target_type", "2");
            params.put("target_position", targetPosition + "");
        }
        if (targetType == 1) {
            params.put("target_type", "1");
            params.put("target_position", targetPosition + "");
        }

        LoadingDialog.show(this, "操作中...");

        ApiRequests.uploadFiles(params, fileList, MyBaseActivity.apiBaseUrl + ApiPaths.receiveOrderInfoByMyself, new HttpCallback() {
            @Override
            public void onSuccess(String response) {

                String message = validateResponse(ShowRepairActivity.this, response);
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                handleSelfAcceptResponse(response);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(String error) {
                CommonUtils.showMessageToast(ShowRepairActivity.this, "" + error);
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Confirmation step before a normal submit. Only the positive button starts
     * submitOrderWithFaultType; the cancel listener has no action of its own.
     */
    public final void showSubmitDialog() {

        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定提交工单？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitOrderWithFaultType();

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Confirmation step before self-accepting; the positive button runs submitSelfAccept.
     */
    public final void showSelfAcceptDialog() {

        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定自己接单？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitSelfAccept();

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    public final void showFaultTypePicker() {

        // Titles are added in faultTypes order, so the clicked position indexes straight back into
        // faultTypes.
        List<String> titleList = new ArrayList<>();
        for (LinkedTreeMap<String, Object> info : faultTypes) {
            String type_name = (String) info.get("type_name");
            titleList.add(type_name);
        }

        BottomListDialogThree.Builder builder = new BottomListDialogThree.Builder(ShowRepairActivity.this, true);
        builder.addItems(titleList);
        builder.setItemClickListener((bottomListDialog, view, position) -> {

            LinkedTreeMap<String, Object> info = faultTypes.get(position);
            // The cast needs type_id to be held as an Integer in the parsed map.
            int type_id = (int) info.get("type_id");
            String type_name = (String) info.get("type_name");

            // Both the id used for submission and the label checked by submit validation are set
            // together.
            faultTypeId = type_id;
            txt_alartvalue.setText("" + type_name);

            bottomListDialog.dismiss();
        });

        builder.create().show();
    }


    /**
     * Replaces faultTypes with the parsed "data" array. A response without "data" leaves the
     * previous list in place.
     */
    public final void handleFaultTypesResponse(String response) {

        HashMap<String, Object> resultMap = CommonUtils.parseMap(response);
        if (!resultMap.containsKey("data")) {
            return;
        }
        JSONArray resultArray = (JSONArray) resultMap.get("data");
        List<LinkedTreeMap<String, Object>> resultList = CommonUtils.parseMapList(resultArray);
        faultTypes = resultList;

    }

    /**
     * Acts only on code 200: it notifies subscribers with ToggleSetting and schedules mRunnable to
     * close the screen after 2000 ms. Any other code does nothing.
     */
    public final void handleSubmitResponse(String response) {

        HashMap<String, Object> resultMap = CommonUtils.parseMap(response);
        int code = (int) resultMap.get("code");
        if (code == 200) {

            EventBus.getDefault().post(new ToggleSetting(ShowRepairActivity.class, true, ""));

            handler.postDelayed(mRunnable, 2000);

        }

    }

    /**
     * Same success handling as handleSubmitResponse, used for the self-accept path.
     */
    public final void handleSelfAcceptResponse(String response) {

        HashMap<String, Object> resultMap = CommonUtils.parseMap(response);
        int code = (int) resultMap.get("code");
        if (code == 200) {

            EventBus.getDefault().post(new ToggleSetting(ShowRepairActivity.class, true, ""));

            handler.postDelayed(mRunnable, 2000);

        }

    }

    /**
     * Sets the device's location id and fills in any coordinates the launch intent left empty,
     * then shows or hides the GPS row. Example: the intent gives latitude "31.2" and an empty
     * longitude, and the server returns longitude "121.4". The result is longitude "121.4",
     * latitude stays "31.2", and the row becomes visible.
     */
    public final void handleTargetPosition(String response) {

        HashMap<String, Object> resultMap = CommonUtils.parseMap(response);
        if (!resultMap.containsKey("data")) {
            return;
        }
        JSONObject dataObject = (JSONObject) resultMap.get("data");
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(dataObject);
        // The server's integer pos_id becomes targetPosition as a string for the form parameters.
        int pos_id = (int) dataMap.get("pos_id");
        String dataLongitude = (String) dataMap.get("longitude");
        String dataLatitude = (String) dataMap.get("latitude");

        if (TextUtils.isEmpty(dataLongitude)) {
            dataLongitude = "";
        }
        if (TextUtils.isEmpty(dataLatitude)) {
            dataLatitude = "";
        }

        // Values already set from the intent are kept; server values only fill the gaps.
        if (TextUtils.isEmpty(longitude)) {
            longitude = dataLongitude;
        }
        if (TextUtils.isEmpty(latitude)) {
            latitude = dataLatitude;
        }

        targetPosition = String.valueOf(pos_id);

        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            relative_gps.setVisibility(View.GONE);
        } else {
            relative_gps.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread, so it can update views directly. Disabled events are ignored.
     * getCount selects the kind of selection: 0 is order type, 1 is location, 2 is device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveiceTwo(MapEvent mapEvent) {

        if (mapEvent.isEnabled()) {

            if (mapEvent.getCount() == 0) {
                LinkedTreeMap<String, Object> orderType = mapEvent.getAttributes();
                String orderTypeName = (String) orderType.get("name");
                // The order type id is read as a String, while pos_id and object_id below are read
                // as Integer.
                String id = (String) orderType.get("id");

                selectedOrderType = orderType;
                orderTypeId = id;
                txt_ordertype.setText("" + orderTypeName);

            }

            // 1  位置
            if (mapEvent.getCount() == 1) {

                // Switching to a location leaves any earlier targetDeviceId in place. It is not
                // sent, because the type 1 branch in the submit methods leaves out
                // target_device_id.
                targetType = 1;

                LinkedTreeMap<String, Object> schedulePerson = mapEvent.getAttributes();
                String pos_name = (String) schedulePerson.get("pos_name");
                Integer pos_id = (Integer) schedulePerson.get("pos_id");
                String posIdString = String.valueOf(pos_id);
                // Coordinates are replaced by the event's values, including empty ones, and an
                // empty value hides the GPS row.
                longitude = (String) schedulePerson.get("longitude");
                latitude = (String) schedulePerson.get("latitude");

                selectedPosition = schedulePerson;
                targetPosition = posIdString;

                txt_reposition.setText(pos_name + "");

                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    relative_gps.setVisibility(View.GONE);
                } else {
                    relative_gps.setVisibility(View.VISIBLE);
                }


                txt_reposition.setText(pos_name + "");
            }

            //  2  设备
            if (mapEvent.getCount() == 2) {

                // Device selection stores the device id and its location id. The label shows
                // object_name rather than a location name.
                targetType = 2;

                LinkedTreeMap<String, Object> facility = mapEvent.getAttributes();
                String object_name = (String) facility.get("object_name");
                Integer object_id = (Integer) facility.get("object_id");
                Integer pos_id = (Integer) facility.get("pos_id");

                String idString = String.valueOf(object_id);
                String posIdString = String.valueOf(pos_id);
                longitude = (String) facility.get("longitude");
                latitude = (String) facility.get("latitude");

                selectedPosition = facility;
                targetDeviceId = idString;
                targetPosition = posIdString;

                txt_reposition.setText(object_name + "");

                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    relative_gps.setVisibility(View.GONE);
                } else {
                    relative_gps.setVisibility(View.VISIBLE);
                }

            }

        }

    }

    @Override
    public void onClick(View v) {

        // Tap handling for every clickable view bound in onCreate.
        switch (v.getId()) {

            case R.id.image_setting:
                finish();
                break;

            case R.id.txt_ordertype:
                // The order-type and target screens are started without a result request.
                // onActivityResult handles only the picture picker, so those choices must reach
                // this form some other way, such as the MapEvent subscriber.
                startActivity(new Intent(this, OrderTypeActivity.class));
                break;

            case R.id.txt_reposition:
                startActivity(RepairTargetActivity.newIntent(this));
                break;

            case R.id.txt_alartvalue:
                showFaultTypePicker();
                break;

            case R.id.txt_bxjd:
                // Self-accept and normal submit each ask for confirmation before any request is
                // made.
                showSelfAcceptDialog();
                break;

            case R.id.txt_subsh:
                showSubmitDialog();
                break;

            case R.id.img_qrpicview:
                //扫一扫功能
                startActivity(new Intent(this, ScanThreeActivity.class));
                break;
        }

    }
}
