/*
 * Screen for changing the signed-in user's password. The submit button runs local checks on the
 * three fields and takes the token from the first stored UserInfo record. It then hashes the old
 * and new passwords with CommonUtils.sha256 and posts them as a form. A reply that passes
 * validateResponse goes through dispatchResponse to handleResponse, which shows the server message
 * and clears the fields on code 200. Views are bound by ButterKnife in onCreate, so every handler
 * needs onCreate to have finished first.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;

public class AlterPassWord extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.edit_newpass)
    public EditText editNewpass;
    @BindView(R.id.edit_newpasstwo)
    public EditText editNewpasstwo;
    @BindView(R.id.edit_oldpass)
    public EditText editOldpass;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    /**
     * 将后台返回的数据交给页面处理
     */
    public static void dispatchResponse(AlterPassWord activity, String response) {
        activity.handleResponse(response);
    }

    /**
     * 转到AlterPassWord页面
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, AlterPassWord.class);
        return intent;
    }

    //获取后台返回的数据、解析、处理数据
    public final void handleResponse(String response) {
        HashMap<String, Object> responseBody = CommonUtils.parseMap(response);
        int responseCode = (int) responseBody.get("code");

        //弹出一个提示框
        CommonUtils.showToast(AlterPassWord.this, "" + (String) responseBody.get("message"));
        if (responseCode == 200) {

            //清空密码
            editOldpass.getText().clear();
            editNewpass.getText().clear();
            editNewpasstwo.getText().clear();
        }
    }

    /**
     * 提交按钮点击事件：校验输入并提交修改密码请求
     */
    public final void onClick() {
        // Checks run in a fixed order and stop at the first failure with a single toast: old
        // password non-empty, new password 6 to 20 characters, confirmation 6 to 20 characters,
        // then equality. For example, a 5-character new password stops at the minimum-length toast
        // even if the confirmation differs; exactly 20 characters passes, 21 does not.
        String oldPw = "";
        String newpw = "";
        String newpwtwo = "";

        //-- 修改密码的条件在下面 --//
        //判断旧密码是否为空
        oldPw = editOldpass.getText().toString();
        if (TextUtils.isEmpty(oldPw)) {
            CommonUtils.showToast(AlterPassWord.this, "旧密码不能为空");
            return;
        }
        //判断新密码是否为空
        newpw = editNewpass.getText().toString();
        if (TextUtils.isEmpty(newpw)) {
            CommonUtils.showToast(AlterPassWord.this, "新密码不能为空");
            return;
        } else if (newpw.length() < 6) {
            CommonUtils.showToast(AlterPassWord.this, "新密码最少6位");
            return;
        } else if (newpw.length() > 20) {
            CommonUtils.showToast(AlterPassWord.this, "新密码最大20位");
            return;
        }
        //判断确认密码是否为空
        newpwtwo = editNewpasstwo.getText().toString();
        if (TextUtils.isEmpty(newpwtwo)) {
            CommonUtils.showToast(AlterPassWord.this, "确认密码不能为空");
            return;
        } else if (newpwtwo.length() < 6) {
            CommonUtils.showToast(AlterPassWord.this, "新密码最少6位");
            return;
        } else if (newpwtwo.length() > 20) {
            CommonUtils.showToast(AlterPassWord.this, "新密码最大于20位");
            return;
        }
        //最后判断新密码和确认密码是否相等
        if (!newpw.equals(newpwtwo)) {
            CommonUtils.showToast(AlterPassWord.this, "两次密码不一致");
            return;
        }

        // With no stored user record there is no token to send, so the screen opens LoginActivity
        // and closes itself instead of posting.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent;
            intent = new Intent(AlterPassWord.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Only the first stored record's token is used; the confirmation text is not sent, and
        // both passwords are sent as CommonUtils.sha256 output rather than as typed.
        String token = userInfos.get(0).getToken();
        oldPw = CommonUtils.sha256(oldPw);
        newpw = CommonUtils.sha256(newpw);
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pwdOld", oldPw);
        params.put("pwdNew", newpw);
        // The empty onStart, onError and onComplete callbacks mean a failed request shows no toast
        // and leaves the fields as they were.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.userUpdatePwd, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty hint from validateResponse ends handling here; only a non-empty hint
                // lets the reply reach handleResponse.
                String hint = AlterPassWord.this.validateResponse(AlterPassWord.this, response);
                if (TextUtils.isEmpty(hint)) {
                    return;
                } else {
                    AlterPassWord.dispatchResponse(AlterPassWord.this, response);
                }
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because both listeners are set on bound fields; the
     * activity itself routes the clicks in onClick(View).
     */
    public final void initView() {
        //左侧按钮功能
        image_setting.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Submit runs the validation-and-request path; image_setting acts as a back control and
        // just finishes the screen.
        switch (v.getId()) {
            case R.id.btn_submit:
                onClick();
                break;
            case R.id.image_setting:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must come before initToolbar,
        // the filters and initView, which all read the bound fields.
        setContentView(R.layout.activity_alterpass);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        // setFilters replaces the field's whole filter array, so CommonUtils.emojiFilter becomes
        // the only input filter on each of the three password boxes.
        editNewpass.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        editNewpasstwo.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        editOldpass.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below, reporting to the analytics agent when this
        // screen stops being visible.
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
