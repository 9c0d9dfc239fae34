/*
 * Shows the repair-order dashboard: summary counts at the top, a horizontal strip of four status
 * figures, and a vertical menu of seven order screens. Loading runs as a chain. loadOrderStats
 * fills the summary text views, then its callback starts loadStatusCounts, which fills
 * statsAdapter. Both requests send the token of the first stored user, and both end the
 * pull-to-refresh spinner. The chain runs on create, on a swipe refresh, and when an enabled
 * ToggleSetting event arrives. Layout binding must happen before initView, because initView reads
 * the bound fields and creates the adapter that the second request's result is written into.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.WisdomServiceAdapter;
import com.lornetia.shuwxapp.adapter.WisdomServiceTwoAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OnItemClickListener;
import unnamed.ToggleSetting;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every bound field is public so the generated binding class can assign and clear it directly.
 */
public class WisdomServiceActiviity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.frame_x)
    public FrameLayout frame_x;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    public RecyclerView recyclerView1;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.img_bx)
    public ImageView img_bx;
    /**
     * Created empty in initView and only replaced wholesale by showStatusCounts, so it must exist
     * before loadOrderStats is first called.
     */
    public WisdomServiceAdapter statsAdapter;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.txt_gdljsvalue)
    public TextView txt_gdljsvalue; //累计工单数量
    @BindView(R.id.txt_todaynewvalue)
    public TextView txt_todaynewvalue; //今日新增工单
    @BindView(R.id.txt_monthnewvalue)
    public TextView txt_monthnewvalue; //本月新增工单
    @BindView(R.id.txt_todaynewbl)
    public TextView txt_todaynewbl; //今日新增同比
    @BindView(R.id.txt_monthnewbl)
    public TextView txt_monthnewbl; //本月累计数量增长率
    @BindView(R.id.txt_gdts)
    public TextView txt_gdts; //更新日期

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the required-view lookups would
        // fail.
        setContentView(R.layout.activity_wisdomservice);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // Registering here pairs with the guarded unregister in onDestroy; without it,
        // onEventBusReveiceTwo would never receive ToggleSetting events.
        EventBus.getDefault().register(this);
        // Runs last because it uses the bound views and ends by starting the first network load.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking expects onResume and onPause calls in matched pairs for each
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds an explicit intent with no extras; callers start this screen through it.
     */
    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, WisdomServiceActiviity.class);
    }

    /**
     * First link of the load chain. With no stored user it opens LoginActivity and closes this
     * screen without any request. Otherwise it posts the first user's token to the basic
     * order-stats endpoint.
     */
    private void loadOrderStats() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.fixOrderBasic, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String t) {
                // validateResponse belongs to BaseActivity. An empty result means the payload is
                // skipped and the summary views keep their previous text.
                if (!TextUtils.isEmpty(WisdomServiceActiviity.this.validateResponse(WisdomServiceActiviity.this, t))) {
                    showStats(t);
                }
            }

            @Override
            public void onError(String message) {
                // Failure of the first request still moves on to the status counts, so the strip
                // can fill even when the summary cannot.
                loadStatusCounts();
            }

            @Override
            public void onComplete() {
                // Stops the spinner and then starts the second request, so the status counts
                // always load after the summary call has ended.
                setRefreshing(false);
                loadStatusCounts();
            }
        });
    }

    /**
     * Second link of the chain. It uses the same login check and token, but a failure here is
     * ignored, so the strip keeps its last data.
     */
    private void loadStatusCounts() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.missedAddUndoneView, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(WisdomServiceActiviity.this.validateResponse(WisdomServiceActiviity.this, t))) {
                    showStatusCounts(t);
                }
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Reads eight integers from "data" and packs them into four maps in a fixed order: undo_7,
     * do_7, undo_m, do_m. Each map holds the count under "key" and the percentage under
     * "keyValue". Values must be Integer or absent; an absent one is stored as null. Nothing
     * changes if "data" is missing.
     */
    private void showStatusCounts(String t) {
        HashMap dataMap = CommonUtils.parseMap(t);
        if (dataMap.containsKey("data")) {
            LinkedTreeMap<String, Object> statsMap = CommonUtils.toLinkedTreeMap((JSONObject) dataMap.get("data"));
            Integer num_status_undo_7 = (Integer) statsMap.get("num_status_undo_7");
            Integer per_status_undo_7 = (Integer) statsMap.get("per_status_undo_7");
            Integer num_status_do_7 = (Integer) statsMap.get("num_status_do_7");
            Integer per_status_do_7 = (Integer) statsMap.get("per_status_do_7");
            Integer num_status_undo_m = (Integer) statsMap.get("num_status_undo_m");
            Integer per_status_undo_m = (Integer) statsMap.get("per_status_undo_m");
            Integer num_status_do_m = (Integer) statsMap.get("num_status_do_m");
            Integer per_status_do_m = (Integer) statsMap.get("per_status_do_m");
            List<LinkedTreeMap<String, Object>> statistics = new ArrayList();
            LinkedTreeMap<String, Object> statistic1 = new LinkedTreeMap();
            statistic1.put("key", num_status_undo_7);
            statistic1.put("keyValue", per_status_undo_7);
            LinkedTreeMap<String, Object> statistic2 = new LinkedTreeMap();
            statistic2.put("key", num_status_do_7);
            statistic2.put("keyValue", per_status_do_7);
            LinkedTreeMap<String, Object> statistic3 = new LinkedTreeMap();
            statistic3.put("key", num_status_undo_m);
            statistic3.put("keyValue", per_status_undo_m);
            LinkedTreeMap<String, Object> statistic4 = new LinkedTreeMap();
            statistic4.put("key", num_status_do_m);
            statistic4.put("keyValue", per_status_do_m);
            statistics.add(statistic1);
            statistics.add(statistic2);
            statistics.add(statistic3);
            statistics.add(statistic4);
            // Replaces the adapter's whole list, so a refresh never adds duplicate cards.
            statsAdapter.setNewData(statistics);
        }
    }

    /**
     * Fills the summary area. totalOrders, todayOrders and thisMonthOrders are unboxed into int,
     * so each must be present and an Integer. The two percentages are optional, accept any Number,
     * and default to 0.0.
     */
    private void showStats(String t) {
        HashMap dataMap = CommonUtils.parseMap(t);
        if (dataMap.containsKey("data")) {
            LinkedTreeMap<String, Object> statsMap = CommonUtils.toLinkedTreeMap((JSONObject) dataMap.get("data"));
            int totalOrders = (Integer) statsMap.get("totalOrders");
            int todayOrders = (Integer) statsMap.get("todayOrders");
            int thisMonthOrders = (Integer) statsMap.get("thisMonthOrders");
            double dayPercent = 0.0;
            if (statsMap.containsKey("dayPercent")) {
                dayPercent = ((Number) statsMap.get("dayPercent")).doubleValue();
            }
            double monthPercent = 0.0;
            if (statsMap.containsKey("monthPercent")) {
                monthPercent = ((Number) statsMap.get("monthPercent")).doubleValue();
            }
            txt_gdljsvalue.setText(totalOrders + "");
            txt_todaynewvalue.setText(todayOrders + "");
            txt_monthnewvalue.setText(thisMonthOrders + "");
            // An exact 0.0 is special-cased because concatenating a double would show "0.0%". Any
            // other value is printed as the double renders; for example, 12.5 becomes "同比  12.5%".
            if (dayPercent == 0.0) {
                txt_todaynewbl.setText("同比  " + "0%");
            } else {
                txt_todaynewbl.setText("同比  " + dayPercent + "%");
            }
            getResources().getDrawable(R.drawable.zengup);
            // Only a strictly positive change gets the up arrow; zero and negative values both get
            // the down arrow.
            Drawable drawable = (dayPercent > 0.0d) ? getResources().getDrawable(R.drawable.zengup) : getResources().getDrawable(R.drawable.zengdown);
            // setCompoundDrawables draws using the drawable's own bounds, so without this call the
            // icon would be zero-sized and invisible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_todaynewbl.setCompoundDrawables(null, null, drawable, null);
            if (monthPercent == 0.0) {
                txt_monthnewbl.setText("同比  " + "0%");
            } else {
                txt_monthnewbl.setText("同比  " + monthPercent + "%");
            }
            getResources().getDrawable(R.drawable.zengup);
            Drawable drawablee = (monthPercent > 0.0d) ? getResources().getDrawable(R.drawable.zengup) : getResources().getDrawable(R.drawable.zengdown);
            drawablee.setBounds(0, 0, drawablee.getMinimumWidth(), drawablee.getMinimumHeight());
            txt_monthnewbl.setCompoundDrawables(null, null, drawablee, null);
            // The footer shows the device's current date at render time, not any date sent by the
            // server.
            String currentDateCn = CommonUtils.getCurrentDateCn();
            txt_gdts.setText("*数据更新日期为" + currentDateCn);
        }
    }

    private void initView() {
        frame_x.setOnClickListener(this);
        img_bx.setOnClickListener(this);
        // Three ARGB colour ints that the refresh spinner cycles through.
        refreshLayout.setColorSchemeColors(-65536, -16776961, -16711936);
        refreshLayout.setOnRefreshListener(this);
        // i is 0 when the app bar is fully expanded and grows more negative as it collapses. The
        // toolbar and title fade from transparent to opaque across that range.
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int i) {
                if (i == 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                    toolbarTitle.setTextColor(Color.argb(0, 255, 255, 255));
                } else if (Math.abs(i) >= layout.getTotalScrollRange()) {
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                    toolbarTitle.setTextColor(Color.argb(255, 255, 255, 255));
                } else {
                    // 折叠越多标题栏越不透明
                    int alpha = (int) ((((float) Math.abs(i)) / ((float) layout.getTotalScrollRange())) * 255.0f);
                    toolbar.setBackgroundColor(Color.argb(alpha, 0, 137, 255));
                    toolbarTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL; the four status cards scroll sideways.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        statsAdapter = new WisdomServiceAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(statsAdapter);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL, for the menu list.
        layoutManager1.setOrientation(1);
        recyclerView1.setLayoutManager(layoutManager1);
        // The order of these seven entries is the contract with openFunction's switch. Inserting
        // or reordering items means changing the case numbers there too.
        List<LinkedTreeMap<String, Object>> menuItems = new ArrayList<>();
        LinkedTreeMap<String, Object> menu1 = new LinkedTreeMap<>();
        menu1.put("key", "全部工单");
        menuItems.add(menu1);
        LinkedTreeMap<String, Object> menu2 = new LinkedTreeMap<>();
        menu2.put("key", "待接工单");
        menuItems.add(menu2);
        LinkedTreeMap<String, Object> menu3 = new LinkedTreeMap<>();
        menu3.put("key", "我的报修");
        menuItems.add(menu3);
        LinkedTreeMap<String, Object> menu4 = new LinkedTreeMap<>();
        menu4.put("key", "我的工单");
        menuItems.add(menu4);
        LinkedTreeMap<String, Object> menu5 = new LinkedTreeMap<>();
        menu5.put("key", "我的增援");
        menuItems.add(menu5);
        LinkedTreeMap<String, Object> menu6 = new LinkedTreeMap<>();
        menu6.put("key", "我的协同");
        menuItems.add(menu6);
        LinkedTreeMap<String, Object> menu7 = new LinkedTreeMap<>();
        menu7.put("key", "工单统计");
        menuItems.add(menu7);
        WisdomServiceTwoAdapter menuAdapter = new WisdomServiceTwoAdapter(menuItems, this);
        recyclerView1.setAdapter(menuAdapter);
        menuAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openFunction(position);
            }
        });
        // Starts the first load only after statsAdapter exists, because the second request's
        // callback writes into it.
        loadOrderStats();
    }

    /**
     * Maps a menu position to its screen. Only the first entry passes an extra, curInt = 0.
     * Positions outside 0–6 do nothing.
     */
    private void openFunction(int position) {
        switch (position) {
            case 0:
                Intent intent = AllWorkorderActivity.newIntent(this);
                intent.putExtra("curInt", 0);
                startActivity(intent);
                break;
            case 1:
                startActivity(WaitOrdersActivity.newIntent(this));
                break;
            case 2:
                startActivity(MyRepairActivity.newIntent(this));
                break;
            case 3:
                startActivity(MyOrdersActivity.newIntent(this));
                break;
            case 4:
                startActivity(MyReinforceActivity.newIntent(this));
                break;
            case 5:
                startActivity(MyCollaborationActivity.newIntent(this));
                break;
            case 6:
                startActivity(BusnessStatisActivity.newIntent(this));
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadOrderStats();
    }

    /**
     * Posting to the view queues the change on the UI thread, after any pending layout. The null
     * check skips the call when the field is unset.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so the load can start and touch views directly; a disabled
     * setting is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveiceTwo(ToggleSetting setting) {
        if (setting.getEnabled()) {
            loadOrderStats();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close frame and the repair image use this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.frame_x:
                finish();
                break;
            case R.id.img_bx:
                startActivity(ShowRepairActivity.newIntent(this));
                break;
        }
    }
}
