/*
 * Base fragment that forwards lifecycle, animation and back-press hooks to a FragmentSupportHelper
 * and adds a one-time lazy load. Subclasses supply inflateView, whose view is bound with
 * ButterKnife, and onLazyInitView, which runs once the view exists and the fragment is visible.
 * Visibility arrives through onHiddenChanged or setUserVisibleHint, and both paths feed
 * lazyInitIfNeeded, so the load fires on whichever of view creation or visibility comes last.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.rotateview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.base.BaseActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.FragmentSupportHelper;
import unnamed.FragmentSupportHost;

public abstract class MySupportFragment extends Fragment implements FragmentSupportHost {
    public final FragmentSupportHelper supportDelegate = new FragmentSupportHelper(this);
    /**
     * Starts false, so a fragment that never receives a hidden change or a visibility hint never
     * runs onLazyInitView.
     */
    public boolean isSupportVisible;
    public FragmentActivity activity;
    public LayoutInflater layoutInflater;
    public BaseActivity baseActivity;
    public Unbinder unbinder;

    public boolean isViewCreated;
    /**
     * Reset to true in onCreateView, so each new view gets one lazy load even if an earlier view
     * already had one.
     */
    public boolean needLazyLoad = true;

    @Override
    public FragmentSupportHelper getSupportDelegate() {
        return this.supportDelegate;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.supportDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void onEnterAnimationEnd() {
        this.supportDelegate.onEnterAnimationEnd();
    }

    @Override
    public void onFragmentInit(Bundle savedInstanceState) {
        this.supportDelegate.onFragmentInit(savedInstanceState);
    }

    @Override
    public void onFragmentResume(Bundle savedInstanceState) {
        this.supportDelegate.onFragmentResume(savedInstanceState);
    }

    @Override
    public void onSupportInvisible() {
        this.supportDelegate.onSupportInvisible();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        this.supportDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressedSupport() {
        return this.supportDelegate.onBackPressedSupport();
    }

    @Override
    public final boolean onBackPressed() {
        return this.supportDelegate.onBackPressed();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.supportDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.supportDelegate.onAttach(activity);
        // The activity field is read from the helper after the helper's onAttach has run, so it
        // matches what the helper keeps.
        this.activity = supportDelegate.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return this.supportDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        needLazyLoad = true;

        View view = inflateView(layoutInflater, container, savedInstanceState);
        if (view != null) {
            // 绑定到butterknife
            unbinder = ButterKnife.bind(this, view);
        }
        // Set after binding so that onLazyInitView, which may fire on the next line, sees bound
        // views. For example, a pager hint of true that arrives before any view exists runs
        // nothing; once the view is created here, the load runs.
        isViewCreated = true;
        lazyInitIfNeeded();
        return view;
    }

    @Override
    public void onDestroy() {
        this.supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.supportDelegate.onDestroyView();
        // Unbinding after the helper's onDestroyView releases the ButterKnife view references for
        // this view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.supportDelegate.onHiddenChanged(hidden);
        // Hiding and showing through fragment transactions drives the same visibility flag as the
        // pager hint.
        if (!hidden) {
            isSupportVisible = true;
            onVisible();
        } else {
            isSupportVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.supportDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.supportDelegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.supportDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.supportDelegate.setUserVisibleHint(isVisibleToUser);
        // After a first load, needLazyLoad is false, so a later return to visible passes through
        // onVisible without loading again until a new view is created.
        if (this.getUserVisibleHint()) {
            isSupportVisible = true;
            onVisible();
        } else {
            isSupportVisible = false;
            onInvisible();
        }
    }

    /**
     * Subclass implements this method to initialize them when the page was selected
     */
    public abstract void onLazyInitView();

    /**
     * when the page will came into view, this method will be invoke
     */
    public void onVisible() {
        lazyInitIfNeeded();
    }


    /**
     * it will be invoke when the page came into view first time
     */
    public void lazyInitIfNeeded() {
        // For example, a view created while hidden leaves the load pending, and a later show or
        // hint of true calls onVisible and passes this check. The flag is cleared before
        // onLazyInitView runs, so a call back into this method from inside it cannot run it twice.
        if (needLazyLoad && isSupportVisible && isViewCreated) {
            needLazyLoad = false;
            onLazyInitView();
        }
    }

    /**
     * when the page will leave you and be replaced
     */
    public void onInvisible() {
    }


    /**
     * 描述：inflate 本Fragment的layout
     * 注意：不要在此方法中处理其他业务逻辑
     */
    public abstract View inflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    /**
     * baseActivity is filled only by this setter; onAttach fills the separate activity field
     * instead.
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Has no effect in this class; subclasses can override it.
     */
    public void setTitle(String titleStr) {
    }

}
