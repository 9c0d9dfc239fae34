/*
 * Alarm page of the main screen: a tab strip over a two-page pager for current faults and current
 * alarms, plus a history link that opens AllHistoryActivity. createView inflates
 * fragment_main_alarm, binds views into it, takes activity from the attached context and calls
 * setupViewPager. onCreateView also binds on the view returned by the base class and keeps that
 * binding, which onDestroyView releases.
 */
package com.lornetia.shuwxapp.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.AllHistoryActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.ui.FragmentViewpagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class AlarmNoFragment extends BaseFragment {

    @BindView(R.id.alarm_tab)
    public SlidingTabLayout alarmTab;
    @BindView(R.id.history_alarm)
    public TextView historyAlarm;
    @BindView(R.id.alarm_vp)
    public ViewPager alarmVp;
    public final String[] titles = {"故障", "告警"};
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Unbinder unbinder;

    public static AlarmNoFragment newInstance() {
        return new AlarmNoFragment();
    }

    /**
     * Filled in onAttach, which runs before any view is created, so createView can test it for
     * MainActivity.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,inflate);
        return  inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
      unbinder.unbind();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_main_alarm, container, false);
        ButterKnife.bind(this, view);

        // For any other host, activity keeps whatever value the base class holds, and
        // onViewClicked builds its intent from that value.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }

        setupViewPager();

        return view;
    }

    @OnClick(R.id.history_alarm)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(activity,AllHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Pages are created in title order, fault then alarm, through the child fragment manager so
     * that this fragment owns them.
     */
    public final void setupViewPager(){
        for (int i = 0;i<titles.length;i++){
            if (i==0){
                fragments.add(ShowFaultFragment.newInstance());
            }
            if (i==1) {
                fragments.add(ShowAlarmFragment.newInstance());
            }
        }
        FragmentViewpagerAdapter adapter = new FragmentViewpagerAdapter(getChildFragmentManager(), fragments, titles);
        alarmVp.setAdapter(adapter);
        // With two pages the limit is 1, so both pages stay in memory while the user switches
        // tabs.
        alarmVp.setOffscreenPageLimit(fragments.size()-1);
        alarmTab.setViewPager(alarmVp);
    }



}
