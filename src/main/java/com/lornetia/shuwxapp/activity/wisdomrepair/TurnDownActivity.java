/*
 * Lets the user reject one work order with a written reason. Submit opens a confirm dialog, and
 * confirming calls sendTurnDown. sendTurnDown checks for a stored login and a non-empty reason,
 * then posts the token, order id, sign value and reason to the confirmOrderInfo path. A validated
 * response goes to handleTurnDownResult, which shows the message for the returned code. On code
 * 200 it also posts fifteen events to the default EventBus and closes the screen three seconds
 * later through handler and finishRunnable.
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

import java.util.List;
import java.util.Map;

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
import unnamed.FlaggedKeyedSpec;
import unnamed.HttpCallback;
import unnamed.ListedType;
import unnamed.ToggleField;
import unnamed.DurableQueueDeclaration;
import unnamed.UserInfo;

/**
 * 驳回工单页面
 */
public class TurnDownActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.edit_trundreason)
    public EditText edit_trundreason;
    @BindView(R.id.btn_submit)
    public Button btn_submit;

    public int orderId;

    // 倒计时
    public Handler handler = new Handler();
    /**
     * Scheduled only after a successful rejection; all it does is finish this activity.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turndown);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        initToolbar(toolbar, false, "");
        // Emoji are filtered out of the reason before it can be sent.
        edit_trundreason.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        initView();
    }

    public final void initView() {
        // A missing "order_id" extra gives 0, which is then sent as the order id.
        orderId = getIntent().getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提交
                // Nothing is sent until the dialog's positive button is pressed.
                showTurnDownConfirm();
                break;
            case R.id.image_setting://返回
                finish();
                break;
        }
    }


    /**
     * 显示驳回确认对话框
     */
    public final void showTurnDownConfirm() {
        MyAlertDialog dialogUtil = new MyAlertDialog(this);
        dialogUtil.builder();
        dialogUtil.setTitle("提示");
        dialogUtil.setMsg("是否驳回工单？");
        dialogUtil.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static helper into sendTurnDown.
                callSendTurnDown(TurnDownActivity.this);
            }
        });
        dialogUtil.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialogUtil.show();
    }

    /**
     * 处理驳回工单
     */
    public final void sendTurnDown() {
        List<UserInfo> items = ChatMessageDao.loadAll();
        // The login check runs before the reason check, so a user with no stored record is sent to
        // login even when the reason is empty.
        if (items.size() <= 0) {
            startActivity(new Intent(TurnDownActivity.this, LoginActivity.class));
            finish();
        } else {
            String token = items.get(0).getToken();
            String trundreason = edit_trundreason.getText().toString();
            // Only an empty string is rejected; a reason made only of spaces passes and is sent.
            if (TextUtils.isEmpty(trundreason)) {
                CommonUtils.showToast(this, "请填写驳回工单原因");
                return;
            }

            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("order_id", orderId);
            params.put("sign", "2");//2,驳回
            params.put("content", trundreason);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.confirmOrderInfo, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(String body) {
                    // An empty result from the base class's validateResponse stops here; otherwise
                    // the raw body is handed on.
                    String data = validateResponse(TurnDownActivity.this, body);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    callHandleResult(TurnDownActivity.this, body);
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * 处理驳回工单结果
     *
     * @param body 响应体
     */
    public final void handleTurnDownResult(String body) {
        // The "code" entry must be an Integer. The toast text comes from
        // CommonUtils.getOperationMessage for whatever code arrives.
        Map<String, Object> map = CommonUtils.parseMap(body);
        int code = (int) map.get("code");

        CommonUtils.showToast(TurnDownActivity.this, CommonUtils.getOperationMessage(code));
        // Only code 200 counts as success. Any other code just shows its message and leaves the
        // screen open.
        if (code == 200) {
            // Each of the fifteen events is built from this class, true and an empty string. They
            // are posted in this order before the delayed finish is scheduled.
            EventBus.getDefault().post(new CloseActivityEventA(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventB(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventC(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedKeyedSpec(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventE(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventF(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventG(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventH(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new ListedType(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventJ(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventK(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new ToggleField(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventM(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventN(TurnDownActivity.class, true, ""));
            EventBus.getDefault().post(new DurableQueueDeclaration(TurnDownActivity.class, true, ""));

            // finish runs 3000 ms later, and until then the screen stays up with the result toast.
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    public static Intent newIntent(AppCompatActivity activity) {
        // The intent carries no extras, so a screen opened this way reads order id 0 unless the
        // caller adds "order_id".
        Intent newIntent = new Intent(activity, TurnDownActivity.class);
        return newIntent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, matched by the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Reports swipe-back as disabled to the base activity.
        return false;
    }

    /**
     * 处理驳回工单
     *
     * @param activity TurnDownActivity
     */
    public static void callSendTurnDown(TurnDownActivity activity) {
        // Static forwarder used by the dialog's confirm listener.
        activity.sendTurnDown();
    }

    /**
     * 处理驳回工单结果
     *
     * @param activity TurnDownActivity
     * @param body     响应体
     */
    public static void callHandleResult(TurnDownActivity activity, String body) {
        // Static forwarder used by the request callback.
        activity.handleTurnDownResult(body);
    }
}
