/*
 * Shows a device's history in two tabs, fault records first and alarm records second, each a
 * fragment in a pager linked to a TabLayout. onCreate sets the layout, binds the views, then runs
 * initView and initTabs in that order, since both use bound views. Tapping image_setting closes
 * the screen.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备历史报表Activity
 */
public class DeviceHistoryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tab)
    public TabLayout tab;

    @BindView(R.id.viewPager)
    public MyScrollViewPager viewPager;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    /**
     * Reads the launch extras: curInt defaults to 0, and each missing string extra comes back
     * null.
     */
    public final void initView() {
        Intent intent = getIntent();
        int curInt = intent.getIntExtra("curInt", 0);
        String deviceId = intent.getStringExtra("deviceId");
        String deviceName = intent.getStringExtra("deviceName");
        String deviceCode = intent.getStringExtra("deviceType");
        String company_id = intent.getStringExtra("company_id");
        image_setting.setOnClickListener(this);
        initToolbar(toolbar, false, "");
    }

    /**
     * Builds an intent with no extras, so initView then sees only the defaults.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, DeviceHistoryActivity.class);
        return intent;
    }

    /**
     * Each fragment receives its tab name and this activity before it goes into the list, and the
     * list order sets the tab order.
     */
    public final void initTabs() {
        List<Fragment> mFragments = new ArrayList<>();
        BaseFragment f1 = DeviceHistoryFaultFragment.newInstance();
        f1.onStringReceived("故障");
        f1.attachActivity(this);

        mFragments.add(f1);

        BaseFragment xinjianFragmen2 = DeviceHistoryAlarmFragment.newInstance();
        xinjianFragmen2.onStringReceived("告警");
        xinjianFragmen2.attachActivity(this);
        mFragments.add(xinjianFragmen2);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
        tab.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 is titled as alarms, so the titles match only the two-page
            // order built in initTabs.
            return position == 0 ? "故障" : "告警";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyreport);
        ButterKnife.bind(this);

        // Reports the app start to the push service before the views are set up.
        PushAgent.getInstance(this).onAppStart();
        initView();
        initTabs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume below, so each visible period is recorded as a
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Only image_setting is handled, and it closes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting:
                finish();
                break;
        }
    }
}
