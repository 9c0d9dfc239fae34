/*
 * Lets a user hand a repair order to another person. The order id comes from the intent's order_id
 * extra. Tapping the person field opens TransferSelectTwoActivity, and a chosen person arrives as
 * a ClassMapEvent that fills selectedMember; that map stays empty until such an event arrives,
 * which blocks submission. The submit button asks for confirmation, then posts the token, order,
 * person and reason. On code 200 it posts a batch of events tagged with this class and finishes
 * three seconds later. EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseActivityEventH;
import unnamed.CloseActivityEventJ;
import unnamed.CloseActivityEventM;
import unnamed.CloseActivityEventC;
import unnamed.ToggleField;
import unnamed.CloseActivityEventA;
import unnamed.UserInfo;
import unnamed.CloseActivityEventE;
import unnamed.ChatMessageDao;
import unnamed.FlaggedKeyedSpec;
import unnamed.CloseActivityEventB;
import unnamed.ClassMapEvent;
import unnamed.CommonUtils;
import unnamed.DurableQueueDeclaration;
import unnamed.ApiPaths;
import unnamed.CloseActivityEventN;
import unnamed.HttpCallback;
import unnamed.CloseActivityEventK;
import unnamed.CloseActivityEventF;
import unnamed.ApiRequests;
import unnamed.CloseActivityEventG;
import unnamed.ListedType;
import org.greenrobot.eventbus.Subscribe;

/**
 * 转单页面
 */
public class TransferOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_selectzjr)
    public TextView txt_selectzjr;

    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.edit_transferreason)
    public EditText edit_transferreason;
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;

    //报修单ID
    public int orderId;
    //已选择的转交人员
    public LinkedTreeMap<String ,Object> selectedMember = new LinkedTreeMap<>();

    /**
     * Created on the activity's thread, so the delayed finish scheduled after a successful
     * transfer runs on that thread.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired here and in onPause, so time is counted only while the
        // page is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The intent carries no order_id extra, so a page opened through it reads orderId as 0.
     * Callers that need a real order must add the extra themselves.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, TransferOrderActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferorder);
        // Binding must come before initToolbar and initView, because both use the bound views.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        // Registering here lets ClassMapEvent posts reach onEventBusReveiceTwo for as long as this
        // page exists.
        EventBus.getDefault().register(this);
        // setFilters replaces the whole filter array, so a length filter set in the layout would
        // not survive this call. Only the emoji filter remains.
        edit_transferreason.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Runs on the main thread because it updates txt_selectzjr. Events with a false flag are
     * ignored and keep the earlier choice. Otherwise the extras map replaces selectedMember as a
     * whole: its name entry is shown now, and its id entry is sent later as next_man. A missing
     * name shows the text null, because of the string concatenation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveiceTwo(ClassMapEvent event) {
        if (event.getFlag()) {
            //保存选中的转交人员并显示其名称
            selectedMember = event.getExtras();
            String typename = (String) selectedMember.get("name");
            txt_selectzjr.setText(""+typename);
        }
    }
    /**
     * 提交转单请求
     */
    public final void requestTransfer() {
        // The first stored UserInfo supplies the token. If the store is empty, the user is sent to
        // LoginActivity and this page closes without sending anything.
        List<UserInfo> infoList = ChatMessageDao.loadAll();
        if (infoList.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            String token = infoList.get(0).getToken();
            //转单原因
            String content = edit_transferreason.getText().toString();

            // The reason is checked before the person, so with both missing only the reason prompt
            // appears.
            if (TextUtils.isEmpty(content)) {
                CommonUtils.showToast(this, "请输入转单原因");
                return;
            }

            if (selectedMember.size() <= 0) {
                CommonUtils.showToast(this, "请选择转交人员");
                return;
            }

            // The id is read as a String and sent as next_man, together with the token, the
            // order_id (0 if it was never passed) and the raw reason text.
            String memberId = (String) selectedMember.get("id");

            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("order_id", orderId);
            params.put("next_man", ""+memberId);
            params.put("content", ""+content);
            // Posts to apiBaseUrl plus forwardOrderInfo. onStart, onComplete and onError are
            // empty, so a network failure leaves the page open and shows no message.
            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.forwardOrderInfo, new HttpCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errMsg) {

                }

                @Override
                public void onSuccess(String json) {
                    // An empty result from validateResponse stops processing here; only a
                    // non-empty one goes on to handleTransferResult.
                    if (TextUtils.isEmpty(validateResponse(TransferOrderActivity.this, json)))
                        return;
                    handleTransferResult(json);
                }
            });
        }
    }

    /**
     * 处理转单结果
     *
     * @param json
     */
    public final void handleTransferResult(String json) {
        // The code value is cast straight to int from the parsed map, and the message from
        // getOperationMessage is toasted whatever the code is.
        Map<String, Object> map = CommonUtils.parseMap(json);
        int code = (int) map.get("code");
        CommonUtils.showToast(TransferOrderActivity.this, CommonUtils.getOperationMessage(code));
        // Only 200 counts as success. Any other code leaves the page open for another try. On 200
        // the finish runs 3000 ms later, which keeps the toast in view for that time.
        if(code == 200){
            //通知相关页面
            EventBus.getDefault().post(new CloseActivityEventA(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventB(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventC(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedKeyedSpec(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventE(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventF(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventG(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventJ(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new ListedType(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventH(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventK(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new ToggleField(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventM(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventN(TransferOrderActivity.class, true, ""));
            EventBus.getDefault().post(new DurableQueueDeclaration(TransferOrderActivity.class, true, ""));
            //3秒后关闭页面
            handler.postDelayed(finishRunnable, 3000);
        }
    }
    /**
     * 转单确认对话框
     */
    public final void showConfirmDialog() {
        // builder() is called before the setters. requestTransfer runs only from the confirm
        // button; the cancel button's handler is empty.
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定转单？");
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTransfer();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        myAlertDialog.show();
    }
    public final void initView() {
       // Becomes 0 when the caller left out order_id, as newIntent does.
       orderId = getIntent().getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        txt_selectzjr.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // onTextChanged reads the sequence saved in beforeTextChanged, both for the count shown
        // against 200 and for the warning when it is longer than 199. Nothing here cuts the input
        // short.
        edit_transferreason.addTextChangedListener(new TextWatcher() {
            public CharSequence text;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                text=charSequence;
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //显示已输入字数
                txt_pingjtis.setText(String.format("%d/200",text.length()));
                if (text.length()>199){
                    showMessage("您最多只能输入200个字符！");
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        // image_setting closes the page, txt_selectzjr opens the person picker with the current
        // orderId, and btn_submit goes through the confirmation dialog.
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            //选择转交人员
            case R.id.txt_selectzjr:
                // startActivity asks for no result, so a selection must come back some other way,
                // such as the ClassMapEvent handled above.
                Intent intentnext = new Intent(TransferOrderActivity.this, TransferSelectTwoActivity.class);
                intentnext.putExtra("order_id", orderId);
                startActivity(intentnext);
                break;
            case R.id.btn_submit:
                showConfirmDialog();
                break;
            default:
                break;
        }
    }
}
