/*
 * Lets a signed-in user cancel a maintenance order after typing a reason. initView reads the order
 * id from the launching Intent and wires the clickable views. The submit button opens a
 * confirmation dialog whose positive button calls submitCancelRequest, which posts token, order id
 * and reason as a form and passes a validated response to handleCancelResponse. On code 200 that
 * method posts fourteen objects on the default EventBus so subscribers elsewhere can refresh, then
 * schedules finishRunnable to close the screen three seconds later. onCreate must bind the views
 * with ButterKnife before initView runs, because initView dereferences the bound fields.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.MaintenanceRefreshEvent;
import unnamed.UserInfo;
import unnamed.OrderRefreshEvent;
import unnamed.ChatMessageDao;
import unnamed.FlaggedTypedSpec;
import unnamed.FlaggedNamedSpec;
import unnamed.OrderPagingEvent;
import unnamed.ClassFlag;
import unnamed.DeviceRefreshEvent;
import unnamed.ClassEvent2;
import unnamed.CommonUtils;
import unnamed.OrderStateEvent;
import unnamed.FinishEvent;
import unnamed.DurableExchangeDeclaration;
import unnamed.ApiPaths;
import unnamed.MessageRefreshEvent;
import unnamed.HttpCallback;
import unnamed.ApiRequests;
import unnamed.FavoriteRefreshEvent;
import unnamed.AnnotatedType;

/**
 * Implements View.OnClickListener itself, so the same onClick handles both the submit button and
 * image_setting.
 */
public class CancelOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields stay null until ButterKnife.bind in onCreate fills them through
     * CancelOrderActivity_ViewBinding.
     */
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.edit_cancelcontent)
    public EditText edit_cancelcontent;
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;

    /**
     * Comes from the "order_id" Intent extra in initView. If the extra is absent it stays 0, and 0
     * is then sent to the server as order_id.
     */
    public int orderId;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Builds an explicit Intent with no extras, so the caller must add "order_id" itself or
     * orderId will read as 0.
     */
    public static android.content.Intent newIntent(AppCompatActivity activity) {
        return new android.content.Intent(activity, CancelOrderActivity.class);
    }

    public final void submitCancelRequest() {
        // Only the first stored UserInfo's token is used. An empty list sends the user to
        // LoginActivity and finishes this screen without making any request.
        List<UserInfo> userList = ChatMessageDao.queryAll();
        if (userList.size() <= 0) {
            startActivity(new android.content.Intent(CancelOrderActivity.this, LoginActivity.class));
            CancelOrderActivity.this.finish();
            return;
        }

        final String token = userList.get(0).getToken();
        String cancelInfo = edit_cancelcontent.getText().toString();
        // TextUtils.isEmpty only rejects an empty string, so a reason made only of spaces still
        // passes and is submitted.
        if (TextUtils.isEmpty(cancelInfo)) {
            CancelOrderActivity.this.showMessage("请输入取消原因！");
            return;
        }

        HttpParams params = new HttpParams();
        // The empty boolean array fills OkGo's isReplace varargs, so the library's default replace
        // behaviour applies to each key.
        params.put("token", token, new boolean[0]);
        params.put("order_id", this.orderId, new boolean[0]);
        params.put("content", cancelInfo, new boolean[0]);

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.cancelMasOrder;
        // The callback methods run when the request completes, so submitCancelRequest returns
        // before any result is known.
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(final String responseData) {
                // The response is handled only when validateResponse returns a non-empty string.
                // Any other result is dropped here without a message from this code.
                if (!TextUtils.isEmpty(validateResponse(CancelOrderActivity.this, responseData))) {
                    handleCancelResponse(responseData);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(final String errorMessage) {
                // Concatenating with "" turns a null errorMessage into the text "null" instead of
                // passing null to the toast helper.
                CommonUtils.showMessageToast(CancelOrderActivity.this, "" + errorMessage);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void handleCancelResponse(String responseData) {
        LinkedTreeMap<String, Object> result = CommonUtils.parseJson(responseData);
        // The numeric "code" entry of the parsed response decides the outcome. It must be present,
        // because a missing entry would fail when unboxed to int.
        int code = ((int) result.get("code"));

        // The message for the code is shown whatever its value. Only code 200 continues to the
        // broadcasts and the delayed close.
        showMessage("" + CommonUtils.getOperationMessage(code));
        if (code == 200) {
            // Notify the other screens that the order has changed
            LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
            ArrayList<String> listFlage = new ArrayList<>();
            // Each event carries the source class, true and a payload. The payload is an empty map
            // here, an empty string for most others, and an empty list with 0 for
            // OrderPagingEvent.
            EventBus.getDefault().post(new OrderRefreshEvent(CancelOrderActivity.class, true, linkedTreeMap));
            EventBus.getDefault().post(new FlaggedTypedSpec(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new DeviceRefreshEvent(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new OrderStateEvent(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new MessageRefreshEvent(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedNamedSpec(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new ClassEvent2(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new AnnotatedType(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new ClassFlag(CancelOrderActivity.class, true, ""));
            EventBus.getDefault().post(new OrderPagingEvent(CancelOrderActivity.class, true, listFlage, 0));
            EventBus.getDefault().post(new FinishEvent(CancelOrderActivity.class, true, ""));
            // finish runs 3000 ms later on handler's thread, so the screen stays open for three
            // seconds after a successful cancel.
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * Created while the activity is constructed, so it posts to the Looper of that thread.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * The positive button is the only way to reach submitCancelRequest. The negative button's
     * listener does nothing itself.
     */
    public final void showCancelConfirmDialog() {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定取消工单？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCancelRequest();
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
     * orderId is read here rather than in a field initializer because getIntent is only meaningful
     * once the activity has been created.
     */
    public final void initView() {
        this.orderId = getIntent().getIntExtra("order_id", 0);

        this.image_setting.setOnClickListener(this);
        this.btn_submit.setOnClickListener(this);

        // Toolbar setup happens here, after the click listeners are set.
        initToolbar(this.toolbar, false, "");

        edit_cancelcontent.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence seen in beforeTextChanged, which the framework calls before
            // onTextChanged, so content is set by the time it is read.
            public CharSequence content;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.content = s;
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // Writes the length as "N/200" into txt_pingjtis, for example 37 characters show
                // "37/200". Any length above 199 also shows the limit toast.
                txt_pingjtis.setText(String.format("%d/200", content.length()));
                if (content.length() > 199) {
                    CancelOrderActivity.this.showMessage("您最多只能输入200个字符！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onClick(View v) {
        // A click on btn_submit opens the confirmation dialog, a click on image_setting finishes
        // the screen, and clicks on any other id are ignored.
        int id = v.getId();
        if (id != R.id.btn_submit) {
            if (id == R.id.image_setting) {
                finish();
            }
        } else {
            showCancelConfirmDialog();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView((int) R.layout.activity_cancelorder);

        ButterKnife.bind(this);

        EditText editText = this.edit_cancelcontent;
        InputFilter filter = CommonUtils.emojiFilter;
        InputFilter[] filterArr = new InputFilter[1];
        filterArr[0] = filter;
        // setFilters replaces the EditText's whole filter array, so afterwards emojiFilter is the
        // only InputFilter applied.
        editText.setFilters(filterArr);

        // Umeng push SDK hook called on each start of this activity.
        PushAgent.getInstance(this).onAppStart();

        CancelOrderActivity.this.initView();
    }

    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so Umeng analytics can measure the time
        // this screen is visible.
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
