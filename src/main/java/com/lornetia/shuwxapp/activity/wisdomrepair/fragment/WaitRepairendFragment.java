/*
 * Shows the current user's repair work orders as a paged, pull-to-refresh list filtered by fixed
 * status codes and by four drop-down menus. createView calls initViews, which wires the
 * RecyclerView, adapter and load-more hook, fills statusList, then requests the order types and
 * the first page. Every server call first reads the stored user's token, and opens the login
 * screen instead if none exists. reloadFirstPage and loadNextPage send the same filter fields
 * (statusList, targetType, dateType, orderType) and differ only in the page number, so every
 * server-side filter change resets paging through reloadFirstPage. The timeout menu instead
 * filters rows already loaded, using the allItems snapshot.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.adapter.AllWorkAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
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
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.ListedType;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class WaitRepairendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept from the binding made in onCreateView and released in onDestroyView, which drops the
     * mDropDownMenu reference once the view is gone.
     */
    public Unbinder unbinder;
    @BindView(R.id.dropDownMenu)
    public DropDownMenu mDropDownMenu;
    /**
     * buildMenuData reads menuTitles and menuTypes by the same index, so the two arrays must keep
     * the same length.
     */
    public String[] menuTitles = {"类型", "状态", "目标", "时间"};
    public int[] menuTypes = {1, 1, 1, 1};

    /**
     * Stays null until the order types arrive; applyTypeOptions puts "全部" at index 0 and each
     * type_name after it, so menu row i matches typeList entry i - 1.
     */
    public String[] typeNames = null; // 类型选项数组
    public String[] timeoutOptions = {"全部", "超时", "未超时"};
    public String[] targetOptions = {"全部", "位置", "设备"};
    public String[] dateOptions = {"全部", "3天内", "7天内", "本月", "本年"};

    public View contentView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public AllWorkAdapter workAdapter;

    // 下一页的页码
    public int pageNum = 1;
    public View noDataView;
    public View emptyView;

    public Context context;

    /**
     * Status codes sent with every page request; initViews adds them and no menu changes them.
     */
    public List<Integer> statusList = new ArrayList<>();
    public int targetType = 0; // 1-位置, 2-设备
    public int dateType = 0; // 1-3天内, 2-7天内, 3-本月, 4-本年
    public int orderType = 0; // 工单类型ID

    /**
     * Order types in server order, parallel to typeNames shifted by one; applyOrderFilter reads
     * order_type_id from it.
     */
    public List<LinkedTreeMap<String, Object>> typeList = new ArrayList<>();
    /**
     * Filled on the first timeout selection after each first-page load, from whatever the adapter
     * holds then; later timeout selections filter this same list.
     */
    public List<LinkedTreeMap<String, Object>> allItems = new ArrayList<>();

    public WaitRepairendFragment() {
    }

    public static WaitRepairendFragment newInstance() {
        WaitRepairendFragment fragment = new WaitRepairendFragment();
        return fragment;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super so createView can pick the hosting activity and build the layout
        // manager from it.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the fragment's whole
        // lifetime rather than only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(ListedType listedType) {
        if (listedType.isNeedStaticize()) {
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500); // 延时0.5秒
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page time covers only the visible
        // span.
        MobclickAgent.onPageEnd("WaitRepairendFragment");
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WaitRepairendFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 将布局文件转化为View对象
        View view = inflater.inflate(R.layout.fragment_waitrepair, container, false);
        //绑定注解框架
        ButterKnife.bind(this, view);

        // Only these two hosts are assigned to activity here; with any other host activity keeps
        // whatever value it already had, and the requests rely on it for validateResponse and
        // finish.
        if (this.context instanceof ReportDoctorActivity) {
            this.activity = (ReportDoctorActivity)this.context;
        }

        if (this.context instanceof DeviceHistoryActivity) {
            this.activity = (DeviceHistoryActivity)this.context;
        }

        initViews();
        return view;
    }

    /**
     * Requests page pageNum with the current filters; pageNum only advances in appendPageData when
     * rows are added, so a failed or empty reply leaves the next load-more asking for the same
     * page.
     */
    public final void loadNextPage() {
        // With no stored user there is no token: the login screen opens and the host closes
        // instead of sending the request. Otherwise the first stored user's token is used.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfoList.get(0).getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        // Page size 20 must match the 20 checked in appendPageData and applyFirstPageData to
        // detect the last page.
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("statusList", statusList);

        // Zero means no filter, so the key is left out of the request rather than sent as 0.
        if (targetType > 0) {
            params.put("target_type", targetType);
        }

        if (dateType > 0) {
            params.put("date_type", dateType);
        }

        if (orderType > 0) {
            params.put("order_type", orderType);
        }

        // 发送请求加载下一页数据
        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReportOrderInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                // An empty result from validateResponse means the reply was rejected, and the list
                // is left as it was.
                if (TextUtils.isEmpty(activity.validateResponse(activity, body)))
                    return;

                appendPageData(body);
            }

            @Override
            public void onError(String errorMessage) {
                // Marks the load-more footer as failed so the user can retry the same page.
                workAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                // Runs after success or error, stopping the pull-to-refresh spinner either way.
                setRefreshing(false);
            }
        });
    }

    /**
     * Fetches page 1 with the current filters and replaces the list; used by pull-to-refresh, the
     * event bus, the retry link and each server-side filter change. Errors are ignored here, but
     * onComplete still stops the spinner.
     */
    public final void reloadFirstPage() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfoList.get(0).getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        params.put("pageSize", 20);
        // Always page 1; applyFirstPageData then sets pageNum to 2 so the next load-more continues
        // after it.
        params.put("pageNum", 1);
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

        // 发送请求加载第一页数据
        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReportOrderInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(activity.validateResponse(activity, body)))
                    return;

                applyFirstPageData(body);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Fetches the order types as form data; the drop-down menu is only installed once this
     * succeeds, so until then contentView, which holds the list, is not given to the menu.
     */
    public final void loadTypeOptions() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // 发送请求加载类型选项
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(activity.validateResponse(activity, body)))
                    return;

                applyTypeOptions(body);
            }

            @Override
            public void onError(String errorMessage) {
                // Prefixing "" turns a null message into the text "null" instead of passing null
                // to the toast.
                CommonUtils.showToast(activity, "" + errorMessage);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Builds typeNames and typeList from the type reply, then installs the menu with its selection
     * handler.
     */
    public final void applyTypeOptions(final String body) {
        HashMap<String, Object> result = CommonUtils.parseMap(body);

        if (!result.containsKey("data"))
            return;

        JSONArray data = (JSONArray) result.get("data");
        // This local list shadows the field until it is assigned to the field below.
        List<LinkedTreeMap<String, Object>> typeList = CommonUtils.parseMapList(data);

        // One extra slot for "全部": with three types, typeNames has length 4 and holds 全部 followed
        // by the three names.
        typeNames = new String[typeList.size() + 1];
        typeNames[0] = "全部";
        this.typeList.clear();

        for (int i=0; i<typeList.size(); ++i) {
            String typeName = (String)typeList.get(i).get("type_name");
            typeNames[i + 1] = typeName;
        }
        this.typeList = typeList;
        // If the view is already unbound, stop after storing the types, since installing the menu
        // needs the bound DropDownMenu.
        if (mDropDownMenu == null) return;

        // contentView, holding the RecyclerView and refresh layout, becomes the menu's content
        // area.
        mDropDownMenu.setDropDownMenu(Arrays.asList(this.menuTitles), buildMenuData(), contentView);
        mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener() {
            @Override
            public void onSelect(int index, int subIndex, String text) {
                // index is the menu column and subIndex the chosen row; only the type column uses
                // the row, to find its typeList entry.
                switch (index){
                    case 0:
                        applyOrderFilter(text, subIndex);
                        break;
                    case 1:
                        applyTimeoutFilter(text);
                        break;
                    case 2:
                        applyTargetFilter(text);
                        break;
                    case 3:
                        applyDateFilter(text);
                        break;
                }
            }
        });
    }

    /**
     * Builds one map per column: type_key from menuTypes, and for type 1 also type_value with that
     * column's option array and type_position -1. A column of any other type would carry only
     * type_key.
     */
    public final List<HashMap<String, Object>> buildMenuData() {
        List<HashMap<String, Object>> menuList = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; ++i) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("type_key", menuTypes[i]);
            if (menuTypes[i] == 1) {
                if (i == 0) {
                    item.put("type_value", typeNames);
                } else if (i == 1) {
                    item.put("type_value", timeoutOptions);
                } else if (i == 2) {
                    item.put("type_value", targetOptions);
                } else {
                    item.put("type_value", dateOptions);
                }
                item.put("type_position", -1);
            }
            menuList.add(item);
        }
        return menuList;
    }

    public final void initViews() {
        // 加载内容视图
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);

        // 从内容视图中查找子视图
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        workAdapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(workAdapter);

        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from network state at creation time; the offline variant
        // gets a link that retries through onRefresh.
        if(NetworkUtils.isNetworkAvailable(activity)){
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else{
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        workAdapter.setEmptyView(emptyView);

        // 设置刷新动画的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // 设置监听刷新事件
        refreshLayout.setOnRefreshListener(this);

        // When the list reaches its end, load-more calls loadNextPage, which uses pageNum as left
        // by the last page load.
        workAdapter.getLoadMoreModule().setEnableLoadMore(true);

        workAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        workAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each row is a server map; order_id must hold an Integer or the unboxing cast
                // throws. A missing buttons array sends an empty list.
                LinkedTreeMap item = (LinkedTreeMap) workAdapter.getItem(position);
                int orderId = (int) item.get("order_id");
                JSONArray data = (JSONArray) item.get("buttons");
                ArrayList<Integer> buttons = new ArrayList<>();

                if (data != null) {
                    buttons = CommonUtils.parseIntegerList(data);
                }

                Intent target = WorkDetailsActivity.newIntent(activity);
                target.putExtra("order_id", orderId);
                target.putIntegerArrayListExtra("buttons", buttons);
                startActivity(target);
            }
        });

        // statusList must be filled before onRefresh below so the first request carries these
        // codes.
        statusList.add(5);
        statusList.add(6);
        statusList.add(7);
        statusList.add(11);

        // The type request and the first-page request run side by side; neither waits for the
        // other.
        loadTypeOptions();

        setRefreshing(false);
        onRefresh();
    }

    /**
     * @param isRefresh 设置状态
     */
    public void setRefreshing(final boolean isRefresh) {
        // Posting runs the change later on the UI thread's queue, so it can be called from any
        // callback; with no layout yet nothing happens.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isRefresh);
                }
            });
        }
    }

    /**
     * Appends a later page; count is the number of rows before adding, checked against the server
     * total.
     */
    public final void appendPageData(String body) {
        HashMap<String, Object> response = CommonUtils.parseMap(body);

        if (!response.containsKey("data"))
            return;

        JSONArray data = (JSONArray) response.get("data");
        List<LinkedTreeMap<String, Object>> newItems = CommonUtils.parseMapList(data);
        if (newItems == null || newItems.size() <= 0) {
            workAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        // total must be an Integer in the reply, since a missing or other-typed value throws on
        // the cast.
        int total = (int) response.get("total");
        int count = workAdapter.getData().size();
        workAdapter.removeAllFooterView();

        // Example: total 45, 20 rows shown, page 2 brings 20: 20 < 45, pageNum becomes 3, rows
        // reach 40, and the full page keeps loading open. Page 3 brings 5: 40 < 45, rows reach 45,
        // and the short page ends loading.
        if (count < total) {
            pageNum++;
            workAdapter.addData(newItems);
            if (newItems.size() < 20) {
                workAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                workAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            workAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Replaces the list with page 1, clears the timeout snapshot and sets pageNum for the
     * following page.
     */
    public final void applyFirstPageData(String body) {
        HashMap<String, Object> response = CommonUtils.parseMap(body);

        if (!response.containsKey("data"))
            return;

        JSONArray data = (JSONArray) response.get("data");
        List<LinkedTreeMap<String, Object>> newItems = CommonUtils.parseMapList(data);
        // A fresh empty list makes the next timeout choice take a new snapshot of the rows just
        // loaded.
        allItems = new ArrayList<>();
        // An empty reply shows the empty view through an empty list, and pageNum is left
        // unchanged.
        if (newItems == null || newItems.size() <= 0) {
            List<LinkedTreeMap<String, Object>> dataList = new ArrayList<>();
            workAdapter.setNewData(dataList);
            return;
        }

        pageNum = 2;
        workAdapter.setNewData(newItems);
        int total = (int) response.get("total");
        // Up to 4 rows ends loading with true; 5 to 20 rows marks loading complete so load-more
        // can still run; above 20 the load-more state is left untouched.
        if (total <= 4) {
            workAdapter.removeAllFooterView();
            workAdapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }

        if (total <= 20) {
            workAdapter.removeAllFooterView();
            workAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Maps the menu text to dateType 0 to 4; text matching none keeps the previous value. Then
     * reloads page 1.
     */
    public final void applyDateFilter(String dateFilter) {
        if (dateFilter.equals("全部")) {
            dateType = 0;
        }

        if (dateFilter.equals("3天内")) {
            dateType = 1;
        }

        if (dateFilter.equals("7天内")) {
            dateType = 2;
        }

        if (dateFilter.equals("本月")) {
            dateType = 3;
        }

        if (dateFilter.equals("本年")) {
            dateType = 4;
        }

        reloadFirstPage();
    }

    /**
     * typeIndex is the chosen row in the type column; row 0 is 全部, so row i reads typeList entry i
     * - 1, e.g. row 2 takes the order_type_id of typeList[1]. With no types loaded, the filter is
     * cleared.
     */
    public final void applyOrderFilter(String typeFilter, int typeIndex) {
        if (this.typeList != null && this.typeList.size() > 0) {
            if (typeFilter.equals("全部")) {
                orderType = 0;
                reloadFirstPage();
                return;
            }

            orderType = (int)this.typeList.get(typeIndex - 1).get("order_type_id");
            reloadFirstPage();

        } else {
            orderType = 0;
            reloadFirstPage();
        }
    }

    /**
     * Same scheme as applyDateFilter for targetType: 全部 0, 位置 1, 设备 2, any other text keeps the
     * old value.
     */
    public final void applyTargetFilter(String targetFilter) {
        if (targetFilter.equals("全部")) {
            targetType = 0;
        }

        if (targetFilter.equals("位置")) {
            targetType = 1;
        }

        if (targetFilter.equals("设备")) {
            targetType = 2;
        }

        reloadFirstPage();
    }

    /**
     * Unlike the other filters, this one works on rows already loaded instead of asking the
     * server, and ends load-more so the filtered list does not grow.
     */
    public final void applyTimeoutFilter(String timeoutFilter){

        if(allItems.size()<=0){
            allItems = workAdapter.getData();
        }

        // 全部 reloads from the server, which also empties allItems through applyFirstPageData.
        if(timeoutFilter.equals("全部")){
            reloadFirstPage();
        }

        if(timeoutFilter.equals("未超时")){
            List<LinkedTreeMap<String, Object>> noTimeOutList = new ArrayList<>();
            for (LinkedTreeMap<String, Object> entity : allItems) {
                // Both flags must be present as Integers; a missing one throws when unboxed.
                int reportTimeOut = (int) entity.get("reportTimeOut");
                int receiveTimeOut = (int) entity.get("receiveTimeOut");
                // Not timed out means both flags are 0, while 超时 below keeps rows where either
                // flag is 1, so a row with other values fits neither.
                if(receiveTimeOut == 0 && reportTimeOut == 0){
                    noTimeOutList.add(entity);
                }
            }
            workAdapter.setNewData(noTimeOutList);
            workAdapter.removeAllFooterView();
            // Passing true ends load-more for the filtered list, so scrolling does not fetch pages
            // the filter never saw.
            workAdapter.getLoadMoreModule().loadMoreEnd(true);
        }

        if(timeoutFilter.equals("超时")){
            List<LinkedTreeMap<String, Object>> timeOutList = new ArrayList<>();
            for (LinkedTreeMap<String, Object> entity : allItems) {
                int reportTimeOut = (int) entity.get("reportTimeOut");
                int receiveTimeOut = (int) entity.get("receiveTimeOut");
                if(receiveTimeOut == 1 ||  reportTimeOut == 1){
                    timeOutList.add(entity);
                }
            }
            workAdapter.setNewData(timeOutList);
            workAdapter.removeAllFooterView();
            workAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }
}
