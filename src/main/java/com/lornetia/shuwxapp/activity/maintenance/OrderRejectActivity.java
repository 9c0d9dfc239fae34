/*
 * Lets the user reject a maintenance order with a written reason. onCreate binds the views,
 * applies an emoji filter and calls initView, which reads the "order_id" extra and wires a
 * character counter. The submit button opens a confirm dialog; confirming goes through
 * requestReject to submitReject, which needs a stored user and non-empty text before posting
 * token, order id, sign 2 and the reason to applyMaintenanceConfirm. A validated response reaches
 * handleRejectResult: code 200 broadcasts a batch of refresh and finish events on the default
 * EventBus and closes the screen three seconds later, while any other code shows the server's
 * message.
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
import unnamed.ChatMessageDao;
import unnamed.ClassEvent2;
import unnamed.ClassFlag;
import unnamed.CommonUtils;
import unnamed.DeviceRefreshEvent;
import unnamed.DurableExchangeDeclaration;
import unnamed.FavoriteRefreshEvent;
import unnamed.FinishEvent;
import unnamed.FlaggedNamedSpec;
import unnamed.FlaggedTypedSpec;
import unnamed.HttpCallback;
import unnamed.MaintenanceRefreshEvent;
import unnamed.MessageRefreshEvent;
import unnamed.OrderPagingEvent;
import unnamed.OrderRefreshEvent;
import unnamed.OrderStateEvent;
import unnamed.ShouldFinishEvent;
import unnamed.AnnotatedType;
import unnamed.UserInfo;

public class OrderRejectActivity extends BaseActivity implements View.OnClickListener {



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
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;



    /**
     * Taken from the "order_id" extra and sent as order_id with the reject request.
     */
    public int orderId;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Posted with a 3000 ms delay after a successful reject, giving the user time to see the
     * result before the screen closes.
     */
    public Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };



    /**
     * Adds no extras; the caller must put "order_id" on the intent.
     */
    public static Intent newIntent(AppCompatActivity appCompatActivity) {
        Intent intent = new Intent(appCompatActivity, OrderRejectActivity.class);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderreject);
        ButterKnife.bind(this);

        // Only the emoji filter is set on the reason field here.
        edit_rejectcontent.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        PushAgent.getInstance(this).onAppStart();
        initView();

    }


    public final void initView() {
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // The current orderId, 0 at this point, is the default when no extra is passed.
        orderId = getIntent().getIntExtra("order_id",orderId);
        initToolbar(toolbar, false, "");

        edit_rejectcontent.addTextChangedListener(new TextWatcher() {
            // Holds the text passed to beforeTextChanged; onTextChanged reads its length for the
            // counter.
            public CharSequence previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows previousText's length over 200; for example, a length of 37
                // shows "37/200".
                txt_pingjtis.setText( String.format("%d/200" ,previousText.length()));

                // A length above 199, that is 200 or more, also shows the toast about the
                // 200-character limit.
                if (previousText.length()>199){
                    showToast("您最多只能输入200个字符！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;


            // Submitting does not send anything by itself; the request runs only after the
            // dialog's confirm button.
            case R.id.btn_submit:
                showConfirmDialog();
                break;
        }
    }



    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void showConfirmDialog() {
        MyAlertDialog myAlertDialog=new MyAlertDialog(OrderRejectActivity.this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定驳回工单？");
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // The confirm button starts the reject request through the static helper.
              requestReject(OrderRejectActivity.this);

            }
        });
        // The cancel listener is empty, so cancelling sends nothing.
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        myAlertDialog.show();

    }

    /**
     * Static hop from the dialog listener back to the instance method.
     */
    public static void requestReject(OrderRejectActivity activity) {
        activity.submitReject();
    }

    public final void submitReject() {

        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        // The first stored user supplies the token; with no stored user the screen opens login and
        // closes itself.
        if (userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            String token = userInfo.getToken();
            String contentString=edit_rejectcontent.getText().toString();
            // The user check runs before the text check, so a logged-out user is sent to login
            // even if the reason is empty.
            if (TextUtils.isEmpty(contentString)) {
                showToast("请输入驳回原因！");
                return;
            }

            HttpParams params = new HttpParams();
            params.put("token", token, new boolean[0]);
            params.put("order_id", orderId, new boolean[0]);
            // sign is fixed at 2 for every request from this screen, and content carries the typed
            // reason unchanged.
            params.put("sign", 2, new boolean[0]);
            params.put("content", contentString, new boolean[0]);


            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.applyMaintenanceConfirm, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {

                    // Only a non-empty result from validateResponse leads on; the raw response is
                    // parsed again in handleRejectResult.
                    String result = validateResponse(OrderRejectActivity.this, response);
                    if (!TextUtils.isEmpty(result)) {
                        handleRejectResponse(OrderRejectActivity.this, response);

                    }
                }

                // Errors are ignored, so the user stays on the screen and can submit again.
                @Override
                public void onError(String message) {

                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    public static void handleRejectResponse(OrderRejectActivity activity, String response) {
        activity.handleRejectResult(response);
    }

    public final void handleRejectResult(String response) {


        HashMap<String, Object> myDataMap = CommonUtils.parseMap(response);

        // "code" is unboxed to int, and success is taken to mean exactly 200.
        if ((int) myDataMap.get("code") == 200) {

            // These empty containers are placeholders: data goes with OrderRefreshEvent and
            // createtime_s with OrderPagingEvent.
            LinkedTreeMap<String, Object> data = new LinkedTreeMap<String, Object>();
            ArrayList<String> createtime_s = new ArrayList<String>();

            // Each event names this class as its source and passes true, so subscribers on other
            // screens can react to the reject.
            EventBus.getDefault().post(new ShouldFinishEvent(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRejectActivity.class, true, data));
            EventBus.getDefault().post(new FlaggedTypedSpec(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new DeviceRefreshEvent(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new OrderStateEvent(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new MessageRefreshEvent(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedNamedSpec(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new ClassEvent2(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new AnnotatedType(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(OrderRejectActivity.class, true, ""));
            EventBus.getDefault().post(new ClassFlag(OrderRejectActivity.class, true, ""));

            // The paging event carries the empty list and a 0 as its last argument.
            EventBus.getDefault().post(new OrderPagingEvent(OrderRejectActivity.class, true, createtime_s, 0));
            EventBus.getDefault().post(new FinishEvent(OrderRejectActivity.class, true, ""));

            // Closes the screen after 3000 ms through exitRunnable rather than finishing at once.
            handler.postDelayed(exitRunnable, 3000);
        } else {

            // Concatenating with "" turns a missing message into the text "null" instead of an
            // empty toast.
            showToast( ""+(String) myDataMap.get("message"));

        }


    }






    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is started here and ended in onPause, keeping the calls paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }







}
