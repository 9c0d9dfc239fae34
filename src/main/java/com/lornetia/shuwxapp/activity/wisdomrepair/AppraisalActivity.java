/*
 * Lets a user rate a work order on three star bars, add a text comment and send both to the
 * server. initView reads order_id from the intent and hooks up the buttons and a character
 * counter. The submit button opens a confirm dialog whose positive button calls submitAppraisal.
 * That method checks for a stored login and non-empty text, then posts a form. When the response
 * passes validateResponse, handleSubmitResult shows the message for the returned code. For code
 * 200 it also posts a series of events to the event bus and finishes the screen three seconds
 * later through handler.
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
import com.lornetia.shuwxapp.drawview.DrawViewActivity;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.CloseActivityEventA;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DurableQueueDeclaration;
import unnamed.CloseActivityEventN;
import unnamed.ToggleField;
import unnamed.HttpCallback;
import unnamed.CloseActivityEventM;
import unnamed.CloseActivityEventJ;
import unnamed.ListedType;
import unnamed.CloseActivityEventH;
import unnamed.CloseActivityEventK;
import unnamed.CloseActivityEventF;
import unnamed.CloseActivityEventG;
import unnamed.FlaggedKeyedSpec;
import unnamed.UserInfo;
import unnamed.CloseActivityEventB;
import unnamed.CloseActivityEventE;
import unnamed.CloseActivityEventC;

public class AppraisalActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.image_setting)
    public TextView image_setting;//返回

    @BindView(R.id.edit_cljl)
    public EditText edit_cljl;//评价editText
    @BindView(R.id.btn_submit)
    public Button btn_submit;

    /**
     * Created while the activity is constructed on the main thread, so finishRunnable later runs
     * on the UI thread.
     */
    public Handler handler = new Handler();  // 在主线程运行

    public static Intent newIntent(AppCompatActivity androidActivity) {
        Intent intent = new Intent(androidActivity, AppraisalActivity.class);
        return intent;
    }

    @BindView(R.id.txt_xysud)
    public RatingBarBaseAnimationScale txt_xysud;//响应速度
    @BindView(R.id.rating_fwtd)
    public RatingBarBaseAnimationScale rating_fwtd;//服务态度
    @BindView(R.id.rating_fwzl)
    public RatingBarBaseAnimationScale rating_fwzl;//服务质量
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;//评价显示


    /**
     * Order being rated, taken from the "order_id" extra; 0 if the caller omits it.
     */
    public int order_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false,"");
        // setFilters replaces the field's whole filter array with this single emoji filter.
        edit_cljl.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        initView();
    }
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void initView() {
        Intent intent = getIntent();
        order_id = intent.getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        //显示已输入字数，超过199个字符时提示
        edit_cljl.addTextChangedListener(new TextWatcher() {

            // Keeps the CharSequence handed to beforeTextChanged so that onTextChanged can read
            // its length.
            public CharSequence temp;

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                temp = s;

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows the length as "n/200". For example, 37 characters read
                // "37/200".
                txt_pingjtis.setText(String.format("%d/200", temp.length()));

                // Warns once the length is above 199, which means from 200 characters on.
                if (temp.length()>199){
                    showMessage("您最多只能输入200个字符！");
                }

            }

            @Override

            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onClick(View view) {
        // In initView, only image_setting and btn_submit are given this listener.
        switch (view.getId()) {
            case R.id.btn_submit://提交
                showSubmitConfirm();
                break;
            case R.id.image_setting:
                finish();
                break;
            case R.id.ima_qianm://跳转到签名板
                Intent intent = new Intent(this, DrawViewActivity.class);
                startActivity(intent);
                break;
        }
    }

    //    提交评价dialog
    public final void showSubmitConfirm() {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定提交评价？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppraisal();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
    //	提交评价
    public final void submitAppraisal() {
        // Login is judged by whether the local store holds any saved user. With none, the user is
        // sent to login and this screen closes; otherwise the token comes from the first stored
        // record.
        List<UserInfo> chatMessages;
        chatMessages = ChatMessageDao.loadAll();
        if (chatMessages.size() <= 0) {
            // 未登陆状态
            Intent loginAct = new Intent(AppraisalActivity.this,
                    LoginActivity.class);
            startActivity(loginAct);
            finish();
            return;
        }
        String token = chatMessages.get(0).getToken();
        String content = edit_cljl.getText().toString();
        // 非空验证
        if (TextUtils.isEmpty(content)) {
            showMessage("请填写评价内容！");
            return;
        }

        // 获取评论的分数
        final int starSpeed = (int) txt_xysud.getRating();
        final int starFriendly= (int) rating_fwtd.getRating();
        final int starQuality= (int) rating_fwzl.getRating();

        // 请求服务器
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", order_id);
        // The three star values go as strings, while order_id goes as an int.
        params.put("star_speed", starSpeed + "");
        params.put("star_friendly", starFriendly + "");
        params.put("star_quality", starQuality + "");
        params.put("content", content);

        // Posts the form to the base URL plus the commentOrderInfo path. onStart and onComplete do
        // nothing.
        ApiRequests.postForm(params,
                MyBaseActivity.apiBaseUrl + ApiPaths.commentOrderInfo, new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String date) {
                        // An empty result from validateResponse ends the handling here. Otherwise
                        // the raw response body is parsed by handleSubmitResult.
                        String result = validateResponse(AppraisalActivity.this, date);
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        handleSubmitResult(date);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String message) {
                        // Network or server errors are shown as a toast holding the callback's
                        // message.
                        CommonUtils.showMessageToast(AppraisalActivity.this, ""
                                + message);
                    }

                });
    }

    //	解析并处理提交评价返回数据
    public final void handleSubmitResult(String date) {
        // Parses the body into a map and reads the status under "code" as an Integer. The toast
        // text comes from CommonUtils.getOperationMessage for any code, success or not.
        Map<String, Object> tMods = CommonUtils.parseMap(date);
        int code = (Integer) tMods.get("code");
        // 通知处理
        CommonUtils.showToast(AppraisalActivity.this,
                CommonUtils.getOperationMessage(code));
        // Only code 200 triggers the follow-up. Fifteen events are posted, each carrying this
        // class, true and an empty string, and then the delayed finish is scheduled.
        if (code == 200) {// 成功
            EventBus.getDefault().post(new CloseActivityEventA(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventB(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventC(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedKeyedSpec(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventE(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventF(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventG(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventH(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new ListedType(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventJ(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventK(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new ToggleField(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventM(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventN(AppraisalActivity.class, true, ""));
            EventBus.getDefault().post(new DurableQueueDeclaration(AppraisalActivity.class, true, ""));
            // 关闭当前活动
            handler.postDelayed(finishRunnable, 3000);
        }
    }
    /* 执行延迟时间3秒结果屏幕 */
    public Runnable finishRunnable = new Runnable() {
        // Posted only from handleSubmitResult, with a 3000 ms delay, and run on the main thread by
        // handler.
        @Override
        public void run() {
            // 结束当前页面
            AppraisalActivity.this.finish();
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered, so unregister is only called for a subscriber that is
        // registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the resume report below so the analytics agent can track this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
