/*
 * Reuses MyRepairActivity's tabbed screen by overriding only the title, the two tab labels and the
 * two fragment pages. The pages must be in the same order as the labels: ongoing first, then
 * finished.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Context;
import android.content.Intent;

import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.MyReinnforceEndFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.MyReinnforceFragment;
import com.lornetia.shuwxapp.base.BaseFragment;

/**
 * 我的增援：我参与增援的工单，进行中与已完成
 */
public class MyReinforceActivity extends MyRepairActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyReinforceActivity.class);
    }

    @Override
    public String getScreenTitle() {
        return "我的增援";
    }

    @Override
    public String[] getPageTitles() {
        return new String[]{"进行中", "已完成"};
    }

    /**
     * Must stay the same length and order as getPageTitles, since the base class pairs them by
     * index.
     */
    @Override
    public BaseFragment[] createPages() {
        return new BaseFragment[]{MyReinnforceFragment.newInstance(), MyReinnforceEndFragment.newInstance()};
    }
}
