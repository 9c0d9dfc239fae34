/*
 * Builds a tabbed screen of work-order lists. onCreate finds the views and asks the overridable
 * hooks getScreenTitle, getPageTitles and createPages for the title, the tab labels and the
 * fragments. It then binds these to the pager and the tab strip. Subclasses change only those
 * hooks, so the three-tab default here (pending, ongoing, finished) is also the template for the
 * two-tab screens. Each page gets its title and this activity before the adapter ever sees it.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.WaitRepairFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.WaitRepairendFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.WaitRepairingFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的报修：按状态分页显示我上报的工单
 */
public class MyRepairActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TabLayout tab;
    public MyScrollViewPager viewPager;
    public TextView image_setting;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyRepairActivity.class);
    }

    /**
     * Read once in onCreate; subclasses override it to rename the screen.
     */
    public String getScreenTitle() {
        return "我的报修";
    }

    /**
     * Paired with createPages by index, so both arrays need the same length. A title array shorter
     * than the page array throws ArrayIndexOutOfBoundsException in the setup loop.
     */
    public String[] getPageTitles() {
        return new String[]{"待接单", "进行中", "已完成"};
    }

    /**
     * Called once per onCreate, so each new instance of the activity makes new fragment instances.
     */
    public BaseFragment[] createPages() {
        return new BaseFragment[]{WaitRepairFragment.newInstance(), WaitRepairingFragment.newInstance(), WaitRepairendFragment.newInstance()};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allworkorder);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tab = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewPager);
        image_setting = findViewById(R.id.image_setting);
        initToolbar(toolbar, false, "");
        toolbarTitle.setText(getScreenTitle());
        image_setting.setOnClickListener(v -> finish());

        // Fetched once and captured by the adapter below, so getItem and getPageTitle keep
        // returning these same objects.
        final String[] titles = getPageTitles();
        final BaseFragment[] pages = createPages();
        for (int i = 0; i < pages.length; i++) {
            pages[i].onStringReceived(titles[i]);
            pages[i].attachActivity(this);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The limit equals the page count, so once a tab's fragment is created it stays alive and
        // is not torn down when swiped away. With three pages the limit is 3.
        viewPager.setOffscreenPageLimit(pages.length);
        // Must follow setAdapter, because the tabs are built from the adapter's getPageTitle
        // values.
        tab.setupWithViewPager(viewPager);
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
}
