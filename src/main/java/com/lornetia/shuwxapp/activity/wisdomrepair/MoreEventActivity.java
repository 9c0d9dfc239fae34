/*
 * Collects and submits an event report that can go to several departments. onCreate reads the
 * event ids, name, description and position from the launching Intent and fills the form. Two
 * pieces of shared state feed the submission. The picture adapter's data always starts with a
 * placeholder entry at index 0, and personList holds a placeholder followed by the persons
 * received through a MapListEvent. The flow runs txt_past, then a confirmation dialog, then
 * submitEvent, which validates the form, uploads the files and parameters, and hands the reply to
 * handleSubmitResult. A successful reply posts RefreshEvent2 and closes the screen three seconds
 * later.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RepairPictureAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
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
import unnamed.ImageEngineProvider;
import unnamed.LoadingDialog;
import unnamed.MapListEvent;
import unnamed.OnItemClickListener;
import unnamed.RefreshEvent2;
import unnamed.ReportEvent;
import unnamed.UserInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.Subscribe;

public class MoreEventActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txt_eventone)
    public TextView txt_eventone;
    @BindView(R.id.txt_eventdescrip)
    public TextView txt_eventdescrip;
    @BindView(R.id.edit_faposition)
    public EditText edit_faposition;

    @BindView(R.id.editremark)
    public EditText editremark;



    @BindView(R.id.txt_pastnot)
    public TextView txt_pastnot;
    @BindView(R.id.txt_past)
    public TextView txt_past;

    @BindView(R.id.linear_personlist)
    public LinearLayout linear_personlist;

    @BindView(R.id.txt_report)
    public TextView txt_report;

    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;
    @BindView(R.id.txt_bjtis)
    public TextView txt_bjtis;



    /**
     * Filled from Intent extras in onCreate, defaulting to 0 when an extra is absent, and sent as
     * decimal strings by submitEvent.
     */
    public int setId,jobId,lineId,pointId,itemId,positionId;
    public String targetPositionDetail,posName,setName,description;
    public int targetType;
    /**
     * The first entry is a placeholder marked by a "picture" key, and it renders as the select
     * button. Every entry without that key is a chosen person, read for "userName" when drawn and
     * "id" when submitting.
     */
    public List<LinkedTreeMap<String, Object>> personList = new ArrayList<>();

    /**
     * Shared by the report button and a successful submit, so in both cases the activity closes
     * 3000 ms after posting its event.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Carries no extras, so a caller must add set_id, job_id and the rest, or they arrive as 0 or
     * null.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, MoreEventActivity.class);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_morevent);
        ButterKnife.bind(this);
        PushAgent.getInstance(MoreEventActivity.this).onAppStart();
        //友盟api初始化
        initToolbar(toolbar, false,"");
        // Registration lets onEventBusReveice receive person selections. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        // setFilters replaces the whole filter array, so the emoji filter is the only filter left
        // on these two fields.
        edit_faposition.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        editremark.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        // Updates the "n/200" counter under the position field as text changes. For example, 37
        // characters show "37/200".
        edit_faposition.addTextChangedListener(new TextWatcher() {
            // 监视改变方法
            private CharSequence previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                int length = s.length();
                txt_pingjtis.setText(  String.format("%d/200", length));
                int charCount = previousText.length();
                // Warns once the CharSequence captured in beforeTextChanged has 200 or more
                // characters. It only shows a message and does not block input.
                if (charCount > 199) {
                    showMessage("您最多只能输入200个字符！");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Does the same as the position watcher, but for the remark field and its txt_bjtis
        // counter.
        editremark.addTextChangedListener(new TextWatcher() {
            // 监视改变方法
            private CharSequence previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int charCount = previousText.length();
                txt_bjtis.setText(  String.format("%d/200", s.length()));
                if (charCount > 199) {
                    showMessage("您最多只能输入200个字符！");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Integer extras fall back to 0 and string extras to null.
        setId = getIntent().getIntExtra("set_id",0);
        setName = getIntent().getStringExtra("set_name");
        description = getIntent().getStringExtra("description");
        jobId = getIntent().getIntExtra("job_id",0);
        lineId = getIntent().getIntExtra("line_id",0);
        pointId = getIntent().getIntExtra("point_id",0);
        itemId = getIntent().getIntExtra("item_id",0);
        positionId = getIntent().getIntExtra("position_id",0);
        targetPositionDetail = getIntent().getStringExtra("target_position_detail");
        String targetDeviceName = getIntent().getStringExtra("target_device_name");
        posName = getIntent().getStringExtra("pos_name");
        String targetDeviceId = getIntent().getStringExtra("target_device_id");
        String targetPosition = getIntent().getStringExtra("target_position");
        targetType = getIntent().getIntExtra("target_type",0);

        image_setting.setOnClickListener(this);
        txt_pastnot.setOnClickListener(this);
        txt_past.setOnClickListener(this);
        txt_report.setOnClickListener(this);


        txt_eventone.setText(""+setName);
        txt_eventdescrip.setText(""+description);
        // For target type 1 the position name is joined to the detail with no separator, so "Block
        // A" and "Floor 3" become "Block AFloor 3". Other types show only the detail.
        if(targetType==1){
            edit_faposition.setText(posName+targetPositionDetail);
        }else{
            edit_faposition.setText(""+targetPositionDetail);
        }


        // The adapter starts with one placeholder whose picture is the string "0". Position 0 acts
        // as the add-picture button, and later entries hold local file paths.
        List<LinkedTreeMap<String, Object>> items = new ArrayList<>();
        LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
        item.put("picture", "0");
        items.add(item);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        final RepairPictureAdapter adapter = new RepairPictureAdapter(items,this);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position==0){
                    openPictureSelector();
                }else{
                    // Collects every picture value, including the placeholder "0" at index 0. The
                    // clicked position therefore indexes the same entry in urlList.
                    List<LinkedTreeMap<String, Object>> dataList = adapter.getData();
                    ArrayList<String> imageurllist =  new ArrayList<String>();
                    for (LinkedTreeMap<String, Object> lineMap: dataList){
                        String levelmap=(String)lineMap.get ("picture");
                        imageurllist.add (levelmap);
                    }
                    ARouter.getInstance().build("/app/PhotoPictureActivity")
                            .withInt("myposition",position)
                            .withSerializable("urlList",imageurllist)
                            .navigation();
                }
            }
        });
        // Called during onCreate, before any item click can reach openPictureSelector, which uses
        // mPictureParameterStyle.
        initPictureStyle();
        // personList is still empty here, so this adds the placeholder and shows a single "选择人员"
        // entry.
        refreshPersonList();
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread. An enabled event replaces personList with a new placeholder
     * followed by the received items, and a disabled event is ignored. For example, two received
     * persons give three entries: the select button, then two names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(MapListEvent myEventBus) {
        if (myEventBus.isEnabled()) {
            personList.clear();
            List<LinkedTreeMap<String, Object>> itemLists=myEventBus.getItems();

            LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
            // This placeholder stores the integer 0 rather than the string "0". That makes no
            // difference, because only containsKey("picture") is checked.
            item.put("picture", 0);
            personList.add(item);
            for (LinkedTreeMap<String, Object> itemList : itemLists) {
                personList.add(itemList);
            }
            refreshPersonList();
        }
    }

    @Override
    public void onClick(View v) {
        // Both image_setting and txt_pastnot only close the screen without saving anything.
        switch (v.getId()){

            case R.id.image_setting:
                finish();
                break;

            case R.id.txt_pastnot:
                finish();
                break;

            case R.id.txt_past: //完成
                showSubmitConfirmDialog();
                break;

            case R.id.txt_report: //上报

                // Reporting makes no server call here. It only posts a ReportEvent and closes the
                // screen after 3 seconds.
                EventBus.getDefault().post(new ReportEvent(MoreEventActivity.class, true, ""));
                handler.postDelayed(finishRunnable, 3000L);
                break;
        }
    }

    /**
     * 多部门提交的事件
     */
    public final void submitEvent(){
        //读取存储在本地的token
        List<UserInfo> userinfos = ChatMessageDao.loadAll();
        // The token comes from the first locally stored UserInfo. With none stored, the user is
        // sent to LoginActivity and this screen closes.
        String token="";
        if(userinfos.size()>0){
            token=userinfos.get(0).getToken();
        }else{
            startActivity(new Intent(MoreEventActivity. this, LoginActivity.class));
            finish();
            return;
        }

        String content=editremark.getText().toString();
        // Checks run in order: login first, then a non-empty remark, then at least one picture.
        if(TextUtils.isEmpty(content)){
            CommonUtils.showToast(this, "备注不能为空！");
            return;
        }

        RepairPictureAdapter reApapter=(RepairPictureAdapter)recyclerView.getAdapter();
        List<LinkedTreeMap<String, Object>> imgList = reApapter.getData();
        // The placeholder always occupies one slot, so a size above 1 means at least one real
        // picture was chosen.
        if(imgList!=null&&imgList.size()>1){
            List<File> fileList = new ArrayList<File>();
            for (LinkedTreeMap<String, Object> imgItem : imgList) {
                String picPath=(String)imgItem.get("picture");
                // Skips the placeholder, so only real file paths are uploaded.
                if(!picPath.equals("0")){
                    fileList.add(new File(picPath));
                }
            }

            String handlers="";  //处理人
            // The ids of all non-placeholder persons are joined with commas. With no one
            // chosen, handler is sent as an empty string.
            for (LinkedTreeMap<String, Object> personItem : personList) {
                // Entries carrying the "picture" key are placeholders and are excluded. For
                // example, ids "12" and "15" become "12,15".
                if(!personItem.containsKey("picture")){
                    handlers+=(handlers.isEmpty()?"":",")+(String)personItem.get("id");
                }
            }



            //正式的提交服务器
            HttpParams params = new HttpParams();
            params.put("token",token,new boolean[0]);
            params.put( "job_id", ""+jobId,new boolean[0]);
            params.put( "line_id",""+lineId,new boolean[0]);
            params.put( "point_id",""+pointId,new boolean[0]);
            params.put( "item_id",""+itemId,new boolean[0]);
            params.put( "position_id",""+positionId,new boolean[0]);
            params.put( "set_id",""+setId,new boolean[0]);
            params.put( "content",""+content,new boolean[0]);
            params.put( "handler",""+handlers,new boolean[0]);

            // The loading dialog shown here is dismissed in onError and in onComplete.
            LoadingDialog.show(this,"操作中...");
            ApiRequests.uploadFiles(params, fileList, MyBaseActivity.apiBaseUrl+ApiPaths.commitLableEventInfo,
                    new HttpCallback (){
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            // An empty validated result stops processing. Otherwise the raw
                            // response, not the validated string, is passed to handleSubmitResult.
                            String jsonResult = validateResponse(MoreEventActivity. this, result);
                            if (TextUtils.isEmpty(jsonResult)) {
                                return;
                            }
                            handleSubmitResult(result);
                        }

                        @Override
                        public void onError(String errMsg) {
                            CommonUtils.showMessageToast(MoreEventActivity. this, "" + errMsg);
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
        }else{
            CommonUtils.showToast(this, "请添加图片");
        }
    }


    public final void handleSubmitResult(String response) {
        // Every code shows its message from getOperationMessage. Only code 200 also posts
        // RefreshEvent2 and schedules finishRunnable.
        Map<String, Object> params = CommonUtils.parseMap(response);
        int code = (int) params.get("code");
        String description = CommonUtils.getOperationMessage(code);
        CommonUtils.showToast(this, description);

        if (code == 200) {
            EventBus.getDefault().post(new RefreshEvent2(MoreEventActivity.class, true, ""));
            handler.postDelayed(finishRunnable, 3000L);
        }
    }



    /**
     * Rebuilds the row from scratch on each call by removing all views and inflating one item per
     * personList entry. An empty list first receives a placeholder, so the select button is always
     * present.
     */
    public final void refreshPersonList(){
        linear_personlist.removeAllViews();
        if(personList.size()<=0){
            LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
            item.put("picture", 0);
            personList.add(item);
        }
        for (final LinkedTreeMap<String, Object> item : personList) {
            // The width is 300 raw pixels, not dp, so item width varies with screen density.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.MATCH_PARENT);
            View picture = getLayoutInflater().inflate(R.layout.item_personselect, null);
            LinearLayout linear_select = (LinearLayout) picture.findViewById(R.id.linearselect);
            TextView textose= (TextView) picture.findViewById(R.id.txt_textname);
            if(item.containsKey("picture")){
                textose.setText("选择人员");
            }else{
                textose.setText(""+(String)(item.get("userName")));
            }
            linear_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the placeholder item responds to clicks. Name items do nothing when
                    // tapped.
                    if(item.containsKey("picture")){
                        // Started with startActivity, so no result comes back through
                        // onActivityResult. personList changes only in onEventBusReveice.
                        Intent intent = new Intent(MoreEventActivity.this, AssignedDeptMoreTwoActivity.class);
                        intent.putExtra("set_id",setId);
                        startActivity(intent);
                    }
                }
            });
            picture.setLayoutParams(layoutParams1);
            linear_personlist.addView(picture);
        }
    }

    /**
     *  弹框警告
     */
    public final void showSubmitConfirmDialog(){
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定提交巡检事件？");
        // Confirming runs submitEvent. The cancel listener does nothing itself.
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvent();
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
     * Holds the most recent picker result. It is replaced on every successful pick.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    public final void openPictureSelector() {
        // Allows between 1 and 9 images. Request code 188 must match the case handled in
        // onActivityResult.
        PictureSelector.create(MoreEventActivity.this)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(mPictureParameterStyle)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineProvider.getInstance())
                .forResult(188);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only RESULT_OK. The adapter data is replaced outright by a placeholder plus each
        // picked real path, so earlier picks are dropped. For example, 3 picked images give 4
        // entries.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                    this.selectList = selectList;
                    List<LinkedTreeMap<String, Object>> items = new ArrayList<>();
                    LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
                    item.put("picture", "0");
                    items.add(item);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getRealPath());
                        LinkedTreeMap<String, Object> item2 = new LinkedTreeMap<>();
                        item2.put("picture", media.getRealPath());
                        items.add(item2);
                    }
                    RepairPictureAdapter reApapter=(RepairPictureAdapter)recyclerView.getAdapter();
                    reApapter.setNewData(items);
                    break;
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
