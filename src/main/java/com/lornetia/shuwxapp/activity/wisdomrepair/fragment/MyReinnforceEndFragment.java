/*
 * Shows the current user's received work orders in a paged list inside a four-column drop-down
 * filter menu. The filters are order type, timeout, target and date. initViews builds the list and
 * its empty or offline view, then starts loadTypeList and a first-page reload. handleTypeList
 * fills the type names and only then installs the menu around contentView. Pull-to-refresh and the
 * type, target and date filters re-request page 1, and scrolling fetches pageNum. The timeout
 * filter instead works locally on cachedItems and stops paging.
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

import unnamed.CloseActivityEventM;
import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.NetworkUtils;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as the refresh listener of refreshLayout in initViews, so a pull gesture ends up in
 * onRefresh.
 */
public class MyReinnforceEndFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    //需要数据的相关初始化
    public Context context;
    public Unbinder unbinder;
    public RecyclerView recyclerView;
    public AllWorkAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public View statusView;
    public View contentView;
    public View noDataView;

    //下一次分页加载的页码
    public int pageNum = 1;

    @BindView(R.id.dropDownMenu) public DropDownMenu mDropDownMenu;

    /**
     * Parallel arrays with one entry per menu column; a filterTypes value of 1 makes
     * buildFilterItems attach that column's option list.
     */
    public String[] filterTitles = {"类型","状态","目标","时间"};
    public int[] filterTypes = {1,1,1,1};

    /**
     * Stays null until handleTypeList runs; index 0 is the "全部" entry, and server type i sits at
     * index i+1.
     */
    public String[] typeNames = null;
    public String[] timeoutOptions = {"全部","超时","未超时"};
    public String[] targetOptions = {"全部","位置","设备"};
    public String[] dateOptions = {"全部","3天内","7天内","本月","本年"};
    /**
     * Filled with 5, 6, 7 and 11 in initViews and sent unchanged as statusList in every page
     * request.
     */
    public List<Integer> statusList = new ArrayList<>();
    /**
     * For targetType, dateType and orderType, 0 means "all" and keeps the key out of the request
     * parameters; positive values are sent.
     */
    public int targetType = 0;
    public int dateType = 0;
    public int orderType = 0;
    /**
     * Type rows from the server in the same order as typeNames from index 1, so menu position p
     * maps to entry p-1.
     */
    public List<LinkedTreeMap<String, Object>> orderTypeList = new ArrayList<>();
    /**
     * A snapshot of the adapter rows, taken on the first timeout filter after each first-page
     * load. Later timeout filters work on this snapshot, not on the current rows.
     */
    public List<LinkedTreeMap<String, Object>> cachedItems = new ArrayList<>();
    public MyReinnforceEndFragment() {
    }

    public static MyReinnforceEndFragment newInstance(){
        MyReinnforceEndFragment fragment=new MyReinnforceEndFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context=context;
        super.onAttach(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitrepair, container,false);
        ButterKnife.bind(this,view);
        // The activity field is set only when the host is one of these two activities; the
        // adapter, network check and requests below all use it.
        if(context instanceof ReportDoctorActivity){
            activity=(ReportDoctorActivity)context;
        }
        if(context instanceof DeviceHistoryActivity){
            activity=(DeviceHistoryActivity)context;
        }
        initViews();
        return view;
    }
    @Override
    public void loadData() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so close events keep arriving while the
        // fragment is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
        // Releases the binding made in onCreateView; mDropDownMenu becomes null, which
        // handleTypeList checks before using the menu.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventM event) {
        // Only close events with isClose true trigger a reload. The handler is created on the main
        // thread, so the refresh runs there 500 ms later.
        if(event.isClose()){
            Handler handler = new Handler();
            handler.postDelayed(this::onRefresh, 500);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageEnd("MyReinnforceEndFragment");
    }

    @Override
    public void onRefresh() {
        // Always reloads page 1 with the current filters; the timeout choice is not reapplied to
        // the new rows.
        reloadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyReinnforceEndFragment");
    }

    /**
     * 初始化开始
     * */
    public final void initViews() {
        // The list is inflated in its own container. handleTypeList later passes contentView to
        // the drop-down menu as the content shown under the filter bar.
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no rows; handleFirstPage fills it with setNewData.
        adapter = new AllWorkAdapter(null,activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // Connectivity is checked only once here. Offline, the empty view offers a retry link that
        // calls onRefresh; online, it is the plain no-data view.
        boolean isOpenNetwork = NetworkUtils.isNetworkConnected(activity);
        if (isOpenNetwork) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = statusView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(statusView);
        refreshLayout.setColorSchemeColors(Color.RED,Color.BLUE,Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // The load-more callback requests pageNum and appends the result through dispatchNextPage.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreOrders();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // order_id must be an integer in the row map. If the row has no buttons array, an
                // empty list is passed to WorkDetailsActivity.
                LinkedTreeMap<String, Object> item = adapter.getItem(position);
                int orderId = (int)item.get("order_id");
                JSONArray list = (JSONArray)item.get("buttons");
                ArrayList<Integer> buttonsList = new ArrayList<>();
                if(list != null){
                    buttonsList = CommonUtils.parseIntegerList(list);
                }

                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id",orderId);
                intent.putIntegerArrayListExtra("buttons",buttonsList);
                startActivity(intent);
            }
        });
        // Appended on every initViews call; these statuses are what both page requests filter on.
        statusList.add(5);
        statusList.add(6);
        statusList.add(7);
        statusList.add(11);

        // The type list and the first page are requested together, and the filter menu appears
        // only when the type list returns.
        loadTypeList();

        setRefreshingState(false);
        onRefresh();
    }

    public final void loadTypeList() {
        // If no user is stored, opens the login screen and finishes the host; otherwise uses the
        // first stored user's token.
        List<UserInfo> userList = ChatMessageDao.loadAll();
        if(userList.size() <= 0){
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo info = userList.get(0);
        String token = info.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        String api = MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder;
        ApiRequests.postForm(params, api, new HttpCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String response) {
                String res = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(res))return;
                handleTypeList(response);
            }

            @Override
            public void onError(String error) {
                CommonUtils.showToast(activity, "" + error);
            }

            @Override
            public void onComplete() {
                // Runs after success or error, so the refresh spinner is always stopped.
                setRefreshingState(false);
            }
        });
    }

    /**
     *分页查询订单信息
     */
    public final void loadMoreOrders() {

        List<UserInfo> userList = ChatMessageDao.loadAll();
        if(userList.size() <= 0){
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo info = userList.get(0);
        String token = info.getToken();
        // Sent as JSON, unlike the form post in loadTypeList; pageSize 20 matches the short-page
        // checks in dispatchNextPage.
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        params.put("pageSize", 20);
        params.put("pageNum",pageNum);
        params.put("statusList",statusList);
        params.put("tabValue",2);
        if(targetType >0){
            params.put("target_type", targetType);
        }
        if(dateType >0){
            params.put("date_type", dateType);
        }
        if(orderType >0){
            params.put("order_type", orderType);
        }
        String api = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage;
        ApiRequests.postJson(params, api, new HttpCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String response) {
                String res = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(res))return;
                dispatchNextPage(response);
            }

            @Override
            public void onError(String error) {
                // Marks the load-more footer as failed so the user can trigger the same pageNum
                // again; pageNum is unchanged.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshingState(false);
            }
        });
    }

    /**
     *切换完状态刷新最新数据
     */
    public final void reloadOrders() {

        List<UserInfo> userList = ChatMessageDao.loadAll();
        if(userList.size() <= 0){
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo info = userList.get(0);
        String token = info.getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        params.put("pageSize", 20);
        // Always page 1, so a reload replaces the rows instead of appending to them.
        params.put("pageNum",1);
        params.put("statusList",statusList);
        params.put("tabValue",2);
        if(targetType >0){
            params.put("target_type", targetType);
        }
        if(dateType >0){
            params.put("date_type", dateType);
        }
        if(orderType >0){
            params.put("order_type", orderType);
        }
        String api = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage;
        ApiRequests.postJson(params, api, new HttpCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String response) {
                String res = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(res))return;
                // A response that validateResponse turns into an empty string leaves the list and
                // cachedItems as they are.
                handleFirstPage(response);
            }

            @Override
            public void onError(String error) {}

            @Override
            public void onComplete() {
                setRefreshingState(false);
            }
        });
    }


    /**
     * Builds one map per title, with type_key taken from filterTypes. For type 1, columns 0 to 3
     * get typeNames, timeout, target and date options respectively. typeNames must already be set,
     * or column 0 gets null.
     */
    public final List<HashMap<String, Object>> buildFilterItems() {
        List<HashMap<String,Object>> itemList = new ArrayList<>();
        for (int i = 0;i < filterTitles.length;i++){
            HashMap<String, Object> item = new HashMap<>();
            item.put("type_key",filterTypes[i]);
            if(filterTypes[i] == 1){
                if(i == 0){
                    item.put("type_value",typeNames);
                }else if(i == 1){
                    item.put("type_value",timeoutOptions);
                }else if(i == 2){
                    item.put("type_value",targetOptions);
                }else {
                    item.put("type_value",dateOptions);
                }
                item.put("type_position",-1);
            }
            itemList.add(item);
        }
        return itemList;
    }

    // 处理分页加载结果
    public final void dispatchNextPage(String response) {

        HashMap<String, Object> res = CommonUtils.parseMap(response);
        // A response without a data key changes nothing, and the load-more footer keeps its
        // current state.
        if(!res.containsKey("data"))return;
        List<LinkedTreeMap<String, Object>> orderList = CommonUtils.parseMapList((JSONArray) res.get("data"));
        if(orderList != null && orderList.size() > 0){
            // total comes from the server, and curr_total is counted before appending. Example:
            // total 45 with 40 shown appends 5 rows, and since 5 < 20 the short-page branch is
            // taken. An empty page ends loading.
            int total = (int) res.get("total");
            int curr_total = adapter.getData().size();
            adapter.removeAllFooterView();
            // Once the shown rows reach total, a further page is dropped and loading ends, so rows
            // are not duplicated.
            if(curr_total < total){
                pageNum ++;
                adapter.addData(orderList);
                if(orderList.size() < 20){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 设置刷新状态
     * @param refreshing*/
    public void setRefreshingState(final boolean refreshing) {
        // refreshLayout exists only after initViews. Posting to it defers the change until the
        // view's message queue runs it, which lets callbacks call this from any point.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }


    public final void handleTypeList(String response) {

        HashMap<String, Object> res = CommonUtils.parseMap(response);
        if(!res.containsKey("data"))return;
        List<LinkedTreeMap<String, Object>> orderList = CommonUtils.parseMapList((JSONArray) res.get("data"));
        // Example: three server types give a length of 4, with "全部" at 0 and the type names at 1
        // to 3.
        typeNames = new String[orderList.size() + 1];
        typeNames[0] = "全部";
        orderTypeList.clear();
        for(int i=0;i<orderList.size();i++){
            LinkedTreeMap<String, Object> item = orderList.get(i);
            String name = (String)item.get("type_name");
            typeNames[i+1] = name;
        }
        orderTypeList = orderList;
        // The type data is kept even when the view is unbound, but the menu is only set up while
        // mDropDownMenu is bound.
        if (mDropDownMenu == null) return;

        /**
         * 初始化筛选条件
         * */
        mDropDownMenu.setDropDownMenu(Arrays.asList(filterTitles),buildFilterItems(),contentView);
        mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener() {
            @Override
            public void onSelect(int index, int position, String text) {
                // The index is the menu column, in the same order as filterTitles; the timeout
                // column is handled locally, the others reload from the server.
                switch (index) {
                    case 0:
                        selectOrderType(text,position);
                        break;
                    case 1:
                        filterByTimeout(text);
                        break;
                    case 2:
                        selectTargetType(text);
                        break;
                    case 3:
                        selectDateType(text);
                        break;
                }
            }
        });
    }
    /**
     * 超时筛选
     * @param text*/
    public final void filterByTimeout(String text) {
        // handleFirstPage empties cachedItems, so the first timeout choice after a load takes the
        // adapter's current rows and later choices filter those rows again.
        if(cachedItems.size() <= 0){
            cachedItems = adapter.getData();
        }
        List<LinkedTreeMap<String, Object>> finalList;
        // "全部" reloads from the server. That load empties cachedItems once it succeeds, so the
        // next timeout choice takes a new snapshot.
        if(text.equals("全部")){
            reloadOrders();
        }
        if(text.equals("未超时")){
            finalList = new ArrayList<>();
            for(LinkedTreeMap<String, Object> item : cachedItems){
                int reportTimeOut = (int)item.get("reportTimeOut");
                int receiveTimeOut = (int)item.get("receiveTimeOut");
                // Keeps rows whose two flags are both 0. Example: report 0 and receive 1 is
                // dropped here but kept by "超时".
                if(receiveTimeOut == 0 && reportTimeOut == 0){
                    finalList.add(item);
                }
            }
            adapter.setNewData(finalList);
            adapter.removeAllFooterView();
            // The filtered list is local, so paging stops and the end footer is hidden.
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }if(text.equals("超时")){
            finalList = new ArrayList<>();
            for(LinkedTreeMap<String, Object> item : cachedItems){
                int reportTimeOut = (int)item.get("reportTimeOut");
                int receiveTimeOut = (int)item.get("receiveTimeOut");
                // Keeps a row if either flag equals 1.
                if(receiveTimeOut == 1 || reportTimeOut == 1){
                    finalList.add(item);
                }
            }
            adapter.setNewData(finalList);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }
    //直接加载第一页数据
    public final void handleFirstPage(String response) {

        HashMap<String, Object> res = CommonUtils.parseMap(response);
        if(!res.containsKey("data"))return;
        List<LinkedTreeMap<String, Object>> orderList = CommonUtils.parseMapList((JSONArray) res.get("data"));
        // Reset before the rows are shown, so the next timeout filter snapshots this new first
        // page.
        cachedItems = new ArrayList<>();
        if(orderList != null && orderList.size() > 0){
            pageNum = 2;
            adapter.setNewData(orderList);
            int total = (int) res.get("total");
            // With total 3, loading ends and the footer is hidden. With 15, loading stays enabled,
            // and the next page ends it in dispatchNextPage. Above 20 the load-more state is left
            // as it is.
            if(total <= 4){
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }else if(total <= 20){
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else {
            // An empty result clears the rows, so the adapter shows its empty view; pageNum is
            // left unchanged.
            adapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * 加载时间段查询
     * @param text*/
    public final void selectDateType(String text) {

        // Texts map to 0–4 in the order of dateOptions. Text that matches none leaves dateType
        // unchanged, but the list is still reloaded.
        if(text.equals("全部")){
            dateType = 0;
        }
        if(text.equals("3天内")){
            dateType = 1;
        }
        if(text.equals("7天内")){
            dateType = 2;
        }
        if(text.equals("本月")){
            dateType = 3;
        }
        if(text.equals("本年")){
            dateType = 4;
        }
        reloadOrders();
    }

    /**
     * 加载类型查询
     * @param text*/
    public final void selectOrderType(String text,int position) {

        // With no type data loaded yet, any choice falls back to all types.
        if(orderTypeList != null && orderTypeList.size() > 0){
            if(text.equals("全部")){
                orderType = 0;
                reloadOrders();
            }else {
                // The menu position counts the leading "全部" entry. Example: position 2 reads
                // orderTypeList index 1 and sends its order_type_id.
                LinkedTreeMap<String, Object> item = orderTypeList.get(position - 1);
                orderType = (int)item.get("order_type_id");
                reloadOrders();
            }
        }else {
            orderType = 0;
            reloadOrders();
        }
    }

    /**
     * 加载目标查询
     * @param text*/
    public final void selectTargetType(String text) {

        // Texts map to 0–2 in the order of targetOptions; 0 omits target_type from the request.
        if(text.equals("全部")){
            targetType = 0;
        }
        if(text.equals("位置")){
            targetType = 1;
        }
        if(text.equals("设备")){
            targetType = 2;
        }
        reloadOrders();
    }
}
