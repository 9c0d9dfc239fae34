/*
 * Collects a written reason and asks the server to pause an order, then tells the rest of the app
 * to refresh. Pressing btn_submit opens a confirmation dialog, and its positive button calls
 * submitApplication through onConfirmSubmit. submitApplication checks for a stored user and a
 * non-empty reason, then posts the token, order_id and content. The callback passes the response
 * through validateResponse to handleSubmitResponse. On code 200, handleSubmitResponse posts a
 * series of EventBus events and finishes the screen 3 seconds later; any other code shows the
 * server message.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.AnnotatedType;
import unnamed.ChatMessageDao;
import unnamed.ClassEvent2;
import unnamed.ClassFlag;
import unnamed.CommonUtils;
import unnamed.DeviceRefreshEvent;
import unnamed.DurableExchangeDeclaration;
import unnamed.FavoriteRefreshEvent;
import unnamed.FlaggedNamedSpec;
import unnamed.FlaggedTypedSpec;
import unnamed.HttpCallback;
import unnamed.MaintenanceRefreshEvent;
import unnamed.MessageRefreshEvent;
import unnamed.OrderPagingEvent;
import unnamed.OrderRefreshEvent;
import unnamed.OrderStateEvent;
import unnamed.UserInfo;

public class ApplyPutUpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.edit_rejectcontent)
    public EditText edit_rejectcontent;
    /**
     * Stays 0 unless the "order_id" extra is present, because initView passes the current value as
     * the default.
     */
    public int orderId;
    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, here the main
     * thread, so finishRunnable runs on the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Static bridge from the dialog's positive button to submitApplication.
     */
    public static void onConfirmSubmit(ApplyPutUpActivity activity) {
        activity.submitApplication();
    }

    /**
     * Static bridge from the HTTP callback to handleSubmitResponse.
     */
    public static void onSubmitResponse(ApplyPutUpActivity activity, String responseText) {
        activity.handleSubmitResponse(responseText);
    }

    /**
     * 获取实例
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, ApplyPutUpActivity.class);
        return intent;
    }

    public final void submitApplication() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The reason is read at submit time, after passing the input filter set in onCreate.
        String reject_content = edit_rejectcontent.getText().toString();
        // An empty reason shows a prompt and stops, so no request is sent.
        if (TextUtils.isEmpty(reject_content)) {
            showToast("请输入驳回原因！");
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("content", reject_content);
        // onError is empty, so a failed request shows nothing and keeps the screen open.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.pauseOrder, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseText) {

                // Only responses for which validateResponse returns a non-empty string reach
                // handleSubmitResponse.
                String errorInfo = validateResponse(ApplyPutUpActivity.this, responseText);
                if (!TextUtils.isEmpty(errorInfo)) {
                    onSubmitResponse(ApplyPutUpActivity.this, responseText);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String responseText) {

            }
        });
    }

    public final void handleSubmitResponse(String responseText) {
        HashMap<String, Object> map = CommonUtils.parseMap(responseText);
        // "code" must hold an Integer; if the key is missing, unboxing throws.
        if ((int) map.get("code") == 200) {
            // oMap and dateList are empty payloads, required by the OrderRefreshEvent and
            // OrderPagingEvent constructors.
            LinkedTreeMap<String, Object> oMap = new LinkedTreeMap<String, Object>();
            ArrayList<String> dateList = new ArrayList<>();
            // Each post is delivered to every EventBus subscriber of that event type, with this
            // class as the sender and true as the flag.
            EventBus.getDefault().post(new OrderRefreshEvent(ApplyPutUpActivity.class, true, oMap));
            EventBus.getDefault().post(new FlaggedTypedSpec(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new DeviceRefreshEvent(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new OrderStateEvent(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new MessageRefreshEvent(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedNamedSpec(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new ClassEvent2(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new AnnotatedType(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new ClassFlag(ApplyPutUpActivity.class, true, ""));
            EventBus.getDefault().post(new OrderPagingEvent(ApplyPutUpActivity.class, true, dateList, 0));
            // For example, the screen stays visible for 3000 ms, and then finishRunnable closes
            // it.
            handler.postDelayed(finishRunnable, 3000);
        } else {
            // If "message" is absent, the concatenation shows the toast text "null".
            showToast("" + (String) map.get("message"));
        }
    }

    public final void showSubmitConfirmDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定申请挂单？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button starts submission, and the negative listener does
                // nothing.
                onConfirmSubmit(ApplyPutUpActivity.this);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * 初始化数据，第一次初始化界面后必须初始化的数据
     */
    public final void initView() {
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        Intent intent = getIntent();
        // Unlike the order-detail screen, no request is started here; the network call waits for
        // the user to submit.
        orderId = intent.getIntExtra("order_id", orderId);
        this.initToolbar(toolbar, false, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_submit:
                showSubmitConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyputup);
        ButterKnife.bind(this);
        // setFilters replaces the whole filter array, so any filters the layout set on this field
        // are dropped and only emojiFilter remains.
        edit_rejectcontent.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        //友盟
        PushAgent.getInstance(this).onAppStart();

        // initView runs after bind because it registers listeners on bound fields.
        initView();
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

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
