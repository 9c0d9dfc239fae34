/*
 * Shows the user's work orders as two swipeable tabs, one per fragment, with the tab strip tied to
 * the pager. onCreate inflates and binds the layout, then calls initView and setupViewPager in
 * that order. initView reads the starting tab index into currentIndex, which setupViewPager then
 * uses to pick the first page. The settings text view only closes the screen, and the resume and
 * pause hooks report sessions to Umeng analytics.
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
import com.lornetia.shuwxapp.activity.maintenance.fragment.MyOrderEngFragment;
import com.lornetia.shuwxapp.activity.maintenance.fragment.MyOrderIngFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these fields; they are null before that call.
     */
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.image_setting) public TextView image_setting;
    @BindView(R.id.tab) public TabLayout tab;
    @BindView(R.id.viewPager) public MyScrollViewPager viewPager;


    /**
     * Index of the tab shown first; 0 is the first tab and 1 the second, with no range check
     * before it reaches the pager.
     */
    public int currentIndex = 0;


    /*====原型构造方法：生成Intent对象====*/
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        return intent;
    }


    /**
     * The fragment order here must match getPageTitle, because the titles are matched by position,
     * not taken from the fragments.
     */
    public final void setupViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        BaseFragment fragment1 = MyOrderIngFragment.newInstance();
        // Each fragment receives its tab label and a reference to this activity before the adapter
        // is built.
        fragment1.onStringReceived("进行中");
        fragment1.attachActivity(this);
        fragments.add(fragment1);
        BaseFragment fragment2 = MyOrderEngFragment.newInstance();
        fragment2.onStringReceived("已完成");
        fragment2.attachActivity(this);
        fragments.add(fragment2);
        MyPagerAdapter viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count (2), so both fragments stay alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Titles come from the adapter's getPageTitle, so this must run after setAdapter.
        tab.setupWithViewPager(viewPager);

        // For example, an intent with curInt = 1 opens on the second tab.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }


    public final void initView() {
        Intent mIntent = getIntent();
        // Without a "curInt" extra, the default 0 opens the first tab.
        currentIndex = mIntent.getIntExtra("curInt", 0);
        image_setting.setOnClickListener(this);
        // The screen title is cleared here and then set on toolbarTitle below.
        initToolbar(toolbar, false, "");

        toolbarTitle.setText("我的工单");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allworkorder);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        // initView must run before setupViewPager, or currentIndex would still be 0 when the pager
        // selects its page.
        initView();
        setupViewPager();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting:
                // The settings text view acts as a back button and closes the screen.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Keeps a fixed list of fragments, built once in setupViewPager, and serves them by position.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);

            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond 1 get an empty title, so a third fragment would show an unlabeled
            // tab unless a branch is added here.
            if (position==0){
                return "进行中";
            }else if (position==1){
                return "已完成";
            }else{
                return "";

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below so analytics records a complete session.
        MobclickAgent.onResume(this);


    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
