/*
 * Shows maintenance orders in four tabs backed by separate fragments, reusing the layout of
 * MaintainAllWorkActivity. onCreate binds the views, initView reads the starting tab from the
 * "curInt" extra and sets up the toolbar, and setupViewPager then builds the pager and selects
 * that tab. Unlike the three-tab screen, it leaves the toolbar title text as the layout defines
 * it.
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
import com.lornetia.shuwxapp.activity.maintenance.fragment.MainWorkEndFragment;
import com.lornetia.shuwxapp.activity.maintenance.fragment.MainWorkFragment;
import com.lornetia.shuwxapp.activity.maintenance.fragment.OrderIngFragment;
import com.lornetia.shuwxapp.activity.maintenance.fragment.WaitOrderFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MaintainOrderActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.tab)
	public TabLayout tab;
	@BindView(R.id.viewPager)
	public MyScrollViewPager viewPager;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	public TextView toolbarTitle;
	@BindView(R.id.image_setting)
	public TextView image_setting;
	/**
	 * Starting tab index from the "curInt" extra, 0 when absent; values 0 to 3 map to the four
	 * pages.
	 */
	public int currentTab;


	public static Intent newIntent(AppCompatActivity context) {
		Intent intent = new Intent(context, MaintainOrderActivity.class);
		return intent;
	}
	
	/**
	 * Fragments are added in the same order as getPageTitle's labels, and each receives its label
	 * and this activity first. With the offscreen limit set to four, no page is destroyed while
	 * the user swipes.
	 */
	public final void setupViewPager() {
		List<Fragment> fragments = new ArrayList<Fragment>();

		BaseFragment doorFragment = MainWorkFragment.newInstance();
		doorFragment.onStringReceived("全部");
		doorFragment.attachActivity(this);
		fragments.add(doorFragment);

		BaseFragment csFragment = WaitOrderFragment.newInstance();
		csFragment.onStringReceived("待接单");
		csFragment.attachActivity(this);
		fragments.add(csFragment);

		BaseFragment ccFragment = OrderIngFragment.newInstance();
		ccFragment.onStringReceived("进行中");
		ccFragment.attachActivity(this);
		fragments.add(ccFragment);

		BaseFragment csWorkFragment = MainWorkEndFragment.newInstance();
		csWorkFragment.onStringReceived("已完成");
		csWorkFragment.attachActivity(this);
		fragments.add(csWorkFragment);
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);

		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(fragments.size());
		tab.setupWithViewPager(viewPager);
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
	 * getPageTitle returns the last label for every position from 3 up, which covers the fourth
	 * page because getCount is four.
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
				return "待接单";
			} else if (position == 2) {
				return "进行中";
			}
			return "已完成";
		}
	}

	/**
	 * Must run before setupViewPager, which reads currentTab.
	 */
	public final void initView() {
		currentTab=getIntent().getIntExtra("curInt",0);
		image_setting.setOnClickListener(this);
		initToolbar(toolbar, false, "");

	}

	/**
	 * Only the setting view closes the screen; other clicks are ignored.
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
	 * Binding and initView run before setupViewPager, so the views and currentTab are ready when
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
