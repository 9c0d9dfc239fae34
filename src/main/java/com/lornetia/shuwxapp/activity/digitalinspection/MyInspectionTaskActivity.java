/*
 * Shows two tabs, in progress and completed, each backed by its own fragment in a swipeable pager.
 * onCreate binds the views, and initView wires the close button and toolbar. setupTabs then builds
 * the two fragments, passes each its label and this activity, and attaches them to the pager and
 * the tab strip. MyPagerAdapter returns the fragments from its list by index and titles the tabs
 * by position.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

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
import com.lornetia.shuwxapp.activity.digitalinspection.fragment.InspectionendFragment;
import com.lornetia.shuwxapp.activity.digitalinspection.fragment.InspectioningFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MyInspectionTaskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.tab)
    public TabLayout tab;

    @BindView(R.id.viewPager)
    public MyScrollViewPager viewPager;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinspectiontask);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
        //加载
        setupTabs();
    }

    /**
     * Index 0 must be the in-progress fragment and index 1 the completed one, since getPageTitle
     * names the tabs by position.
     */
    public final void setupTabs() {
        List<Fragment> mListFragment = new ArrayList<>();
        //进行中
        BaseFragment mMyFollowFragment = InspectioningFragment.newInstance();
        mMyFollowFragment.onStringReceived("进行中");
        mMyFollowFragment.attachActivity(this);
        mListFragment.add(mMyFollowFragment);
        //已完成
        BaseFragment mAttentionFragment = InspectionendFragment.newInstance();
        mAttentionFragment.onStringReceived("已完成");
        mAttentionFragment.attachActivity(this);
        mListFragment.add(mAttentionFragment);

        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mListFragment);
        viewPager.setAdapter(mPagerAdapter);
        // The limit equals the fragment count, 2, so neither page is destroyed when the other is
        // shown.
        viewPager.setOffscreenPageLimit(mListFragment.size());
        // Must follow setAdapter so the tab strip reads the adapter's count and titles.
        tab.setupWithViewPager(viewPager);
        //监听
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

    /**
     * Depends on ButterKnife.bind having run, since it touches image_setting and toolbar.
     */
    public final void initView() {
        Intent intent = getIntent();
        int curInt = intent.getIntExtra("curInt",0);
        image_setting.setOnClickListener(this);
        initToolbar(toolbar,false,"");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns false so this screen opts out of swipe-back.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only image_setting is handled, and a click on it closes the screen; any other id falls
        // to the empty default.
        switch (view.getId()) {
            case R.id.image_setting:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns an intent with no extras, so curInt reads as 0.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, MyInspectionTaskActivity.class);
        return intent;
    }

    /**
     * Inner, non-static class, so every instance keeps a reference to the enclosing activity.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        /**
         * 生成pageradapter内部的构造函数
         *
         * @param fm
         * @param fragments
         */
        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = "";
            switch (position) {
                case 0:
                    title = "进行中";
                    break;
                case 1:
                    title = "已完成";
                    break;
                default:
                    title = "未完成";
                    break;
            }
            return title;
        }
    }
}
