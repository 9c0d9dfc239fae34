/*
 * Shows the current user's repair work orders in a paged, pull-to-refresh list and narrows it with
 * a four-column drop-down menu. initViews builds the list, fills the status codes sent to the
 * server, fetches the order types that fill the first menu column, then loads page one. Scrolling
 * calls loadMore, and a pull-down or an EventBus refresh event calls loadFirstPage. The type,
 * target and date choices are stored in fields that every page request reads, so changing one
 * reloads from page one, while the timeout choice filters only the rows already loaded. Each
 * request first needs a stored user; without one the login screen opens and the host activity
 * finishes.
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
import unnamed.CloseActivityEventH;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnRefreshListener so the swipe gesture, the no-network retry link and refresh events
 * all end up in onRefresh.
 */
public class WaitRepairingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView and released in onDestroyView, which clears mDropDownMenu.
     */
    private Unbinder unbinder;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Next page for loadMore to request: replaceData sets it to 2 after page one, and appendData
     * adds one for each page that adds rows.
     */
    private int pageNum = 1;
    /**
     * Column titles; their order fixes the column index passed to onSelect and the value array
     * chosen in buildFilterItems.
     */
    private String[] filterTitles = {"类型", "状态", "目标", "时间"};
    /**
     * Column kind for each title, one entry per title; only kind 1 gets a value list and an
     * initial position in buildFilterItems.
     */
    private int[] filterTypes = {1, 1, 1, 1};
    /**
     * Null until the order types arrive; setupDropDownMenu fills it with 全部 followed by each type
     * name, so entry i+1 matches orderTypeList entry i.
     */
    private String[] categoryNames = null;
    private String[] statusNames = {"全部", "超时", "未超时"};
    private String[] targetNames = {"全部", "位置", "设备"};
    private String[] dateNames = {"全部", "3天内", "7天内", "本月", "本年"};

    /**
     * Status codes sent with every page request; initViews fills it.
     */
    private List<Integer> statusList = new ArrayList<>();
    /**
     * These filter codes are sent only when above zero, so 0 means no filter.
     */
    private int targetType = 0;
    private int dateType = 0;
    private int orderType = 0;

    /**
     * Order types in the same order as categoryNames without its first entry, used to turn a menu
     * position into an order_type_id.
     */
    private List<LinkedTreeMap<String, Object>> orderTypeList = new ArrayList<>();
    /**
     * Snapshot of loaded rows that the timeout filter works on; an empty list means a new snapshot
     * is taken from the adapter.
     */
    private List<LinkedTreeMap<String, Object>> allItems = new ArrayList<>();

    private Context context;
    /**
     * Holds the list and refresh layout; inflated apart from the fragment root and handed to the
     * drop-down menu as its content.
     */
    private View contentView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AllWorkAdapter adapter;
    private View emptyView;
    View noDataView;

    public WaitRepairingFragment() {
        // Required empty public constructor
    }

    public static WaitRepairingFragment newInstance() {
        return new WaitRepairingFragment();
    }

    /**
     * Left empty; loading starts from initViews instead.
     */
    @Override
    public void loadData() {

    }

    //加载更多数据
    private void loadMore() {

        // The first stored user supplies the token; with none stored the user is sent to log in,
        // the host activity finishes, and no request is made.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        UserInfo user = users.get(0);
        String token = user.getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        // Page size must stay equal to the 20 that appendData and replaceData compare against when
        // deciding whether more pages exist.
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("statusList", statusList);
        if (targetType > 0)
            params.put("target_type", targetType);
        if (dateType > 0)
            params.put("date_type", dateType);
        if (orderType > 0)
            params.put("order_type", orderType);

        //request
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReportOrderInfoByPage;
        ApiRequests.postJson(params, url, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // validateResponse returns empty when the response is not accepted; the load-more
                // is then marked as failed instead of appending.
                String validated = activity.validateResponse(activity, result);
                if (!TextUtils.isEmpty(validated))
                    appendData(result);
                else
                    adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onError(String error) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                // Stops the pull-down spinner whatever the outcome.
                setRefreshing(false);
            }
        });
    }

    //加载工单类型
    private void loadOrderTypes() {

        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        UserInfo user = users.get(0);
        String token = user.getToken();
        HttpParams params = new HttpParams();
        // Order types need only the token, sent as a form field rather than as JSON.
        params.put("token", token, new boolean[0]);

        //request
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder;
        ApiRequests.postForm(params, url, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String validated = activity.validateResponse(activity, result);
                // The drop-down menu is set up only here, so it appears only after this request
                // succeeds.
                if (!TextUtils.isEmpty(validated))
                    setupDropDownMenu(result);
            }

            @Override
            public void onError(String error) {
                CommonUtils.showToast(activity, "" + error);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    //加载第一页数据
    private void loadFirstPage() {

        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        UserInfo user = users.get(0);
        String token = user.getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        params.put("pageSize", 20);
        // Always page one; pageNum is not read here, and replaceData resets it.
        params.put("pageNum", 1);
        params.put("statusList", statusList);
        if (targetType > 0)
            params.put("target_type", targetType);
        if (dateType > 0)
            params.put("date_type", dateType);
        if (orderType > 0)
            params.put("order_type", orderType);

        //request
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReportOrderInfoByPage;
        ApiRequests.postJson(params, url, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String validated = activity.validateResponse(activity, result);
                if (!TextUtils.isEmpty(validated))
                    replaceData(result);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Builds one map per column for DropDownMenu: type_key from filterTypes and, for kind 1, the
     * option names under type_value and -1 under type_position.
     */
    private List<HashMap<String, Object>> buildFilterItems() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < filterTitles.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type_key", filterTypes[i]);

            if (filterTypes[i] == 1) {
                // The column index picks the option array, matching filterTitles: 0 type, 1
                // status, 2 target, 3 date.
                if (i == 0)
                    map.put("type_value", categoryNames);
                else if (i == 1)
                    map.put("type_value", statusNames);
                else if (i == 2)
                    map.put("type_value", targetNames);
                else
                    map.put("type_value", dateNames);

                int position = -1;
                map.put("type_position", position);
            }

            list.add(map);
        }

        return list;
    }

    /**
     * Appends a load-more page. With total 45: after page one the adapter holds 20 and pageNum is
     * 2; page two finds 20 < 45, adds 20 and completes; page three finds 40 < 45, adds 5, and
     * since 5 < 20 ends load-more.
     */
    private void appendData(final String jsonStr) {
        HashMap<String, Object> jsonMap = CommonUtils.parseMap(jsonStr);

        // A response without data leaves the list and pageNum unchanged.
        if (!jsonMap.containsKey("data"))
            return;

        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((JSONArray) jsonMap.get("data"));
        if (dataList == null || dataList.size() <= 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        // total must be an Integer; count is read before adding, so it is the number of rows
        // already shown.
        int total = (int) jsonMap.get("total");
        int count = adapter.getData().size();
        adapter.removeAllFooterView();

        if (count < total) {
            pageNum += 1;
            adapter.addData(dataList);
            if (dataList.size() < 20)
                adapter.getLoadMoreModule().loadMoreEnd();
            else
                adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Replaces the list with page one and sets up paging from the server's total.
     */
    private void replaceData(final String jsonStr) {
        HashMap<String, Object> jsonMap = CommonUtils.parseMap(jsonStr);

        if (!jsonMap.containsKey("data"))
            return;

        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((JSONArray) jsonMap.get("data"));
        // A new first page makes the timeout filter take a fresh snapshot.
        allItems = new ArrayList<>();
        if (dataList == null || dataList.size() <= 0) {
            adapter.setNewData(new ArrayList<LinkedTreeMap<String, Object>>());
            return;
        }

        // Page one is now shown, so the next loadMore asks for page 2.
        pageNum = 2;
        adapter.setNewData(dataList);

        int total = (int) jsonMap.get("total");
        // For 4 or fewer rows load-more ends at once. For 5 to 20 the load is completed, and for
        // total 12 the next scroll's appendData finds 12 rows shown and ends. Above 20 nothing is
        // called, so scrolling fetches page 2.
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Builds categoryNames from the server's order types, then sets up the menu if the view is
     * still bound.
     */
    private void setupDropDownMenu(final String jsonStr) {
        HashMap<String, Object> jsonMap = CommonUtils.parseMap(jsonStr);

        if (!jsonMap.containsKey("data"))
            return;

        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((JSONArray) jsonMap.get("data"));
        // One extra slot holds 全部 at position 0; for 3 types the array holds 4 names.
        categoryNames = new String[dataList.size() + 1];
        categoryNames[0] = "全部";

        orderTypeList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            String typeName = (String) dataList.get(i).get("type_name");
            categoryNames[i + 1] = typeName;
        }
        orderTypeList = dataList;
        // mDropDownMenu is null once onDestroyView has unbound the view, so a late response only
        // stores the names.
        if (mDropDownMenu == null) return;

        // contentView, holding the list and refresh layout, is handed to the menu as its content.
        mDropDownMenu.setDropDownMenu(Arrays.asList(filterTitles), buildFilterItems(), contentView);
        mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener() {

            // index is the column, position the chosen option and model its text; the status,
            // target and date filters match on the text.
            @Override
            public void onSelect(int index, int position, String model) {
                switch (index) {
                    case 0:
                        filterOrderType(model, position);
                        break;
                    case 1:
                        filterTimeout(model);
                        break;
                    case 2:
                        filterTarget(model);
                        break;
                    case 3:
                        filterDate(model);
                        break;
                }
            }
        });
    }

    //根据超时状态筛选已加载的数据
    private void filterTimeout(final String timeoutName) {
        // The snapshot is taken on first use after a page-one load, so switching between 超时 and
        // 未超时 filters the same rows rather than an already filtered list.
        if (allItems.size() <= 0)
            allItems = adapter.getData();

        // 全部 reloads from the server instead of restoring the snapshot; replaceData then empties
        // allItems.
        if (timeoutName.equals("全部")) {
            loadFirstPage();
        }

        if (timeoutName.equals("未超时")) {
            List<LinkedTreeMap<String, Object>> dataList = new ArrayList<LinkedTreeMap<String, Object>>();
            for (LinkedTreeMap<String, Object> item : allItems) {
                // Both flags must be Integers present in every row; the int cast throws on a
                // missing or non-Integer value.
                int reportTimeout = (int) item.get("reportTimeOut");
                int receiveTimeout = (int) item.get("receiveTimeOut");
                if (receiveTimeout == 0 && reportTimeout == 0)
                    dataList.add(item);
            }

            adapter.setNewData(dataList);
            adapter.removeAllFooterView();
            // Filtered rows come only from pages already loaded, so load-more is ended to stop
            // unfiltered pages from being appended.
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }

        if (timeoutName.equals("超时")) {
            List<LinkedTreeMap<String, Object>> dataList = new ArrayList<LinkedTreeMap<String, Object>>();
            for (LinkedTreeMap<String, Object> item : allItems) {
                int reportTimeout = (int) item.get("reportTimeOut");
                int receiveTimeout = (int) item.get("receiveTimeOut");
                // A row is overdue when either flag is 1, the opposite of the 未超时 test when the
                // flags are 0 or 1.
                if (receiveTimeout == 1 || reportTimeout == 1)
                    dataList.add(item);
            }

            adapter.setNewData(dataList);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    //根据工单类型筛选
    private void filterOrderType(final String orderTypeName, int index) {
        // Without loaded types, any choice clears the type filter.
        if (orderTypeList == null || orderTypeList.size() <= 0) {
            orderType = 0;
            loadFirstPage();
            return;
        }

        if (orderTypeName.equals("全部")) {
            orderType = 0;
            loadFirstPage();
            return;
        }

        // Menu position 0 is 全部, so position p maps to orderTypeList entry p-1; position 2 picks
        // the second type's order_type_id.
        int id = (int) orderTypeList.get(index - 1).get("order_type_id");
        orderType = id;
        loadFirstPage();
    }

    //根据目标筛选
    private void filterTarget(final String target) {
        // Text that matches none of the options leaves targetType as it was.
        if (target.equals("全部"))
            targetType = 0;
        if (target.equals("位置"))
            targetType = 1;
        if (target.equals("设备"))
            targetType = 2;

        loadFirstPage();
    }

    //根据时间筛选
    private void filterDate(final String date) {
        // The options map to codes 0 to 4 in menu order; 0 leaves date_type out of the request.
        if (date.equals("全部"))
            dateType = 0;
        if (date.equals("3天内"))
            dateType = 1;
        if (date.equals("7天内"))
            dateType = 2;
        if (date.equals("本月"))
            dateType = 3;
        if (date.equals("本年"))
            dateType = 4;

        loadFirstPage();
    }

    /**
     * Posts to the refresh layout so the change runs on the UI thread; does nothing before
     * initViews creates the layout.
     */
    void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    private void initViews() {
        // Inflated with no parent because the drop-down menu later takes it as its content.
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refreshLayout);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; the first page arrives through replaceData.
        adapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // The network is checked only once here, so this choice of empty view stays until the view
        // is rebuilt; the no-network view's link retries through onRefresh.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView clickto = (TextView) emptyView.findViewById(R.id.txt_clickto);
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

        // Scrolling to the end calls loadMore, which requests pageNum.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows are raw response maps, and order_id must be an Integer. A missing buttons
                // array passes an empty list to WorkDetailsActivity.
                LinkedTreeMap<String, Object> item = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int orderId = (int) item.get("order_id");
                final int receiveMan = (int) item.get("receive_man");
                JSONArray array = (JSONArray) item.get("buttons");
                List<Integer> buttons = new ArrayList<Integer>();
                if (array != null)
                    buttons = CommonUtils.parseIntegerList(array);

                Intent in = WorkDetailsActivity.newIntent(activity);
                in.putExtra("order_id", orderId);
                in.putIntegerArrayListExtra("buttons", (ArrayList<Integer>) buttons);
                startActivity(in);
            }
        });

        // Filled before any request, because loadFirstPage and loadMore both send this list.
        statusList.add(2);
        statusList.add(3);
        statusList.add(4);
        statusList.add(8);
        statusList.add(9);
        statusList.add(10);

        // Order types and page one are requested together, so the menu is built whenever the types
        // arrive, independent of the list.
        loadOrderTypes();
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onAttach(final Context context) {
        // Kept for the layout manager and for createView's host-activity check.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with EventBus for the event handler below. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding the root view fills mDropDownMenu, and unbinder releases it in onDestroyView.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mDropDownMenu, which setupDropDownMenu checks before touching the menu.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread; when the event asks for a refresh, page one reloads after 500
     * ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventH event) {
        if (event.shouldRefresh()) {
            new Handler().postDelayed(() -> onRefresh(), 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("WaitRepairingFragment");
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WaitRepairingFragment");
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_waitrepair, container, false);
        ButterKnife.bind(this, rootView);

        // When hosted by either of these activities, the activity field is set to it before
        // initViews uses it.
        if (context instanceof ReportDoctorActivity)
            activity = (ReportDoctorActivity) context;

        if (context instanceof DeviceHistoryActivity)
            activity = (DeviceHistoryActivity) context;

        initViews();

        return rootView;
    }
}
