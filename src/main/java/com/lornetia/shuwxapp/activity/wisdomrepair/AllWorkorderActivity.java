/*
 * Shows a work-order list as four tabs, each backed by its own fragment, in a view pager linked to
 * a tab layout. onCreate binds the views, then initView reads the starting tab from the launching
 * intent, and only then does setupViewPager build the pages, because currentIndex must be set
 * before setCurrentItem uses it. The back text view closes the screen. Pause and resume are
 * reported to the analytics agent.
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
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.AllWorkFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.WaitWorkFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.WorkEndFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.WorkIngFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class AllWorkorderActivity extends BaseActivity implements View.OnClickListener{



    /**
     * Builds a launch intent with no extras, so the screen opens on tab 0. A caller that wants
     * another tab must add the "curInt" int extra itself.
     */
    public static Intent newIntent(AppCompatActivity androidActivity) {
        Intent intent = new Intent(androidActivity, AllWorkorderActivity.class);
        return intent;
    }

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
     * Index of the page shown first, read from the "curInt" extra in initView; 0 when the extra is
     * absent.
     */
    public int currentIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allworkorder);
        // Binding must come before initView and setupViewPager, which both use the bound fields.
        ButterKnife.bind(this);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // initView runs first because it sets currentIndex, which setupViewPager then uses to pick
        // the starting page.
        initView();
        setupViewPager();

    }


//    ViewPager适配器
public final void setupViewPager() {
    // Each fragment is given its label string and a reference to this activity before it is added.
    // List order is the tab order and must match the titles returned by getPageTitle.
    List<Fragment> list = new ArrayList<>();
    BaseFragment quanbuFragment = AllWorkFragment.newInstance();
    quanbuFragment.onStringReceived("全部");
    quanbuFragment.attachActivity(this);
    list.add(quanbuFragment);

    BaseFragment daijiedanFragment = WaitWorkFragment.newInstance();
    daijiedanFragment.onStringReceived("待接单");
    daijiedanFragment.attachActivity(this);
    list.add(daijiedanFragment);

    BaseFragment jinxingzhongFragment = WorkIngFragment.newInstance();
    jinxingzhongFragment.onStringReceived("进行中");
    jinxingzhongFragment.attachActivity(this);
    list.add(jinxingzhongFragment);

    BaseFragment chongxinpingjiaFragment = WorkEndFragment.newInstance();
    chongxinpingjiaFragment.onStringReceived("已完成");
    chongxinpingjiaFragment.attachActivity(this);
    list.add(chongxinpingjiaFragment);

    MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), list);

    viewPager.setAdapter(adapter);
    // A limit equal to the page count (4) keeps all four fragments alive, so switching tabs does
    // not recreate them.
    viewPager.setOffscreenPageLimit(list.size());
    // The tab layout takes its tab labels from the adapter's getPageTitle.
    tab.setupWithViewPager(viewPager);

    // Opens the page chosen by the launching intent; for example, curInt 2 opens the third tab.
    viewPager.setCurrentItem(currentIndex);//跳转到哪页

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
     * Serves the fixed fragment list it is given, so each page position is an index into that list
     * and the count here is 4.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;
        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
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
            // Titles are chosen by position and are not read from the fragments. Positions 0 to 2
            // each get their own label, and every other position, including 3, gets the last
            // label.
            if (position == 0) {
                return "全部";
            } else if (position == 1) {
                return "待接单";
            } else if (position == 2) {
                return "进行中";
            } else {
                return "已完成";
            }
        }
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Reads the start index, wires the back control and sets up the toolbar with an empty title
     * through the base class helper.
     */
    public final void initView() {
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("curInt", 0);
        image_setting.setOnClickListener(this);
        initToolbar(toolbar, false,"");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting://返回
                AllWorkorderActivity.this.finish();
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the resume report below so the analytics agent can track time spent on this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
