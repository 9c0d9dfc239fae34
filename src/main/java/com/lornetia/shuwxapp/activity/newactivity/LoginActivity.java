/*
 * Login screen. onCreate binds the views, filters emoji out of the three text fields and pre-fills
 * the company and login name from the cache. onStart compares the cached privacy answer and
 * version code with the installed version, and shows the privacy dialog when either differs.
 * Accepting the dialog stores both values and asks for camera, storage and location permissions;
 * declining stores them and closes the screen. A login click checks the fields, resolves the
 * password against the first stored UserInfo row and posts it with a fresh uuid. On success it
 * copies the response data into that row and opens MainActivity.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.privacyview.PrivacyDialog;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.AppVersion;
import unnamed.CacheUtils;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.UserInfo;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Filled by LoginActivity_ViewBinding when ButterKnife.bind runs in onCreate, so every bound
     * field is null before that call and again after unbind.
     */
    @BindView(R.id.edit_username)
    public EditText editUsername;
    @BindView(R.id.edit_password)
    public EditText editPassword;
    @BindView(R.id.lin_useredit)
    public LinearLayout linUseredit;
    @BindView(R.id.btn_login)
    public TextView btnLogin;
    @BindView(R.id.img_delete)
    public ImageView imgDelete;
    @BindView(R.id.img_chakan)
    public ImageView imgChakan;
    @BindView(R.id.txt_fogetpass)
    public TextView txt_fogetpass;
    @BindView(R.id.image_back)
    public ImageButton image_back;
    @BindView(R.id.edit_company)
    public EditText edit_company;

    @BindView(R.id.img_logo)
    public ImageView img_logo;

    @BindView(R.id.imgloginbg)
    public ImageView imgloginbg;
    @BindView(R.id.img_userpic)
    public ImageView img_userpic;
    @BindView(R.id.img_pass)
    public ImageView img_pass;


    // 是否隐藏密码
    public boolean isPasswordHide = false;


    //隐私协议相关-----------------------------------------------------------------
    public PrivacyDialog privacyDialog;
    /**
     * CacheUtils keys. Renaming either one makes every install look unanswered, so the privacy dialog
     * shows again.
     */
    public String privacyKey = "sp_privacy";
    public String versionKey = "sp_version_code";

    /**
     * Refreshed from the cache by checkPrivacyAndVersion on every onStart; both dialog buttons
     * write appVersionCode back under versionKey.
     */
    public boolean privacyAccepted = false;
    public long appVersionCode;
    public long savedVersionCode;

    //需要申请的权限
    @AfterPermissionGranted(1)
    private void requestCodeQRCodePermissions() {
        // The AfterPermissionGranted(1) annotation makes EasyPermissions call this method again
        // once every permission of request code 1 is granted, so the code passed at the request
        // must stay 1.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Requests only when at least one permission is missing; if all five are already held, the
        // method does nothing.
        if (!EasyPermissions.hasPermissions(this, perms)) {

            // EasyPermissions shows this rationale text when the user has denied the request
            // before.
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", 1, perms);

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        /**友盟页面统计*/
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        /**友盟页面统计*/
        MobclickAgent.onResume(this);
    }


    /**
     * Starts LoginActivity from the given activity; callers add any extras themselves.
     */
    public static Intent newIntent(AppCompatActivity appCompatActivity) {

        return new Intent(appCompatActivity, LoginActivity.class);
    }


    /**
     * Left empty, so a denial leaves the login screen fully usable.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required: without it EasyPermissions never dispatches the callbacks above
        // or re-invokes the AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    //版本比对并且显示隐私条款对话框
    public final void checkPrivacyAndVersion() {
        appVersionCode = AppVersion.getVersionCode(this);
        // The casts rely on the cached values having the same types as the defaults 0L and false.
        savedVersionCode = (Long) CacheUtils.get(this, versionKey, 0L);
        privacyAccepted = (Boolean) CacheUtils.get(this, privacyKey, false);

        // Shows the dialog if the terms were never accepted or the app version changed. Example:
        // accepted true, saved 12, installed 13 shows it again. Declining stores false, so the
        // dialog returns on every start.
        if (!privacyAccepted || savedVersionCode != appVersionCode) {
            //显示隐私对话框
            showPrivacyDialog();
        }
    }

    public final void showPrivacyDialog() {
        // Created once and reused, because onStart can run this method many times.
        if (privacyDialog == null)
            privacyDialog = new PrivacyDialog(LoginActivity.this);

        TextView explainTv = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView exit = privacyDialog.findViewById(R.id.btn_exit);
        TextView enter = privacyDialog.findViewById(R.id.btn_enter);
        //显示隐私弹框
        privacyDialog.show();
        //富文本处理tv
        String tipText = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both keys must appear in privacy_tips: indexOf returns -1 otherwise, and setSpan then
        // throws. Only the first occurrence of each key is styled.
        int index1 = tipText.indexOf(key1);
        int index2 = tipText.indexOf(key2);
        SpannableString spannableString = new SpannableString(tipText);
        // Each key range gets three spans: blue color, an 18 dip size (the true flag means dip)
        // and a clickable span.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置关键字字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = PolicyActivity.newIntent(LoginActivity.this);
                intent.putExtra("myUrl", "http://portal.example:7089/static/ServiceAgreement.html");
                intent.putExtra("titleName", "用户协议");
                startActivity(intent);
            }

            //去掉下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super also skips the default link color, so the blue
                // from ForegroundColorSpan stays in effect.
                ds.setUnderlineText(false);
            }

        }, index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = PolicyActivity.newIntent(LoginActivity.this);
                intent.putExtra("myUrl", "http://portal.example:7089/static/PrivacyPolicy.html");
                intent.putExtra("titleName", "隐私政策");
                startActivity(intent);
            }

            //去掉下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        explainTv.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        explainTv.setMovementMethod(LinkMovementMethod.getInstance());
        explainTv.setText(spannableString);


        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = privacyDialog.getWindow().getAttributes();
        // Sets the dialog to 80% of the display width; for example, 1080 px gives (int) 864.0 =
        // 864 px.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.8);
        privacyDialog.getWindow().setAttributes(attributes);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining still records the current version, but with privacy false, so the
                // check on the next start shows the dialog again; finish then closes this screen.
                privacyDialog.dismiss();
                //记录
                CacheUtils.put(LoginActivity.this, versionKey, appVersionCode);
                CacheUtils.put(LoginActivity.this, privacyKey, false);
                finish();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores true for this version, so later starts skip the dialog until
                // the version code changes.
                privacyDialog.dismiss();
                //记录
                CacheUtils.put(LoginActivity.this, versionKey, appVersionCode);
                CacheUtils.put(LoginActivity.this, privacyKey, true);
                requestCodeQRCodePermissions();

            }
        });
    }
    //隐私协议相关-----------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Must run before the filter calls below, which use the bound fields.
        ButterKnife.bind(LoginActivity.this);
        PushAgent.getInstance(this).onAppStart();
        editUsername.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        editPassword.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_company.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        initView();
    }

    public final void initView() {
        btnLogin.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        imgChakan.setOnClickListener(this);
        txt_fogetpass.setOnClickListener(this);
        image_back.setOnClickListener(this);

        // Pre-fills from values cached earlier; attemptLogin writes login_name on each attempt.
        String company_name = CacheUtils.get(this.getApplicationContext(), "company_name", "");
        if (!TextUtils.isEmpty(company_name)) {
            edit_company.setText("" + company_name);
        }

        String loginName = CacheUtils.get(this.getApplicationContext(), "login_name", "");

        if (!TextUtils.isEmpty(loginName)) {
            editUsername.setText("" + loginName);
        }
        // If a user row exists, the password field shows six asterisks. attemptLogin reads that
        // exact text as a request to reuse the stored password.
        List<UserInfo> usersLs = ChatMessageDao.loadAll();
        if (usersLs.size() > 0) {
            UserInfo userInfo = usersLs.get(0);
            editPassword.setText("******");
        }
        MyApplication.getInstance().rabbitMQUtils2.reconnect();

        // Data version 2 clears the background image and swaps the logo, user and password icons.
        // Version 1 loads the logo from a file under the external storage shuwx folder.
        if (CommonUtils.getDataVersion() == 2) {
            imgloginbg.setImageBitmap(null);

            img_logo.setImageResource(R.mipmap.xzslogin);
            img_userpic.setImageResource(R.mipmap.xzsuser);
            img_pass.setImageResource(R.mipmap.xzspass);
        }

        if (CommonUtils.getDataVersion() == 1)
            CommonUtils.loadImage(img_logo, CommonUtils.getExternalStoragePath() + "/shuwx/" + logoImageName);

        checkUpdate(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the pages opened through the dialog's
        // links.
        checkPrivacyAndVersion();
    }

    public final void attemptLogin() {
        final String username = editUsername.getText().toString();
        if (TextUtils.isEmpty(username)) {
            CommonUtils.showToast(LoginActivity.this, "账号不能为空！");
            return;
        }
        String password = editPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast(LoginActivity.this, "密码不能为空！");
            return;
        }
        // Caches the device token only when one is present, so an earlier cached value is not
        // overwritten with an empty one.
        if (!TextUtils.isEmpty(app.allDeviceToken))
            CacheUtils.put(getApplicationContext(), "deviceToken", app.allDeviceToken);
        List<UserInfo> usersLs = ChatMessageDao.loadAll();
        // Picks the password to send. Field "******" sends the stored value unchanged. Any other
        // text that differs from the stored value is SHA-256 hashed. With no stored row, the text
        // is always hashed. A null stored password counts as "".
        if (usersLs.size() > 0) {
            final UserInfo userInfo = usersLs.get(0);
            String oldPassword = userInfo.getPassword();
            if (TextUtils.isEmpty(oldPassword)) {
                oldPassword = "";
            }
            if (password.equals("******")) {
                password = userInfo.getPassword();
                if (TextUtils.isEmpty(password)) {
                    password = "";
                }
            }

            // Text equal to the stored value is sent as is, so a stored hash is never hashed a
            // second time.
            if (!password.equals(oldPassword)) {
                password = CommonUtils.sha256(password);
            }
        } else {
            password = CommonUtils.sha256(password);
        }
        String appUuid = generateUuid();
        // The cache keeps the prefixed form, while the request below carries the bare uuid.
        CacheUtils.put(this.getApplicationContext(), "uuid", "lornetia.app.push.login:" + appUuid);
        CacheUtils.put(this.getApplicationContext(), "login_name", "" + username);

        HttpParams params = new HttpParams();
        params.put("user_name", username);

        params.put("pwd", password);

        params.put("app_uuid", appUuid);
        LoadingDialog.show(this, "登录中...");
        // Copied into an effectively final local because the anonymous callback cannot capture
        // password, which is reassigned above.
        String finalPassword = password;
        ApiRequests.post(params, apiBaseUrl + ApiPaths.login, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String result = parseAPIResponse(LoginActivity.this, response);
                // An empty parse result stops here; onComplete still dismisses the loading dialog.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Passes on the password exactly as sent, so a later "******" login reuses it
                // unchanged.
                LoginActivity.this.onLoginSuccess(response, finalPassword);
            }

            @Override
            public void onComplete() {
                // Both onComplete and onError dismiss the dialog, so each checks isShowing to
                // avoid dismissing twice.
                if (LoadingDialog.isShowing())
                    LoadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.showMessageToast(LoginActivity.this, "" + errorMsg);
                if (LoadingDialog.isShowing())
                    LoadingDialog.dismiss();
            }

            @Override
            public void onStart() {

            }
        });
    }

    public final void onLoginSuccess(String response, String password) {
        JSONObject data = (JSONObject) CommonUtils.parseMap(response).get("data");
        // A response without a data object ends silently, and the user stays on this screen.
        if (data == null) return;
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(data);
        if (dataMap == null) {
            CommonUtils.showMessageToast(LoginActivity.this, "登录失败");
            return;
        }
        List<UserInfo> usersLs = ChatMessageDao.loadAll();
        // get(0) below needs at least one row, so an empty table is reset and reloaded first.
        if (usersLs.size() <= 0) {
            resetUserData();
            usersLs = ChatMessageDao.loadAll();
        }
        // Number fields are cast straight to Integer. String fields fall back to "" when absent,
        // but token is stored as is, even when null.
        Integer id = (Integer) dataMap.get("id");
        final UserInfo userInfo = usersLs.get(0);
        userInfo.setUserId(id);
        userInfo.setCompanyId((Integer) dataMap.get("company_id"));
        userInfo.setDepartId((Integer) dataMap.get("depart_id"));
        userInfo.setDepartName(dataMap.get("depart_name") == null ? "" : (String) dataMap.get("depart_name"));
        userInfo.setUserName(dataMap.get("user_name") == null ? "" : (String) dataMap.get("user_name"));
        userInfo.setUserNickName(dataMap.get("user_nike_name") == null ? "" : (String) dataMap.get("user_nike_name"));
        userInfo.setUserSex((Integer) dataMap.get("user_sex"));
        userInfo.setUserPhone(dataMap.get("user_phone") == null ? "" : (String) dataMap.get("user_phone"));
        userInfo.setUserEmail(dataMap.get("user_email") == null ? "" : (String) dataMap.get("user_email"));
        userInfo.setHeadImg(dataMap.get("head_img") == null ? "" : (String) dataMap.get("head_img"));
        userInfo.setStatus((Integer) dataMap.get("status"));
        userInfo.setCreateUserId((Integer) dataMap.get("create_user_id"));
        userInfo.setBaseUrl(apiBaseUrl);
        userInfo.setRoleName(dataMap.get("role_name") == null ? "" : (String) dataMap.get("role_name"));
        userInfo.setRoleId(dataMap.get("role_id") == null ? "" : (String) dataMap.get("role_id"));
        userInfo.setToken((String) dataMap.get("token"));
        // Keeps the session key that the stored row already holds.
        userInfo.setSessionKey(ChatMessageDao.loadAll().get(0).getSessionKey());
        userInfo.setPassword(password);
        ChatMessageDao.update(userInfo);
        saveCompanyInfo(dataMap);
        // Reports the sign-in to analytics, with the user id as a string.
        com.umeng.analytics.MobclickAgent.onProfileSignIn(id + "");
        Intent it = new Intent(LoginActivity.this, MainActivity.class);
        // isLogin tells MainActivity it was opened by a fresh login; finishing here keeps Back
        // from returning to this screen.
        it.putExtra("isLogin", true);
        startActivity(it);
        LoginActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.img_delete:
                // Clears only the username field; the password and company fields keep their text.
                editUsername.getText().clear();
                break;
            case R.id.img_chakan:
                togglePasswordVisibility();
                break;
            case R.id.txt_fogetpass:
                //忘记密码页面
                Intent it = AlterPassWord.newIntent(LoginActivity.this);
                startActivity(it);
                break;
            case R.id.image_back:
                // The back button leaves for ServiceIpActivity and finishes this screen instead of
                // returning to a previous one.
                this.startActivity(new Intent(this, ServiceIpActivity.class));
                this.finish();
                break;
            default:
                break;
        }
    }

    public final void togglePasswordVisibility() {
        // isPasswordHide starts false, so the first tap hides the text and shows eartwo. The next
        // tap shows the text again and restores the ear icon.
        if (isPasswordHide) {
            editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            isPasswordHide = false;
            imgChakan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ear));
        } else {
            editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            isPasswordHide = true;
            imgChakan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.eartwo));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly and consumes the event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes straight to the superclass; no result is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
