/*
 * Shows a tabbed product screen whose pages are built from two server replies in sequence.
 * onCreate binds the views, registers for EventBus events and calls requestConfig. A successful
 * config reply goes to parseConfig, which fills firstConfValue and secondConfValue and then calls
 * requestProductTypes. parseProductTypes turns that reply into one CarTypeFragment per 轿车 or 吉普
 * product, each given both config values, and it sets up the pager and the tab bar so each drives
 * the other. Both requests send the user to LoginActivity and finish when no stored user exists,
 * and MapFlagEvent values reach whichever fragments exist after a 500 ms delay.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.MapFlagEvent;
import com.flyco.tablayout.listener.OnTabSelectListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * The activity is its own click listener, and only image_setting is registered with it.
 */
public class CtmActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tl_1)
    public SegmentTabLayout mTabLayout_3;

    @BindView(R.id.vp_2)
    public ViewPager vp_3;
    @BindView(R.id.image_setting)
    public TextView image_setting;


    /**
     * Pages in pager order. Only parseProductTypes fills this list, and CarTypePagerAdapter reads
     * it, so it stays empty until the product reply arrives.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * carFragment and jeepFragment stay null until parseProductTypes meets a 轿车 or 吉普 entry, which
     * is why onEventBusReveice checks each one before use.
     */
    public CarTypeFragment carFragment;
    public CarTypeFragment jeepFragment;
    /**
     * Null until parseProductTypes sizes it to the filtered reply, with one title per page.
     */
    public String[] tabTitles = null;


    /**
     * Taken from the first and second conf_value of the config reply and passed to each fragment
     * through setComName and setCarIp respectively. Before that reply, firstConfValue is "" (set
     * in initView) and secondConfValue is null.
     */
    public String firstConfValue;
    public String secondConfValue;

    /**
     * 跳转到CtmActivity
     *
     * @param context 上下文对象
     * @return intent传参
     */
    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, CtmActivity.class);
    }

    /**
     * With no stored user it opens LoginActivity and finishes without sending anything. Otherwise
     * it posts "comName,imeUrl" as a single comma-joined form value. onError does nothing, so a
     * failed request leaves the pager with no pages.
     */
    public final void requestConfig() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        // Returning right after finish() is needed because finish only schedules the close;
        // without the return the request would still be sent.
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(CtmActivity.this, LoginActivity.class));
            finish();
            return;
        }
        userInfoList.get(0).getUserPhone();
        HttpParams params = new HttpParams();
        params.put("keys", "comName,imeUrl");
        // This success callback is the only path to parseConfig, and so to requestProductTypes.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectConfByKeys, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                CtmActivity.this.parseConfig(response);
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Uses the same login guard as requestConfig and posts no parameters. It is reached only from
     * parseConfig, so both config values are already set when the fragments are built.
     */
    public final void requestProductTypes() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(CtmActivity.this, LoginActivity.class));
            finish();
            return;
        }
        userInfoList.get(0).getUserPhone();
        ApiRequests.postForm(new HttpParams(), MyBaseActivity.apiBaseUrl + ApiPaths.selectProductByList, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                CtmActivity.this.parseProductTypes(response);
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }
        });

    }

    /**
     * The order of the "data" entries decides which conf_value becomes firstConfValue and which
     * becomes secondConfValue. A "data" with fewer than two entries ends the chain, and product
     * types are never requested.
     */
    public final void parseConfig(String response) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (map.containsKey("data")) {
            JSONArray dataArray = (JSONArray) map.get("data");
            if (dataArray != null && dataArray.size() > 0) {
                List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList(dataArray);
                // Example: a data array of three entries sets the fields from entries 0 and 1 and
                // ignores entry 2.
                if (dataList.size() > 1) {
                    firstConfValue = (String) dataList.get(0).get("conf_value");
                    secondConfValue = (String) dataList.get(1).get("conf_value");

                    requestProductTypes();
                }

            }
        }
    }


    /**
     * Adds one tab title per product named "轿车" or "吉普", in reply order, each with its fragment.
     * A "data" with neither leaves the pager and tab bar unset.
     */
    public final void parseProductTypes(String response) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (map.containsKey("data")) {
            JSONArray dataArray = (JSONArray) map.get("data");
            // Only 轿车 and 吉普 get a page, so only they get a tab, keeping tab i on page i.
            if (dataArray != null) dataArray.removeIf(p -> !"轿车".equals(((Map<?, ?>) p).get("product_name")) && !"吉普".equals(((Map<?, ?>) p).get("product_name")));
            if (dataArray != null && dataArray.size() > 0) {
                List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList(dataArray);
                // Sized after filtering, so a reply of [轿车, 货车, 吉普] gives tabTitles [轿车, 吉普],
                // which matches fragments index by index.
                tabTitles = new String[dataList.size()];
                for (int i = 0; i < dataList.size(); i++) {
                    LinkedTreeMap<String, Object> treeMap = dataList.get(i);
                    String productName = (String) treeMap.get("product_name");
                    // The cast unboxes the stored value, so a product_id that is not an Integer
                    // throws ClassCastException.
                    int productId = (int) treeMap.get("product_id");
                    if (productName.equals("轿车")) {
                        carFragment = CarTypeFragment.newInstance();
                        carFragment.onStringReceived("轿车");
                        carFragment.setProductType(productName);
                        carFragment.setCarIp(secondConfValue);
                        carFragment.setComName(firstConfValue);
                        carFragment.attachActivity(CtmActivity.this);
                        carFragment.setProductId(productId);
                        fragments.add(carFragment);
                    }
                    if (productName.equals("吉普")) {
                        jeepFragment = CarTypeFragment.newInstance();
                        jeepFragment.onStringReceived("吉普");
                        jeepFragment.setCarIp(secondConfValue);
                        jeepFragment.setComName(firstConfValue);
                        jeepFragment.setProductType(productName);
                        jeepFragment.setProductId(productId);
                        jeepFragment.attachActivity(CtmActivity.this);
                        fragments.add(jeepFragment);
                    }

                    tabTitles[i] = productName;
                }


                // The adapter is created only after fragments and tabTitles are filled, because
                // getCount and getPageTitle read them directly.
                vp_3.setAdapter(new CarTypePagerAdapter(getSupportFragmentManager()));
                mTabLayout_3.setTabData(tabTitles);
                // Selecting a tab moves the pager, and the page listener below moves the tab, so
                // taps and swipes stay on the same index.
                mTabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {

                    @Override
                    public void onTabReselect(int position) {

                    }

                    @Override
                    public void onTabSelect(int position) {
                        vp_3.setCurrentItem(position);
                    }
                });

                vp_3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
                // Starts on the first kept product, which is 轿车 or 吉普 depending on reply order.
                vp_3.setCurrentItem(0);

            }
        }
    }

    /**
     * Only wires the close button and clears firstConfValue; the tabs are built later from the
     * network replies, not here.
     */
    public final void initView() {

        image_setting.setOnClickListener(this);

        firstConfValue = "";


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctm);
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();// 友盟消息统计开始运行程序

        EventBus.getDefault().register(this);

        initToolbar(toolbar, false, "");
        initView();
        requestConfig();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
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

    /**
     * ThreadMode.MAIN delivers on the main thread, so the new Handler posts back to the main
     * looper. Only enabled events act: after 500 ms their values go to each fragment that exists.
     * If the product reply has not arrived by then, the values are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(MapFlagEvent event) {
        if (event.isEnabled()) {
            new Handler().postDelayed(() -> {
                LinkedTreeMap<String, Object> values = event.getValues();
                if (carFragment != null) {
                    carFragment.setCarLogo(values);
                }
                if (jeepFragment != null) {
                    jeepFragment.setCarLogo(values);

                }
            }, 500);

        }

    }

    /**
     * Serves pages straight from the activity's fragments list and titles from tabTitles. Both
     * must be filled before the adapter is set on the pager.
     */
    public class CarTypePagerAdapter extends FragmentPagerAdapter {

        public CarTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Would throw if tabTitles were shorter than fragments. parseProductTypes filters
            // before sizing and adds at most one fragment per kept entry, so the two line up.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            //返回当前的Fragment
            return fragments.get(position);
        }

    }


    /**
     * The analytics pause and resume calls are paired with the activity lifecycle.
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
