/*
 * Shows a paged list of work orders awaiting acceptance inside a drop-down filter menu, with
 * pull-to-refresh and load-more. onCreate binds views, registers for EventBus and calls initView,
 * which builds the list, requests the order types and runs a first refresh. refreshOrders and
 * loadMoreOrders post the same JSON query (token, page size 20, page number, statusList and any
 * nonzero target, date and order-type filters), and their replies go to handleOrders or
 * handleMoreOrders, which share pageNum with the request side. Most menu choices change a filter
 * field and re-query, but the timeout tab's two specific options filter the already loaded rows
 * locally.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.AllWorkAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zxl.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CloseActivityEventF;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * 待接工单界面
 */

public class WaitOrdersActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Unlike the annotated fields, this field and the next four are set in initView from the
     * inflated contentView, not by ButterKnife.
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public AllWorkAdapter adapter;
    public View emptyView;
    public View noDataView;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.dropDownMenu)
    public DropDownMenu mDropDownMenu;

    /**
     * buildMenuData pairs tab i with tabTypes[i] and the option array for that position, and the
     * onSelect switch uses the same positions, so the orders here and there must match.
     */
    public String[] tabNames = {"类型", "状态", "目标", "时间"};
    /**
     * Only tabs of type 1 get an option array in buildMenuData; all four are type 1.
     */
    public int[] tabTypes = {1, 1, 1, 1};
    /**
     * Null until the order-type reply arrives; handleOrderTypes then fills it with "全部" first and
     * the server type names after it.
     */
    public String[] orderTypeNames = null;
    /**
     * These labels are matched by exact string in the filter methods, so renaming one means
     * changing the matching equals check too.
     */
    public String[] timeoutOptions = {"全部", "超时", "未超时"};
    public String[] targetOptions = {"全部", "位置", "设备"};
    /**
     * Positions 0 to 4 become dateType 0 to 4 in filterByDateType.
     */
    public String[] dateOptions = {"全部", "3天内", "7天内", "本月", "本年"};
    /**
     * Page that loadMoreOrders asks for next; handleOrders sets it to 2 after a non-empty first
     * page, and handleMoreOrders adds one after each appended page.
     */
    public int pageNum = 1;

    /**
     * Holds the refresh layout and list, and is handed to the drop-down menu as its content in
     * handleOrderTypes.
     */
    public View contentView;

    // 状态
    public List<Integer> statusList = new ArrayList<>();
    // 目标
    public  int targetType = 0;
    // 创建时间
    public int dateType = 0;
    // 派单类型
    public int orderType = 0;
    // 派单类型
    public List<LinkedTreeMap<String, Object>> orderTypeList = new ArrayList<>();
    // 缓存所有数据用于超时筛选
    public List<LinkedTreeMap<String, Object>> allOrders = new ArrayList<>();
    /**
     * 启动当前Activity的Intent
     *
     * @param activity
     * @return
     */
    public static Intent newIntent(AppCompatActivity activity) {
        // An explicit intent with no extras.
        Intent intent = new Intent(activity, WaitOrdersActivity.class);
        return intent;
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 加载更多数据
     */
    public final void loadMoreOrders() {

        // Uses the first stored user's token; with no stored user it opens the login screen and
        // finishes before any request is made.
        List<UserInfo> user = ChatMessageDao.loadAll();
        if (user.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }


        UserInfo info = user.get(0);
        String token = info.getToken();

        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        params.put("pageSize", 20);
        // Uses the field, unlike refreshOrders, which always asks for page 1.
        params.put("pageNum", pageNum);
        params.put("statusList", statusList);

        // A value of zero means no filter, and the key is left out of the request.
        if (targetType > 0) {
            params.put("target_type", targetType);
        }

        if (dateType > 0) {
            params.put("date_type", dateType);
        }

        if (orderType > 0) {
            params.put("order_type", orderType);
        }


        ApiRequests.postJson(params, apiBaseUrl + ApiPaths.selectReceiveOrderInfoHomePageByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String result) {
                // A reply is handled only when validateResponse returns a non-empty string.
                if (!TextUtils.isEmpty(validateResponse(WaitOrdersActivity.this, result))) {
                    handleMoreOrders(result);
                }
            }
            @Override
            public void onError(String message) {
                // pageNum is not advanced on failure, so the next load-more asks for the same page
                // again.
                adapter.getLoadMoreModule().loadMoreFail();
            }
            @Override
            public void onComplete() {
                // Runs after success or failure, so the spinner always stops.
                setRefreshing(false);
            }
        });
    }


    /**
     * 初始化界面
     */
    public final void initView() {


        image_setting.setOnClickListener(this);

        /** 初始化内容视图 */
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        // The views are looked up in contentView, not in the activity layout, because contentView
        // is placed inside the drop-down menu.
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<LinkedTreeMap<String, Object>> data = new ArrayList<>();
        adapter = new AllWorkAdapter(data, this);
        recyclerView.setAdapter(adapter);
        noDataView = getLayoutInflater().inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, at start-up, by network availability, and is not
        // re-checked later.
        if (NetworkUtils.isNetworkAvailable(this)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
        }

        adapter.setEmptyView(emptyView);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                /** 加载更多数据 The method called when the load more is triggered*/
                loadMoreOrders();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Requires each row map to hold order_id as an Integer; any other type fails the
                // cast.
                int order_id = (Integer) adapter.getItem(position).get("order_id");
                Intent intent = WorkDetailsActivity.newIntent(WaitOrdersActivity.this);
                intent.putExtra("order_id", order_id);
                startActivity(intent);

            }
        });

        // Every query sends status 1; nothing else in this class changes statusList.
        statusList.add(1);
        // Order types load alongside the first refresh; the filter menu is built only when the
        // order-type reply arrives.
        loadOrderTypes();
        setRefreshing(false);
        // 刷新数据
        onRefresh();

    }

    /**
     * 加载工单类型
     */
    public final void loadOrderTypes() {
        // Same stored-user check as the order requests: with no user, it opens the login screen
        // and finishes.
        List<UserInfo> user = ChatMessageDao.loadAll();
        if (user.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        UserInfo info = user.get(0);
        String token = info.getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);

        // Unlike the order queries, which send JSON, this request is sent as form parameters.
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {

                if (!TextUtils.isEmpty(validateResponse(WaitOrdersActivity.this, result))) {
                    handleOrderTypes(result);
                }
            }

            @Override
            public void onError(String message) {
                // Shows the failure message as a toast; the menu is then not built.
                CommonUtils.showToast(WaitOrdersActivity.this, "" + message);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }


    /**
     * 处理派单类型结果数据
     *
     * @param body 结果数据
     */
    public final void handleOrderTypes(String body) {

        HashMap<String, Object> responseBody = CommonUtils.parseMap(body);
        // With no data key the menu is never set up.
        if (!responseBody.containsKey("data")) return;

        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) responseBody.get("data"));
        // Example: three server types give an array of length 4, with "全部" at 0 and the names at 1
        // to 3; filterByOrderType relies on this offset of one.
        orderTypeNames = new String[list.size() + 1];
        orderTypeNames[0] = "全部";
        orderTypeList.clear();
        for (int i = 0; i < list.size(); i++) {
            String type_name = (String) list.get(i).get("type_name");
            orderTypeNames[i + 1] = type_name;
        }

        // Keeps the server list in the same order as the names, so option i maps to
        // orderTypeList.get(i - 1).
        orderTypeList = list;

        /**
         * 加载数据
         */
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabNames), buildMenuData(), contentView);
        // index is the tab position; selectIndex is the option position within that tab.
        mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener() {
            @Override
            public void onSelect(int index, int selectIndex, String value) {

                switch (index) {
                    case 0:
                        filterByOrderType(value, selectIndex);
                        break;
                    case 1:
                        filterByTimeout(value);
                        break;
                    case 2:
                        filterByTarget(value);
                        break;
                    case 3:
                        filterByDateType(value);
                        break;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * 构建菜单数据(Builder Menu Data
     *
     * @return
     */
    public final List<HashMap<String, Object>> buildMenuData() {

        // Builds one map per tab, holding type_key, the option array as type_value and
        // type_position set to -1.
        List<HashMap<String, Object>> menuData = new ArrayList<>();

        for (int i = 0; i < tabNames.length; i++) {

            HashMap<String, Object> menuItem = new HashMap<>();
            menuItem.put("type_key", tabTypes[i]);

            if (tabTypes[i] == 1) {

                if (i == 0) {
                    menuItem.put("type_value", orderTypeNames);
                } else if (i == 1) {
                    menuItem.put("type_value", timeoutOptions);
                } else if (i == 2) {
                    menuItem.put("type_value", targetOptions);
                } else {

                    menuItem.put("type_value", dateOptions);
                }

                menuItem.put("type_position", -1);
            }

            menuData.add(menuItem);
        }

        return menuData;
    }





    /**
     * 处理更多数据
     *
     * @param body 结果数据
     */
    public final void handleMoreOrders(String body) {

        HashMap<String, Object> responseBody = CommonUtils.parseMap(body);
        if (!responseBody.containsKey("data")) return;

        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) responseBody.get("data"));

        if (list != null && list.size() > 0) {

            // total must arrive as an Integer, or the cast fails.
            int total = (Integer) responseBody.get("total");
            // Row count taken before appending, compared with the server total.
            int size = adapter.getData().size();

            adapter.removeAllFooterView();
            // Example: total 45 with 40 rows shown appends the page; if it holds 5 rows (fewer
            // than 20), loading ends. If rows already reach the total, nothing is appended.
            if (size < total) {

                pageNum = pageNum + 1;
                adapter.addData(list);

                // A page shorter than the page size of 20 is taken to be the last page.
                if (list.size() < 20) {
                    // 结束加载
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

            } else { // 结束加载
                adapter.getLoadMoreModule().loadMoreEnd();
            }

        } else { // 结束加载
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 处理刷新数据
     *
     * @param body 结果数据
     */
    public final void handleOrders(String body) {

        HashMap<String, Object> responseBody = CommonUtils.parseMap(body);
        if (!responseBody.containsKey("data")) return;

        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) responseBody.get("data"));
        // Emptied so that filterByTimeout captures the rows of this refresh on its next use.
        allOrders = new ArrayList<>();
        if (list != null && list.size() > 0) {

            // Page 1 has just loaded, so the next load-more asks for page 2.
            pageNum = 2;
            adapter.setNewData(list);

            int total = (Integer) responseBody.get("total");
            // A total of 1 or less ends loading; 2 to 20 marks loading complete; above 20, the
            // load-more state is left unchanged here.
            if (total <= 1) { // 结束加载
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else if (total <= 20) {

                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreComplete();
            }

        } else {

            // An empty list makes the adapter show the empty view.
            List<LinkedTreeMap<String, Object>> temList = new ArrayList<>();
            adapter.setNewData(temList);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // image_setting is the only view that registers this listener; it closes the screen.
            case R.id.image_setting:
                finish();
                break;

        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and initView runs after binding because
        // it uses image_setting.
        setContentView(R.layout.activity_waitorders);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        //Eventbus
        EventBus.getDefault().register(this);

        initView();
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when the activity is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Posts the change to the refresh layout's queue; it does nothing before initView has created
     * the layout.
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
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        refreshOrders();
    }
    /**
     * 刷新数据
     */
    public final void refreshOrders() {

        // Same stored-user check as the other requests: with no user, it opens the login screen
        // and finishes.
        List<UserInfo> user = ChatMessageDao.loadAll();
        if (user.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        UserInfo info = user.get(0);
        String token = info.getToken();

        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        params.put("pageSize", 20);
        params.put("pageNum", 1); // 刷新
        params.put("statusList", statusList);

        if (targetType > 0) {
            params.put("target_type", targetType);
        }

        if (dateType > 0) {
            params.put("date_type", dateType);
        }

        if (orderType > 0) {
            params.put("order_type", orderType);
        }

        // Uses the same endpoint and filters as loadMoreOrders, but the reply replaces the list
        // instead of appending to it.
        ApiRequests.postJson(params, apiBaseUrl + ApiPaths.selectReceiveOrderInfoHomePageByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {

                if (!TextUtils.isEmpty(validateResponse(WaitOrdersActivity.this, result))) {
                    handleOrders(result);
                }
            }

            // Failures are silent; onComplete still stops the spinner.
            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });

    }


    /**
     * Runs on the main thread; when the event asks for a refresh, the list reloads after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventF event) {
        if (event.shouldRefresh()) {
            // 延迟刷新数据
            new Handler().postDelayed(() -> refreshOrders(), 500L);
        }
    }

    /**
     * 根据派单类型进行筛选数据
     *
     * @param value 类型的值
     * @param index 类型的坐标
     */
    public final void filterByOrderType(String value, int index) {

        // Example: option 2 uses orderTypeList.get(1).order_type_id. With no types loaded, any
        // choice clears the filter.
        if (orderTypeList != null && orderTypeList.size() > 0) {

            if (value.equals("全部")) {
                orderType = 0;

                refreshOrders();

            } else {

                // Requires order_type_id to be an Integer in the type map.
                orderType = (int) orderTypeList.get(index - 1).get("order_type_id");

                refreshOrders();
            }
        } else {
            orderType = 0;
            refreshOrders();
        }


    }

    /**
     * 根据超时状态进行筛选数据
     *
     * @param value 超时值
     */
    public final void filterByTimeout(String value) {
        // Captured only while empty, and emptied by each refresh, so timeout filters work on the
        // rows of the latest refresh.
        if (allOrders.size() <= 0) allOrders = adapter.getData();
        // "全部" triggers a full server refresh instead of local filtering; the three checks are
        // separate ifs, and at most one of them matches.
        if (value.equals("全部")) {
            refreshOrders();
        }

        if (value.equals("未超时")) {
            List<LinkedTreeMap<String, Object>> temList = new ArrayList<>();
            for (LinkedTreeMap<String, Object> info : allOrders) {
                // Requires reportTimeOut to be an integer; rows with 0 are kept as not timed out.
                int current_status = (int) info.get("reportTimeOut");
                if (current_status == 0) {
                    temList.add(info);
                }
            }
            adapter.setNewData(temList);
            adapter.removeAllFooterView();
            // Ends load-more on the filtered list, so that paging does not append unfiltered rows.
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }

        if (value.equals("超时")) {
            List<LinkedTreeMap<String, Object>> temList = new ArrayList<>();
            for (LinkedTreeMap<String, Object> info : allOrders) {
                int current_status = (int) info.get("reportTimeOut");

                // Only rows marked 1 are kept; rows with other values appear under neither option.
                if (current_status == 1) {
                    temList.add(info);
                }
            }
            adapter.setNewData(temList);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * 根据时间类型进行筛选数据
     *
     * @param value 类型值
     */
    public final void filterByDateType(String value) {

        // A value that matches no label leaves dateType unchanged but still refreshes.
        if (value.equals("全部")) dateType = 0;
        if (value.equals("3天内")) dateType = 1;
        if (value.equals("7天内")) dateType = 2;
        if (value.equals("本月")) dateType = 3;
        if (value.equals("本年")) dateType = 4;
        refreshOrders();
    }


    /**
     * Maps 全部, 位置 and 设备 to targetType 0, 1 and 2, then re-queries the server; any other value
     * keeps the current type.
     */
    public final void filterByTarget(String value) {

        if (value.equals("全部")) targetType = 0;
        if (value.equals("位置")) targetType = 1;
        if (value.equals("设备")) targetType = 2;
        refreshOrders();
    }
}
