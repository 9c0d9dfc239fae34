/*
 * Holds two child pages, faults first and alarms second, in a ViewPager that is switched by a
 * radio group. Both children receive dataId and baseActivity when inflateView calls setupPages.
 * dataId is taken from a ReportDoctorActivity in activity2 when there is one, and otherwise from
 * setDataId. The radio listener and onPageSelected mirror each other, so radio_guz goes with page
 * 0 and radio_fenx with page 1.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//故障，告警
public class ReamAlarmFragment extends MySupportFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //报警
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.radio_fenx)
    public RadioButton radio_fenx;
    @BindView(R.id.radio_guz)
    public RadioButton radio_guz;
    @BindView(R.id.radio_bj)
    public RadioGroup radio_bj;
    /**
     * Built in setupPages with this fragment's child fragment manager and the two pages from
     * fragments.
     */
    public MyPagerAdapter pagerAdapter;

    /**
     * Passed to both children through setObjectId. It must be set before inflateView runs, because
     * the children receive it only once, in setupPages.
     */
    public String dataId;
    public List<Fragment> fragments;
    /**
     * Holds the binding made in onCreateView and is released in onDestroyView.
     */
    public Unbinder unbinder8;
    /**
     * When this is a ReportDoctorActivity, inflateView takes baseActivity and the device id from
     * it; otherwise both stay as they were.
     */
    public BaseActivity activity2;

    public static ReamAlarmFragment newInstance() {
        return new ReamAlarmFragment();
    }

    @Override
    public void onAttach(Context context) {
        // baseActivity is replaced only when the host is a ReportDoctorActivity; setupPages later
        // gives it to both child fragments.
        if (context instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_reamalarm, parent, false);
        ButterKnife.bind(this, rootView);
        // dataId and baseActivity are resolved before setupPages, because that is the only point
        // where they are copied into the children.
        if (activity2 instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) activity2;
            dataId = ((ReportDoctorActivity) activity2).deviceId;
        }
        setupPages();
        return rootView;
    }

    /**
     * Reaches the children only if called before the view is inflated; after setupPages has run,
     * only this field changes.
     */
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    @Override
    public void onLazyInitView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by the superclass is bound again, and this Unbinder is the one
        // onDestroyView releases.
        unbinder8 = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields bound through unbinder8 are cleared here.
        unbinder8.unbind();
    }


    /**
     * Builds the fault and alarm fragments in page order, connects the radio group to the pager
     * and attaches the adapter. It needs the views already bound.
     */
    public final void setupPages() {
        fragments = new ArrayList<>();
        FaultFragment fault = FaultFragment.newInstance();
        fault.onStringReceived("故障");
        fault.setObjectId(dataId);
        fault.attachActivity(baseActivity);
        fragments.add(fault);
        AlarmFragment alarm = AlarmFragment.newInstance();
        alarm.onStringReceived("告警");
        alarm.attachActivity(baseActivity);
        alarm.setObjectId(dataId);
        fragments.add(alarm);

        // Checking radio_guz shows page 0 and checking radio_fenx shows page 1, both with a smooth
        // scroll; any other id is ignored.
        radio_bj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_guz:
                        viewPager.setCurrentItem(0, true);
                        break;
                    case R.id.radio_fenx:
                        viewPager.setCurrentItem(1, true);
                        break;
                }
            }
        });

        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {


    }

    /**
     * This is the reverse of the radio listener: swiping to page 0 checks radio_guz and page 1
     * checks radio_fenx, so the radio group and the pager stay on the same index.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                radio_bj.check(R.id.radio_guz);
                break;
            case 1:
                radio_bj.check(R.id.radio_fenx);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are tracked under the same page name so analytics counts time while this
        // fragment is resumed.
        MobclickAgent.onPageStart("ReamAlarmFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReamAlarmFragment");
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    //加载适配器
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list the outer fragment built; positions 0 and 1 are the fault and alarm pages.
         */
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
            // The title is the fragment's string form, not the label that was passed to
            // onStringReceived.
            return "" + String.valueOf(fragments.get(position));
        }

        /**
         * FragmentStatePagerAdapter与FragmentPagerAdapter不同之处便是这个父类中多出来一个POSITION_NONE这个变量。
         * 当数据源发生变化，调用 notifyDataSetChanged()之后，
         * getItemPosition()的返回值为POSITION_NONE时，
         * ViewPager移除原先的视图，重新调用 instantiateItem()生成一个新的视图。
         * 当返回值为POSITION_UNCHANGED时，ViewPager不处理。
         * 再用setCurrentItem()方法，切换到对应position的页面，就显示出另外一个Fragment。
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
