/*
 * Lets a maintenance worker fill in and finish one maintenance content item of an order. It loads
 * the item's saved text, server images and matching spare parts, lets the user tick parts, pick
 * local pictures and add or edit record rows, then uploads the text and new files. contentInId
 * from the launch intent keys both the detail request and the submit. fillOrderContent fills the
 * editor, the picture adapter and, through addSpareOptions, the part checkboxes, whose ticks are
 * kept in checkedItems and rebuilt into the editor text. Record rows live in recordList, change
 * only through RecordEvent posts and are redrawn by renderRecordList. Each list this class gives
 * the picture adapter starts with a placeholder entry that serves as the add button.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.adapter.MainContentPicAdapter;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.ImageEngineProvider;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.OnItemClickListener;
import unnamed.OrderPagingEvent;
import unnamed.RecordEvent;
import unnamed.UserInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the single click listener for the back text, the two buttons and the two rows; onClick
 * dispatches on view id.
 */
public class MainContentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.btn_guad)
    public Button btn_guad;
    @BindView(R.id.btn_ok)
    public Button btn_ok;
    @BindView(R.id.linearoptionlist)
    public LinearLayout linearoptionlist;

    @BindView(R.id.dit_wbcontent)
    public EditText dit_wbcontent;
    @BindView(R.id.relastep)
    public RelativeLayout relastep;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txt_devicename)
    public TextView txt_devicename;
    @BindView(R.id.txt_pictic)
    public TextView txt_pictic;
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;



    @BindView(R.id.choose_matter_tv)
    public TextView choose_matter_tv; // 器材耗材数量
    @BindView(R.id.linear_recodelist)
    public LinearLayout linear_recodelist; // 运维记录
    @BindView(R.id.relaaddre)
    public RelativeLayout relaaddre;

    /**
     * Taken from the launch intent in initView; orderId is only passed on to the put-up screen.
     */
    public int orderId;
    /**
     * Keys the detail request and the submit, and decides which spare parts addSpareOptions shows.
     */
    public int contentInId;
    /**
     * Only passed on to the steps screen.
     */
    public int contentId;
    public String orderJson;
    /**
     * Starts from the intent's is_image, where 0 makes pictures optional in the label. It is then
     * overwritten while submitRecord scans the pictures and is finally sent as files_flag.
     */
    public int isImage;
    public String content;

    //维修内容是多选器材耗材
    public ArrayList<String> checkedItems = new ArrayList<>();
    /**
     * Invariant: each map's addId equals its index in this list. updateRecordList restores this
     * after deletes and uses it as the index for edits.
     */
    public List<LinkedTreeMap<String, Object>> recordList = new ArrayList<>(); //运维记录选择数据

    /**
     * Last result from the picture selector; each new pick replaces it rather than adding to it.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Used to post finishRunnable with a delay after a successful submit.
     */
    public Handler handler = new Handler();
    /**
     * 提交成功后延迟关闭页面
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Returns an intent with no extras. Callers must add the extras initView reads (order_id,
     * content_in_id, content_id, orderJson, is_image, content), since missing int extras default
     * to 0 and missing strings to null.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MainContentActivity.class);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so Umeng analytics can track this page's session.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincontent);

        // Binding must come before any use of the view fields below, which are null until then.
        ButterKnife.bind(this);

        //注册EventBus以接收事件
        EventBus.getDefault().register(this);
        //配置输入过滤器
        dit_wbcontent.setFilters(new InputFilter[]{CommonUtils.inputFilter});

        //友盟推送
        PushAgent.getInstance(this).onAppStart();

        // initView reads the intent and ends by starting the detail request, so the request goes
        // out during onCreate.
        initView();
        initPictureStyle();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters when registered, matching the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        image_setting.setOnClickListener(this);
        btn_guad.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        relastep.setOnClickListener(this);
        relaaddre.setOnClickListener(this);
        initToolbar(toolbar, false, "");

        Intent intent = getIntent();
        orderId = intent.getIntExtra("order_id", 0);
        contentInId = intent.getIntExtra("content_in_id", 0);
        contentId = intent.getIntExtra("content_id", 0);
        orderJson = intent.getStringExtra("orderJson");
        isImage = intent.getIntExtra("is_image", 0);
        content = intent.getStringExtra("content");
        // Any non-zero is_image marks pictures as required; submitRecord later detects this by
        // looking for 必填 in this label's text.
        if (isImage == 0) {
            txt_pictic.setText("上传图片/视频（选填）");
        } else {
            txt_pictic.setText("上传图片/视频（必填）");
        }
        JSONObject orderJsonObject = JSON.parseObject(orderJson);
        CommonUtils.toLinkedTreeMap(orderJsonObject);
        txt_devicename.setText(content+"");
        // Initial adapter data is only the placeholder entry (picture "0", ishttp "0"), which acts
        // as the add button at position 0.
        final List<LinkedTreeMap<String, Object>> picUrlList = new ArrayList<>();
        LinkedTreeMap<String, Object> picMap = new LinkedTreeMap<>();
        picMap.put("picture", "0");
        picMap.put("ishttp", "0");
        picUrlList.add(picMap);
        // Recyclerview
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Pictures scroll as one horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final MainContentPicAdapter picAdapter = new MainContentPicAdapter(picUrlList, this);
        recyclerView.setAdapter(picAdapter);
        picAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the placeholder, so it opens the selector; any other position
                // opens the preview.
                if (position == 0) {
                    openPictureSelector();
                } else {
                    // The URL list includes the placeholder too, so the clicked position indexes
                    // straight into it; each entry's picture value is prefixed with
                    // resourceBaseUrl.
                    List<String> urlList = new ArrayList<>();
                    List<LinkedTreeMap<String, Object>> dataList = picAdapter.getData();
                    for (LinkedTreeMap<String, Object> itemMap : dataList) {
                        final String srcPathPicUrl = (String) itemMap.get("picture");
                        urlList.add(resourceBaseUrl + srcPathPicUrl);
                    }
                    ARouter
                            .getInstance()
                            .build("/app/PhotoPictureActivity")
                            .withInt("myposition", position)
                            .withSerializable("urlList", (Serializable) urlList)
                            .navigation();
                }
            }
        });

        dit_wbcontent.addTextChangedListener(new TextWatcher() {

            // Holds the sequence passed to beforeTextChanged so onTextChanged can show its length.
            public CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                lastText = text;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the count out of 200 and warns once the length passes 199; for example,
                // 200 characters gives 200/200 plus the toast.
                txt_pingjtis.setText(String.format("%d/200", lastText.length()));
                if (lastText.length() > 199) {
                    showToast("您最多只能输入200个字符！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 加载内容
        requestOrderDetail();
    }


    /**
     * 显示完成对话框
     */
    public final void showCompleteDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(MainContentActivity.this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定要完成吗？");
        // Confirming calls submitRecord; cancelling only closes the dialog.
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecord();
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
     * 加载运维输入内容
     */
    public final void requestOrderDetail() {
        // The first stored UserInfo supplies the token; with none stored the user is sent to login
        // and this screen closes before any request.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        final String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("content_in_id", contentInId);
        // Only the token and content_in_id are sent, so the screen fills from the server's saved
        // state for that item.
        ApiRequests.post(params, apiBaseUrl + ApiPaths.selectMasContentByContentId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse stops here without filling anything.
                if (TextUtils.isEmpty(validateResponse(MainContentActivity.this, response))) {
                    return;
                }
                fillOrderContent(response);
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 按照addId更新recordList（-1 新增，-2 按tempId删除，其他值为修改对应记录）。recordList中的每一项记录包含以下内容：
     * addId          记录编号
     * tite_name      记录标题名称
     * tite_content   记录内容名称
     * tite_unit      记录单位
     * recordType     记录类型
     *
     * @param recordMap 记录map对象，从事件中获取
     */
    public final void updateRecordList(LinkedTreeMap<String, Object> recordMap) {
        // addId chooses the action: -1 appends, -2 deletes the row at tempId, and any other value
        // is taken as the index of the row to overwrite. The value must be stored as an Integer,
        // since the cast unboxes it.
        int addId = (int) recordMap.get("addId");
        if (addId == -1) {
            LinkedTreeMap<String, Object> addMap = new LinkedTreeMap<>();
            // New rows get the current size as addId, so with 2 rows the new one gets 2, keeping
            // addId equal to the index.
            addMap.put("addId", recordList.size());
            addMap.put("tite_name", recordMap.get("tite_name"));
            addMap.put("tite_content", recordMap.get("tite_content"));
            addMap.put("tite_unit", recordMap.get("tite_unit"));
            addMap.put("recordType", recordMap.get("recordType"));
            recordList.add(addMap);
        } else if (addId == -2) {
            int tempId = (int) recordMap.get("tempId");
            // tempId is the index of the row to drop; get throws if it is out of range.
            LinkedTreeMap<String, Object> itemRecord = recordList.get(tempId);
            recordList.remove(itemRecord);
            //删除后需要将记录集合手动梳理一下，修正记录ID
            for (int i = 0; i < recordList.size(); i++) {
                // Renumbering: deleting index 1 from rows 0, 1, 2 leaves the old row 2 at index 1,
                // which is then given addId 1.
                recordList.get(i).put("addId", i);
            }
        } else {
            // Edits keep the row's position and only overwrite its fields; addId is written back
            // with the same value.
            LinkedTreeMap<String, Object> editMap = recordList.get(addId);
            recordList.get(addId).put("addId", addId);
            recordList.get(addId).put("tite_name", recordMap.get("tite_name"));
            recordList.get(addId).put("tite_content", recordMap.get("tite_content"));
            recordList.get(addId).put("tite_unit", recordMap.get("tite_unit"));
            recordList.get(addId).put("recordType", recordMap.get("recordType"));
        }
    }

    /**
     * 将运维记录列表展示到UI中
     */
    public final void renderRecordList() {
        // Rows are rebuilt from scratch on every change, since a delete can shift every later
        // addId.
        linear_recodelist.removeAllViews();
        for (final LinkedTreeMap<String, Object> recordMap : recordList) {
            @SuppressLint("InflateParams") View mView = getLayoutInflater().inflate(R.layout.order_recordlist, null);
            TextView txt_recordname = (TextView) mView.findViewById(R.id.txt_recordname);
            TextView txt_recordcontent = (TextView) mView.findViewById(R.id.txt_recorcontent);
            TextView txt_recorunit = (TextView) mView.findViewById(R.id.txt_recorunit);
            ImageView imge_edit = (ImageView) mView.findViewById(R.id.imge_edit);
            final int addId = (int) recordMap.get("addId");
            final String titleName = (String) recordMap.get("tite_name");
            final String contentName = (String) recordMap.get("tite_content");
            final String unitName = (String) recordMap.get("tite_unit");
            // recordType must be an Integer in the map, as the cast unboxes it.
            final int recordType = (int) recordMap.get("recordType");
            txt_recordname.setText(titleName+"");
            txt_recordcontent.setText(contentName+"");
            txt_recorunit.setText(unitName+"");
            //点击编辑按钮，打开编辑记录页面
            imge_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = AddRecordActivity.newIntent(MainContentActivity.this);
                    // addId is the row's index, which updateRecordList treats as an edit target
                    // when a RecordEvent carries a value of 0 or more.
                    intent.putExtra("addId", addId);
                    intent.putExtra("tite_name", titleName);
                    intent.putExtra("tite_content", contentName);
                    intent.putExtra("tite_unit", unitName);
                    intent.putExtra("recordType", recordType);
                    startActivity(intent);
                }
            });

            linear_recodelist.addView(mView);
        }
    }

    /**
     * 组装线上已填的运维数据
     */
    public final void fillOrderContent(String orderString) {
        // Takes the data object of the response; if it is missing, the screen is left unchanged.
        JSONObject contentJSONObject = (JSONObject) CommonUtils.parseJson(orderString).get("data");
        if (contentJSONObject == null) {
            return;
        }
        Map<String, Object> contentMap = CommonUtils.toLinkedTreeMap(contentJSONObject);
        String contentAllText = (String) contentMap.get("content");
        //拼接内容
        dit_wbcontent.setText(contentAllText+"");
        //解析出具体选择了多个器材耗材
        int optionCount = linearoptionlist.getChildCount();
        for (int index = 0; index < optionCount; index++) {
            View childView = linearoptionlist.getChildAt(index);
            if (((String) childView.getTag()).equals("beijian")) {
                TextView txt_sparename = (TextView) childView.findViewById(R.id.txt_sparename);
                TextView txt_spareunit = (TextView) childView.findViewById(R.id.txt_spareunit);
                TextView txt_sparevalue = (TextView) childView.findViewById(R.id.txt_sparevalue);
                CheckBox checkBox = (CheckBox) childView.findViewById(R.id.checkbox);
                // Rebuilds the phrase addSpareOptions writes, minus the trailing comma. A value
                // row showing "2  个" becomes 2个, and txt_spareunit holds the spare model, so with
                // model A1 and name 滤芯 the phrase is 使用2个A1滤芯.
                String dateTimeStr = txt_sparevalue.getText().toString().replaceAll(" +", "");
                String spare_name = txt_sparename.getText().toString();
                String spare_unit = txt_spareunit.getText().toString();
                String regString = "使用" + dateTimeStr + spare_unit + spare_name; //去掉中间的全部空格
                if (contentAllText.contains(regString)) {
                    checkBox.setChecked(true);
                }
            }
        }
        //解析其中的图片
        JSONArray commonImgsArray = (JSONArray) contentMap.get("commonImgs"); //图片数据
        // Server images follow the placeholder as entries with ishttp 1, which submitRecord does
        // not add to the upload files.
        List<LinkedTreeMap<String, Object>> commonImgsList = CommonUtils.parseMapList(commonImgsArray);
        //组装列表图片
        final List<LinkedTreeMap<String, Object>> picUrlList = new ArrayList<>();
        final LinkedTreeMap<String, Object> picMap = new LinkedTreeMap<>();
        picMap.put("picture", "0");
        picMap.put("ishttp", "0");
        picUrlList.add(picMap);
        for (LinkedTreeMap<String, Object> itemImage : commonImgsList) {
            String imgUrl = (String) itemImage.get("image_url");
            LinkedTreeMap<String, Object> picLMap = new LinkedTreeMap<>();
            picLMap.put("picture", imgUrl+"");
            picLMap.put("ishttp", "1");
            picUrlList.add(picLMap);
        }
        ((MainContentPicAdapter) recyclerView.getAdapter()).setNewData(picUrlList);
        //添加器材耗材选项
        JSONArray spareListArray = (JSONArray) contentMap.get("spareList"); //器材数据
        List<LinkedTreeMap<String, Object>> spareList = CommonUtils.parseMapList(spareListArray);
        // Spare parts are added last so their matching in addSpareOptions can read the editor text
        // set above.
        addSpareOptions(spareList);
    }

    /**
     * 添加属于当前维修内容的器材耗材选项
     *
     * @param spareList 器材数据
     */
    public final void addSpareOptions(List<LinkedTreeMap<String, Object>> spareList) {
        // Each part map needs Integer values for spare_count, spare_in_id and content_in_id, as
        // the casts unbox them.
        for (final LinkedTreeMap<String, Object> spareMap : spareList) {
            final String spare_name = (String) spareMap.get("spare_name");
            final int spare_count = (int) spareMap.get("spare_count");
            final String unit = (String) spareMap.get("unit");
            final int spare_in_id = (int) spareMap.get("spare_in_id");
            final int contentInId = (int) spareMap.get("content_in_id"); //器材的contentInId，要与目标项的contentInId对应，才能展示。
            String spareInIdString = String.valueOf(spare_in_id);
            String spareModel = (String) spareMap.get("spare_model");
            if (TextUtils.isEmpty(spareModel)) {
                spareModel = "";
            }
            // Serves both as the checkedItems key and as the text piece. With count 2, unit 个, no
            // model and name 滤芯 it is 使用2个滤芯 with a trailing comma.
            final String checkString = "使用" + spare_count + unit + spareModel + spare_name + ",";
            // Only parts belonging to this content item get a row; the local contentInId shadows
            // the field, hence this.contentInId.
            if (this.contentInId == contentInId) {
                @SuppressLint("InflateParams") View mView = getLayoutInflater().inflate(R.layout.order_spareparttwo, null);
                mView.setTag("beijian");
                TextView txt_sparename = (TextView) mView.findViewById(R.id.txt_sparename);
                TextView txt_spareunit = (TextView) mView.findViewById(R.id.txt_spareunit);
                TextView txt_sparevalue = (TextView) mView.findViewById(R.id.txt_sparevalue);
                CheckBox checkBox = (CheckBox) mView.findViewById(R.id.checkbox);
                // A part already mentioned in the loaded text is added to checkedItems once, so
                // its box starts ticked and later toggles match the list.
                if (!checkedItems.contains(checkString) && dit_wbcontent.getText().toString().contains("使用" + spare_count + unit + spareModel + spare_name)) {
                    checkedItems.add(checkString);
                }
                if (checkedItems.contains(checkString)) {
                    checkBox.setChecked(true);
                }
                // The listener is attached after the initial setChecked, so restoring the saved
                // state does not rewrite the editor.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String checkModel = (String) spareMap.get("spare_model");
                        if (TextUtils.isEmpty(checkModel)) {
                            checkModel = "";
                        }
                        String checkString = "使用" + spare_count + unit + checkModel + spare_name + ",";
                        //利用checkedItems记录已选项
                        if (!checkedItems.contains(checkString)) {
                            checkedItems.add(checkString);
                            buttonView.setChecked(true);
                        } else {
                            checkedItems.remove(checkString);
                            buttonView.setChecked(false);
                        }
                        //重新从用户所选内容中拼接维保记录文本
                        refreshContentFromChecked();
                    }
                });
                txt_sparename.setText(spare_name+"");
                txt_spareunit.setText(spareModel+"");
                // Puts two spaces between count and unit; fillOrderContent strips all spaces again
                // when matching.
                txt_sparevalue.setText(spare_count + "  " + unit);
                linearoptionlist.addView(mView);
            }
        }
    }

    /**
     * 重新从已选内容中拼接成记录
     */
    public final void refreshContentFromChecked() {
        // Concatenates in the order the parts were ticked, for example 使用2个滤芯,使用1卷胶带, and replaces
        // the whole editor text, including anything typed by hand.
        String result = "";
        for (String checked : checkedItems) {
            result = result + checked;
        }
        dit_wbcontent.setText(result+"");
    }

    /**
     * 打开图片选择器
     */
    public final void openPictureSelector() {
        // Request code 188 is what onActivityResult checks for; each pick takes at least 1 and at
        // most 9 items.
        PictureSelector.create(this)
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

    /**
     * 处理器材耗材数量和图片选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; code 2000 only updates the count label.
        if (resultCode == RESULT_OK) {
            if(requestCode == 2000){//器材耗材返回
                int count = data.getIntExtra("count",0);
                choose_matter_tv.setText(count+"");
            }else if (requestCode == 188) {
                // A new pick replaces the whole adapter list with the placeholder plus the picked
                // files, so server images loaded earlier drop out and are not counted at submit.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                List<LinkedTreeMap<String, Object>> picUrlList = new ArrayList<>();
                LinkedTreeMap<String, Object> oriMap = new LinkedTreeMap<>();
                oriMap.put("picture", "0");
                oriMap.put("ishttp", "0");
                picUrlList.add(oriMap);
                for (LocalMedia localMedia : selectedMedia) {
                    Log.i("图片-----》", localMedia.getRealPath());
                    // Picked entries carry only picture, with no ishttp key, and submitRecord
                    // treats such entries as local files to upload.
                    LinkedTreeMap<String, Object> picMap = new LinkedTreeMap<>();
                    picMap.put("picture",localMedia.getRealPath());
                    oriMap.put("ishttp", "0");
                    picUrlList.add(picMap);
                }
                ((MainContentPicAdapter) recyclerView.getAdapter()).setNewData(picUrlList);
            }
        }
    }

    /**
     * 提交维保记录
     */
    public final void submitRecord() {
        // Same login guard as requestOrderDetail; it runs before the empty-text check.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        final String token = userInfo.getToken();
        final String conText = dit_wbcontent.getText().toString();
        if (TextUtils.isEmpty(conText)) {
            showToast("维保记录不能为空！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("content_in_id", contentInId);
        params.put("status", 2);
        // Sends the editor text as it stands, including text rebuilt from ticked parts.
        params.put("content", conText);
        final List<File> fileList = new ArrayList<>();
        final List<LinkedTreeMap<String, Object>> pictureList = ((MainContentPicAdapter) recyclerView.getAdapter()).getData();
        // Sorts the adapter entries. Entries with ishttp 0 and a real path, or with no ishttp key,
        // become upload files and set isImage to 1; ishttp 1 sets it to 0; the placeholder changes
        // nothing. The last entry that changes it wins, so the placeholder followed by one server
        // image leaves 0.
        for (LinkedTreeMap<String, Object> itemPic : pictureList) {
            final String picture = (String) itemPic.get("picture");
            //本地图片加入上传列表，网络图片不上传
            if (itemPic.containsKey("ishttp")) {
                final String ishttp = (String) itemPic.get("ishttp");
                if (ishttp.equals("0")) {
                    if (!picture.equals("0")) {
                        fileList.add(new File(picture));
                        isImage = 1;
                    }
                } else {
                    isImage = 0;
                }
            } else {
                fileList.add(new File(picture));
                isImage = 1;
            }
        }

        //图片必填控制
        String img_txt = txt_pictic.getText().toString();
        if(img_txt.contains("必填")){
            if(fileList.size()<=0 && isImage == 1){
                showToast("维保图片不能为空！");
                return;
            }
        }
        params.put("files_flag", isImage); //是否传图：0不传，1传
        // Shown here and dismissed in onError or onComplete.
        LoadingDialog.show(MainContentActivity.this, "请等待...");

        ApiRequests.uploadFiles(params, fileList, apiBaseUrl + ApiPaths.updataContextStatusFinished, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(validateResponse(MainContentActivity.this, result))) {
                    return;
                }
                handleSubmitResponse(result);
            }

            @Override
            public void onError(String message) {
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

    public final void handleSubmitResponse(String result) {
        Map<String, Object> resultMap = CommonUtils.parseJson(result);
        // code must be an Integer in the parsed map; its message is shown for success and failure
        // alike.
        int code = (int) resultMap.get("code");
        showToast("" + CommonUtils.getOperationResultMessage(code));
        if (code == 200) {
            LinkedTreeMap<String, Object> eveResult = new LinkedTreeMap<>();
            ArrayList<String> needUpdateTabs = new ArrayList<>();
            // On code 200, other screens are told through an OrderPagingEvent, then finishRunnable
            // closes this screen 3000 ms later.
            EventBus.getDefault().post(new OrderPagingEvent(MainContentActivity.class, true, needUpdateTabs, 0));
            handler.postDelayed(finishRunnable, 3000);
        }
    }


    /**
     * 接收运维记录变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(RecordEvent recordEvent) {
        if (recordEvent.isSuccess()) {
            LinkedTreeMap<String, Object> eveMap = recordEvent.getRecordMap();
            updateRecordList(eveMap);
            renderRecordList();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returning false turns off the base class's swipe-back for this screen.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each case opens a screen or dialog; extras carry orderId or contentId, and the
        // add-record row passes addId -1, the value updateRecordList treats as append.
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;

            case R.id.btn_ok: // 完成
                showCompleteDialog();
                break;

            case R.id.btn_guad: { // 挂起
                Intent intent = ApplyPutUpActivity.newIntent(MainContentActivity.this);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
            break;

            case R.id.relastep: { // 维修步骤
                Intent intent = OperateStepActivity.newIntent(MainContentActivity.this);
                intent.putExtra("content_id", contentId);
                startActivity(intent);
            }
            break;
            case R.id.relaaddre:  // 添加运维记录
                Intent intent = AddRecordActivity.newIntent(MainContentActivity.this);
                intent.putExtra("addId", -1);
                startActivity(intent);
                break;
        }
    }

}
