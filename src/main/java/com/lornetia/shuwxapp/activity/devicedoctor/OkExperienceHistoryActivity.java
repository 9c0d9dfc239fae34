/*
 * Builds a two-tab screen for one alarm message. The first page is an ExperienceOkFragment given
 * the message id and work status; the second is a WebAlarmFragment loading a report URL built from
 * the stored token and intent extras. initView must run before setupTabs, because setupTabs reads
 * msgId, workStatus, createTime, alarmLevel and historyFlag. Without a stored user the screen
 * switches to login before the pager gets an adapter.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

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
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.fragment.WebAlarmFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HistoryRoutes;
import unnamed.UserInfo;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class OkExperienceHistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab)
    public SegmentTabLayout tab;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    /**
     * The order must match the fragment list built in setupTabs: index 0 is the confirmation page
     * and index 1 the history web page. getPageTitle and the tab strip both index into this array.
     */
    public String[] tabTitles = {"报警确认", "历史经验"};
    public String createTime, alarmLevel;
    /**
     * All three are filled from int extras in initView and are 0 when the extra is missing;
     * historyFlag becomes the is_his query value.
     */
    public int msgId, workStatus, historyFlag;

    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, OkExperienceHistoryActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_okexperiencehistory);
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.bind(this);
        // setupTabs depends on the fields that initView has just read from the intent.
        initView();
        setupTabs();
    }

    /**
     * Builds the two pages in tab order, wraps them in MyPagerAdapter and connects the segment
     * tabs to the pager so that each follows the other.
     */
    public final void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        ExperienceOkFragment exOkFragment = ExperienceOkFragment.newInstance();
        // The first fragment is fully set up before the user check, so it is created even when the
        // screen then switches to login.
        exOkFragment.onStringReceived("报警确认");
        exOkFragment.setMessageId(msgId);
        exOkFragment.setStatus(workStatus);
        exOkFragment.attachActivity(OkExperienceHistoryActivity.this);
        fragments.add(exOkFragment);

        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // Returning here leaves the pager with no adapter and no tab data while the login screen
        // opens and this screen finishes.
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        // Values are joined as text. For example, with msgId 12 and historyFlag 1 the URL ends
        // with msg_id=12 ... &is_his=1, and a missing create_time or alarm_level extra appears as
        // the text null.
        String parameter = "?token=" + token + "&msg_id=" + msgId + "&create_time=" + createTime + "&alarm_level=" + alarmLevel + "&version_code=" + CommonUtils.getVersionCode(MyApplication.getInstance());

        String hisExperienceUrl = MyBaseActivity.reportUrl + HistoryRoutes.historyExperiencePath + parameter + "&is_his=" + historyFlag;
        WebAlarmFragment historyFragment = WebAlarmFragment.newInstance();
        historyFragment.setUrl(hisExperienceUrl);
        historyFragment.attachActivity(this);
        fragments.add(historyFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, which is 2, so the page that is not shown keeps its
        // view while the other is visible.
        viewPager.setOffscreenPageLimit(fragments.size());

        tab.setTabData(tabTitles);
        // Tab and pager stay in step both ways: onTabSelect moves the pager here, and onPageSelected below
        // moves the tab.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                viewPager.setCurrentItem(i);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    public final void initView() {
        int curInt = getIntent().getIntExtra("curInt", 0);
        String deviceId = getIntent().getStringExtra("deviceId");
        // String extras are null when absent and are passed into the URL as they are.
        createTime = getIntent().getStringExtra("create_time");
        msgId = getIntent().getIntExtra("msg_id", 0);
        workStatus = getIntent().getIntExtra("work_status", 0);
        alarmLevel = getIntent().getStringExtra("alarm_level");
        historyFlag = getIntent().getIntExtra("isHistory", 0);

        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(this);
    }

    /**
     * image_setting is the only view handled, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting:
                finish();
                break;
        }
    }

    /**
     * Serves the prebuilt fragments by list position instead of creating new ones in getItem;
     * FragmentPagerAdapter asks for each position only when the fragment manager does not already
     * hold that page.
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
            // The title comes from the tab label at the same index, so fragments and tabTitles
            // must stay the same length and in the same order.
            return tabTitles[position];
        }
    }

    /**
     * The Umeng resume and pause calls are paired so analytics time covers only the period this
     * screen is in front.
     */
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
}
