/*
 * Lets the user pick a repair target on one of two tabs, devices or positions. initView creates
 * one fragment per tab, gives each its label and a reference to this activity, and puts them in a
 * ViewPager that the SlidingTabLayout follows. The adapter takes each page title from titles by
 * the same index as its fragment. The back view only closes the screen.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.RepairDeviceFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.RepairPositionFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择报修目标
 */
public class RepairTargetActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_setting)
    TextView image_setting;//返回
    @BindView(R.id.devicetab)
    SlidingTabLayout mTabLayout_3;
    @BindView(R.id.vp_4444)
    ViewPager vp_4444;

    /**
     * Fragments in tab order: device first, then position; titles must follow the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RepairDeviceFragment deviceFragment;
    private RepairPositionFragment positionFragment;
    /**
     * Read by getPageTitle through the fragment's index, so it must have at least as many entries
     * as fragments.
     */
    private String[] titles = {"设备", "位置"};

    /**
     * The plain intent carries no extras.
     */
    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, RepairTargetActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairtarget);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView(){
        image_setting.setOnClickListener(this);
        // Each fragment gets its label and this activity before it is added, so both are set
        // before the pager creates its pages.
        deviceFragment = RepairDeviceFragment.newInstance();
        deviceFragment.onStringReceived("设备");
        deviceFragment.attachActivity(RepairTargetActivity.this);
        fragments.add(deviceFragment);

        positionFragment = RepairPositionFragment.newInstance();
        positionFragment.onStringReceived("位置");
        positionFragment.attachActivity(RepairTargetActivity.this);
        fragments.add(positionFragment);

        // The adapter keeps the same list object, so getCount and getItem follow fragments.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        vp_4444.setAdapter(adapter);
        // The tab layout must be given the pager after the adapter is set, because the tabs are
        // built from the adapter's count and titles.
        mTabLayout_3.setViewPager(vp_4444);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back view is handled; other ids do nothing.
        switch (v.getId()){
            case R.id.image_setting:
                finish();
                break;
        }
    }

    /**
     * Serves pages from a fixed fragment list, with a title for each page taken from titles.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;
        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Guards only an empty title array; with titles shorter than fragments, an index past
            // its end would throw.
            if (titles.length == 0) {
                return "";
            } else {
                return titles[position];
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE marks every page as changed, so a notifyDataSetChanged call rebuilds all
         * pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计：记录统计人数
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计：记录统计人数
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
