/*
 * Shows a full-screen splash image, then routes to the main screen or the login screen. initView
 * picks the image by data version and fades it in over three seconds, then posts a delayed message
 * 0 to the handler. When that message arrives, the handler reads the stored user records and opens
 * MainActivity only if the first record has a userId, a non-empty token and a companyId; every
 * other case opens LoginActivity. Every branch finishes the launcher so it leaves the back stack.
 * onDestroy drops the pending message so that a destroyed launcher does not navigate.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.UserInfo;

public class LauncherActivity extends AppCompatActivity {

    @BindView(R.id.iv_launcher)
    public ImageView ivLauncher;

    /**
     * A file name appended to the external storage path under "/shuwx/" when data version is 1.
     */
    public String splashImageName = "launcher.png";

    public final void initView() {
        // The two version checks are independent; for any version other than 1 or 2, the image
        // from the layout stays.
        if (CommonUtils.getDataVersion() == 2) {
            ivLauncher.setImageResource(R.drawable.xzslauncherbg);
        }
        if (CommonUtils.getDataVersion() == 1) {
            String splashImagePath = CommonUtils.getExternalStoragePath() + "/shuwx/" + splashImageName;
            CommonUtils.loadImage(ivLauncher, splashImagePath);
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(3000);
        ivLauncher.startAnimation(alphaAnimation);
        // This is 3000 ms, the same as the fade length, so navigation starts just as the image
        // reaches full opacity.
        long splashScreenTime = TimeUnit.SECONDS.toMillis(3);
        handler.sendEmptyMessageDelayed(0, splashScreenTime);// 启动定时器
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only the first stored record is looked at; an empty list goes straight to
                    // login.
                    List<UserInfo> userList = ChatMessageDao.loadAll();
                    if (userList.size() > 0) {
                        UserInfo userInfo = userList.get(0);
                        if (userInfo != null) {
                            // The checks run in order userId, token, companyId. A record with a
                            // userId and token but a null companyId still goes to login.
                            if (userInfo.getUserId() == null) {
                                startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                if (TextUtils.isEmpty(userInfo.getToken())) {
                                    startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    if (userInfo.getCompanyId() == null) {
                                        startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                                        finish();
                                    } else {
                                        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                                        finish();
                                    }
                                }
                            }
                        } else {
                            startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//become full screen
        setContentView(R.layout.launcher);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Removing all messages here stops the delayed message 0 from opening another screen after
        // the user has left the splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
