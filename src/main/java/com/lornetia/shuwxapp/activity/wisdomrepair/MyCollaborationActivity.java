/*
 * Hosts three fragments in a ViewPager linked to a TabLayout: pending ("待处理"), processed ("已处理")
 * and transfer ("转单"). onCreate binds the views, and initView reads the starting tab from the
 * "curInt" extra. setupViewPager then builds the fragments, attaches the adapter and selects that
 * tab. initView must run first because setupViewPager reads initialTab.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.MyCollabEndFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.MyCollabFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.TransferWorkFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollaborationActivity extends BaseActivity implements View.OnClickListener {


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
     * The page index to open on, taken from the "curInt" extra and defaulting to 0, which is the
     * pending tab.
     */
    public int initialTab;

    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, MyCollaborationActivity.class);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_mycollaboration);
        ButterKnife.bind(this);
        PushAgent.getInstance(MyCollaborationActivity. this).onAppStart();
        //友盟api初始化
        initView();
        // Must come after initView, which sets initialTab and the toolbar.
        setupViewPager();
    }

    public final void initView(){
        initialTab = getIntent().getIntExtra("curInt", 0);
        image_setting.setOnClickListener(this);
        initToolbar(toolbar, false,"");
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_setting:
                finish();
                break;
        }
    }


    /**
     * 设置中间 Tab
     */
    public final void setupViewPager() {
        // Each fragment is given the same label string as its tab title and a reference to this
        // activity before it is added to the pager.
        List<Fragment> fragments = new ArrayList<>();
        BaseFragment fragment = MyCollabFragment.newInstance();
        fragment.onStringReceived("待处理");
        fragment.attachActivity(this);
        fragments.add(fragment);

        BaseFragment fragment1 = MyCollabEndFragment.newInstance();
        fragment1.onStringReceived("已处理");
        fragment1.attachActivity(this);
        fragments.add(fragment1);

        BaseFragment fragment2 = TransferWorkFragment.newInstance();
        fragment2.onStringReceived("转单");
        fragment2.attachActivity(this);
        fragments.add(fragment2);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count of 3, so every page stays loaded once created.
        viewPager.setOffscreenPageLimit(fragments.size()); //默认预加载
        // The tab labels are taken from MyPagerAdapter.getPageTitle.
        tab.setupWithViewPager(viewPager);
        // ViewPager clamps an out-of-range index, so a "curInt" of 5 opens the last tab.
        viewPager.setCurrentItem(initialTab);//设置当前显示的标签页
        //添加页面改变监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Serves the prebuilt fragment list rather than creating fragments in getItem.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Indices 0 to 2 map to the three labels, and any other index gets an empty title.
            return position == 0 ? "待处理" : (position == 1 ? "已处理" : (position == 2 ? "转单" : ""));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
