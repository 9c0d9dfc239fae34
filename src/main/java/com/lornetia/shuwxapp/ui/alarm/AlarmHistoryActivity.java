/*
 * Screen that shows fault history and alarm history as two swipeable tabs, with a back control
 * that closes it. onCreate binds the views and builds one fragment per title in the same order. It
 * then hands both lists to the pager adapter and links the tab strip to the pager.
 */
package com.lornetia.shuwxapp.ui.alarm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceHistoryAlarmFragment;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceHistoryFaultFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.ui.FragmentViewpagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class AlarmHistoryActivity extends BaseActivity {

    @BindView(R.id.alarm_history_tab)
    public SlidingTabLayout alarmHistoryTab;
    @BindView(R.id.alarm_history_vp)
    public ViewPager alarmHistoryVp;
    public final String[] titles = {"故障","告警"};
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_history);
        ButterKnife.bind(this);
        // The index checks pair each fragment with the title at the same position, so titles[0]
        // labels the fault page and titles[1] labels the alarm page.
        for (int i = 0;i<titles.length;i++){
            if (i==0){
                fragments.add(DeviceHistoryFaultFragment.newInstance());
            }
            if (i==1){
                fragments.add(DeviceHistoryAlarmFragment.newInstance());
            }
        }
        FragmentViewpagerAdapter adapter = new FragmentViewpagerAdapter(getSupportFragmentManager(), fragments, titles);
        alarmHistoryVp.setAdapter(adapter);
        // Two pages give a limit of 1, so the page not on screen stays in memory instead of being
        // rebuilt on each swipe.
        alarmHistoryVp.setOffscreenPageLimit(fragments.size()-1);
        alarmHistoryTab.setViewPager(alarmHistoryVp);
    }


    @OnClick(R.id.alarm_history_back)
    public void onViewClicked() {
        finish();
    }
}
