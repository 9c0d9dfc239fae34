/*
 * Shows a paged list of repair orders reported by the logged-in user, loaded from the server with
 * the token of the first stored UserInfo, and lets the user narrow it with a four-column drop-down
 * menu. initViews builds the list and then starts two independent requests: one for the order
 * types that fill the first menu column, and one for the first page of orders. refreshOrders and
 * loadNextPage send the same filter fields, and pageNum carries paging state between them. The
 * timeout status choice filters only rows already held in totalOrderData instead of asking the
 * server. If no user is stored, any request opens login and finishes the host activity.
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
import unnamed.CloseActivityEventG;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/**
 * Also acts as the pull-to-refresh listener, so a swipe calls onRefresh, which reloads page one.
 */
public class WaitRepairFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public Unbinder unbinder;
    public Context context;
    public RecyclerView recyclerView;
    public View placeholderView;
    public View contentView;

    public SwipeRefreshLayout refreshLayout;
    /**
     * Page number that loadNextPage requests; handleFirstPage sets it to 2 after a non-empty first
     * page, and appendPageResult raises it by one per appended page.
     */
    public int pageNum = 1;
    public View noDataView;
    public AllWorkAdapter adapter;

    @BindView(R.id.dropDownMenu)
    public DropDownMenu mDropDownMenu;
    public String[] filterTitles = {"类型","状态","目标","时间"};
    /**
     * A value of 1 makes buildDropDownData attach a list of choices to that column; all four
     * columns use 1.
     */
    public int[] filterTypes = {1,1,1,1};
    /**
     * Stays null until applyFilterConfig fills it from the order-type response.
     */
    public String[] typeArray = null;
    public String[] statusArray = {"全部","超时","未超时"};
    public String[] targetArray = {"全部","位置","设备"};
    public String[] timeArray = {"全部","3天内","7天内","本月","本年"};
    /**
     * Sent unchanged as statusList on every page request; initViews adds 1 to it.
     */
    public List<Integer> status = new ArrayList<>();
    /**
     * target, time and orderTypeId use 0 for "no filter", and the matching request parameter is
     * then left out.
     */
    public int target = 0;
    public int time = 0;
    public int orderTypeId = 0;
    /**
     * Parsed order types in the same order as typeArray entries 1 to n, so a menu row index minus
     * one selects the matching type.
     */
    public List<LinkedTreeMap<String,Object>> orderTypes = new ArrayList<>();
    /**
     * Every order row loaded so far, across pages; the local timeout filter reads from it.
     */
    public List<LinkedTreeMap<String,Object>> totalOrderData = new ArrayList<>();

    public static WaitRepairFragment newInstance() {
        return new WaitRepairFragment();
    }

    public final void initViews(){
        contentView = getLayoutInflater().inflate(R.layout.contentview,null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no rows; rows arrive through handleFirstPage and appendPageResult.
        adapter = new AllWorkAdapter(null,activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data,(ViewGroup)recyclerView.getParent(),false);
        // The placeholder is chosen once, from the network state at setup; in the offline layout a
        // tap on its text retries through onRefresh.
        if (NetworkUtils.isNetworkAvailable(activity)){
            placeholderView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            placeholderView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = placeholderView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(placeholderView);
        refreshLayout.setColorSchemeColors(Color.RED,Color.BLUE,Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // Rows are the maps parsed from the server, so order_id must be held as an
                    // Integer or the cast fails.
                    LinkedTreeMap<String,Object> itemData = (LinkedTreeMap<String,Object>)adapter.getItem(position);
                    int order_id = (int)itemData.get("order_id");
                    JSONArray json_buttons = (JSONArray) itemData.get("buttons");
                    // Stays an empty list when the row has no buttons, so the details screen
                    // always receives a list.
                    ArrayList<Integer> buttons = new ArrayList<>();
                    if (json_buttons != null){
                        buttons = CommonUtils.parseIntegerList(json_buttons);
                    }
                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id",order_id);
                intent.putIntegerArrayListExtra("buttons",buttons);
                startActivity(intent);
            }
        });
        // The status filter is set before the first request so that page one already carries it.
        status.add(1);
        // The type request and the page request run in parallel; the list does not wait for the
        // menu.
        fetchFilterConfig();
        setRefreshingState(false);
        refreshOrders();
    }

    /**
     * Always asks for page 1 with 20 rows and the current filters; a valid reply replaces the list
     * through handleFirstPage.
     */
    public final void refreshOrders(){
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
        } else {
            String token = list.get(0).getToken();
            LinkedTreeMap<String ,Object> params = new LinkedTreeMap<>();
            params.put("token",token);
            params.put("pageSize",20);
            params.put("pageNum",1);
            params.put("statusList",status);

            if (target > 0){
                params.put("target_type",target);
            }
            if (time > 0){
                params.put("date_type",time);
            }
            if(orderTypeId > 0){
                params.put("order_type",orderTypeId);
            }
            ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReportOrderInfoByPage, new HttpCallback() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    String errorResult = activity.validateResponse(activity,s);
                    // An empty result from validateResponse stops processing, so the list is left
                    // as it was.
                    if (TextUtils.isEmpty(errorResult)) return;
                    WaitRepairFragment.this.handleFirstPage(s);
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onComplete() {
                    // Clears the refresh indicator once the request has finished.
                    setRefreshingState(false);
                }
            });
        }
    }

    /**
     * Replaces the list with a first page of results and decides whether load-more stays active.
     */
    public final void handleFirstPage(String s){

        HashMap<String,Object> results = CommonUtils.parseMap(s);
        if (!results.containsKey("data")){
            return;
        }
        Object objData = results.get("data");
        JSONArray jsonArray = (JSONArray) objData;
        List<LinkedTreeMap<String,Object>> data = CommonUtils.parseMapList(jsonArray);
        if (data != null && data.size() > 0){
            // The next load-more must ask for page 2 because page 1 is now shown.
            pageNum = 2;
            adapter.setNewData(data);
            totalOrderData = new ArrayList<>(data);
            // total must arrive as an Integer; it is the server's count of matching orders.
            int total = (int)results.get("total");
            // Example: total 3 ends load-more and hides the end footer; total 15 marks loading
            // complete so a scroll to the end calls loadNextPage; above 20 the load-more state is
            // left untouched.
            if (total <= 4){
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }else if (total > 4 && total <= 20){
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else {
            // An empty reply clears both the shown rows and the local copy, so the adapter's empty
            // view appears and the timeout filter has nothing to work on.
            List<LinkedTreeMap<String,Object>> lists = new ArrayList<LinkedTreeMap<String,Object>>();
            adapter.setNewData(lists);
            totalOrderData.clear();
        }
    }

    /**
     * Requests the order types, sending the token as a form parameter; a valid reply is passed to
     * applyFilterConfig and a failure is shown as a toast.
     */
    public final void fetchFilterConfig(){
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
        } else {
            String token = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token",token);
             ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    String errorResult = activity.validateResponse(activity,s);
                    if (TextUtils.isEmpty(errorResult)) return;
                    //成功
                    WaitRepairFragment.this.applyFilterConfig(s);
                }

                @Override
                public void onError(String msg) {
                    CommonUtils.showToast(activity, "" + msg);
                }

                @Override
                public void onComplete() {
                    setRefreshingState(false);
                }
            });
        }
    }

    /**
     * Builds one map per menu column, pairing column index 0 to 3 with the type, status, target
     * and time choices and starting with no row selected (-1). It must run after typeArray is
     * filled or the first column gets null.
     */
    public final List<HashMap<String, Object>> buildDropDownData(){
        List<HashMap<String, Object>> dataList = new ArrayList<>();
        for (int i = 0; i < filterTitles.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type_key",filterTypes[i]);
            if (filterTypes[i] == 1){
                if (i == 0){
                    map.put("type_value",typeArray);
                }else if ( i == 1){
                    map.put("type_value",statusArray);
                }else if (i == 2){
                    map.put("type_value",targetArray);
                }else {
                    map.put("type_value",timeArray);
                }
                map.put("type_position",-1);
            }
            dataList.add(map);
        }
        return dataList;
    }

    /**
     * Turns the order-type reply into the first menu column and then builds the whole menu.
     */
    public final void applyFilterConfig(String s){
        HashMap<String,Object> results = CommonUtils.parseMap(s);
        if (!results.containsKey("data")){
            return;
        }
        Object objData = results.get("data");
        JSONArray jsonArray = (JSONArray) objData;
        List<LinkedTreeMap<String,Object>> items = CommonUtils.parseMapList(jsonArray);
        // One extra slot holds "全部" at index 0; for example, three types give typeArray of length
        // 4 with names in slots 1 to 3.
        typeArray = new String[items.size() + 1];
        typeArray[0] = "全部";
        orderTypes.clear();
        for (int i = 0;i < items.size();i++){
            LinkedTreeMap<String,Object> item = items.get(i);
            String title = (String)item.get("type_name");
            typeArray[i+1] = title;
        }
        // orderTypes now holds the parsed list itself, keeping its positions aligned with
        // typeArray.
        orderTypes = items;
        // With no bound menu view, the type data is kept but no menu is built.
        if (mDropDownMenu == null) return;
        List<HashMap<String, Object>> dropDownData = buildDropDownData();
        // The list layout from initViews becomes the content shown under the menu.
        mDropDownMenu.setDropDownMenu(Arrays.asList(filterTitles), dropDownData, contentView);
        mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener() {
            @Override
            public void onSelect(int position, int index, String str) {
                // position is the menu column, index the row inside it and str the row label.
                switch (position){
                    case 0:
                        //类型
                        WaitRepairFragment.this.applyOrderFilterValue(str,index);
                        break;
                    case 1:
                        WaitRepairFragment.this.filterByTimeout(str);
                        //状态
                        break;
                    case 2:
                        //目标
                        WaitRepairFragment.this.applyTargetFilterValue(str);
                        break;
                    case 3:
                        WaitRepairFragment.this.applyDateFilterValue(str);
                        break;

                }
            }
        });
    }

    /**
     * Maps a time label to date_type by its place in timeArray, for example "7天内" gives 2; a label
     * that matches none leaves time unchanged. The list is then reloaded.
     */
    public final void applyDateFilterValue(String str){
        //时间
        if (str.equals("全部")){
            time = 0;
        }
        if (str.equals("3天内")){
            time = 1;
        }
        if (str.equals("7天内")){
            time = 2;
        }
        if (str.equals("本月")){
            time = 3;
        }
        if (str.equals("本年")){
            time = 4;
        }
        refreshOrders();
    }

    /**
     * Sets the order type filter and reloads; "全部" and an empty type list both reset it to 0.
     */
    public final void applyOrderFilterValue(String str,int index){
        //类型
        if (str.equals("全部")) {
            if (orderTypes != null && orderTypes.size() > 0) {
                orderTypeId = 0;
                refreshOrders();
            } else {
                orderTypeId = 0;
                refreshOrders();
            }
        } else {
            // index 0 is the "全部" entry, so order types start at index 1
            if (orderTypes != null && orderTypes.size() > 0) {
                // Example: row index 2 picks orderTypes.get(1), the second type, whose
                // order_type_id becomes the filter.
                LinkedTreeMap<String, Object> item = orderTypes.get(index - 1);
                orderTypeId = (int) item.get("order_type_id");
                refreshOrders();
            } else {
                orderTypeId = 0;
                refreshOrders();
            }
        }
    }

    /**
     * Maps a target label to target_type, 全部 to 0, 位置 to 1 and 设备 to 2, and reloads page one.
     */
    public final void applyTargetFilterValue(String str){
        //目标
        if (str.equals("全部")){
            target = 0;
        }
        if (str.equals("位置")){
            target = 1;
        }
        if (str.equals("设备")){
            target = 2;
        }
        refreshOrders();
    }

    /**
     * "全部" reloads from the server with the unchanged status list; the other two labels filter
     * totalOrderData locally and do not send a request.
     */
    public final void filterByTimeout(String str){
        if (str.equals("全部")){
            refreshOrders();
        }
        if (str.equals("未超时")){
            List<LinkedTreeMap<String,Object>> orders = new ArrayList<LinkedTreeMap<String,Object>>();
            for (LinkedTreeMap<String,Object> item : totalOrderData){
                // reportTimeOut must be an Integer in every loaded row or the cast fails.
                int timeOut = (int) item.get("reportTimeOut");
                if (timeOut == 1) {
                    orders.add(item);
                }
            }
            // Load-more is ended so that no further server page is appended to the filtered view.
            adapter.setNewData(orders);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
        if (str.equals("超时")){
            List<LinkedTreeMap<String,Object>> orders = new ArrayList<LinkedTreeMap<String,Object>>();
            for (LinkedTreeMap<String,Object> item : totalOrderData){
                int timeOut = (int) item.get("reportTimeOut");
                if (timeOut == 0) {
                    orders.add(item);
                }
            }
            adapter.setNewData(orders);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * Inflates the menu layout and binds its views, takes the host activity from the attached
     * context when it is one of the two known activities, and then sets up the list.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitrepair,parent,false);
        ButterKnife.bind(this,view);
        if (this.context instanceof ReportDoctorActivity){
            this.activity = (ReportDoctorActivity) this.context;
        }
        if (this.context instanceof DeviceHistoryActivity){
            this.activity = (DeviceHistoryActivity) this.context;
        }
        // initViews needs context from onAttach and the activity set just above.
        initViews();
        return view;
    }

    @Override public void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this,view);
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

    /**
     * A close event that asks for a refresh reloads page one 500 ms later on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventG event){
        if (event.shouldRefresh()){
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking uses the same page name as the onPageStart call in onResume.
        MobclickAgent.onPageEnd("WaitRepairFragment");
    }

    @Override
    public void onRefresh() {
        refreshOrders();
    }

    /**
     * Requests the page held in pageNum with the same filters as refreshOrders; a valid reply goes
     * to appendPageResult, and a failure marks load-more as failed.
     */
    public final void loadNextPage(){
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();

        LinkedTreeMap<String ,Object> params = new LinkedTreeMap<>();
        params.put("token",token);
        params.put("pageSize",20);
        params.put("pageNum",pageNum);
        params.put("statusList",status);
        if (target > 0){
            params.put("target_type",target);
        }
        if (time > 0){
            params.put("date_type",time);
        }
        if(orderTypeId > 0){
            params.put("order_type",orderTypeId);
        }
        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReportOrderInfoByPage, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                String errorResult = activity.validateResponse(activity,s);
                if (TextUtils.isEmpty(errorResult)) return;
                WaitRepairFragment.this.appendPageResult(s);
            }

            @Override
            public void onError(String msg) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshingState(false);
            }
        });

    }

    // Appends a loaded page and ends load-more once the total is reached or a short page arrives
    public final void appendPageResult(String s){
        HashMap<String,Object> results = CommonUtils.parseMap(s);

        if (!results.containsKey("data")){
            return;
        }
        Object objData = results.get("data");
        JSONArray jsonArray = (JSONArray) objData;
        List<LinkedTreeMap<String,Object>> items = CommonUtils.parseMapList(jsonArray);
        if (items != null && items.size() > 0){
            int total = (int)results.get("total");
            // The count is taken before the new rows are added; for example, with total 45 and 40
            // rows shown, a 5-row page is appended.
            int currentCount = adapter.getData().size();
            adapter.removeAllFooterView();
            if (currentCount < total) {
                pageNum += 1;
                adapter.addData(items);
                totalOrderData.addAll(items);
                // A page shorter than the page size of 20 is treated as the last one.
                if (items.size() < 20){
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

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WaitRepairFragment");
    }

    /**
     * Does nothing until initViews has created refreshLayout; the change is posted to the view's
     * message queue.
     */
    public void setRefreshingState(final boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isRefreshing);
                }
            });
        }
    }
}
