/*
 * Shows two tabs, pending review and reviewed, each backed by its own fragment in a swipeable
 * pager. onCreate binds the views, and initView wires the close button and toolbar. setupTabs then
 * builds the two fragments, hands each its label and this activity, and connects them to the pager
 * and the tab strip. MyPagerAdapter serves the fragments from the list it is given and names the
 * tabs by position.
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
import com.lornetia.shuwxapp.activity.digitalinspection.fragment.ReviewIngFragment;
import com.lornetia.shuwxapp.activity.digitalinspection.fragment.ReviewendFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MissTaskActivity extends BaseActivity implements View.OnClickListener {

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
        setContentView(R.layout.activity_misstask);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
        //加载
        setupTabs();
    }

    /**
     * Fragments must be added in the order the adapter titles them: index 0 is the pending list
     * and any later index is titled as reviewed.
     */
    public final void setupTabs() {
        List<Fragment> mListFragment = new ArrayList<>();
        //待审核
        BaseFragment mMyFollowFragment = ReviewIngFragment.newInstance();
        mMyFollowFragment.onStringReceived("待审核");
        mMyFollowFragment.attachActivity(this);
        mListFragment.add(mMyFollowFragment);
        //已审核
        BaseFragment mAttentionFragment = ReviewendFragment.newInstance();
        mAttentionFragment.onStringReceived("已审核");
        mAttentionFragment.attachActivity(this);
        mListFragment.add(mAttentionFragment);

        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mListFragment);
        viewPager.setAdapter(mPagerAdapter);
        // The limit equals the fragment count, 2, so both pages stay alive and keep their state
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(mListFragment.size());
        // setupWithViewPager comes after setAdapter so the tabs are created from the adapter's
        // count and titles.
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
     * Must run after ButterKnife.bind, because it uses the bound image_setting and toolbar.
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

    /**
     * A click on image_setting closes the screen; clicks on other views are ignored.
     */
    @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.image_setting:
                    finish();
                break;
            }
        }

    /**
     * Plain intent with no extras, so getIntExtra in initView falls back to 0.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, MissTaskActivity.class);
        return intent;
    }

    /**
     * Inner, non-static class, so each instance also holds a reference to the enclosing activity.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter{
        public List<Fragment> fragments;

        /**
         * 生成pageradapter内部的构造函数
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
            CharSequence title="";
            switch(position){
                case 0:
                    title="待审核";
                    break;
                default:
                    title = "已审核";
                    break;
            }
            return title;
        }
    }
}
