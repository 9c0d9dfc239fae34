/*
 * Shows a two-tab screen of CarLogoFragment pages, 国内 and 进口, built entirely in onCreate with no
 * network step of its own. initView reads the carIp extra from the launching intent and gives each
 * fragment its title, a logo type of 0 or 1, and that carIp. It then attaches the pager adapter
 * and ties the tab bar and pager together. The fixed tabTitles array and the fragments list must
 * stay in the same order, since the adapter reads both by position.
 */
package com.lornetia.shuwxapp.activity.ctom;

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
import com.flyco.tablayout.SegmentTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class CtmLogoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tl_1)
    public SegmentTabLayout mTabLayout_3;

    @BindView(R.id.vp_4444)
    public ViewPager vp_4444;
    @BindView(R.id.image_setting)
    public TextView image_setting;


    /**
     * Filled once in initView, domestic first and then import, matching tabTitles index by index.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public CarLogoFragment domesticFragment;
    public CarLogoFragment importFragment;
    public String[] tabTitles = {"国内", "进口"};


    public String carIp;

    /**
     * 跳转到CtmLogoActivity
     *
     * @param context 上下文对象
     * @return intent传参
     */
    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, CtmLogoActivity.class);
    }

    public final void initView() {
        // getStringExtra returns null when the launching intent has no carIp extra, and that null
        // is then passed to both fragments.
        carIp = getIntent().getStringExtra("carIp");
        image_setting.setOnClickListener(this);

        domesticFragment = CarLogoFragment.newInstance();
        domesticFragment.onStringReceived("国内");
        // Logo type 0 goes with the 国内 page at index 0, and type 1 with the 进口 page at index 1.
        domesticFragment.setLogoType(0);
        domesticFragment.onLogoError(carIp);
        domesticFragment.attachActivity(CtmLogoActivity.this);
        fragments.add(domesticFragment);

        importFragment = CarLogoFragment.newInstance();
        importFragment.onStringReceived("进口");
        importFragment.setLogoType(1);
        importFragment.onLogoError(carIp);
        importFragment.attachActivity(CtmLogoActivity.this);
        fragments.add(importFragment);

        // Created after both fragments are added, because getCount reads the list size.
        vp_4444.setAdapter(new LogoPagerAdapter(getSupportFragmentManager()));
        mTabLayout_3.setTabData(tabTitles);

                // Tab taps move the pager and page swipes move the tab, keeping both on the same
                // index.
                mTabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {

                    @Override
                    public void onTabReselect(int position) {

                    }

                    @Override
                    public void onTabSelect(int position) {
                        vp_4444.setCurrentItem(position);
                    }
                });

                vp_4444.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        mTabLayout_3.setCurrentTab(position);
                    }

                });
        vp_4444.setCurrentItem(0);
    }


    /**
     * ButterKnife.bind must run before initToolbar and initView, which use the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctmlogo);
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();// 友盟消息统计开始运行程序
        initToolbar(toolbar, false, "");

        initView();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicking image_setting, the only view wired to this listener, closes the screen.
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
        }
    }

    public class LogoPagerAdapter extends FragmentPagerAdapter {

        public LogoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            //返回当前的Fragment
            return fragments.get(position);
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
