/*
 * Shows a two-page device screen whose tab bar and pager stay in step, and opens a socket that
 * posts each non-empty text message on EventBus. onCreate binds the views, then initTab builds one
 * fragment per title, links the tab bar and pager to each other, and calls connectWebSocket last.
 * If no user is stored, that call opens the login screen and finishes this activity instead of
 * connecting. Toolbar buttons either act on the list fragment on page 1 or close the screen, and
 * onDestroy disconnects the socket.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.interfaces.WsManager;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;

import okio.ByteString;

import unnamed.ChatMessageDao;
import unnamed.MessageEvent;
import unnamed.SocketListener;
import unnamed.TabEntity;
import unnamed.UserInfo;

public class DeviceManagerActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.toolbar_title)
	public TextView toolbarTitle;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.tab)
	public CommonTabLayout tab;
	@BindView(R.id.viewPager)
	public MyScrollViewPager viewPager;
	@BindView(R.id.frame_his)
	public LinearLayout frame_his;
	@BindView(R.id.txt_history)
	public TextView txt_history;
	@BindView(R.id.image_shaix)
	public TextView image_shaix;
	@BindView(R.id.image_setting)
	public TextView image_setting;
	@BindView(R.id.image_sousuo)
	public TextView image_sousuo;

	public WsManager socketManager;
	/**
	 * The tab count comes from this array. initTab loops over its two entries, so only the first
	 * two ids of each three-entry icon array below are read.
	 */
	public String[] mTitles = {"系统总览", "对象列表"};
	public int[] mIconUnselectIds = {R.drawable.tab_home_unselect, R.drawable.tab_list_unselect,
			R.drawable.tab_jiank_unselect};
	public int[] mIconSelectIds = {R.drawable.tab_home_select, R.drawable.tab_list_selec,
			R.drawable.tab_jiank_select};
	/**
	 * Both lists stay null until initTab fills them. The adapter and onClick index into
	 * mFragments, so they rely on initTab having run from onCreate.
	 */
	public ArrayList<CustomTabEntity> mTabEntities = null;
	public ArrayList<Fragment> mFragments = null;

	public static Intent newIntent(AppCompatActivity activity) {
		Intent intent = new Intent(activity, DeviceManagerActivity.class);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicemanager);
		// This must run before initView and initTab, because both use the bound views. The
		// generated binding throws if any of them is missing from activity_devicemanager.
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();
		initView();
		initTab();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so the analytics agent records each stretch the
		// screen spends in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public final void initView() {

		String company_id = getIntent().getStringExtra("company_id");

		initToolbar(toolbar, false, "");
		//历史
		txt_history.setOnClickListener(this);
		image_setting.setOnClickListener(this);
		image_shaix.setOnClickListener(this);
		image_sousuo.setOnClickListener(this);

	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	public final void initTab() {
		mFragments = new ArrayList<>();
		mTabEntities = new ArrayList<>();
		// Index i ties a title, an icon pair and a fragment together. Position 0 is therefore
		// DeviceShowFragment and position 1 is ClientListFragment, and the casts in onClick depend
		// on that order.
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
			if (i == 0) {
				BaseFragment deviceShowFragment = DeviceShowFragment.newInstance();
				deviceShowFragment.attachActivity(this);
				mFragments.add(deviceShowFragment);
			}
			else if (i == 1) {
				BaseFragment deviceOrderFragment = ClientListFragment.newInstance();
				deviceOrderFragment.attachActivity(this);
				mFragments.add(deviceOrderFragment);
			}
		}

		viewPager.setAdapter(new DeviceTabAdapter(getSupportFragmentManager()));
		// The limit equals the fragment count (2), so both pages stay alive and switching tabs
		// does not rebuild the other fragment.
		viewPager.setOffscreenPageLimit(mFragments.size());
		tab.setTabData(mTabEntities);
		tab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabReselect(int i) {

			}

			@Override
			public void onTabSelect(int i) {
				// A tab tap only moves the pager. The pager's page-change listener then moves the
				// tab indicator and calls applyPageState, so taps and swipes end in the same UI
				// update.
				viewPager.setCurrentItem(i);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// 更新 UI
				tab.setCurrentTab(i);
				applyPageState(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		viewPager.setCurrentItem(0);

		// This runs after the pager is fully set up. When no user is stored, it finishes the
		// activity.
		connectWebSocket();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disconnectWebSocket();
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.txt_history: {
				// 点击了历史按钮
				startActivity(DeviceHistoryActivity.newIntent(this));
				break;
			}
			// Filter and search exist only on the list page. Taps on page 0 do nothing.
			case R.id.image_shaix: {
				int currentItem = viewPager.getCurrentItem();
				if (currentItem == 1) {
					((ClientListFragment) mFragments.get(currentItem)).openLocation();
				}
				break;
			}
			case R.id.image_setting: {
				finish();
				break;
			}
			case R.id.image_sousuo: {
				int currentItem = viewPager.getCurrentItem();
				if (currentItem == 1) {
					((ClientListFragment) mFragments.get(currentItem)).openSearch();
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Page 0 hides the frame_his row and page 1 shows it, while txt_history stays hidden on both.
	 * Any other position leaves every view unchanged.
	 */
	public final void applyPageState(int position) {
		// 更新标题
		switch (position) {
			case 0:
				frame_his.setVisibility(View.GONE);
				txt_history.setVisibility(View.GONE);
				image_shaix.setVisibility(View.VISIBLE);
				image_sousuo.setVisibility(View.VISIBLE);
				toolbarTitle.setText("系统总览");
				break;
			case 1:
				frame_his.setVisibility(View.VISIBLE);
				txt_history.setVisibility(View.GONE);
				image_shaix.setVisibility(View.VISIBLE);
				image_sousuo.setVisibility(View.VISIBLE);
				toolbarTitle.setText("对象列表");
				break;

		}
	}

	public void connectWebSocket() {
		List<UserInfo> userInfos = ChatMessageDao.loadAll();
		// With no stored user there is no user id or company id to subscribe with.
		if (userInfos.size() <= 0) {
			// 没有登录，跳转到登录
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		// Only the first stored user is used. Its company id picks the socket path and is also
		// sent in the subscription.
		UserInfo userInfo = userInfos.get(0);
		final int userId = Integer.valueOf(userInfo.getUserId().intValue());
		final int socketId = userInfo.getCompanyId();

		String url = MyBaseActivity.fileUrl + "/socketAlarmApp/" + socketId;
		// A manager that is connected is torn down and rebuilt. One that exists but is not
		// connected is kept and reconnected with the url it was built with.
		if (socketManager != null && socketManager.isConnected()) {
			socketManager.disconnect();
			socketManager = null;
		}
		if (socketManager == null) {
			WsManager.Builder builder = new WsManager.Builder(this);
			builder.setUrl(url);
			socketManager = builder.build();
			Log.v("yuan", "------连接url-----" + url);
		}

		socketManager.connect();
		// 监听socket
		socketManager.setSocketListener(new SocketListener() {
			@Override
			public void onClosing(int code, String reason) {
				super.onClosing(code, reason);
				Log.v("yuan", "------关闭中-----");
			}

			@Override
			public void onClosed(int code, String reason) {
				super.onClosed(code, reason);
				Log.v("yuan", "------连接关闭-----");
			}

			@Override
			public void onReady() {
				super.onReady();
				Log.v("yuan", "------连接中-----");
			}

			@Override
			public void onOpen(Response response) {
				super.onOpen(response);
				Log.v("yuan", "------连接打开-----");
				Log.d("yuan", "ws status:" + socketManager.getStatus());
				boolean connected = socketManager.isConnected();
				Log.v("yuan", "isConnected--" + connected);
				// 连接成功订阅
				if (connected) {
					// For example, userId 12 and company id 5 give "3:12:5".
					String subscribeStr = "3:" + userId + ":" + socketId;
					Log.v("yuan", "------连接参数-----" + subscribeStr);
					socketManager.sendMessage(subscribeStr);
				}
			}

			@Override
			public void onMessage(String text) {
				super.onMessage(text);
				Log.v("yuan", "----连接结果------" + text);
				// Empty frames are dropped. All others are posted on the default EventBus for any
				// subscriber.
				if (TextUtils.isEmpty(text)) return;
				// the event is tagged with this listener's class
				EventBus.getDefault().post(new MessageEvent(getClass(), true, text));
			}

			@Override
			public void onBytes(ByteString bytes) {
				super.onBytes(bytes);
				Log.v("yuan", "------连接bytes-----");
			}

			@Override
			public void onFailure(Throwable t, Response response) {
				super.onFailure(t, response);
				Log.v("yuan", "------连接失败-----");
			}
		});
	}

	/**
	 * This stops the manager whether or not it is connected yet. The reference is kept, so a later
	 * connectWebSocket call reuses it.
	 */
	public final void disconnectWebSocket() {
		if (socketManager != null) {
			socketManager.disconnect();
		}
	}

	/**
	 * Pages come straight from mFragments, so page count and order follow initTab. getPageTitle
	 * reads mTitles by the same index.
	 */
	public class DeviceTabAdapter extends FragmentPagerAdapter {
		public DeviceTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
	}
}
