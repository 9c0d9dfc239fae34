/*
 * Sends a pause request for one order, then optionally uploads photos for it. The order id comes
 * from the "order_id" intent extra, and the user types a note and may pick up to nine photos.
 * Control runs from btn_submit to showConfirmDialog, then submitContent, then
 * handleContentResponse. That method calls uploadPictures only when real photos are in the list,
 * and the upload result goes to handleUploadResponse. Both success paths post the same fifteen
 * EventBus events and finish this activity 3000 ms later. State is shared through the RecyclerView
 * adapter's list: entry 0 is a placeholder map whose "picture" is "0", and later entries hold
 * local file paths.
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
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RepairPictureAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

import unnamed.CloseActivityEventA;
import unnamed.CloseActivityEventB;
import unnamed.CloseActivityEventC;
import unnamed.CloseActivityEventE;
import unnamed.CloseActivityEventF;
import unnamed.CloseActivityEventG;
import unnamed.CloseActivityEventH;
import unnamed.CloseActivityEventJ;
import unnamed.CloseActivityEventK;
import unnamed.CloseActivityEventM;
import unnamed.CloseActivityEventN;
import unnamed.ToggleField;
import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.FlaggedKeyedSpec;
import unnamed.LabeledFlagEvent;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;
import unnamed.ImageEngineProvider;
import unnamed.DurableQueueDeclaration;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.ApiRequests;
import unnamed.ListedType;
import org.greenrobot.eventbus.Subscribe;

public class GuadResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;
    @BindView(R.id.edit_cljl)
    public EditText edit_cljl;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Order id sent with both requests; initView reads it from the "order_id" intent extra and
     * falls back to 0 when the extra is absent.
     */
    public int orderId;
    /**
     * Latest picture-selector result; onActivityResult overwrites it on each pick rather than
     * adding to it.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    @BindView(R.id.ima_qianm)
    public ImageView ima_qianm;
    /**
     * Main-thread handler used only to run finishRunnable after a delay once a request succeeds.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable=new Runnable() {
        @Override
        public void run() {
            GuadResultActivity.this.finish();
        }
    };

    /**
     * Builds an intent with no extras, so callers must add an int "order_id" extra or orderId
     * becomes 0.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, GuadResultActivity.class);
        return intent;
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent is told about both onPause and onResume so each visible period of this
        // screen is reported as a pair.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guadresult);
        // Binding has to come before initToolbar and initView, because both use the bound view
        // fields and would hit null fields otherwise.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        // Registration here is matched by the unregister in onDestroy, so onEventBusReveice gets
        // events only while this activity exists.
        EventBus.getDefault().register(this);
        initView();
        initPictureStyle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered guard means unregister runs only when onCreate got as far as
        // registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Main-thread delivery is needed because the handler loads into ima_qianm; events whose
     * isEnabled is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(LabeledFlagEvent modelEventBus) {
        if (modelEventBus.isEnabled()) {
            showSignatureImage(modelEventBus.getLabel());

        }
    }

    /**
     * 提交图片
     */
    public final void uploadPictures() {
        // The token comes from the first stored UserInfo; with none stored, the user is sent to
        // LoginActivity and this screen finishes without sending anything.
        List<UserInfo> listD = ChatMessageDao.loadAll();
        String token = "";
        if (listD.size() > 0) {
            token = listD.get(0).getToken();
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }
        RepairPictureAdapter adapterp = (RepairPictureAdapter) recyclerView.getAdapter();
        List<LinkedTreeMap<String, Object>> linkedTreeMapList2 = adapterp.getData();
        // A size of 1 means only the placeholder entry is present; for example, three picked
        // photos give size 4 and pass.
        if (linkedTreeMapList2 == null || linkedTreeMapList2.size() <= 1) {
            CommonUtils.showToast(this, "请添加图片");
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        // The placeholder is skipped by its "0" path, so three picked photos become three File
        // objects.
        for (LinkedTreeMap<String, Object> map : linkedTreeMapList2) {
            String u = (String) map.get("picture");
            if (!u.equals("0")) {
                files.add(new File(u));
            }
        }
        final String url = apiBaseUrl + ApiPaths.commitHandleMessgaeImg;

        HttpParams params = new HttpParams();
        // The empty boolean array is OkGo's isReplace varargs, so each put uses the library
        // default.
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        params.put("sign_flag", "3", new boolean[0]);
        // An empty result from validateResponse ends handling before handleUploadResponse parses
        // the body.
        ApiRequests.uploadFiles(params,files,url, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if(TextUtils.isEmpty(validateResponse(GuadResultActivity.this,response))){
                    return;
                }
                handleUploadResponse(response);
            }

            @Override
            public void onError(String error) {
                CommonUtils.showMessageToast(GuadResultActivity.this, "" + error);
                if (LoadingDialog.isShowing())
                    LoadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                // The loading dialog is dismissed here and in onError if it is showing; this
                // method never shows it.
                if (LoadingDialog.isShowing())
                    LoadingDialog.dismiss();
            }
        });
    }


    /**
     * 挂单
     */
    public final void submitContent() {
        // The token lookup is the same as in uploadPictures: first stored UserInfo, or go to
        // LoginActivity and finish.
        List<UserInfo> listD = ChatMessageDao.loadAll();
        String token = "";
        if (listD.size() > 0) {
            token = listD.get(0).getToken();
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }
        String reason = edit_cljl.getText().toString();
        // An empty note is still sent, as an empty "content" field, so the request always carries
        // it.
        if (TextUtils.isEmpty(reason)) {
            reason = "";
        }
        HttpParams httpParams=new HttpParams();
        httpParams.put("token",token,new boolean[0]);
        httpParams.put("order_id",orderId,new boolean[0]);
        httpParams.put("content",reason,new boolean[0]);
        final String url = apiBaseUrl + ApiPaths.pauseOrderInfo;
        // Only a response that passes validateResponse reaches handleContentResponse; an error
        // shows a toast and leaves the screen open.
        ApiRequests.postForm(httpParams, url, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(GuadResultActivity.this,response))) {
                    return;
                }
                handleContentResponse(response);
            }

            @Override
            public void onError(String error) {
                CommonUtils.showMessageToast(GuadResultActivity.this, "" + error);

            }

            @Override
            public void onComplete() {

            }
        });
    }


    public final void initView() {
        orderId = getIntent().getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        ima_qianm.setOnClickListener(this);
        // The adapter starts with a single placeholder whose picture is "0". Position 0 opens the
        // selector, and uploadPictures and handleContentResponse use that value to tell it apart
        // from real photos.
        final List<LinkedTreeMap<String, Object>> linkedTreeMapList = new ArrayList<>();
        LinkedTreeMap<String, Object> imgagLinkedTreeMap = new LinkedTreeMap<>();
        imgagLinkedTreeMap.put("picture", "0");
        linkedTreeMapList.add(imgagLinkedTreeMap);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Photos are laid out as a horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final RepairPictureAdapter adapter = new RepairPictureAdapter(linkedTreeMapList, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Position 0 is the placeholder and opens the picture selector; any other position
                // opens the preview screen.
                if (position == 0) {
                    openPictureSelector();
                } else {
                    List<LinkedTreeMap<String, Object>> orderPictureList = adapter.getData();
                    // The list keeps the placeholder at index 0, so the tapped position indexes it
                    // directly. For example, with two photos the list is ["0", pathA, pathB], and
                    // tapping pathB sends myposition 2.
                    ArrayList<String> urlList = new ArrayList<>();
                    for (LinkedTreeMap<String, Object> object : orderPictureList) {
                        urlList.add((String) object.get("picture"));
                    }
                    ARouter.getInstance().build("/app/PhotoPictureActivity")
                            .withInt("myposition",position).withSerializable("urlList", urlList).navigation();
                }
            }
        });
        // Used only for the counter text and the warning toast below; no filter is built from it.
        int kMAXLENGTH = 200;
        // setFilters replaces any filters set on the view earlier, so CommonUtils.emojiFilter is
        // the only one that applies.
        edit_cljl.setFilters(new InputFilter[]{ CommonUtils.emojiFilter});
        edit_cljl.addTextChangedListener(new TextWatcher() {

            // Holds the CharSequence passed to beforeTextChanged; onTextChanged reads its length
            // for the counter.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The format string becomes "%d/200", so 150 characters show "150/200". The toast
                // fires once the length is greater than 199, that is, from 200 on.
                txt_pingjtis.setText(String.format("%d/" + kMAXLENGTH, temp.length()));
                if (temp.length() > kMAXLENGTH - 1) {
                    showToast("您最多只能输入" + kMAXLENGTH + "个字符！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The (int) cast needs parseMap to return an Integer under "code". Whatever the code, its
     * operation message is shown. On 200 the method either uploads the picked photos or, when
     * there are none, posts the close events and finishes.
     */
    public final void handleContentResponse( String content){
        Map<String, Object> map1 = CommonUtils.parseMap(content);
        int code = (int) map1.get("code");
        showToast("" + CommonUtils.getOperationMessage(code));
        if (code == 200) {
            onContentSent();
            RepairPictureAdapter adapterg = (RepairPictureAdapter) recyclerView.getAdapter();
            List<LinkedTreeMap<String, Object>> linkedTreeMapList1 = adapterg.getData();
            List<LinkedTreeMap<String, Object>> list1 = new ArrayList<>();
            // Entries whose path ends in "0" are left out, which removes the placeholder; any
            // remaining entry means uploadPictures runs next.
            for (LinkedTreeMap<String, Object> map2 : linkedTreeMapList1) {
                String u = (String) map2.get("picture");
                if (!u.endsWith("0")) {
                    list1.add(map2);
                }
            }
            if (list1.size() > 0) {
                uploadPictures();
            } else {
                // Each event carries this class, true and an empty string. The same fifteen posts,
                // in the same order, follow a successful upload in handleUploadResponse.
                EventBus.getDefault().post(new CloseActivityEventA(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventB(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventC(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new FlaggedKeyedSpec(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventE(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventF(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventG(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventH(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new ListedType(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventJ(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventK(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new ToggleField(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventM(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new CloseActivityEventN(GuadResultActivity.class, true, ""));
                EventBus.getDefault().post(new DurableQueueDeclaration(GuadResultActivity.class, true, ""));
                // This screen finishes 3000 ms later through finishRunnable, not at once.
                handler.postDelayed(finishRunnable,3000);
            }
        }
    }

    /**
     * Reached only after both the pause request and the photo upload succeed. On code 200 it posts
     * the same fifteen events as handleContentResponse and finishes after 3000 ms.
     */
    public final void handleUploadResponse(String content) {
        Map<String, Object> map2 = CommonUtils.parseMap(content);
        int code = (int) map2.get("code");
        showToast("" + CommonUtils.getOperationMessage(code));
        if (code == 200) {
            onPicturesSent();
            EventBus.getDefault().post(new CloseActivityEventA(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventB(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventC(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedKeyedSpec(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventE(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventF(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventG(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventH(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new ListedType(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventJ(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventK(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new ToggleField(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventM(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventN(GuadResultActivity.class, true, ""));
            EventBus.getDefault().post(new DurableQueueDeclaration(GuadResultActivity.class, true, ""));
            handler.postDelayed(finishRunnable,3000);
        }
    }

    /**
     * Empty hook that handleUploadResponse calls on code 200, before the events are posted.
     */
    public final void onPicturesSent() {

    }

    /**
     * Empty hook that handleContentResponse calls on code 200, before it decides whether to upload
     * photos.
     */
    public final void onContentSent(){

    }

    /**
     * Only the positive button goes on to submitContent; the negative button's listener does
     * nothing.
     */
    public final void showConfirmDialog() {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定挂单？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    submitContent();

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
     * Lets the user pick between 1 and 9 images in a 4-column grid. Request code 188 must match
     * the check in onActivityResult, or the result is ignored.
     */
    public final void openPictureSelector() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // The list is rebuilt from scratch with the placeholder first, so a new pick replaces
            // earlier photos instead of adding to them; picking 3 gives 4 entries.
            List<LinkedTreeMap<String, Object>> linkedTreeMapList = new ArrayList<>();
            final LinkedTreeMap<String, Object> tree1 = new LinkedTreeMap<>();
            tree1.put("picture", "0");
            linkedTreeMapList.add(tree1);

            for (LocalMedia localMedia1 : selectedMedia) {
                // getRealPath supplies each entry's path, and uploadPictures later turns that path
                // into a File.
                Log.i("图片-----》", localMedia1.getRealPath());
                LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
                linkedTreeMap.put("picture", localMedia1.getRealPath());
                linkedTreeMapList.add(linkedTreeMap);
            }
            RepairPictureAdapter adapter = (RepairPictureAdapter) recyclerView.getAdapter();
            adapter.setNewData(linkedTreeMapList);
        }

    }

    /**
     * Loads the path into ima_qianm at 300×300, showing uppicture as the placeholder.
     * DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
     */
    public final void showSignatureImage(String path) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.uppicture)// 占位图
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
        Glide.with(this)
                .load(path)
                .apply(options)
                .into(ima_qianm);
    }

    @Override
    public void onClick(View view) {
        // Only btn_submit and image_setting have cases. ima_qianm also uses this listener, but its
        // clicks match no case and do nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                showConfirmDialog();
                break;
            case R.id.image_setting:
                finish();
                break;
        }

    }
}
