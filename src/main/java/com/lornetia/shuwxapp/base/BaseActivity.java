/*
 * Base class for the app's screens, built on MyBaseActivity. It adds response-checking wrappers,
 * toast helpers, toolbar and status-bar setup, and a swipe from the left edge that closes the
 * screen. swipeStartX carries state from the down event to the up event of one gesture, and
 * subclasses turn the swipe off by overriding isSwipeBackEnabled.
 */
package com.lornetia.shuwxapp.base;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import unnamed.CommonUtils;

/**
 * 功能：页面基类
 */
public class BaseActivity extends MyBaseActivity {
    /**
     * X of a down event that landed inside the edge strip, or -1 when the current gesture did not
     * start there.
     */
    public float swipeStartX = -1;

    /**
     * This method and checkResponse both pass straight through to parseAPIResponse.
     */
    public String validateResponse(AppCompatActivity activity, String result) {
        return parseAPIResponse(activity, result);
    }

    public String checkResponse(AppCompatActivity activity, String result) {
        return parseAPIResponse(activity, result);
    }

    public void showToast(String msg) {
        CommonUtils.showToast(this, msg);
    }

    public void showMessage(String msg) {
        CommonUtils.showMessageToast(this, msg);
    }

    /**
     * Without showBack the toolbar gets no navigation icon or handler, so the screen must provide
     * its own way to close.
     */
    public void initToolbar(Toolbar toolbar, boolean showBack, String title) {
        toolbar.setTitle(title);
        if (showBack) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    public void initStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 登录检查完成后刷新登录信息（绑定推送、检查更新）
     */
    public void onLoginChecked() {
        reLogin();
    }

    /**
     * 是否可以从左边缘滑动关闭页面
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            // The edge strip is 24dp wide, which is 72 pixels on a density-3 screen.
            float edge = 24 * getResources().getDisplayMetrics().density;
            // Every down event resets the state, so a gesture that starts outside the strip cannot
            // close the screen when it ends.
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
                swipeStartX = ev.getX() < edge ? ev.getX() : -1;
            else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                // The screen closes only if the finger moved right by more than a third of the
                // window width. On a 1080-pixel window, a swipe starting at x=20 must end past
                // x=380. Returning true consumes the up event, so the views below never receive
                // it.
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
