/*
 * Inflates fragment_work for the work tab. Its loadData hook is empty, so nothing is fetched when
 * the page is shown.
 */
package com.lornetia.shuwxapp.fragment.first;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseFragment;

/**
 * 工作页
 */
public class WorkFragment extends BaseFragment {
    public AppBarLayout appBarlayout;
    public ImageView imageScan;
    public ImageView imageSetting;
    public RelativeLayout rlTitle;
    public TextView toolbarTitle;
    public TextView txtWorkall;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work, container, false);
    }

    /**
     * Left empty, so the base fragment's load step does nothing for this page.
     */
    @Override
    public void loadData() {
    }
}
