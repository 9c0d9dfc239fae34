/*
 * Collects the result of handling a repair work order and sends it to the server in up to three
 * chained requests. initView reads the order's ids from the launching Intent. EventBus events then
 * update the order type, the repair target and the signature path, while the picture list lives in
 * the RecyclerView adapter with a placeholder row at index 0. After the confirm dialog,
 * submitResult posts the form, and each success handler starts the next upload: first the chosen
 * pictures, then the signature, skipping whichever is absent. The last successful step posts a
 * batch of events and finishes the activity three seconds later.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.UseMatterActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RepairPictureAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.drawview.DrawViewActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.vallelor.bottomdialog.BottomListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseActivityEventA;
import unnamed.CloseActivityEventB;
import unnamed.CloseActivityEventC;
import unnamed.FlaggedKeyedSpec;
import unnamed.CloseActivityEventE;
import unnamed.CloseActivityEventF;
import unnamed.CloseActivityEventG;
import unnamed.CloseActivityEventH;
import unnamed.ListedType;
import unnamed.CloseActivityEventJ;
import unnamed.CloseActivityEventK;
import unnamed.ToggleField;
import unnamed.CloseActivityEventM;
import unnamed.CloseActivityEventN;
import unnamed.DurableQueueDeclaration;
import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.LabeledFlagEvent;
import unnamed.MapEvent;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;
import unnamed.ImageEngineProvider;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for entering a work order's handling result; it is its own click listener, so onClick
 * dispatches by view id for every view registered in initView.
 */
public class HandleResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.btn_submit)
    public Button btn_submit;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.txt_qmtis)
    public TextView txt_qmtis;

    @BindView(R.id.txt_bxmub)
    public TextView txt_bxmub;

    @BindView(R.id.txt_gongdlx)
    public TextView txt_gongdlx;

    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;

    @BindView(R.id.ima_qianm)
    public ImageView ima_qianm;

    @BindView(R.id.edit_cljl)
    public EditText edit_cljl;

    @BindView(R.id.txt_cljl)
    public TextView txt_cljl;

    @BindView(R.id.txt_issolve)
    public TextView txt_issolve;

    @BindView(R.id.choose_matter_tv)
    public TextView choose_matter_tv;

    /**
     * Replaced wholesale by each picker result; the adapter rows, not this list, are what get
     * uploaded.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Filled from Intent extras in initView (0 when absent) and overwritten by MapEvent;
     * submitResult sends all five. targetType 1 pairs with targetPosition and targetType 2 with
     * targetDeviceId.
     */
    public int orderId,orderType,targetType,targetDeviceId,targetPosition;
    public String typeName,targetDeviceName;

    /**
     * Holds the attributes of the last repair target chosen through MapEvent count 1 or 2; both
     * target kinds share this map.
     */
    public LinkedTreeMap<String, Object> matterMap = new LinkedTreeMap<>();
    public LinkedTreeMap<String,Object> typeMap = new LinkedTreeMap<>();

    /**
     * Starts at 0, so submitting without ever opening the dialog sends is_success 0.
     */
    public int solveState=0;  //是否解决

    /**
     * Created on the main thread, so finishRunnable runs there.
     */
    public Handler handler = new Handler();
    /**
     * Posted with a 3000 ms delay by each final success path, so the toast for the server code is
     * shown before the screen closes.
     */
    public Runnable finishRunnable = new Runnable(){

        @Override
        public void run() {
          finish();
        }
    };

    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. EventBus is
     * registered before initView, so events for this screen are received while it is open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handleresult);
        ButterKnife.bind(this);
        PushAgent.getInstance(HandleResultActivity.this).onAppStart();
        initToolbar(toolbar, false,"");
        EventBus.getDefault().register(this);
        // Every edit to the handling record passes through the shared input filter from
        // CommonUtils.
        edit_cljl.setFilters(new InputFilter[]{CommonUtils.inputFilter});
        initView();
        initPictureStyle();
    }

    /**
     * The isRegistered check keeps unregister from being called for an instance that is not
     * subscribed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除订阅
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Receives a signature image path. The path is both shown and kept in picturePath, whose
     * non-empty value later decides whether uploadSignature runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(LabeledFlagEvent event) {

        // Disabled events are ignored, leaving any earlier signature path in place.
        if (event.isEnabled()) {

            String localPath = event.getLabel();
            picturePath = localPath;
            showSignature(localPath);
        }
    }



    /**
     * The event count selects what changed: 0 is the order type, 1 a position target and 2 a
     * device target. For example, count 1 with pos_id 7 sets targetType 1 and targetPosition 7,
     * while targetDeviceId keeps its earlier value and is still sent on submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveiceTwo(MapEvent event) {
        if (event.isEnabled()) {
            if (event.getCount()==0){
                typeMap = event.getAttributes();
                String name=(String)typeMap.get("name");
                // The order type id arrives as a String and is parsed, so a non-numeric id throws
                // NumberFormatException here.
                String id = (String)typeMap.get("id");
                orderType = Integer.parseInt(id);

                txt_gongdlx.setText(""+name);
            }
            if (event.getCount()==1){
                matterMap = event.getAttributes();
                String name=(String)matterMap.get("pos_name");
                // Target ids arrive as Integer and are turned into a String, then parsed back to
                // int.
                String id=String.valueOf((Integer)matterMap.get("pos_id"));
                targetType = 1;
                targetPosition = Integer.parseInt(id);

                txt_bxmub.setText(""+name);
            }
            if (event.getCount()==2){
                matterMap = event.getAttributes();
                String name = (String) matterMap.get("object_name");
                String id = String.valueOf((Integer) matterMap.get("object_id"));
                targetType = 2;
                targetDeviceId = Integer.parseInt(id);

                txt_bxmub.setText(""+name);
            }

        }
    }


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

    /**
     * Reads the order from the Intent, wires the click listeners, and sets up the horizontal
     * picture list and the character counter.
     */
    public final void initView(){

        orderId = getIntent().getIntExtra("order_id",0);
        typeName = getIntent().getStringExtra("type_name");
        targetType = getIntent().getIntExtra("target_type",0);
        orderType = getIntent().getIntExtra("order_type",0);
        targetPosition = getIntent().getIntExtra("target_position",0);
        targetDeviceId = getIntent().getIntExtra("target_device_id",0);
        targetDeviceName = getIntent().getStringExtra("target_device_name");

        //赋值
        txt_gongdlx.setText(""+typeName);
        // Type 1 means a position target and shows the fixed label; any other type shows the
        // device name.
        txt_bxmub.setText(targetType==1?"位置":""+targetDeviceName);

        image_setting.setOnClickListener(this);
        txt_issolve.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        ima_qianm.setOnClickListener(this);
        choose_matter_tv.setOnClickListener(this);
        List<LinkedTreeMap<String, Object>> datas = new ArrayList<>();

        // The row whose picture is "0" is the add button at position 0; the click handler and the
        // upload filter in handleSubmitResponse both rely on that marker.
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("picture", "0");
        datas.add(map);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // This adapter is later fetched with getAdapter and cast to RepairPictureAdapter in
        // onActivityResult and handleSubmitResponse, so those casts depend on it staying the
        // list's adapter.
        RepairPictureAdapter adapter = new RepairPictureAdapter(datas, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Position 0 opens the picker, which allows one to three images shown four per
                // row; its result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
                // Other positions open the photo viewer.
                if (position==0){
                    // 进入相册
                    openPictureSelector();
                }else {
                    // The URL list keeps the placeholder row, so the clicked position indexes it
                    // directly; tapping position 2 shows the second chosen image.
                    List<LinkedTreeMap<String, Object>> list = adapter.getData();
                    ArrayList<String> urlList = new ArrayList<>();
                    for (LinkedTreeMap<String, Object> map:list) {

                        String url = (String) map.get("picture");
                        urlList.add(url);
                    }
                    ARouter.getInstance().build("/app/PhotoPictureActivity")
                            .withInt("myposition",position)
                            .withSerializable("urlList",urlList)
                            .navigation();
                }


            }
        });

        // Updates the counter next to the handling record on every edit and warns near the limit.
        edit_cljl.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The count is read from the CharSequence saved in beforeTextChanged. Once its
                // length passes 199, a warning is shown on each further change.
                txt_pingjtis.setText(String.format("%d/200",previousText.length()));
                if (previousText.length()>199)
                {
                    showMessage("您最多只能输入200个字符！");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Turns off the base class's swipe-back for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    /**
     * Only RESULT_OK results are handled; a cancelled picker or material screen leaves the current
     * state untouched.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The list is rebuilt from scratch with the placeholder first, so picking again
                // replaces earlier picks instead of adding to them; picking two images gives three
                // rows.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {

                        Log.i("图片-----》", media.getRealPath());
                    }


                    List<LinkedTreeMap<String,Object>>datas = new ArrayList<>();
                    LinkedTreeMap<String,Object>map0 = new LinkedTreeMap<>();
                    map0.put("picture","0");
                    datas.add(map0);

                    for (int i=0;i<selectedMedia.size();i++){

                        LinkedTreeMap<String,Object>map = new LinkedTreeMap<>();
                        map.put("picture",selectedMedia.get(i).getRealPath());
                        datas.add(map);
                    }
                    RepairPictureAdapter adapter = (RepairPictureAdapter)recyclerView.getAdapter();
                    adapter.setNewData(datas);

                    break;
                // Result of UseMatterActivity, started from onClick. The returned count, 0 if
                // missing, is shown as text.
                case 1000:

                    int count = data.getIntExtra("count",0);
                    //赋值
                    choose_matter_tv.setText(""+count);


                    break;

            }
        }
    }
    /**
     * Maps solveState to labels: 0 shows the not-fixed wording and hint, 1 the handling-record
     * wording; any other value changes nothing.
     */
    public final void updateSolveState(){

        if (solveState==0){

           txt_cljl.setText("未修好原因");
           edit_cljl.setHint("请填写未修好原因");
           txt_issolve.setText("未解决");
        }
        if (solveState==1){

            txt_cljl.setText("处理记录");
            edit_cljl.setHint("请填写处理记录");
            txt_issolve.setText("已解决");
        }

    }
    //已解决或未解决
    public final void showSolveDialog(){

        // Index 0 is a prompt row that leaves solveState as it is, though updateSolveState still
        // runs and re-applies the current labels.
        List<String> items = new ArrayList<>();
        items.add("请选择");
        items.add("已解决");
        items.add("未解决");
        BottomListDialog.Builder<String> builder = new BottomListDialog.Builder<>(HandleResultActivity.this,true);
        builder.addItems(items);
        builder.setItemClickListener((dialog, v, position) -> {

            if (position==1){
                solveState = 1;
            }
            if (position==2){
                solveState = 0;
            }

            updateSolveState();
            dialog.dismiss();
        });
        BottomListDialog waringDialog = builder.create();
        waringDialog.show();
    }
    /**
     * Handles finishing, submitting through a confirmation, opening the signature drawing,
     * choosing materials and picking the solved state.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_submit:
                showSubmitDialog();
                break;

            case R.id.ima_qianm:
                Intent treeDetailIntent = new Intent(this, DrawViewActivity.class);
                // Started without expecting a result; this class reads a signature path only from
                // LabeledFlagEvent.
                startActivity(treeDetailIntent);

                break;

            case R.id.txt_gongdlx:

                Intent intent = new Intent(this, OrderTypeActivity.class);
                startActivity(intent);
                break;

            case R.id.txt_bxmub:

                Intent i = RepairTargetActivity.newIntent(this);
                startActivity(i);
                break;

            case R.id.choose_matter_tv:

                Intent chooseMatterIntent = new Intent(this, UseMatterActivity.class);
                chooseMatterIntent.putExtra("type", 1);
                // Request code 1000 is matched in onActivityResult to read the material count.
                startActivityForResult(chooseMatterIntent, 1000);
                break;
            case R.id.txt_issolve:
                showSolveDialog();
                break;

        }
    }

    /**
     * Returns an Intent without extras, so initView falls back to 0 ids and null names.
     */
    public static Intent newIntent(AppCompatActivity activity) {

        return new Intent(activity, HandleResultActivity.class);
    }


    //消息提交
    public final void submitResult() {


        // The token comes from the first stored UserInfo. With none stored, the user is sent to
        // login and this screen finishes before any field is checked.
        List<UserInfo>repositoryList = ChatMessageDao.loadAll();
        String loginToken= "";
        if (repositoryList.size()>0) {
            UserInfo chatMessage = repositoryList.get(0);
            loginToken = chatMessage.getToken();
        }

        if (repositoryList.size()<=0){
            Intent intent = new Intent(HandleResultActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        //参数检验
        if (TextUtils.isEmpty(txt_bxmub.getText().toString())){
            CommonUtils.showToast(HandleResultActivity.this,"报修目标不能为空");
            return;
        }

        if (TextUtils.isEmpty(txt_gongdlx.getText().toString())){
            CommonUtils.showToast(HandleResultActivity.this,"工单类型不能为空");
            return;
        }

        // Checks run in order and stop at the first failure with a message. The record text is the
        // only typed field checked, while the ids are sent as they are.
        String cljl = edit_cljl.getText().toString();
        if (TextUtils.isEmpty(cljl)){
            CommonUtils.showToast(HandleResultActivity.this,"处理记录不能为空");
            return;
        }


        // txt_issolve starts with whatever text the layout gives it; after any dialog choice it
        // holds one of the two result labels.
        if (TextUtils.isEmpty(txt_issolve.getText().toString())){
            showMessage("请选择处理结果！");
            return;
        }

        //提交
        HttpParams params = new HttpParams();
        // Each field is added with an empty boolean array as the last argument. The ids go as
        // ints, except order_type, which is sent as a String.
        params.put("token",loginToken,new boolean[0]);
        params.put("order_id",orderId,new boolean[0]);
        params.put("order_type",""+orderType,new boolean[0]);
        params.put("is_success",solveState,new boolean[0]);  //1已解决,0未解决
        params.put("content",cljl,new boolean[0]);
        params.put("target_type",targetType,new boolean[0]);
        params.put("target_position",targetPosition,new boolean[0]);
        params.put("target_device_id",targetDeviceId,new boolean[0]);
        // Only the result form goes here; pictures and the signature follow from
        // handleSubmitResponse once this succeeds.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.commitHandleMessgae, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {


                // An empty value from validateResponse stops handling here, so
                // handleSubmitResponse only sees responses that passed it.
                String code = validateResponse(HandleResultActivity.this, result);
                if (TextUtils.isEmpty(code)) {

                    return;
                }
                handleSubmitResponse(result);

            }

            @Override
            public void onError(String error) {
                // On failure the error text is shown and no upload starts, so the screen stays
                // open for another try.
                CommonUtils.showMessageToast(HandleResultActivity.this, "" + error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 提交成功后调用
    public final void onSubmitSucceeded() {

    }

    // 图片上传成功后调用
    public final void onUploadSucceeded() {

    }

    // 图片上传
    public final void uploadPictures(List<LinkedTreeMap<String, Object>> datas) {
        // 提交图片
        List<UserInfo>repositoryList = ChatMessageDao.loadAll();
        // Same token lookup and login redirect as submitResult, repeated because this runs from a
        // callback after the submit.
        String loginToken= "";
        if (repositoryList.size()>0) {
            UserInfo chatMessage = repositoryList.get(0);
            loginToken = chatMessage.getToken();
        }

        if (repositoryList.size()<=0){
            Intent intent = new Intent(HandleResultActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Each row passed in holds a file path; the caller has already dropped the "0" placeholder
        // row.
        ArrayList<File> pics = new ArrayList<>();
        String picture ;
        for (LinkedTreeMap<String, Object> map : datas
        ) {

            picture = (String) map.get("picture");

            pics.add(new File(picture));

        }


        String url = MyBaseActivity.apiBaseUrl + ApiPaths.commitHandleMessgaeImg;
        HttpParams params = new HttpParams();
        params.put("token", loginToken, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        // The picture upload and the signature upload share one URL and differ only in the file
        // list and this sign_flag value.
        params.put("sign_flag",""+5,new boolean[0]);
        ApiRequests.uploadFiles(params, pics, url, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String code = validateResponse(HandleResultActivity.this, result);
                if (TextUtils.isEmpty(code)) {

                    return;
                }
                // On success the chain continues to the signature upload or to closing.
                handlePictureUploadResponse(result);
            }

            @Override
            public void onError(String error) {
                CommonUtils.showMessageToast(HandleResultActivity.this, "" + error);

                //隐藏加载框
                if (LoadingDialog.isShowing()) {
                    //隐藏
                    LoadingDialog.dismiss();
                }
            }

            // Runs after either outcome and hides the loading dialog if one is showing.
            @Override
            public void onComplete() {

                //隐藏加载框
                if (LoadingDialog.isShowing()) {
                    //隐藏
                    LoadingDialog.dismiss();
                }
            }


        });
    }

    // 上传签名
    public final void uploadSignature() {
        // 提交图片
        List<UserInfo> repositoryList = ChatMessageDao.loadAll();
        // Same token lookup and login redirect as the other two requests.
        String loginToken = "";
        if (repositoryList.size() > 0) {
            UserInfo chatMessage = repositoryList.get(0);
            loginToken = chatMessage.getToken();
        }

        if (repositoryList.size()<=0){
            Intent intent = new Intent(HandleResultActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        ArrayList<File> pics = new ArrayList<>();
        // picturePath is non-empty here, because both callers check it first.
        pics.add(new File(picturePath));

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.commitHandleMessgaeImg;
        HttpParams params = new HttpParams();
        params.put("token", loginToken, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        // sign_flag 6 sets this upload apart from the picture upload's 5 on the same URL.
        params.put("sign_flag", "" + 6, new boolean[0]);
        ApiRequests.uploadFiles(params, pics, url, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String code = validateResponse(HandleResultActivity.this, result);
                if (TextUtils.isEmpty(code)) {

                    return;
                }
                // On success the flow ends in handleSignResponse.
                handleSignResponse(result);
            }

            @Override
            public void onError(String error) {
                CommonUtils.showMessageToast(HandleResultActivity.this, "" + error);

                //隐藏加载框
                if (LoadingDialog.isShowing()) {
                    //隐藏
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

                //隐藏加载框
                if (LoadingDialog.isShowing()) {
                    //隐藏
                    LoadingDialog.dismiss();
                }
            }


        });

    }

    /**
     * Shows the message for the server code, then on code 200 picks the next step. That step is
     * the pictures if any row is not the placeholder, else the signature if picturePath is set,
     * else closing at once. For example, two pictures and a signature run submit, then pictures,
     * then signature.
     */
    public final void handleSubmitResponse(String result){

        LinkedTreeMap map = CommonUtils.parseJson(result);
            int code = (int)map.get("code");
            String showMsg = CommonUtils.getOperationMessage(code);
            CommonUtils.showToast(HandleResultActivity.this,showMsg);
            if (code==200){

                //请求成功

                // 提交成功
                onSubmitSucceeded();

                // 提交判读是否有图片需要上传
                // 有，上传图片
                RepairPictureAdapter adapter = (RepairPictureAdapter)recyclerView.getAdapter();
                List<LinkedTreeMap<String, Object>> datas = adapter.getData();
                List<LinkedTreeMap<String, Object>> datasPostList = new ArrayList<>();
                for (LinkedTreeMap<String, Object> map0 : datas) {

                    String picture = (String) map0.get("picture");
                    // Skips the add-button row, so a list holding only the placeholder counts as
                    // no pictures.
                    if (picture.equals("0")) {
                        continue;
                    }
                    datasPostList.add(map0);
                }

                if (datasPostList.size() > 0) {

                    // 有，上传图片
                    uploadPictures(datasPostList);

                } else if (!TextUtils.isEmpty(picturePath)) {

                    // 没有图片，只上传签名
                    uploadSignature();

                } else {

                    // 没有图片
                    EventBus.getDefault().post(new CloseActivityEventA(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventB(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventC(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new FlaggedKeyedSpec(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventE(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventF(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventG(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventH(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new ListedType(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventJ(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventK(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new ToggleField(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventM(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventN(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new DurableQueueDeclaration(HandleResultActivity.class, true, ""));

                    // The finish is delayed 3000 ms after the fifteen events above. The same batch
                    // and delay also end handlePictureUploadResponse and handleSignResponse.
                    handler.postDelayed(finishRunnable,3000l);
                }
            }
    }
    /**
     * Reached only after a successful picture upload. On code 200 it closes when no signature is
     * set and otherwise chains to uploadSignature.
     */
    public final void handlePictureUploadResponse(String result){

        LinkedTreeMap map = CommonUtils.parseJson(result);
            int code = (int) map.get("code");
            String showMsg = CommonUtils.getOperationMessage(code);
            CommonUtils.showToast(HandleResultActivity.this, showMsg);
            if (code == 200) {
                // 图片上传成功
                onUploadSucceeded();
                if (TextUtils.isEmpty(picturePath)){
                    // 没有签名，退出
                    EventBus.getDefault().post(new CloseActivityEventA(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventB(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventC(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new FlaggedKeyedSpec(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventE(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventF(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventG(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventH(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new ListedType(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventJ(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventK(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new ToggleField(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventM(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new CloseActivityEventN(HandleResultActivity.class, true, ""));
                    EventBus.getDefault().post(new DurableQueueDeclaration(HandleResultActivity.class, true, ""));

                    handler.postDelayed(finishRunnable,3000l);
                }else {
                    // 有签名，上传签名
                    uploadSignature();
                }
            }
    }
    /**
     * Last step of the chain. Code 200 posts the event batch and schedules finish; any other code
     * leaves the screen open after the toast.
     */
    public final void handleSignResponse(String result){
        LinkedTreeMap map = CommonUtils.parseJson(result);
            int code = (int) map.get("code");
            String showMsg = CommonUtils.getOperationMessage(code);
            CommonUtils.showToast(HandleResultActivity.this, showMsg);
            if (code == 200) {
                // 签名上传成功
                onSignSucceeded();
                EventBus.getDefault().post(new CloseActivityEventA(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventB(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventC(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new FlaggedKeyedSpec(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventE(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventF(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventG(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventH(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new ListedType(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventJ(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventK(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new ToggleField(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventM(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventN(HandleResultActivity.class, true, ""));
                EventBus.getDefault().post(new DurableQueueDeclaration(HandleResultActivity.class, true, ""));

                handler.postDelayed(finishRunnable,3000l);
            }
    }

    // 签名成功后调用
    public final void onSignSucceeded() {

    }

    /**
     * Stays empty until a LabeledFlagEvent arrives; TextUtils.isEmpty on it decides whether
     * uploadSignature runs.
     */
    public String picturePath = "";

    /**
     * Shows the signature in ima_qianm, the same view that opens the drawing screen when clicked.
     * Glide scales it to 300 by 300, shows the upload drawable while loading and caches it on
     * disk.
     */
    public final void showSignature(String picture){

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.uppicture).override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        Glide.with(this)
                .load(picture)
                .apply(options)
                .into(ima_qianm);

    }

    //弹出处理确认框
    public final void showSubmitDialog() {

        // Only the confirm button calls submitResult; cancel just closes the dialog.
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定提交？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitResult();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        dialog.show();

    }

    // 打开图片选择器
    public final void openPictureSelector() {
        // 进入相册
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(mPictureParameterStyle) // 动态自定义相册主题
                .maxSelectNum(3)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineProvider.getInstance()) // 图片加载引擎
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


}
