/*
 * Shows one app's messages as two swipeable pages: a MessageDetailItemFragment that requests
 * entries with isRead 0, then a MessageItemReadFragment. onCreate reads the app id from the
 * launching intent and hands it to both fragments before the pager shows them. It also keeps the
 * segment tab and the ViewPager on the same index in both directions. The back view finishes the
 * activity.
 */
package com.lornetia.shuwxapp.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.ui.FragmentViewpagerAdapter;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class MessageDetailActivity extends BaseActivity {

  @BindView(R.id.message_detail_title)
  public TextView messageDetailTitle;
  @BindView(R.id.message_detail_tab)
  public SegmentTabLayout messageDetailTab;
  @BindView(R.id.message_detail_vp)
  public ViewPager messageDetailVp;
  /**
   * The order must match the fragments list: index 0 labels the first fragment added in onCreate,
   * index 1 the second.
   */
  public final String[] tabTitles = {"未读", "已读"};
  public int appId;
  public ArrayList<Fragment> fragments = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_detail);
    ButterKnife.bind(this);

    int mId = getIntent().getIntExtra("mId", -1);
    // A missing extra gives appId 0. It is passed through setAppId before the adapter is attached,
    // so each fragment's first request already carries it.
    appId = getIntent().getIntExtra("appId", 0);

    if (mId == 0) {
      messageDetailTitle.setText("消息");
    } else {
      messageDetailTitle.setText("消息");
    }

    MessageDetailItemFragment messageDetailItemFragment = MessageDetailItemFragment.newInstance();
    messageDetailItemFragment.setAppId(appId);
    fragments.add(messageDetailItemFragment);

    MessageItemReadFragment messageItemReadFragment = MessageItemReadFragment.newInstance();
    messageItemReadFragment.setAppId(appId);
    fragments.add(messageItemReadFragment);

    FragmentViewpagerAdapter pagerAdapter = new FragmentViewpagerAdapter(getSupportFragmentManager(),
        fragments, tabTitles);

    messageDetailTab.setTabData(tabTitles);
    messageDetailVp.setAdapter(pagerAdapter);
    // With two pages this is 1, so the page not on screen keeps its view when the user switches
    // tabs.
    messageDetailVp.setOffscreenPageLimit(fragments.size() - 1);
    messageDetailTab.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        messageDetailVp.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {
      }
    });

    messageDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Mirrors swipes back to the tab; the tab listener above handles the other direction.
        messageDetailTab.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    messageDetailVp.setCurrentItem(0);
  }

  @OnClick(R.id.message_detail_back)
  public void onViewClicked() {
    finish();
  }
}
