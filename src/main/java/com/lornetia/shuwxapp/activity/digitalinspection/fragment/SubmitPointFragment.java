/*
 * Shows the inspection form for one point, lets the user fill it in, and submits it.
 * loadPointItems fetches the point's items, and loadItemsFromJson adds one row per item to
 * linearsub, choosing the row builder by item_type, so child i of linearsub matches entry i of
 * itemList. On confirm, goToNextItem calls collectFormItems, which checks the required rows, posts
 * text answers through submitPointData and queues photo and signature files in pendingUploads.
 * uploadPendingPhotos then sends those files one item at a time on the executor, and each reply
 * comes back through UploadCallback to uiHandler. The host HitPointActivity supplies ids and the
 * current position, and EventBus delivers signature paths and repair requests.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.HitPointActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.MoreEventActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.RepairActivity;
import com.lornetia.shuwxapp.adapter.SubmitPointAdapter;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.drawview.DrawViewActivity;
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
import com.vallelor.bottomdialog.BottomListDialogTwo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.BooleanEvent;
import unnamed.ChatMessageDao;
import unnamed.ClearPointEvent;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.ImageEngineProvider;
import unnamed.LabeledFlagEvent;
import unnamed.LoadingDialog;
import unnamed.OnItemClickListener;
import unnamed.RefreshEvent;
import unnamed.RefreshEvent2;
import unnamed.ReportEvent;
import unnamed.UserInfo;

/**
 * Expects its host to be a HitPointActivity, because most methods cast activity to that type
 * without checking.
 */
public class SubmitPointFragment extends BaseFragment implements View.OnClickListener {
    public Context context;
    public Unbinder unbinder;
    public String token;
    /**
     * token and companyId are filled by bindPointInfo from the first stored user. collectFormItems
     * and submitPointData read them, so bindPointInfo must have run before a submission.
     */
    public int companyId;
    /**
     * Queue of files to upload, keyed by item_id as text. Each value is a LinkedTreeMap whose "0"
     * entry holds the HttpParams and whose "1" entry holds the ArrayList<File>. An entry is
     * removed only after its upload reply passes validation.
     */
    public HashMap<String, Object> pendingUploads = new HashMap<>();
    /**
     * Keys of uploads that reported an error, each mapped to an empty string. It is cleared by
     * every collectFormItems call and counted in the toast shown when the queue is empty.
     */
    public HashMap<String, Object> failedItems = new HashMap<>();
    /**
     * Set by collectFormItems when every required row was filled.
     */
    private boolean formCollected;
    /**
     * Items of the current point as parsed from the server. loadItemsFromJson replaces this list,
     * and collectFormItems reads entry i for child row i of linearsub.
     */
    public List<LinkedTreeMap<String, Object>> itemList = new ArrayList<>();
    /**
     * Child index in linearsub of the photo row that last opened the picture selector, so
     * onActivityResult knows which row's list to replace.
     */
    public int currentIndex = 0;
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * A single thread, so upload requests are started one after another and off the main thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Built with the looper of the thread that creates the fragment. UploadCallback posts upload
     * results here, so SuccessTask and ErrorTask touch views and fragment state on that thread.
     */
    public Handler uiHandler = new Handler();

    /**
     * These point at the views of the signature row last tapped, or the most recently added one.
     * The drawn image goes into that row.
     */
    public ImageView signatureImage;
    public TextView signatureText;

    @BindView(R.id.btn_sbumit)
    public Button btn_sbumit;
    @BindView(R.id.btn_repair)
    public Button btn_repair;
    @BindView(R.id.btn_event)
    public Button btn_event;
    @BindView(R.id.linearsub)
    public LinearLayout linearsub;

    //头部
    @BindView(R.id.txt_datevalue)
    public TextView txt_datevalue;
    @BindView(R.id.txt_alNameValue)
    public TextView txt_alNameValue;
    @BindView(R.id.txt_descValue)
    public TextView txt_descValue;
    @BindView(R.id.txt_positionValue)
    public TextView txt_positionValue;
    @BindView(R.id.btn_request)
    public Button btn_request;
    @BindView(R.id.relashbmitinfo)
    public RelativeLayout relashbmitinfo;
    @BindView(R.id.relative_gps)
    public RelativeLayout relative_gps;
    @BindView(R.id.txt_gpspoint)
    public TextView txt_gpspoint;

    //供图片上传回调使用
    public static Handler uiHandlerOf(SubmitPointFragment fragment) {
        return fragment.uiHandler;
    }

    public static BaseActivity activityForPhotoCheck(SubmitPointFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity activityForPhotoUpload(SubmitPointFragment fragment) {
        return fragment.activity;
    }

    public static void onUploadSuccess(SubmitPointFragment fragment, String response, String key) {
        fragment.onUploadSuccess(response, key);
    }

    public static BaseActivity activityForErrorToast(SubmitPointFragment fragment) {
        return fragment.activity;
    }

    public static HashMap<String, Object> failedItemsOf(SubmitPointFragment fragment) {
        return fragment.failedItems;
    }

    /**
     * Sends one queued item's files, with that item's form params, to the image endpoint. The
     * third argument is passed to UploadCallback as the pendingUploads key, so the reply can
     * remove the right entry.
     */
    public void uploadImages(ArrayList<File> fileList, HttpParams params, final String content_json) {
        ApiRequests.uploadFiles(params, fileList, MyBaseActivity.apiBaseUrl + ApiPaths.commitPointImgItem, new UploadCallback(this, content_json));
    }

    //获取数据

    public void collectFormItems() {
        // Both maps and the flag are reset so that an earlier attempt leaves nothing behind. If a
        // required row is empty the method returns early, formCollected stays false and
        // goToNextItem does not move on.
        pendingUploads.clear();
        failedItems.clear();
        formCollected = false;
        // Text answers, one map per filled single choice, multiple choice, number or multi-line
        // row, with every value stored as a string.
        List<LinkedTreeMap<String, Object>> myList = new ArrayList<>();
        int childCount = linearsub.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View myView = linearsub.getChildAt(i);
            //设置约定
            String tag = (String) myView.getTag();
            LinkedTreeMap<String, Object> myMap = new LinkedTreeMap<>();
            // This branch and the three text branches below build the same four fields; only the
            // value reader and the toast text differ.
            if (tag.equals("danxuan")) {
                //单选
                String rbString = getSingleChoiceValue(myView);
                //item_id唯一id
                int item_id = (int) itemList.get(i).get("item_id");
                String item_name = (String) itemList.get(i).get("item_name");
                int item_type = (int) itemList.get(i).get("item_type");
                int mustInput = (int) itemList.get(i).get("is_reauired");
                // The first required row found empty stops the whole collection, before anything
                // is sent, and later rows are not examined.
                if (mustInput == 1) {
                    if (TextUtils.isEmpty(rbString)) {
                        CommonUtils.showToast(activity, "单选不能为空！");
                        return;
                    }
                }
                // An optional row left empty is simply left out of the submission.
                if (!TextUtils.isEmpty(rbString)) {
                    myMap.put("item_id", "" + item_id);
                    myMap.put("item_name", "" + item_name);
                    myMap.put("item_type", "" + item_type);
                    myMap.put("content", "" + rbString);
                    myList.add(myMap);
                }
                Log.v("trace", "-rbString--" + rbString);
                //单选
            }
            if (tag.equals("duoxuan")) {
                //多选
                String dxString = getMultiChoiceValue(myView);
                //item_id唯一id
                int item_id = (int) itemList.get(i).get("item_id");
                String item_name = (String) itemList.get(i).get("item_name");
                int item_type = (int) itemList.get(i).get("item_type");
                int mustInput = (int) itemList.get(i).get("is_reauired");
                if (mustInput == 1) {
                    if (TextUtils.isEmpty(dxString)) {
                        CommonUtils.showToast(activity, "多选不能为空！");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(dxString)) {
                    myMap.put("item_id", "" + item_id);
                    myMap.put("item_name", "" + item_name);
                    myMap.put("item_type", "" + item_type);
                    myMap.put("content", "" + dxString);
                    myList.add(myMap);
                }
                Log.v("trace", "-dxString--" + dxString);
            }
            if (tag.equals("shuzhi")) {
                //数值
                String szString = getNumberValue(myView);
                //item_id唯一id
                int item_id = (int) itemList.get(i).get("item_id");
                String item_name = (String) itemList.get(i).get("item_name");
                int item_type = (int) itemList.get(i).get("item_type");
                int mustInput = (int) itemList.get(i).get("is_reauired");
                if (mustInput == 1) {
                    if (TextUtils.isEmpty(szString)) {
                        CommonUtils.showToast(activity, "数值不能为空！");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(szString)) {
                    myMap.put("item_id", "" + item_id);
                    myMap.put("item_name", "" + item_name);
                    myMap.put("item_type", "" + item_type);
                    myMap.put("content", "" + szString);
                    myList.add(myMap);
                }
                Log.v("trace", "-szString--" + szString);
            }
            if (tag.equals("duowenben")) {
                //多行文本
                String duohString = getMultiLineValue(myView);
                //item_id唯一id
                int item_id = (int) itemList.get(i).get("item_id");
                String item_name = (String) itemList.get(i).get("item_name");
                int item_type = (int) itemList.get(i).get("item_type");
                int mustInput = (int) itemList.get(i).get("is_reauired");
                if (mustInput == 1) {
                    if (TextUtils.isEmpty(duohString)) {
                        CommonUtils.showToast(activity, "多行文本不能为空！");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(duohString)) {
                    myMap.put("item_id", "" + item_id);
                    myMap.put("item_name", "" + item_name);
                    myMap.put("item_type", "" + item_type);
                    myMap.put("content", "" + duohString);
                    myList.add(myMap);
                }
                Log.v("trace", "-duohString--" + duohString);
            }
            // Photo rows are not added to myList; their files go to pendingUploads and are sent
            // after the text answers.
            if (tag.equals("tupian")) {
                //图片
                int mustInput = (int) itemList.get(i).get("is_reauired");
                // The adapter list always starts with a "0" placeholder entry that acts as the add
                // button. Its size is therefore at least 1, so this check alone does not catch a
                // row with no photos.
                List<LinkedTreeMap<String, Object>> myImgList = getPictureList(myView);
                if (mustInput == 1) {
                    if (myImgList.size() <= 0) {
                        CommonUtils.showToast(activity, "图片不能为空！");
                        return;
                    }
                }
                if (myImgList.size() > 0) {
                    ArrayList<File> myFileList = new ArrayList<>();
                    for (LinkedTreeMap<String, Object> myMap2 : myImgList) {
                        String picture = (String) myMap2.get("picture");
                        // The "0" placeholder is skipped, so only real paths become files.
                        if (!picture.equals("0")) {
                            myFileList.add(new File(picture));
                        }
                    }
                    // Catches a required photo row that holds only the placeholder. With data
                    // [{"picture":"0"}] the size check above passes at 1, myFileList stays empty
                    // and this toast is shown.
                    if (mustInput == 1 && myFileList.size() <= 0) {
                        CommonUtils.showToast(activity, "照片不能为空！");
                        return;
                    }
                    if (myFileList.size() > 0) {
                        //item_id唯一id
                        int item_type = (int) itemList.get(i).get("item_type");
                        int item_id = (int) itemList.get(i).get("item_id");
                        String item_name = (String) itemList.get(i).get("item_name");
                        // The upload params need ids from the host activity plus the token and
                        // companyId that bindPointInfo stored.
                        HitPointActivity activity2 = (HitPointActivity) SubmitPointFragment.this.activity;
                        HttpParams myParams = new HttpParams();
                        myParams.put("company_id", "" + companyId, new boolean[0]);
                        myParams.put("item_type", "" + item_type, new boolean[0]);
                        myParams.put("item_id", "" + item_id, new boolean[0]);
                        myParams.put("item_name", "" + item_name, new boolean[0]);
                        myParams.put("token", token, new boolean[0]);
                        myParams.put("job_id", activity2.jobId, new boolean[0]);
                        myParams.put("point_id", activity2.pointId, new boolean[0]);
                        LinkedTreeMap<String, Object> picMap = new LinkedTreeMap<>();
                        // The params and files are stored under "0" and "1"; uploadPendingPhotos
                        // reads the same two keys back.
                        picMap.put("0", myParams);
                        picMap.put("1", myFileList);
                        // Keyed by item_id, so each item queues at most one upload. A later row
                        // with the same item_id replaces the earlier entry.
                        pendingUploads.put("" + item_id, picMap);
                    }
                }
                Log.v("trace", "-tupian--" + myImgList.toString());
            }

            // A signature row queues its drawn image the same way as a photo row, with exactly one
            // file.
            if (tag.equals("qianming")) {
                int mustInput = (int) itemList.get(i).get("is_reauired");
                // The signature row's text view holds the local path of the drawn image, set by
                // showSignatureImage. An empty text means nothing has been drawn yet.
                String getPianName = getSignatureValue(myView);
                if (mustInput == 1) {
                    if (TextUtils.isEmpty(getPianName)) {
                        CommonUtils.showToast(activity, "签名不能为空！");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(getPianName)) {
                    ArrayList<File> myFileList = new ArrayList<>();
                    myFileList.add(new File(getPianName));
                    //item_id唯一id
                    int item_type = (int) itemList.get(i).get("item_type");
                    int item_id = (int) itemList.get(i).get("item_id");
                    String item_name = (String) itemList.get(i).get("item_name");
                    HitPointActivity activity2 = (HitPointActivity) SubmitPointFragment.this.activity;
                    HttpParams myParams = new HttpParams();
                    myParams.put("company_id", "" + companyId, new boolean[0]);
                    myParams.put("item_type", "" + item_type, new boolean[0]);
                    myParams.put("item_id", "" + item_id, new boolean[0]);
                    myParams.put("item_name", "" + item_name, new boolean[0]);
                    myParams.put("token", token, new boolean[0]);
                    myParams.put("job_id", activity2.jobId, new boolean[0]);
                    myParams.put("point_id", activity2.pointId, new boolean[0]);
                    LinkedTreeMap<String, Object> picMap = new LinkedTreeMap<>();
                    picMap.put("0", myParams);
                    picMap.put("1", myFileList);
                    pendingUploads.put("" + item_id, picMap);
                }
                Log.v("trace", "-getPianName--" + getPianName);
            }
        }
        // Reached only when no required row was empty. Text answers are sent first, and the photo
        // queue is started from onSubmitSuccess. With no text answers the queue starts directly,
        // and with neither kind nothing is sent.
        formCollected = true;
        if (myList.size() > 0) {
            submitPointData(myList);
            return;
        }
        if (pendingUploads.size() > 0) {
            uploadPendingPhotos();
        }
    }

    //单选
    public final String getSingleChoiceValue(View myView) {
        LinearLayout mainLayout = (LinearLayout) myView;
        RadioGroup myGroup = (RadioGroup) mainLayout.findViewById(R.id.radio_group_one);
        String rbstr = "";
        int rbChildCount = myGroup.getChildCount();
        for (int j = 0; j < rbChildCount; j++) {
            RadioButton childAt = (RadioButton) myGroup.getChildAt(j);
            if (childAt.isChecked()) {
                rbstr = childAt.getText().toString();
                break;
            }
        }
        return rbstr;
    }

    //数值
    public final String getNumberValue(View myView) {
        LinearLayout myview = (LinearLayout) myView;
        EditText shu_editone = (EditText) myview.findViewById(R.id.edit_one);
        shu_editone.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        String shuEditString = shu_editone.getText().toString();
        return shuEditString;
    }

    // 多选
    public final String getMultiChoiceValue(View myView) {
        LinearLayout linearLayout = (LinearLayout) myView;
        LinearLayout linearout_check = (LinearLayout) linearLayout.findViewById(R.id.linearout_check);
        String dxstr = "";
        int childCount = linearout_check.getChildCount();
        for (int k = 0; k < childCount; k++) {
            CheckBox checkBox = (CheckBox) linearout_check.getChildAt(k);
            if (checkBox.isChecked()) {
                dxstr = dxstr + checkBox.getText().toString() + ";";
            }
        }
        return dxstr;
    }

    //多行文本
    public final String getMultiLineValue(View myView) {
        LinearLayout duolayout = (LinearLayout) myView;
        EditText edit_two = (EditText) duolayout.findViewById(R.id.edit_two);
        edit_two.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        String duohEditString = edit_two.getText().toString();
        return duohEditString;
    }

    //签名
    public final String getSignatureValue(View myView) {
        LinearLayout linearLayout = (LinearLayout) myView;
        TextView txt_qianmvalue = (TextView) linearLayout.findViewById(R.id.txt_qianmvalue);
        return txt_qianmvalue.getText().toString();
    }

    //图片
    public final List<LinkedTreeMap<String, Object>> getPictureList(View myView) {
        LinearLayout mylayout = (LinearLayout) myView;
        RecyclerView myRecycleView = (RecyclerView) mylayout.findViewById(R.id.recyclerView);
        List<LinkedTreeMap<String, Object>> myImgList = ((SubmitPointAdapter) myRecycleView.getAdapter()).getData();
        return myImgList;
    }

    //获取gps打点
    public final void fetchGpsPoints() {
        if (activity == null) {
            this.activity = (HitPointActivity) this.context;
        }
        List<UserInfo> loadAll = ChatMessageDao.loadAll();
        if (loadAll.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        // Reads the token again from the first stored user instead of using the token field.
        String token = loadAll.get(0).getToken();
        HitPointActivity thisR = (HitPointActivity) SubmitPointFragment.this.activity;
        HttpParams myParams = new HttpParams();
        myParams.put("token", token, new boolean[0]);
        myParams.put("jobId", thisR.jobId, new boolean[0]);
        myParams.put("jobPointId", thisR.jobPointId, new boolean[0]);
        ApiRequests.postForm(myParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectCheDotListByJid, new HttpCallback() {
            @Override
            public void onSuccess(String chatMessages) {
                // An empty result from validateResponse stops the processing of this response.
                String validateResponse = activity.validateResponse(activity, chatMessages);
                if (TextUtils.isEmpty(validateResponse)) {
                    return;
                }
                onGpsResponse(chatMessages);
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(String message) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }


    //获取事故/报修接口
    public final void startEventOrRepair(final String type) {
        List<UserInfo> loadAll = ChatMessageDao.loadAll();
        if (loadAll.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = loadAll.get(0).getToken();
        HttpParams myParams = new HttpParams();
        myParams.put("token", token, new boolean[0]);
        myParams.put("is_app", 1, new boolean[0]);
        myParams.put("is_system", 0, new boolean[0]);
        LoadingDialog.show(activity, "操作中...");
        ApiRequests.postForm(myParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectEventSetPage, new HttpCallback() {
            @Override
            public void onSuccess(String chatMessages) {
                String validateResponse = activity.validateResponse(activity, chatMessages);
                if (TextUtils.isEmpty(validateResponse)) {
                    return;
                }
                onEventOptionsLoaded(chatMessages, type);
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(String message) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported as a pair, in onResume and onPause.
        MobclickAgent.onPageStart("SubmitPointFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SubmitPointFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the subscriber methods stop receiving events
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    // 单选
    public final void addSingleChoiceItem(LinkedTreeMap<String, Object> itemMap, int pos) {
        View singleView = getLayoutInflater().inflate(R.layout.item_point_singleselect, null);
        RadioGroup myGroup = (RadioGroup) singleView.findViewById(R.id.radio_group_one);
        TextView txt_sintitle = (TextView) singleView.findViewById(R.id.txt_sintitle);
        TextView txt_myid = (TextView) singleView.findViewById(R.id.txt_myid);
        TextView txt_isrequest = (TextView) singleView.findViewById(R.id.txt_isrequest);
        singleView.setTag("danxuan");
        // The row is added before it is filled, so it keeps the same index in linearsub as its
        // item has in itemList.
        linearsub.addView(singleView);
        //序号
        txt_myid.setText("" + pos);
        String item_content_json = (String) itemMap.get("item_content_json");
        txt_sintitle.setText("" + (String) itemMap.get("item_name"));
        // An is_reauired value of 1 shows the required marker; collectFormItems applies the same
        // flag when checking for empty rows.
        int mustInput = (int) itemMap.get("is_reauired");
        if (mustInput == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }
        List<LinkedTreeMap<String, Object>> itemOptionList = CommonUtils.parseMapList((JSONArray) CommonUtils.toLinkedTreeMap(JSON.parseObject(item_content_json)).get("pointOptionArr"));
        int itemOptionCount = itemOptionList.size();
        for (int i = 0; i < itemOptionCount; i++) {
            LinkedTreeMap<String, Object> gxMyMap = itemOptionList.get(i);
            String pointOption = (String) gxMyMap.get("pointOption");
            boolean is_checked = (boolean) gxMyMap.get("is_checked");
            View singleExampleView = getLayoutInflater().inflate(R.layout.radio_button, null);
            RadioButton myRadioBtn = (RadioButton) singleExampleView.findViewById(R.id.radiobutton);
            myRadioBtn.setText(pointOption + "  ");
            // Ids 0 to n-1 give each button in the group its own id, so the RadioGroup can keep
            // only one of them checked.
            myRadioBtn.setId(i);
            myRadioBtn.setChecked(is_checked);
            myGroup.addView(singleExampleView);
        }
    }

    // 多选
    public final void addMultipleChoiceItem(LinkedTreeMap<String, Object> itemMap, int pos) {
        View multipleView = getLayoutInflater().inflate(R.layout.item_point_multipleselect, null);
        LinearLayout linearout_check = (LinearLayout) multipleView.findViewById(R.id.linearout_check);
        TextView txt_myid = (TextView) multipleView.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) multipleView.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = (TextView) multipleView.findViewById(R.id.txt_isrequest);
        multipleView.setTag("duoxuan");
        linearsub.addView(multipleView);
        txt_myid.setText("" + pos);
        String item_content_json = (String) itemMap.get("item_content_json");
        txt_sintitle.setText("" + (String) itemMap.get("item_name"));
        int mustInput = (int) itemMap.get("is_reauired");
        if (mustInput == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }
        List<LinkedTreeMap<String, Object>> optionList = CommonUtils.parseMapList((JSONArray) CommonUtils.toLinkedTreeMap(JSON.parseObject(item_content_json)).get("pointOptionArr"));
        int size = optionList.size();
        for (int n = 0; n < size; n++) {
            LinkedTreeMap<String, Object> optionMap = optionList.get(n);
            String pointOption = (String) optionMap.get("pointOption");
            boolean is_checked = (boolean) optionMap.get("is_checked");
            View checkView = getLayoutInflater().inflate(R.layout.check_button, null);
            CheckBox myCheckbox = (CheckBox) checkView.findViewById(R.id.checkbutton);
            myCheckbox.setText(pointOption + "  ");
            myCheckbox.setChecked(is_checked);
            linearout_check.addView(checkView);
        }
    }

    /**
     * Adds a number row. Both the unit label and the preset text come from item_content_json:
     * "unit" sets the label, and each option's "pointOption" sets the field.
     */
    public final void addInputBoxItem(LinkedTreeMap<String, Object> itemMap, int pos) {
        View txtInputView = getLayoutInflater().inflate(R.layout.item_point_inputbox, null);
        TextView txt_my = (TextView) txtInputView.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) txtInputView.findViewById(R.id.txt_sintitle);
        EditText inputbox_edit = (EditText) txtInputView.findViewById(R.id.edit_one);
        TextView txt_mynit = (TextView) txtInputView.findViewById(R.id.txt_mynit);
        TextView txt_isrequest = (TextView) txtInputView.findViewById(R.id.txt_isrequest);
        txtInputView.setTag("shuzhi");
        linearsub.addView(txtInputView);
        inputbox_edit.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        txt_my.setText("" + pos);
        String item_content_json = (String) itemMap.get("item_content_json");

        String item_name = (String) itemMap.get("item_name");
        if (TextUtils.isEmpty(item_name)) {
            item_name = "";
        }
        txt_sintitle.setText("" + item_name);
        int mustInput = (int) itemMap.get("is_reauired");
        if (mustInput == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }
        LinkedTreeMap<String, Object> linkedTreeMap = CommonUtils.toLinkedTreeMap(JSON.parseObject(item_content_json));
        JSONArray pointOptionArr = (JSONArray) linkedTreeMap.get("pointOptionArr");
        String unit = (String) linkedTreeMap.get("unit");
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }
        List<LinkedTreeMap<String, Object>> itemOptionList = CommonUtils.parseMapList(pointOptionArr);
        int itemOptionTwoCount = itemOptionList.size();
        // Each pass overwrites the field, so the last option's text wins: options "5" then "7"
        // leave "7". With no options, the unit label and the field are left unset.
        for (int i = 0; i < itemOptionTwoCount; i++) {
            LinkedTreeMap<String, Object> linkedTreeMap2 = itemOptionList.get(i);
            String pointOption = (String) linkedTreeMap2.get("pointOption");
            if (TextUtils.isEmpty(pointOption)) {
                pointOption = "";
            }
            txt_mynit.setText("" + unit);
            inputbox_edit.setText("" + pointOption);

        }
    }

    /**
     * Adds a multi-line text row whose hint comes from "textArea" in item_content_json.
     */
    public final void addMultiLineItem(LinkedTreeMap<String, Object> itemMap, int pos) {
        View txtMultiView = getLayoutInflater().inflate(R.layout.item_point_inputboxtwo, null);
        TextView txt_mytwo = (TextView) txtMultiView.findViewById(R.id.txt_myid);
        TextView txt_sintitletwo = (TextView) txtMultiView.findViewById(R.id.txt_sintitle);
        EditText inputbox_edittwo = (EditText) txtMultiView.findViewById(R.id.edit_two);
        TextView txt_isrequesttwo = (TextView) txtMultiView.findViewById(R.id.txt_isrequest);
        txtMultiView.setTag("duowenben");
        linearsub.addView(txtMultiView);
        inputbox_edittwo.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        txt_mytwo.setText("" + pos);
        String item_content_json = (String) itemMap.get("item_content_json");

        String item_name = (String) itemMap.get("item_name");
        if (TextUtils.isEmpty(item_name)) {
            item_name = "";
        }
        txt_sintitletwo.setText("" + item_name);
        int mustInput = (int) itemMap.get("is_reauired");
        if (mustInput == 1) {
            txt_isrequesttwo.setVisibility(View.VISIBLE);
        } else {
            txt_isrequesttwo.setVisibility(View.GONE);
        }
        LinkedTreeMap<String, Object> linkedTreeMap = CommonUtils.toLinkedTreeMap(JSON.parseObject(item_content_json));
        JSONArray pointOptionArr2 = (JSONArray) linkedTreeMap.get("pointOptionArr");
        String textArea = (String) linkedTreeMap.get("textArea");
        if (TextUtils.isEmpty(textArea)) {
            textArea = "";
        }
        List<LinkedTreeMap<String, Object>> itemOptionList2 = CommonUtils.parseMapList(pointOptionArr2);
        int itemOptionTwoCount2 = itemOptionList2.size();
        // The hint is set once per option, so it appears only when pointOptionArr has at least one
        // entry.
        for (int i = 0; i < itemOptionTwoCount2; i++) {
            LinkedTreeMap<String, Object> linkedTreeMap2 = itemOptionList2.get(i);
            inputbox_edittwo.setHint("" + textArea);

        }

    }

    /**
     * Adds a photo row with a horizontal image list. index is pos - 1, which is the row's child
     * index in linearsub. It is stored as the RecyclerView tag and copied to currentIndex when the
     * add button is tapped.
     */
    public final void addPhotoItem(LinkedTreeMap<String, Object> itemMap, final int pos) {
        final int index = pos - 1;
        View myView = getLayoutInflater().inflate(R.layout.item_point_photo, null);
        TextView txt_myidalm = (TextView) myView.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) myView.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = (TextView) myView.findViewById(R.id.txt_isrequest);

        final RecyclerView recyclerView = (RecyclerView) myView.findViewById(R.id.recyclerView);
        recyclerView.setTag(pos - 1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Clears the shared picker selection so the new row starts empty.
        clearSelectedMedia();
        List<LinkedTreeMap<String, Object>> picTureList = new ArrayList<>();
        // The "0" entry is the placeholder at position 0 that acts as the add button;
        // collectFormItems skips it.
        LinkedTreeMap<String, Object> myMap2 = new LinkedTreeMap<>();
        myMap2.put("picture", "0");
        picTureList.add(myMap2);
        final SubmitPointAdapter adapter = new SubmitPointAdapter(picTureList, activity);
        recyclerView.setAdapter(adapter);
        myView.setTag("tupian");
        linearsub.addView(myView);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Position 0 opens the picker for this row. Any other position opens the photo
                // viewer at that position with every path, placeholder included, so the positions
                // line up.
                if (position == 0) {
                    currentIndex = index;
                    openPictureSelector();
                } else {
                    List<LinkedTreeMap<String, Object>> myList = adapter.getData();
                    ArrayList<String> urlList = new ArrayList<>();
                    for (LinkedTreeMap<String, Object> myMap : myList) {
                        String picture = (String) myMap.get("picture");
                        urlList.add(picture);
                    }
                    ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", position).withSerializable("urlList", urlList).navigation();
                }
            }
        });

        txt_myidalm.setText("" + (pos));
        String item_content_json = (String) itemMap.get("item_content_json");
        txt_sintitle.setText("" + (String) itemMap.get("item_name"));
        int mustInput = (int) itemMap.get("is_reauired");
        if (mustInput == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }
    }

    public final void clearSelectedMedia() {
        selectedMedia.clear();
    }

    /**
     * Opens the multi-select picker for 1 to 3 images with CHOOSE_REQUEST, and the result arrives
     * in onActivityResult. It relies on activity.mPictureParameterStyle, which createView prepares
     * by calling initPictureStyle.
     */
    public final void openPictureSelector() {
        clearSelectedMedia();
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(activity.mPictureParameterStyle)
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineProvider.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, and the row is left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // The new selection replaces the row's whole list instead of adding to it.
                    // Picking two images gives ["0", path1, path2], whatever the row held before.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    List<LinkedTreeMap<String, Object>> picTureList = new ArrayList<>();
                    LinkedTreeMap<String, Object> myMap2 = new LinkedTreeMap<>();
                    myMap2.put("picture", "0");
                    picTureList.add(myMap2);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getRealPath());
                        LinkedTreeMap<String, Object> myMap = new LinkedTreeMap<>();
                        myMap.put("picture", media.getRealPath());
                        picTureList.add(myMap);
                    }
                    // currentIndex was set by the row's click listener. The picker result carries
                    // no row, so this index is how the result finds the row that asked for it.
                    View wantview = linearsub.getChildAt(currentIndex);
                    LinearLayout linearLayout = (LinearLayout) wantview;
                    RecyclerView myRecycleView = (RecyclerView) linearLayout.findViewById(R.id.recyclerView);
                    int position = (int) myRecycleView.getTag();
                    ((SubmitPointAdapter) myRecycleView.getAdapter()).setNewData(picTureList);
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 不在最前端显示 相当于调用了onPause();
        } else {
            // 在最前端显示 相当于调用了onResume();
            int status = ((HitPointActivity) activity).status;
            if (status == 0 || status == 1) {
                loadPointItems();
            }
        }
    }

    @Override
    public void loadData() {
        int status = ((HitPointActivity) activity).status;
        if (status == 0 || status == 1) {
            loadPointItems();
        }
    }


    @Override
    public void onAttach(Context context) {
        // Kept so that methods can fall back to it while activity is still null.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here for the LabeledFlagEvent and ReportEvent subscribers, and unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the base class is bound here to keep the Unbinder that onDestroyView
        // releases.
        View m = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, m);
        return m;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_submitpoint, container, false);
        ButterKnife.bind(this, rootView);
        if (context instanceof HitPointActivity) {
            this.activity = (HitPointActivity) context;
        }
        bindPointInfo();
        activity.initPictureStyle();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The two report buttons share startEventOrRepair and differ only in the type string. The
        // submit button goes through a confirmation dialog.
        switch (v.getId()) {
            case R.id.btn_event:
                startEventOrRepair("事件");
                break;
            case R.id.btn_repair:
                startEventOrRepair("报修");
                break;
            case R.id.btn_sbumit:
                //提交数据
                showSubmitConfirm();
                break;
        }
    }

    // 加载打点列表
    public final void loadPointItems() {
        linearsub.removeAllViews();
        List<UserInfo> loadAll = ChatMessageDao.loadAll();
        if (loadAll.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = loadAll.get(0).getToken();
        HitPointActivity thisR = (HitPointActivity) SubmitPointFragment.this.activity;
        HttpParams myParams = new HttpParams();
        myParams.put("token", token, new boolean[0]);
        myParams.put("point_id", thisR.pointId, new boolean[0]);
        myParams.put("job_id", ((HitPointActivity) activity).jobId, new boolean[0]);
        LoadingDialog.show(activity, "操作中...");
        ApiRequests.postForm(myParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyLinePointItemByPointId, new HttpCallback() {
            @Override
            public void onSuccess(String chatMessages) {

                String validateResponse = activity.validateResponse(activity, chatMessages);
                if (TextUtils.isEmpty(validateResponse)) {
                    return;
                }
                loadItemsFromJson(chatMessages);
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(String message) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    //post提交数据
    public final void submitPointData(List<LinkedTreeMap<String, Object>> myList) {
        HitPointActivity thisR = (HitPointActivity) SubmitPointFragment.this.activity;
        LinkedTreeMap<String, Object> myMap = new LinkedTreeMap<>();
        myMap.put("token", token);
        myMap.put("point_id", "" + thisR.pointId);
        myMap.put("line_id", "" + thisR.lineId);
        myMap.put("point_name", "" + thisR.pointName);

        String pointTarget = thisR.pointTarget;
        if (TextUtils.isEmpty(pointTarget)) {
            pointTarget = "";
        }

        myMap.put("point_target", pointTarget);
        myMap.put("check_type", "" + thisR.checkType);
        myMap.put("job_id", "" + ((HitPointActivity) activity).jobId);
        myMap.put("pointItemList", myList);
        myMap.put("version_code", "" + CommonUtils.getVersionCode(MyApplication.getInstance()));
        // 日志中不输出token
        LinkedTreeMap<String, Object> logMap = new LinkedTreeMap<>();
        logMap.putAll(myMap);
        logMap.remove("token");
        Log.v("trace", "---myString----" + CommonUtils.toJsonString(logMap));
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(activity, "操作中...");
        }
        ApiRequests.postJson(myMap, MyBaseActivity.apiBaseUrl + ApiPaths.commitPointItem, new HttpCallback() {
            @Override
            public void onSuccess(String chatMessages) {
                String validateResponse = activity.validateResponse(activity, chatMessages);
                if (TextUtils.isEmpty(validateResponse)) {
                    return;
                }
                onSubmitSuccess(chatMessages);
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();

                }
            }

            @Override
            public void onError(String message) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    // 显示提交确认框
    public final void showSubmitConfirm() {
        // Confirming collects and submits the form and then moves to the next point. Cancelling
        // does nothing.
        MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定提交打点详情？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一个
                goToNextItem();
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
     * Receives the drawn signature. When the event is enabled, its label is the image path, which
     * is shown in the signature row that is currently targeted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(LabeledFlagEvent baseBean) {
        if (baseBean.isEnabled()) {
            String label = baseBean.getLabel();
            showSignatureImage(label);
        }
    }

    /**
     * Starts the same repair flow as pressing the repair button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(ReportEvent baseBean) {
        // 当前fragement有效
        if (baseBean.isValid())
            startEventOrRepair("报修");
    }

    //显示签名图片
    public final void showSignatureImage(String path) {
        signatureText.setText("" + path);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.uppicture)
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
        Glide.with(activity).load(path).apply(options).into(signatureImage);
    }

    //序号 标题 必填选项  (签名)  按钮 序号
    public final void addSignatureItem(LinkedTreeMap<String, Object> itemMap, int pos) {
        View myView = getLayoutInflater().inflate(R.layout.item_point_signature, null);
        TextView txt_myidalm = (TextView) myView.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) myView.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = (TextView) myView.findViewById(R.id.txt_isrequest);
        TextView txt_qianm = (TextView) myView.findViewById(R.id.txt_qianm);
        final ImageView rowImage = (ImageView) myView.findViewById(R.id.image_qianm);
        final TextView rowText = (TextView) myView.findViewById(R.id.txt_qianmvalue);
        signatureImage = rowImage;
        signatureText = rowText;

        myView.setTag("qianming");
        linearsub.addView(myView);

        signatureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reassigned on tap because building later rows has moved the targets to those
                // rows.
                signatureImage = rowImage;
                signatureText = rowText;
                Intent intent = new Intent(activity, DrawViewActivity.class);
                startActivity(intent);
            }
        });

        txt_myidalm.setText("" + (pos));
        String item_content_json = (String) itemMap.get("item_content_json");
        txt_sintitle.setText("" + (String) itemMap.get("item_name"));
        int mustInput = (int) itemMap.get("is_reauired");
        if (mustInput == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }

        List<LinkedTreeMap<String, Object>> itemOptionList = CommonUtils.parseMapList((JSONArray) CommonUtils.toLinkedTreeMap(JSON.parseObject(item_content_json)).get("pointOptionArr"));
        int itemOptionCount = itemOptionList.size();
        for (int i = 0; i < itemOptionCount; i++) {
            LinkedTreeMap<String, Object> gxMyMap = itemOptionList.get(i);
        }
    }

    public final void goToNextItem() {
        // At curPosition >= total, it stays put and a toast is shown; otherwise it moves one
        // forward. With total 5: 4 becomes 5, and 5 stays 5. The form is collected first, and the
        // position moves only when no required row was left empty.
        HitPointActivity thisR = (HitPointActivity) SubmitPointFragment.this.activity;
        // curPosition is read before the form is collected; collectFormItems does not change it.
        int curPosition = thisR.curPosition;
        int total = thisR.total;
        collectFormItems();
        if (!formCollected) {
            return;
        }
        if (curPosition >= total) {
            thisR.curPosition = curPosition;
            CommonUtils.showToast(activity, "已经是最后一个!");
        } else {
            thisR.curPosition = curPosition + 1;
        }
    }

    /**
     * Uploads one queued item per call. It takes the first key in the map's iteration order and
     * runs uploadImages on the executor; onUploadSuccess then removes that key and calls back here
     * for the next item. When the queue is empty, it closes the dialog, reports the failed count
     * and has the host reload its task list.
     */
    public void uploadPendingPhotos() {
        List<String> keyList = new ArrayList<>();
        Set<Map.Entry<String, Object>> entries = pendingUploads.entrySet();
        for (Map.Entry<String, Object> myString : entries) {
            String key = myString.getKey();
            keyList.add(key);
        }
        Log.v("trace", "" + keyList.toString());

        // The dialog stays open across the whole chain, because it is shown only when it is not
        // already showing.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(activity, "图片上传中... ");
        }
        if (keyList.size() > 0) {
            String key = keyList.get(0);
            LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) pendingUploads.get(key);
            HttpParams params = (HttpParams) linkedTreeMap.get("0");
            ArrayList<File> fileList = (ArrayList<File>) linkedTreeMap.get("1");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions thrown while starting the request are caught on the executor
                        // thread and only printed.
                        uploadImages(fileList, params, key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
            // With two failed items the toast reads "2个内容没有提交成功!".
            if (failedItems.size() > 0) {
                CommonUtils.showToast(activity, failedItems.size() + "个内容没有提交成功!");
            }
            ((HitPointActivity) activity).requestTaskList();
        }
    }

    /**
     * Parses the reply and, when "data" has entries, takes "createTime" from the first one and
     * shows it as hour and minute followed by the range text. A reply without "data", or with an
     * empty list, leaves the label unchanged.
     */
    public final void onGpsResponse(String myString) {
        HashMap<String, Object> linkedTreeMap = CommonUtils.parseMap(myString);
        if (!linkedTreeMap.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> myList = CommonUtils.parseMapList((JSONArray) linkedTreeMap.get("data"));
        if (myList.size() > 0) {
            LinkedTreeMap<String, Object> stringObjectLinkedTreeMap = myList.get(0);
            String createTime = (String) stringObjectLinkedTreeMap.get("createTime");
            String myTimeFormat = CommonUtils.toHourMinuteFromDateTime(createTime);
            txt_gpspoint.setText(myTimeFormat + "范围内打点");
        }
    }

    /**
     * For "报修", launches RepairActivity with the first set named "报修", passing the host's job,
     * line, point, item, target and location fields. If no set has that name, or for any other
     * type, it shows a bottom list of the sets not named "报修" and opens MoreEventActivity for the
     * one picked.
     */
    public final void onEventOptionsLoaded(String myString, String type) {
        HashMap<String, Object> linkedTreeMap = CommonUtils.parseMap(myString);
        if (!linkedTreeMap.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> myList = CommonUtils.parseMapList((JSONArray) linkedTreeMap.get("data"));
        if (type.equals("报修")) {
            //发送报修
            for (LinkedTreeMap<String, Object> myMap : myList) {
                String set_name = (String) myMap.get("set_name");
                if (set_name.equals("报修")) {
                    HitPointActivity thisR = (HitPointActivity) SubmitPointFragment.this.activity;
                    // activity 为空时从 context 取
                    if (thisR == null) {
                        thisR = (HitPointActivity) context;
                        activity = thisR;
                    }
                    int targetType = thisR.targetType;
                    // position_id is the "sort" field of the host's task at curPosition.
                    int position_id = (int) thisR.taskList.get(thisR.curPosition).get("sort");
                    String description = (String) myMap.get("description");
                    int set_id = (int) myMap.get("set_id");
                    Intent intent = RepairActivity.newIntent(activity);
                    intent.putExtra("set_name", set_name);
                    intent.putExtra("description", description);
                    intent.putExtra("set_id", set_id);
                    intent.putExtra("job_id", ((HitPointActivity) activity).jobId);
                    intent.putExtra("line_id", ((HitPointActivity) activity).lineId);
                    intent.putExtra("point_id", ((HitPointActivity) activity).pointId);
                    intent.putExtra("item_id", ((HitPointActivity) activity).itemId);
                    intent.putExtra("target_type", targetType);
                    intent.putExtra("target_device_id", ((HitPointActivity) activity).targetDeviceId);
                    intent.putExtra("target_position", ((HitPointActivity) activity).targetPosition);
                    intent.putExtra("target_position_detail", ((HitPointActivity) activity).targetPositionDetail);
                    intent.putExtra("pos_name", ((HitPointActivity) activity).posName);
                    intent.putExtra("target_device_name", ((HitPointActivity) activity).targetDeviceName);
                    intent.putExtra("position_id", position_id);
                    intent.putExtra("longitude", ((HitPointActivity) activity).longitude2);
                    intent.putExtra("latitude", ((HitPointActivity) activity).latitude2);
                    startActivity(intent);
                    return;
                }
            }
        }
        //事故上报
        List<LinkedTreeMap<String, Object>> list = new ArrayList<>();
        for (LinkedTreeMap<String, Object> myMap : myList) {
            String set_name = (String) myMap.get("set_name");
            if (!set_name.equals("报修")) {
                list.add(myMap);
            }
        }
        List<String> mydata = new ArrayList<>();
        for (LinkedTreeMap<String, Object> myMap2 : list) {
            String set_name2 = (String) myMap2.get("set_name");
            mydata.add("" + set_name2);
        }

        BottomListDialogTwo.Builder builder = new BottomListDialogTwo.Builder<>(activity, true);
        builder.addItems(mydata);
        builder.setItemClickListener((dialog, itemView, position) -> {
            HitPointActivity thisR5 = (HitPointActivity) SubmitPointFragment.this.activity;
            // activity 为空时从 context 取
            if (thisR5 == null) {
                thisR5 = (HitPointActivity) context;
                activity = thisR5;
            }
            int targetType2 = thisR5.targetType;
            int sort = (int) thisR5.taskList.get(thisR5.curPosition).get("sort");
            // Dialog positions index list, the filtered sets, which is in the same order as
            // mydata, so the picked row maps to its set.
            LinkedTreeMap<String, Object> eventMap = list.get(position);
            String set_name2 = (String) eventMap.get("set_name");
            String description2 = (String) eventMap.get("description");
            int set_id2 = (int) eventMap.get("set_id");
            Intent intent2 = MoreEventActivity.newIntent(activity);
            intent2.putExtra("set_name", set_name2);
            intent2.putExtra("description", description2);
            intent2.putExtra("set_id", set_id2);
            intent2.putExtra("target_type", targetType2);
            intent2.putExtra("job_id", ((HitPointActivity) activity).jobId);
            intent2.putExtra("line_id", ((HitPointActivity) activity).lineId);
            intent2.putExtra("point_id", ((HitPointActivity) activity).pointId);
            intent2.putExtra("item_id", ((HitPointActivity) activity).itemId);
            intent2.putExtra("position_id", sort);
            intent2.putExtra("pos_name", ((HitPointActivity) activity).posName);
            intent2.putExtra("target_device_id", ((HitPointActivity) activity).targetDeviceId);
            intent2.putExtra("target_position", ((HitPointActivity) activity).targetPosition);
            intent2.putExtra("target_position_detail", ((HitPointActivity) activity).targetPositionDetail);
            intent2.putExtra("target_device_name", ((HitPointActivity) activity).targetDeviceName);
            startActivity(intent2);
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Called on the UI handler by SuccessTask once the reply has passed validation. Removing the
     * key before the next call is what moves the queue forward.
     */
    public final void onUploadSuccess(String myString, String key) {
        Log.v("trace", "---submittext2----" + myString);
        pendingUploads.remove(key);
        uploadPendingPhotos();
    }

    /**
     * After the text answers are saved, posts four events to other screens, has the host reload
     * its task list, and then starts any queued photo uploads.
     */
    public final void onSubmitSuccess(String myString) {
        Log.v("trace", "---submittext----" + myString);
        EventBus.getDefault().post(new ClearPointEvent(SubmitPointFragment.class, true));
        EventBus.getDefault().post(new RefreshEvent2(SubmitPointFragment.class, true, ""));
        EventBus.getDefault().post(new BooleanEvent(SubmitPointFragment.class, true, ""));
        EventBus.getDefault().post(new RefreshEvent(SubmitPointFragment.class, true, ""));
        ((HitPointActivity) activity).requestTaskList();
        // The queue was filled by collectFormItems before submission; it is drained only after the
        // text answers are accepted.
        if (pendingUploads.size() > 0) {
            uploadPendingPhotos();
        }
    }

    /**
     * Replaces itemList with the reply's "data" and adds one row per item, passing i + 1 as the
     * number shown. An item_type of 1 to 6 selects a single choice, multiple choice, number,
     * multi-line, photo or signature row. A type outside that range adds no row.
     */
    public final void loadItemsFromJson(String myString) {
        itemList.clear();
        linearsub.removeAllViews();
        HashMap<String, Object> linkedTreeMap = CommonUtils.parseMap(myString);
        if (!linkedTreeMap.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> myList = CommonUtils.parseMapList((JSONArray) linkedTreeMap.get("data"));
        // itemList is replaced by the parsed list, so its indexes line up with the rows added
        // below.
        itemList = myList;
        if (myList != null && myList.size() > 0) {
            int size = itemList.size();
            int i = 0;
            while (i < size) {
                LinkedTreeMap<String, Object> stringObjectLinkedTreeMap = itemList.get(i);
                int type = (int) stringObjectLinkedTreeMap.get("item_type");
                if (type == 1) {
                    addSingleChoiceItem(stringObjectLinkedTreeMap, i + 1);
                }
                if (type == 2) {
                    addMultipleChoiceItem(stringObjectLinkedTreeMap, i + 1);
                }
                if (type == 3) {
                    addInputBoxItem(stringObjectLinkedTreeMap, i + 1);
                }
                if (type == 4) {
                    addMultiLineItem(stringObjectLinkedTreeMap, i + 1);
                }
                if (type == 5) {
                    addPhotoItem(stringObjectLinkedTreeMap, i + 1);
                }
                if (type == 6) {
                    addSignatureItem(stringObjectLinkedTreeMap, i + 1);
                }
                i = i + 1;
            }
        }
    }

    /**
     * Fills the header from the host: curPosition in txt_alNameValue, pointName in txt_datevalue,
     * and the description, range and check-type labels. It also wires the buttons and stores the
     * token and companyId from the first stored user. It then shows the GPS row when gpsEnable is
     * 1, fetches the GPS time and, for status 0 or 1, loads the items.
     */
    public final void bindPointInfo() {
        HitPointActivity thisR = (HitPointActivity) SubmitPointFragment.this.activity;
        int curPosition = thisR.curPosition;
        //里程标
        txt_alNameValue.setText("" + curPosition);
        //日期
        String pointName = thisR.pointName;
        txt_datevalue.setText("" + pointName);
        //是否是-b类型//1位置点 2设备点
        int targetType = thisR.targetType;
        // A targetType of 1 hides relashbmitinfo and shows targetPositionDetail. Any other value
        // shows relashbmitinfo with the device name and uses pointName joined with
        // targetPositionDetail as the range; for example, "A" and "B" give "AB".
        if (targetType == 1) {
            relashbmitinfo.setVisibility(View.GONE);
            String targetPositionDetail = thisR.targetPositionDetail;
            //点位描述
            txt_descValue.setText("" + targetPositionDetail);
        } else {
            //点位描述
            relashbmitinfo.setVisibility(View.VISIBLE);
            String targetDeviceName = thisR.targetDeviceName;
            txt_descValue.setText("" + targetDeviceName);
            //打点范围
            String targetPositionDetail = thisR.targetPositionDetail;
            txt_positionValue.setText(pointName + targetPositionDetail);
        }
        btn_sbumit.setOnClickListener(this);
        btn_repair.setOnClickListener(this);
        btn_event.setOnClickListener(this);
        //手动或者二维码
        int checkType = thisR.checkType;
        if (checkType == 1) {
            btn_request.setText("手动");
        } else {
            btn_request.setText("二维码");
        }
        List<UserInfo> loadAll = ChatMessageDao.loadAll();
        // With no stored user, the login screen opens and the host finishes before anything below
        // runs, so token and companyId stay unset.
        if (loadAll.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        token = loadAll.get(0).getToken();
        companyId = loadAll.get(0).getCompanyId();
        int gpsEnable = thisR.gpsEnable;
        //是否开启gps
        if (gpsEnable == 1) {
            relative_gps.setVisibility(View.VISIBLE);
        } else {
            relative_gps.setVisibility(View.GONE);
        }
        // The GPS request and the item load run only after a stored user has been found.
        fetchGpsPoints();
        int status = ((HitPointActivity) activity).status;
        if (status == 0 || status == 1) {
            loadPointItems();
        }

    }

}
