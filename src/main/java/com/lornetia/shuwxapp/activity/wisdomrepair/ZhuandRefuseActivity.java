/*
 * Lets the user reject a forwarded repair order, with an optional note. onCreate binds the views
 * and calls initView, which reads the order id from the Intent, filters emoji out of the note
 * field and sets up the two click handlers. Tapping submit opens a confirmation dialog whose
 * confirm button calls submitRefuse with sign 2. That method posts the token, order id, sign and
 * note, and a validated response goes to handleRefuseResult. On code 200 handleRefuseResult posts
 * a set of events on the default EventBus and schedules this screen to finish three seconds later.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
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
import unnamed.CommonUtils;
import unnamed.DurableQueueDeclaration;
import unnamed.FlaggedKeyedSpec;
import unnamed.HttpCallback;
import unnamed.ListedType;
import unnamed.ToggleField;
import unnamed.UserInfo;

public class ZhuandRefuseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.edit_cljl)
    public EditText edit_cljl;//输入框

    /**
     * Read from the "order_id" extra; it is 0 if missing and is sent unchanged with the rejection
     * request.
     */
    public int orderId;
    /**
     * Created along with the activity on the main thread, so closeRunnable's finish call runs on
     * that thread.
     */
    public Handler handler = new Handler();
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    // 此页面关闭基类的该项功能
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    // 新建 Intent
    public static Intent newIntent(AppCompatActivity activity) {
        // Carries no order_id extra; callers must add one, or the request is sent with order id 0.
        return new Intent(activity, ZhuandRefuseActivity.class);
    }


    /**
     * sign is sent to the server unchanged; the only caller here is the confirmation dialog, which
     * passes 2.
     */
    public final void submitRefuse(int sign) {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // No stored user means no token, so the login screen is opened and this one closes without
        // sending anything.
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // A blank note is still sent, as an empty string: an untouched field gives content="".
        String arg1 = "";
        String argss1 = edit_cljl.getText().toString();
        if (!TextUtils.isEmpty(argss1)) {
            arg1 = argss1;
        }
        final String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        params.put("sign", sign, new boolean[0]);
        params.put("content", arg1 + "", new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.isOrNotForwardOrderInfo, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response_1) {
                // An empty result from validateResponse ends handling.
                String errorString = validateResponse(ZhuandRefuseActivity.this, response_1);
                // Success handling runs only when validateResponse returns non-empty text;
                // otherwise no toast is shown and the screen stays open.
                if (!TextUtils.isEmpty(errorString)) {
                    handleRefuseResult(response_1);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                // Prefixing "" turns a null msg into the text "null" before it reaches the toast.
                CommonUtils.showMessageToast(ZhuandRefuseActivity.this, "" + msg);
            }

        });
    }

    /**
     * 处理转单拒绝结果，成功后通知相关页面并延时关闭
     */
    public final void handleRefuseResult(String response) {
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        // code must be present and an Integer: a missing value throws NullPointerException on
        // unboxing, and another type throws ClassCastException.
        int code = (int) responseMap.get("code");
        String msg = CommonUtils.getOperationMessage(code);
        // The toast appears for every code, not only for 200.
        CommonUtils.showToast(ZhuandRefuseActivity.this, msg);
        if (code == 200) {
            // Fifteen events, each built from this class, true and "", go to any subscribers on
            // the default bus, and all are posted before the delayed close is scheduled.
            EventBus.getDefault().post(new CloseActivityEventA(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventB(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventC(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedKeyedSpec(ZhuandRefuseActivity.class, true, ""));

            EventBus.getDefault().post(new CloseActivityEventE(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventF(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventG(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventH(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new ListedType(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventJ(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventK(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new ToggleField(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventM(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventN(ZhuandRefuseActivity.class, true, ""));
            EventBus.getDefault().post(new DurableQueueDeclaration(ZhuandRefuseActivity.class, true, ""));
            // closeRunnable finishes this screen 3000 ms after a successful result.
            handler.postDelayed(closeRunnable, 3000);
        }
    }

    /**
     * 确认转单拒绝
     */
    public final void showRefuseDialog() {
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定转单拒绝？");
        // Confirm sends the rejection with sign 2; the cancel listener below does nothing itself.
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitRefuse(2);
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
     * 初始化界面
     */
    public final void initView() {
        Intent intent1 = getIntent();
        orderId = intent1.getIntExtra("order_id", 0);
        // setFilters replaces any filters set from the layout, so the emoji filter becomes the
        // note field's only input filter.
        edit_cljl.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit only opens the dialog; no request is sent until the user confirms.
            case R.id.btn_submit://拒绝
                showRefuseDialog();
                break;
            case R.id.image_setting:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanndrefuse);
        // Must come before initView, which uses edit_cljl, image_setting and btn_submit.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call below so Umeng analytics sees when this screen is in the
        // foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
