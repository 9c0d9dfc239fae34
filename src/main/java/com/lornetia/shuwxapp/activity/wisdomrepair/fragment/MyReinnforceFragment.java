/*
 * Shows the signed-in user's received work orders as a pull-to-refresh, load-more list inside a
 * four-tab drop-down filter menu. Setup first requests the order-type list; its response builds
 * the menu and places the list view inside it, and page one is then requested. Type, target and
 * date choices are stored in fields and sent with a fresh page-one request. The timeout choice
 * instead filters the rows already loaded, without a request. Each request takes the token from
 * the first stored user record and opens login when there is none, and an enabled ToggleField
 * event triggers a delayed reload.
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

import androidx.annotation.NonNull;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.ToggleField;
import unnamed.UserInfo;

/**
 * Implements OnRefreshListener so that the swipe gesture, the no-network tap and the ToggleField
 * event all reach the same onRefresh reload.
 */
public class MyReinnforceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stored in onAttach before super runs, so createView can choose the host activity from it.
     */
    private Context context;

    /**
     * Holds the list and the refresh layout; it is inflated separately and handed to the drop-down
     * menu as its content once order types arrive, so the list is not on screen before then.
     */
    private View contentView;
    Unbinder unbinder;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private View emptyView;
    private View noDataView;

    private AllWorkAdapter adapter;
    /**
     * Next page number for load more; page one always comes from refreshWorkOrders, and
     * applyFirstPage then resets this to 2.
     */
    private int pageNum = 1;

    private String[] tabTitles = new String[]{"类型", "状态", "目标", "时间"};
    private int[] tabTypes = new int[]{1, 1, 1, 1};//1 列表类型
    /**
     * Stays null until the type-list response arrives; index 0 is the all entry, so the type at
     * position i of orderTypeList sits at i + 1 here.
     */
    private String[] typeNames = null;
    private String[] statusNames = new String[]{"全部", "超时", "未超时"};
    private String[] targetNames = new String[]{"全部", "位置", "设备"};
    private String[] dateNames = new String[]{"全部", "3天内", "7天内", "本月", "本年"};

    private List<Integer> statusList = new ArrayList<>();
    /**
     * For targetType, dateType and orderType, 0 means no filter, and the key is then left out of
     * the request.
     */
    private int targetType = 0;
    private int dateType = 0;
    private int orderType = 0;
    /**
     * Order type records from the server, kept so that a menu index can be mapped back to an
     * order_type_id.
     */
    private List<LinkedTreeMap<String, Object>> orderTypeList = new ArrayList<>();

    /**
     * Snapshot used by the timeout filter; applyFirstPage replaces it with an empty list, so the
     * next timeout choice captures the newly loaded rows.
     */
    protected List<LinkedTreeMap<String, Object>> allData = new ArrayList<>();
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mMyCommentView = inflater.inflate(R.layout.fragment_waitrepair,container,false);
        ButterKnife.bind(this,mMyCommentView );
        // Assigns activity only when the host is one of these two types; with any other host this
        // method leaves it unchanged.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }

        // Runs after binding, so mDropDownMenu is set by the time the type-list response builds
        // the menu.
        initViews();

        return mMyCommentView;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister in onDestroy, so the subscription covers the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept so that onDestroyView can release the bound views.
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
    public void onEventBusReveice(ToggleField mEventBusModel) {
        // Only an enabled event reloads; the reload runs 500 ms later through a Handler on the
        // main thread, where this subscriber is delivered.
        if (mEventBusModel.getEnabled()) {
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500);
        }
    }

    /**
     * Creates the fragment without arguments; all of its state is set up later in createView.
     */
    public static MyReinnforceFragment newInstance() {
        MyReinnforceFragment fragment = new MyReinnforceFragment();
        return fragment;
    }

    /**
     * Builds the list, its empty state and its refresh and load-more hooks, then starts the
     * type-list request and the first-page request; the host activity must already be set, because
     * the adapter and the network check use it.
     */
    private void initViews() {
        //init recyclerview
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refreshLayout);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);
        //创建适配器
        adapter = new AllWorkAdapter(null,activity);
        //给RecyclerView设置适配器
        recyclerView.setAdapter(adapter);

        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from connectivity at setup time; the no-network variant
        // reloads page one when tapped, and the view is not swapped later.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView clickto = emptyView.findViewById(R.id.txt_clickto);
            clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });

        }
        adapter.setEmptyView(emptyView);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Each load-more trigger requests pageNum with the current filters; appendPage advances
        // pageNum on success.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadWorkOrders();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // order_id must be an Integer and buttons, when present, a fastjson JSONArray, or
                // the casts throw; the button ids go to the details screen as an ArrayList extra.
                LinkedTreeMap<String, Object> item = adapter.getItem(position);
                int order_id = (int) item.get("order_id");
                JSONArray buttons = (JSONArray) item.get("buttons");
                List<Integer> buttonList = new ArrayList<>();
                if (buttons != null) {
                    buttonList = CommonUtils.parseIntegerList(buttons);
                }
                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", order_id);
                intent.putIntegerArrayListExtra("buttons", (ArrayList<Integer>) buttonList);
                startActivity(intent);
            }
        });

        // A fixed set of status codes sent with every list request; no menu choice changes it.
        statusList.add(2);
        statusList.add(3);
        statusList.add(4);
        statusList.add(8);
        statusList.add(9);
        statusList.add(10);

        // setRefreshing(false) clears any spinner before onRefresh requests page one with the
        // initial filters, all at 0.
        loadTypeList();
        setRefreshing(false);
        onRefresh();

    }

    //1.获取订单类型
    private void loadTypeList() {
        // With no stored user record, opens login and finishes the host, so no request is sent;
        // otherwise the token of the first record authenticates the form post.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams args = new HttpParams();
        args.put("token", token);

        ApiRequests.postForm(args, MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder, new HttpCallback() {
            @Override
            public void onError(String error) {
                CommonUtils.showToast(activity, "" + error);
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String response) {
                // Stops when validateResponse returns empty text; otherwise the raw response, not
                // the validated text, is what gets parsed.
                String resp = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(resp)) {
                    return;
                }
                setupDropDownMenu(response);
            }
            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });

    }

    //设置DropDownMenu显示
    private void setupDropDownMenu(String response) {
        // Rebuilds typeNames with the all entry at 0 and each type_name moved up one, so three
        // types give a four-entry array; a response without data leaves the menu unbuilt.
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if (!responseMap.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((com.alibaba.fastjson.JSONArray) responseMap.get("data"));
        int total = dataList.size();
        typeNames = new String[total + 1];
        typeNames[0] = "全部";
        orderTypeList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            LinkedTreeMap<String, Object> data = dataList.get(i);
            String type_name = (String) data.get("type_name");
            typeNames[i + 1] = type_name;
        }
        // Stored before the null check, so filterByOrderType can still map indexes if the menu
        // view is gone.
        orderTypeList = dataList;
        if (mDropDownMenu == null) return;


        // Places contentView, which holds the list, inside the menu; until this runs the list is
        // not shown.
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), buildTabItems(), contentView);
        mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener() {
            @Override
            public void onSelect(int topPosition, int index, String msg) {
                // topPosition follows the tabTitles order of type, status, target and date; index
                // is the row within that tab, and only the type tab uses it.
                switch (topPosition) {
                    case 0: {
                        filterByOrderType(msg, index);
                    }
                    break;
                    case 1: {
                        filterByTimeout(msg);
                    }
                    break;
                    case 2: {
                        filterByTarget(msg);
                    }
                    break;
                    case 3: {
                        filterByDate(msg);
                    }
                    break;
                }
            }
        });

    }

    //组成 tabItem 集合
    private List<HashMap<String, Object>> buildTabItems() {
        // Each tab map carries type_key, its label array as type_value and -1 as type_position;
        // every tabTypes entry is 1, so all four tabs get a list, and typeNames must already be
        // filled.
        List<HashMap<String, Object>> tabItemList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("type_key", tabTypes[i]);
            if (tabTypes[i] == 1) {
                if (i == 0) {
                    item.put("type_value", typeNames);
                } else if (i == 1) {
                    item.put("type_value", statusNames);
                } else if (i == 2) {
                    item.put("type_value", targetNames);
                } else {
                    item.put("type_value", dateNames);
                }
                item.put("type_position", -1);
            }

            tabItemList.add(item);
        }
        return tabItemList;
    }

    //重新加载数据
    @Override
    public void onRefresh() {
        refreshWorkOrders();
    }

    private void refreshWorkOrders() {
        // Always requests page 1 with 20 rows, the fixed statusList, tabValue 2 and any non-zero
        // filters; on success applyFirstPage replaces the list, and an error only ends the
        // spinner.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        LinkedTreeMap<String, Object> args = new LinkedTreeMap<>();
        args.put("token", token);
        args.put("pageSize", 20);
        args.put("pageNum", 1);
        args.put("statusList", statusList);
        args.put("tabValue", 2);
        if (targetType > 0) {
            args.put("target_type", targetType);
        }
        if (dateType > 0) {
            args.put("date_type", dateType);
        }
        if (orderType > 0) {
            args.put("order_type", orderType);
        }
        ApiRequests.postJson(args, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage, new HttpCallback() {
            @Override
            public void onError(String error) {
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String response) {
                String resp = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(resp)) {
                    return;
                }
                applyFirstPage(response);
            }
            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });

    }

    private void loadWorkOrders() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        // Same request as refreshWorkOrders except that the page is pageNum; an error marks load
        // more as failed.
        LinkedTreeMap<String, Object> args = new LinkedTreeMap<>();
        args.put("token", token);
        args.put("pageSize", 20);
        args.put("pageNum", pageNum);
        args.put("statusList", statusList);
        args.put("tabValue", 2);
        if (targetType > 0) {
            args.put("target_type", targetType);
        }
        if (dateType > 0) {
            args.put("date_type", dateType);
        }
        if (orderType > 0) {
            args.put("order_type", orderType);
        }
        ApiRequests.postJson(args, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage, new HttpCallback() {
            @Override
            public void onError(String error) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String response) {
                String resp = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(resp)) {
                    return;
                }
                appendPage(response);

            }
            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });

    }

    /**
     * Applies the change through the layout's message queue, and does nothing before initViews has
     * set refreshLayout.
     */
    protected void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    //1.第一页
    private void applyFirstPage(String response) {
        // Replaces the list with page one and sets pageNum to 2, so the next load more asks for
        // page 2.
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if (!responseMap.containsKey("data")) {
            return;
        }

        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((com.alibaba.fastjson.JSONArray) responseMap.get("data"));
        pageNum = 2;
        allData = new ArrayList<>();
        adapter.setNewData(dataList);

        // total must arrive as an Integer. At 4 or fewer, load more ends with its end view hidden.
        // From 5 to 20 it is marked complete, and the next trigger reaches appendPage, which ends
        // it because every row is already shown. Above 20 the module is left as it is.
        int total = (int) responseMap.get("total");
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }
    //2.加载更多
    private void appendPage(String response) {
        // Compares the rows already shown with total before adding. For example, with total 45,
        // page 2 gives 20 rows: 20 < 45, so pageNum becomes 3, 40 rows show, and the full page
        // marks load more complete. Page 3 then gives 5 rows: pageNum becomes 4, 45 rows show, and
        // with fewer than 20 load more ends.
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if (!responseMap.containsKey("data")) {
            return;
        }

        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((com.alibaba.fastjson.JSONArray) responseMap.get("data"));

        int total = (int) responseMap.get("total");
        int dataSize = adapter.getData().size();
        adapter.removeAllFooterView();
        if (dataSize < total) {
            pageNum++;

            adapter.addData(dataList);
            if (dataList.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }

        } else {
            // Every row is already shown, so this page is dropped and loading ends.
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }
    //3.按是否超时过滤
    private void filterByTimeout(String msg) {
        // The full list is captured only while allData is empty, that is, on first use after each
        // first-page load. Later timeout filters work on that snapshot, not on the list currently shown.
        if (allData.size() <= 0) {
            allData = adapter.getData();
        }
        // The all choice reloads page one from the server and keeps the other filters; the other
        // labels filter the snapshot locally, and the choice is kept in no field, so a later
        // reload shows every timeout state.
        if (msg.equals("全部")) {
            refreshWorkOrders();
        } else {
            if (msg.equals("未超时")) {
                // Not timed out means both reportTimeOut and receiveTimeOut are 0; both values
                // must be Integers, or the casts throw.
                List<LinkedTreeMap<String, Object>> dataList = new ArrayList<>();
                for (LinkedTreeMap<String, Object> orderInfo : allData) {
                    int reportTimeOut = (int)orderInfo.get("reportTimeOut");
                    int receiveTimeOut = (int)orderInfo.get("receiveTimeOut");
                    if(receiveTimeOut ==0 && reportTimeOut ==0){
                        dataList.add(orderInfo);
                    }
                }
                adapter.setNewData(dataList);
                adapter.removeAllFooterView();
                // Load more is ended with its end view hidden, since the filtered rows come from
                // the snapshot and not from pages.
                adapter.getLoadMoreModule().loadMoreEnd(true);


            }
            if (msg.equals("超时")) {
                // Timed out means either flag is 1, so a row whose flags are neither 0 nor 1
                // appears under neither choice.
                List<LinkedTreeMap<String, Object>> dataList = new ArrayList<>();
                for (LinkedTreeMap<String, Object> orderInfo : allData) {
                    int reportTimeOut = (int)orderInfo.get("reportTimeOut");
                    int receiveTimeOut = (int)orderInfo.get("receiveTimeOut");
                    if(receiveTimeOut ==1 || reportTimeOut ==1){
                        dataList.add(orderInfo);
                    }
                }
                adapter.setNewData(dataList);
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }


        }
    }

    //4.按目标过滤
    private void filterByTarget(String msg) {
        // Maps the label to a target_type code; an unknown label keeps the previous value, and
        // page one is reloaded either way.
        if (msg.equals("全部")) {
            targetType = 0;

        }

        if (msg.equals("位置")) {
            targetType = 1;

        }

        if (msg.equals("设备")) {
            targetType = 2;

        }

        refreshWorkOrders();
    }

    //5.按时间过滤
    private void filterByDate(String msg) {
        // Labels map to date_type 0 to 4 in dateNames order, where 0 leaves the key out of the
        // request.
        if (msg.equals("全部")) {
            dateType = 0;
        }
        if (msg.equals("3天内")) {
            dateType = 1;
        }
        if (msg.equals("7天内")) {
            dateType = 2;
        }
        if (msg.equals("本月")) {
            dateType = 3;
        }
        if (msg.equals("本年")) {
            dateType = 4;
        }
        refreshWorkOrders();
    }

    //6.按工单类型过滤
    private void filterByOrderType(String msg, int index) {
        // index counts the all entry as 0, so index 2 picks orderTypeList.get(1); with no types
        // loaded, the filter is cleared and the list reloads.
        if (orderTypeList != null && orderTypeList.size() > 0) {
            if (msg.equals("全部")) {
                orderType = 0;
                refreshWorkOrders();
            } else {
                LinkedTreeMap<String, Object> typeItem = orderTypeList.get(index - 1);
                int type_id = (int) typeItem.get("order_type_id");
                orderType = type_id;
                refreshWorkOrders();
            }
        } else {
            orderType = 0;
            refreshWorkOrders();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page span
        // matches the time this fragment is resumed.
        MobclickAgent.onPageStart("MyReinnforceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyReinnforceFragment");
    }
}
