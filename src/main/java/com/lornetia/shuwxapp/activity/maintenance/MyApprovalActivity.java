/*
 * Shows the user's approvals as two swipeable tabs, pending and approved, each backed by its own
 * fragment. onCreate binds the views, and initView reads the starting tab from the launching
 * Intent. setupViewPager, which needs that index, then builds the pager. The adapter serves the
 * fragment list in order and names the tabs by position, and the tab strip takes those names from
 * the pager. The image_setting view closes the screen.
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
import com.lornetia.shuwxapp.activity.maintenance.fragment.ApprovalEndFragment;
import com.lornetia.shuwxapp.activity.maintenance.fragment.WaitApprovalIngFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MyApprovalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Tab设置
     */
    @BindView(R.id.tab)
    public TabLayout tab;

    /**
     * ViewPager
     */
    @BindView(R.id.viewPager)
    public MyScrollViewPager viewPager;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    /**
     * Starting tab from the "curInt" extra: 0 (pending) when the extra is absent, and 1 opens the
     * approved tab.
     */
    public int initialIndex;

    /**
     * 返回Intent
     *
     * @param context 上下文
     * @return 返回一个Intent
     */

    public static Intent newIntent(AppCompatActivity context) {

        // Adds no "curInt" extra, so a screen opened through this Intent starts on the pending
        // tab.
        return new Intent(context, MyApprovalActivity.class);
    }
    
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapproval);
        ButterKnife.bind(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // initView has to run first because setupViewPager reads initialIndex.
        initView();        //初始化控件
        setupViewPager();
    }

    /**
     * 初始化控件
     */
    public final void initView() {

        initialIndex = getIntent().getIntExtra("curInt", 0);
        image_setting.setOnClickListener(this);

        initToolbar(toolbar, false, "");
    }


    /**
     * 设置ViewPager
     */
    public final void setupViewPager() {
        //适配器
        MyPagerAdapter adapter;
        // List order fixes page order (index 0 pending, 1 approved), and getPageTitle mirrors that
        // order.
        List<Fragment> data = new ArrayList<>();

        //待审批页面
        BaseFragment mWaitApprovalIngFragment = WaitApprovalIngFragment.newInstance();
        mWaitApprovalIngFragment.onStringReceived("待审批");
        mWaitApprovalIngFragment.attachActivity(MyApprovalActivity.this);
        data.add(mWaitApprovalIngFragment);

        //已审批页面
        BaseFragment mApprovalEndFragment = ApprovalEndFragment.newInstance();
        mApprovalEndFragment.onStringReceived("已审批");
        mApprovalEndFragment.attachActivity(MyApprovalActivity.this);
        data.add(mApprovalEndFragment);


        adapter = new MyPagerAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive instead of recreating them
        // when swiping between them.
        viewPager.setOffscreenPageLimit(data.size());

        // The tab strip builds its tabs from the adapter's page titles, so this call must follow
        // setAdapter.
        tab.setupWithViewPager(viewPager);
        // ViewPager clamps an out-of-range index to a valid page, so an unexpected "curInt" value
        // still opens a tab.
        viewPager.setCurrentItem(initialIndex);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The image_setting view acts as this screen's close button.
            case R.id.image_setting:
                finish();

                break;

        }
    }

    /**
     * 适配器
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * ViewPager的显示数据
         */
        public List<Fragment> fragments;

        /**
         * Keeps the caller's list itself, and getItem and getCount read from it directly.
         */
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
            // Titles are chosen by position and must stay in step with the fragment order; any
            // later position gets an empty title.
            if (position == 0) {
                return "待审批";
            } else if (position == 1) {
                return "已审批";
            } else {
                return "";
            }
        }
    }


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
