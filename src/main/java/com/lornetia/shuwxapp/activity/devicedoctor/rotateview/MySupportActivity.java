/*
 * Activity base that hands fragment-stack work to an ActivitySupportHelper: it forwards the
 * animator hooks, lifecycle calls, back presses and touch events to the helper, which it creates
 * with itself as host.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.rotateview;

import android.os.Bundle;
import android.view.MotionEvent;

import com.lornetia.shuwxapp.base.BaseActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.ActivitySupportHelper;
import unnamed.ActivitySupportHost;

public class MySupportActivity extends BaseActivity implements ActivitySupportHost {
    public final ActivitySupportHelper supportDelegate = new ActivitySupportHelper(this);

    @Override
    public ActivitySupportHelper getSupportDelegate() {
        return this.supportDelegate;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return this.supportDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.supportDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void initAnimator() {
        this.supportDelegate.initAnimator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper's onCreate runs after the platform's, and its onDestroy runs before the
        // platform's, so the helper only works while the activity is fully set up.
        this.supportDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.supportDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public final void onBackPressed() {
        // Final and never calls super, so back handling happens only through the helper and
        // subclasses cannot change it here.
        this.supportDelegate.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        this.supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees each touch first; when it returns true, the event is consumed and normal
        // view dispatch is skipped.
        return this.supportDelegate.dispatchTouchEvent(ev) ? true : super.dispatchTouchEvent(ev);
    }
}
