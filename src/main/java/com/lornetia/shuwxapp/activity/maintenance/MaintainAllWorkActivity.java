/*
 * Shows work orders in three swipeable tabs, each backed by its own fragment. onCreate binds the
 * views, then initView reads the starting tab from the "curInt" intent extra and sets up the
 * toolbar with a fixed title. Only after that does setupViewPager build the fragments and select
 * that tab. The titles in MyPagerAdapter repeat the labels handed to each fragment through
 * onStringReceived, so the two must be changed together.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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
import com.lornetia.shuwxapp.activity.maintenance.fragment.AllOderFragment;
import com.lornetia.shuwxapp.activity.maintenance.fragment.NotTimeOutOrderFragment;
import com.lornetia.shuwxapp.activity.maintenance.fragment.TimeOutOrderFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部工单
 */
public class MaintainAllWorkActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewPager)
    public MyScrollViewPager viewPager;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    /**
     * Index of the tab selected on open, taken from the "curInt" extra; it defaults to 0, the
     * first tab.
     */
    public int currentTab;


    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, MaintainAllWorkActivity.class);
        return intent;
    }

    /**
     * Each fragment gets its label and a reference to this activity before it is added, in the
     * order getPageTitle expects. The offscreen limit equals the page count, so all three
     * fragments stay created while the user swipes.
     */
    public final void setupViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();

        BaseFragment doorFragment = AllOderFragment.newInstance();
        doorFragment.onStringReceived("全部");
        doorFragment.attachActivity(this);
        fragments.add(doorFragment);

        BaseFragment csFragment = TimeOutOrderFragment.newInstance();
        csFragment.onStringReceived("超时");
        csFragment.attachActivity(this);
        fragments.add(csFragment);

        BaseFragment ccFragment = NotTimeOutOrderFragment.newInstance();
        ccFragment.onStringReceived("未超时");
        ccFragment.attachActivity(this);
        fragments.add(ccFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tab.setupWithViewPager(viewPager);
        // setCurrentItem runs after setupWithViewPager, so the tab strip follows the chosen page.
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Serves the fixed fragment list. Positions past the third get an empty title, though getCount
     * never exposes them.
     */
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
            if (position == 0) {
                return "全部";
            } else if (position == 1) {
                return "超时";
            } else if (position == 2) {
                return "未超时";
            }
            return "";
        }
    }

    /**
     * Reads currentTab before setupViewPager uses it; when the extra is missing, the first tab
     * opens.
     */
    public final void initView() {
        currentTab = getIntent().getIntExtra("curInt", 0);
        image_setting.setOnClickListener(this);
        initToolbar(toolbar, false, "");
        toolbarTitle.setText("待接工单");
    }

    /**
     * Only the setting view has a case, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
        }
    }

    /**
     * The order bind, initView, setupViewPager ensures the bound views and currentTab exist before
     * the pager is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allworkorder);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
        setupViewPager();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Reports pause and resume to the Umeng analytics agent for this activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
