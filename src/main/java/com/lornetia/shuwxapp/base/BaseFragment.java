/*
 * Lazily loads a fragment's data: loadData runs once per created view, as soon as the view exists
 * and the fragment is visible. Visibility comes from both onHiddenChanged (show and hide) and
 * setUserVisibleHint (paging adapters), and each path calls tryLoadData through onVisible.
 * onCreateView resets needsLoad, so a recreated view loads again.
 */
package com.lornetia.shuwxapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;

    public LayoutInflater inflater;
    public Unbinder binder;
    public boolean needsLoad = true;
    public boolean viewCreated;
    public boolean visible;

    /**
     * No-op hook that subclasses may override to receive a string message.
     */
    public void onStringReceived(String message) {
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Reset here so that a view rebuilt after onDestroyView triggers a fresh load.
        needsLoad = true;
        View view = createView(inflater, container, savedInstanceState);

        if (view != null) {
            binder = ButterKnife.bind(this, view);
        }

        viewCreated = true;
        // If the fragment is already marked visible, data loads immediately; otherwise the load
        // waits for onVisible.
        tryLoadData();

        return view;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        binder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    public abstract void loadData();

    // Loads data once, after the view exists and the fragment is visible
    public void tryLoadData() {
        if (viewCreated && visible && needsLoad) {
            needsLoad = false;
            loadData();
        }
    }

    public void onVisible() {
        tryLoadData();
    }

    public void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    public void attachActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
