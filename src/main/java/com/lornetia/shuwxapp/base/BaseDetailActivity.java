/*
 * Gives detail screens a custom action bar and a fixed outer layout, and routes every subclass
 * layout into the frame with id content inside it. onCreate installs the action bar view, sets
 * activity_base through the delegate so the overridden setContentView is bypassed, looks up
 * contentFrame, and only then calls initContent. After that, each setContentView variant replaces
 * the frame's children, and findViewById searches only that frame.
 */
package com.lornetia.shuwxapp.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.lornetia.shuwxapp.R;

public abstract class BaseDetailActivity extends BaseActivity {
    public FrameLayout contentFrame;
    public ActionBar actionBar;

    /**
     * Called at the end of onCreate, after contentFrame is set, so implementations can call
     * setContentView and findViewById here.
     */
    public abstract void initContent(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(view, params);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        getDelegate().setContentView(R.layout.activity_base);
        Window window = getWindow();
        // Looked up through the window, because this class's findViewById reads contentFrame,
        // which is still null at this point.
        contentFrame = window.findViewById(R.id.content);
        initContent(savedInstanceState);
    }

    @Override
    public View findViewById(int id) {
        return contentFrame.findViewById(id);
    }

    public final void clearContent() {
        contentFrame.removeAllViews();
    }

    @Override
    public void setContentView(int layoutResId) {
        clearContent();
        getLayoutInflater().inflate(layoutResId, contentFrame, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    @Override
    public void setContentView(View view) {
        clearContent();
        contentFrame.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContent();
        contentFrame.addView(view, params);
    }
}
