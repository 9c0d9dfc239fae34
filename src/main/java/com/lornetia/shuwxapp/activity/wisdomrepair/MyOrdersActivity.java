/*
 * Reuses MyRepairActivity's tabbed screen and only swaps the three hooks its onCreate calls. Here
 * they give a title, two tab labels and two fragment pages, and the pages must be in the same
 * order as the labels: ongoing first, then finished.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Context;
import android.content.Intent;

import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.MyorderendFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.MyordersFragment;
import com.lornetia.shuwxapp.base.BaseFragment;

/**
 * 我的工单：派给我的工单，进行中与已完成
 */
public class MyOrdersActivity extends MyRepairActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyOrdersActivity.class);
    }

    @Override
    public String getScreenTitle() {
        return "我的工单";
    }

    @Override
    public String[] getPageTitles() {
        return new String[]{"进行中", "已完成"};
    }

    /**
     * Length and order must match getPageTitles, because the base class pairs the two arrays by
     * index.
     */
    @Override
    public BaseFragment[] createPages() {
        return new BaseFragment[]{MyordersFragment.newInstance(), MyorderendFragment.newInstance()};
    }
}
