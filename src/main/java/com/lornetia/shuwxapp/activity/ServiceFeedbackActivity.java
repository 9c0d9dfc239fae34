/*
 * Collects written feedback and up to three pictures and sends them in two steps. The text passes
 * an emoji filter, and a toast warns once it reaches 250 characters. Tapping any picture slot
 * opens a multi-select picker; its result comes back under request code 188, replaces
 * selectedImages and fills the previews in order. Sending needs a stored UserInfo: its token goes
 * with the text to the opinion endpoint, and without one the screen opens LoginActivity and
 * closes. A 200 response carries an opinion id, which uploadImages sends with every picked file;
 * the upload result then clears the text, the selection and the previews.
 */
package com.lornetia.shuwxapp.activity;

import android.content.Intent;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.ImageEngineProvider;
import unnamed.UserInfo;

/**
 * Registers the screen under this route path, so it can be opened by path as well as through
 * newIntent.
 */
@Route(path = "/app/ServiceFeedbackActivity")
public class ServiceFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.imagePic_one)
    public ImageView imagePic_one;
    @BindView(R.id.imagePic_two)
    public ImageView imagePic_two;
    @BindView(R.id.imagePic_three)
    public ImageView imagePic_three;
    @BindView(R.id.edit_yijianfank)
    public EditText edit_yijianfank;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    /**
     * Holds the picker's last result. onActivityResult replaces it, uploadImages builds its file
     * list from it, and handleImageUploadResult empties it after an upload.
     */
    public List<LocalMedia> selectedImages = new ArrayList<>();

    /**
     * Builds an explicit intent for this screen; the caller still has to start it.
     */
    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, ServiceFeedbackActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicefeedback);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout; initToolbar and initView below read those fields and would get null if run
        // earlier.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false,"");
        initView();
        initPictureStyle();
    }

    public final void initView() {
        imagePic_one.setOnClickListener(this);
        imagePic_two.setOnClickListener(this);
        imagePic_three.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        image_setting.setOnClickListener(this);
        // Every typed or pasted character goes through CommonUtils.emojiFilter before it lands in
        // the field.
        edit_yijianfank.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        edit_yijianfank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                checkTextLength(s);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and leaves selectedImages and the
        // previews unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // request code used by openPictureSelector
                case 188:
                    // The whole list is replaced, so picking again discards the earlier choice
                    // rather than adding to it.
                    selectedImages = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedImages) {
                        Log.i("图片-----》", media.getRealPath());
                    }
                    // Each preview is downscaled to 300x300 and shows the upload placeholder while
                    // it loads.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.uppicture)
                            .override(300, 300)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .encodeQuality(90);
                    // Only slots up to the new count are reloaded; a slot past that count keeps
                    // whatever it last showed.
                    if (selectedImages.size() > 0) {
                        Glide.with(this).load(selectedImages.get(0).getRealPath()).apply(options).into(imagePic_one);
                    }
                    if (selectedImages.size() > 1) {
                        Glide.with(this).load(selectedImages.get(1).getRealPath()).apply(options).into(imagePic_two);
                    }
                    if (selectedImages.size() > 2) {
                        Glide.with(this).load(selectedImages.get(2).getRealPath()).apply(options).into(imagePic_three);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All three image slots open the same picker, because the result fills the slots in pick
        // order whichever slot was tapped.
        switch (view.getId()) {
            case R.id.imagePic_one:
            case R.id.imagePic_two:
            case R.id.imagePic_three:
                openPictureSelector();
                break;
            case R.id.btn_send:
                submitFeedback();
                break;
            // image_setting acts as the back control and just closes the screen.
            case R.id.image_setting:
                finish();
                break;
            default:
                break;
        }
    }

    // 提交反馈意见
    public final void submitFeedback() {
        // The first stored UserInfo supplies the token. An empty store counts as not logged in, so
        // the screen hands over to LoginActivity and closes.
        List<UserInfo> chatList = ChatMessageDao.loadAll();
        if (chatList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            ServiceFeedbackActivity.this.finish();
            return;
        }
        String content = edit_yijianfank.getText().toString();
        // Blank text stops here with a toast, before any request is built.
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(ServiceFeedbackActivity.this, "意见反馈不能为空");
            return;
        }
        String token = chatList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("description", content);
        // Posts the form to the base URL plus the opinion path. onStart, onComplete and onError
        // are empty, so only a successful response leads anywhere.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.addOpinionReturnId, new HttpCallback() {
            @Override
            public void onStart() { }

            @Override
            public void onComplete() { }

            @Override
            public void onSuccess(String jsonString) {
                // handleFeedbackResult runs only when validateResponse returns non-empty text for
                // this response.
                if (!TextUtils.isEmpty(validateResponse(ServiceFeedbackActivity.this, jsonString))) {
                    handleFeedbackResult(jsonString);
                }
            }

            @Override
            public void onError(String message) { }
        });
    }

    /**
     * Parses the response into a map. On code 200 the data field is read as the new opinion id
     * and, when images were picked, passed to uploadImages so they attach to that opinion. Any
     * other code shows the raw JSON.
     */
    public final void handleFeedbackResult(String jsonString) {
        HashMap<String, Object> resultMap = CommonUtils.parseMap(jsonString);
        int code = (int) resultMap.get("code");
        String msg = (String) resultMap.get("message");
        if (code == 200) {
            CommonUtils.showToast(ServiceFeedbackActivity.this, "上传意见反馈成功！");
            Integer opinionId = (Integer) resultMap.get("data");
            // Text-only feedback ends here. The field is not cleared in that case, because
            // clearing happens only in handleImageUploadResult.
            if (selectedImages.size() > 0 && opinionId != null) {
                uploadImages(opinionId);
            }
        } else {
            CommonUtils.showMessageToast(ServiceFeedbackActivity.this, jsonString + "");
        }
    }

    /**
     * Turns each picked item's real path into a File, checks the stored login again the same way
     * submitFeedback does, and uploads all the files in one request with the opinion id and token.
     */
    public final void uploadImages(Integer opinionId) {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectedImages) {
            java.io.File file = new java.io.File(media.getRealPath());
            files.add(file);
        }

        List<UserInfo> chatList = ChatMessageDao.loadAll();
        if (chatList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = chatList.get(0).getToken();
        // A null id would be sent as 0, but handleFeedbackResult only calls this method with a
        // non-null id.
        int opinId = opinionId != null ? opinionId : 0;

        HttpParams params = new HttpParams();
        params.put("opinionId", opinId);
        params.put("token", token);
        ApiRequests.uploadFiles(params, files, MyBaseActivity.apiBaseUrl + ApiPaths.addOpinionImgs, new HttpCallback() {
            @Override
            public void onStart() { }

            @Override
            public void onComplete() { }

            @Override
            public void onSuccess(String jsonString) {
                if (!TextUtils.isEmpty(validateResponse(ServiceFeedbackActivity.this, jsonString))) {
                    handleImageUploadResult(jsonString);
                }
            }

            @Override
            public void onError(String message) {
                // Unlike the text request, an upload error is shown to the user.
                CommonUtils.showMessageToast(ServiceFeedbackActivity.this, message + "");
            }
        });
    }

    /**
     * Shows a toast for the code, then resets the form whatever the code was: the text and
     * selectedImages are cleared and the previews reset.
     */
    public final void handleImageUploadResult(String jsonString) {
        HashMap<String, Object> resultMap = CommonUtils.parseMap(jsonString);
        int code = (int) resultMap.get("code");
        String msg = (String) resultMap.get("message");
        if (code == 200) {
            CommonUtils.showToast(ServiceFeedbackActivity.this, "上传图片成功!");
        } else {
            CommonUtils.showMessageToast(ServiceFeedbackActivity.this, jsonString + "");
        }
        edit_yijianfank.getText().clear();
        selectedImages.clear();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.uppicture)
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
        // All three previews are reloaded with the same options as the picker previews; then only
        // the first slot stays visible and the other two are hidden.
        Glide.with(this).load("").apply(options).into(imagePic_one);
        Glide.with(this).load("").apply(options).into(imagePic_two);
        Glide.with(this).load("").apply(options).into(imagePic_three);
        imagePic_one.setVisibility(View.VISIBLE);
        imagePic_two.setVisibility(View.GONE);
        imagePic_three.setVisibility(View.GONE);
    }

    /**
     * Only warns; the text itself is left as it is.
     */
    public final void checkTextLength(Editable editable) {
        if (editable.length() >= 250) {
            CommonUtils.showToast(ServiceFeedbackActivity.this, "意见反馈最多250个字");
        }
    }

    /**
     * Allows one to three images, matching the three preview slots. The result returns to
     * onActivityResult under request code 188, so both places must use the same number.
     */
    public final void openPictureSelector() {
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(mPictureParameterStyle)
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineProvider.getInstance())
                .forResult(188);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below, so Umeng analytics sees when this screen enters
        // and leaves the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Turns the swipe-back gesture off for this screen.
        return false;
    }
}
