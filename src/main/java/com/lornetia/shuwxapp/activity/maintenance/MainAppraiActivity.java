/*
 * Lets a signed-in user rate a finished maintenance order and write a comment. The user gives
 * three star ratings and text of up to 200 characters. The submit button opens a confirmation
 * dialog whose positive button calls submitAppraiseRequest, which posts token, order id, the three
 * ratings and the text as a form. A validated response goes to handleSubmitResponse, which on code
 * 200 posts fourteen objects on the default EventBus and schedules finishRunnable to close the
 * screen after three seconds. onCreate binds the views, sets up the toolbar and input filter, and
 * only then calls initView.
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
import com.lornetia.shuwxapp.drawview.DrawViewActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;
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

public class MainAppraiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.edit_cljl)
    public EditText edit_cljl;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    /**
     * Although named txt_xysud, this field is a rating bar, and its value is sent as star_speed.
     */
    @BindView(R.id.txt_xysud)
    public RatingBarBaseAnimationScale txt_xysud;
    @BindView(R.id.rating_fwtd)
    public RatingBarBaseAnimationScale rating_fwtd;
    @BindView(R.id.rating_fwzl)
    public RatingBarBaseAnimationScale rating_fwzl;
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;

    /**
     * Comes from the "order_id" extra in initView and defaults to 0 when that extra is absent.
     */
    public int orderId;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Adds no extras, so the caller has to put "order_id" on the Intent.
     */
    public static android.content.Intent newIntent(AppCompatActivity activity) {
        return new android.content.Intent(activity, MainAppraiActivity.class);
    }

    public final void submitAppraiseRequest() {
        // Without any stored user, the screen opens LoginActivity and finishes without sending
        // anything. Otherwise the first user's token is used.
        List<UserInfo> userList = ChatMessageDao.queryAll();
        if (userList.size() <= 0) {
            startActivity(new android.content.Intent(MainAppraiActivity.this, LoginActivity.class));
            MainAppraiActivity.this.finish();
            return;
        }

        final String token = userList.get(0).getToken();

        final String appraiseMsg = edit_cljl.getText().toString();
        // Only an empty string is rejected. Whitespace-only text still goes to the server.
        if (TextUtils.isEmpty(appraiseMsg)) {
            MainAppraiActivity.this.showMessage("请填写评价内容");
            return;
        }

        // The cast drops any fraction, so a rating of 3.5 is sent as 3. The values are then put
        // into the form as strings, for example "3".
        final int fwsdScree = (int) this.txt_xysud.getRating();
        final int fwtdScree = (int) this.rating_fwtd.getRating();
        final int fwzlScree = (int) this.rating_fwzl.getRating();

        HttpParams params = new HttpParams();
        // The empty boolean arrays fill OkGo's isReplace varargs, so the library default applies
        // to each key.
        params.put("token", token, new boolean[0]);
        params.put("order_id", this.orderId, new boolean[0]);
        params.put("star_speed", "" + fwsdScree, new boolean[0]);
        params.put("star_friendly", "" + fwtdScree, new boolean[0]);
        params.put("star_quality", "" + fwzlScree, new boolean[0]);
        params.put("content", appraiseMsg, new boolean[0]);

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.starOrder;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(final String responseData) {
                // The response is processed only when validateResponse returns a non-empty string.
                if (!TextUtils.isEmpty(validateResponse(MainAppraiActivity.this, responseData))) {
                    handleSubmitResponse(responseData);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(final String errorMessage) {
                // Prefixing "" makes a null errorMessage show as "null" instead of passing null
                // on.
                CommonUtils.showMessageToast(MainAppraiActivity.this, "" + errorMessage);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void handleSubmitResponse(String responseData) {
        LinkedTreeMap<String, Object> result = CommonUtils.parseJson(responseData);
        // The "code" entry must exist and be numeric, or the unboxing cast fails.
        int code = ((int) result.get("code"));

        showMessage("" + CommonUtils.getOperationMessage(code));
        // The message for the code is shown first for any code. Only 200 continues to the
        // broadcasts and the delayed close.
        if (code == 200) {
            // Notify the other screens that the order has changed
            LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
            ArrayList<String> listFlage = new ArrayList<>();
            // Each event carries the source class, true and a payload: an empty map, an empty
            // string, or an empty list with 0 for OrderPagingEvent.
            EventBus.getDefault().post(new OrderRefreshEvent(MainAppraiActivity.class, true, linkedTreeMap));
            EventBus.getDefault().post(new FlaggedTypedSpec(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new DeviceRefreshEvent(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new OrderStateEvent(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new MessageRefreshEvent(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedNamedSpec(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new ClassEvent2(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new AnnotatedType(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new ClassFlag(MainAppraiActivity.class, true, ""));
            EventBus.getDefault().post(new OrderPagingEvent(MainAppraiActivity.class, true, listFlage, 0));
            EventBus.getDefault().post(new FinishEvent(MainAppraiActivity.class, true, ""));
            // finish runs 3000 ms after a successful submission, on handler's thread.
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * Built during construction, so it is bound to that thread's Looper.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * submitAppraiseRequest is reached only through the positive button. The negative listener
     * does nothing itself.
     */
    public final void showSubmitConfirmDialog() {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定提交评价？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppraiseRequest();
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
     * Unlike CancelOrderActivity, the toolbar is set up in onCreate, so this method only reads the
     * order id and attaches listeners.
     */
    public final void initView() {
        this.orderId = getIntent().getIntExtra("order_id", 0);

        this.image_setting.setOnClickListener(this);
        this.btn_submit.setOnClickListener(this);

        this.edit_cljl.addTextChangedListener(new TextWatcher() {
            // Set in beforeTextChanged, which runs before onTextChanged, so it is not null when
            // read below.
            public CharSequence content;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.content = s;
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // Shows the length of content as "N/200", for example 150 characters give
                // "150/200". A length above 199 also shows the limit toast.
                txt_pingjtis.setText(String.format("%d/200", content.length()));
                if (content.length() > 199) {
                    MainAppraiActivity.this.showMessage("您最多只能输入200个字符！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onClick(View v) {
        // btn_submit asks for confirmation and image_setting closes the screen. A view with id
        // ima_qianm starts DrawViewActivity with no extras, and any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_submit:
                showSubmitConfirmDialog();
                return;
            case R.id.image_setting:
                finish();
                return;
            case R.id.ima_qianm:
                startActivity(new android.content.Intent(MainAppraiActivity.this, DrawViewActivity.class));
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_mainapprai);
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        // This runs after ButterKnife.bind, because initToolbar receives the bound toolbar field.
        initToolbar(this.toolbar, false, "");

        InputFilter[] filterArr = new InputFilter[1];
        filterArr[0] = CommonUtils.emojiFilter;
        // setFilters replaces the EditText's whole filter array, leaving emojiFilter as its only
        // InputFilter.
        this.edit_cljl.setFilters(filterArr);

        MainAppraiActivity.this.initView();
    }

    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister is only called for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below for Umeng's per-screen analytics.
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
