/*
 * Shows the signed-in user's received work orders in a pull-to-refresh, paged list wrapped by a
 * four-menu drop-down filter. createView resolves the host activity and calls initViews, which
 * sets up the adapter and starts two requests: one for order types, whose reply builds the filter
 * menus and places the list inside them, and one for the first page. Type, target and date choices
 * set orderType, targetType and dateType, and reload page one with them as extra request fields.
 * The timeout choice instead filters rows already loaded. pageNum carries the next page number
 * from showFirstPage to onMoreLoaded.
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
import unnamed.CloseActivityEventJ;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * 我的工单
 */

public class MyordersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by the generated binder and cleared on unbind; loadTypeFilter checks it for null before
     * building the menus.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Found inside contentView, not the fragment root, so it stays null until initViews runs;
     * setRefreshState skips it until then.
     */
    private SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View stateView, noDataView, contentView;
    private Context context;


    /**
     * Page to request on the next load-more call. showFirstPage sets it to 2, and onMoreLoaded
     * adds one after each page it appends.
     */
    private int pageNum = 1;
    private AllWorkAdapter orderAdapter;

    //顶部菜单标题
    private String menuTitles[]  = {"类型", "状态", "目标", "时间"};
    /**
     * Runs parallel to menuTitles. buildFilterItems attaches a value list and a -1 position only
     * to menus of type 1, which here is all four.
     */
    private int menuTypes[]  = {1, 1, 1, 1};        //每个菜单的类型

    //工单类别
    private String typeNames[] = null;
    /**
     * filterByTimeout, setTargetFilter and setDateFilter match these strings literally, so
     * changing an entry means changing the matching equals check too.
     */
    private String timeoutNames[] = {"全部", "超时", "未超时"};
    private String positionNames[] = {"全部", "位置", "设备"};
    private String timeRangeNames[] = {"全部", "3天内", "7天内", "本月", "本年"};
    /**
     * Status codes sent with every page request; initViews fills the list.
     */
    private List<Integer> statusList = new ArrayList<>();
    /**
     * These three codes are sent only when above zero; 0 means no filter and leaves the field out
     * of the request.
     */
    private int targetType = 0;
    private int dateType = 0;
    private int orderType = 0;

    /**
     * Raw type records in menu order after the leading 全部 entry, so menu position p maps to
     * orderTypes[p-1].
     */
    private List<LinkedTreeMap<String, Object>> orderTypes = new ArrayList<>();
    /**
     * Rows the timeout filter works from. They are taken from the adapter on first use, and
     * showFirstPage resets the list so the next timeout choice picks up the fresh page.
     */
    private List<LinkedTreeMap<String, Object>> allOrders = new ArrayList<>();

    public static MyordersFragment newInstance() {
        return new MyordersFragment();
    }

    /**
     * 加载工单
     */
    private void loadOrders(){
        // The first stored user's token authorizes the request. With no stored user, login is
        // opened and the host activity is finished instead.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        LinkedTreeMap<String, Object> meParams = new LinkedTreeMap<>();
        meParams.put("token", token);
        // Same fields as loadFirstPageOrders except pageNum, which comes from the field here so
        // each call fetches the next 20-row page.
        meParams.put("pageSize", 20);
        meParams.put("pageNum", pageNum);
        meParams.put("statusList", statusList);
        meParams.put("tabValue", 1);
        if (targetType > 0)
            meParams.put("target_type", targetType);
        if (dateType > 0)
            meParams.put("date_type", dateType);
        if (orderType > 0)
            meParams.put("order_type", orderType);
        ApiRequests.postJson(meParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // The response goes on only when validateResponse returns non-empty text. onError
                // marks the load-more failed; the refresh indicator stops in onComplete.
                String result = activity.validateResponse(activity, response);
                if (!TextUtils.isEmpty(result)) {
                    onMoreLoaded(response);
                }
            }

            @Override
            public void onError(String error) {
                // Marks the load-more footer as failed. pageNum is left unchanged, so the next
                // load-more asks for the same page again.
                orderAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshState(false);
            }
        });


    }

    /**
     * 加载工单类型
     */
    private void loadOrderTypes(){
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // A form post, unlike the JSON posts used for orders. Its reply builds the drop-down menus
        // through loadTypeFilter.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String result = activity.validateResponse(activity, response);
                if (!TextUtils.isEmpty(result)) {
                    loadTypeFilter(response);
                }
            }

            @Override
            public void onError(String error) {
                CommonUtils.showToast(activity, "" + error);
            }

            @Override
            public void onComplete() {
                // Both startup requests clear the refresh spinner here, so whichever finishes
                // first stops it.
                setRefreshState(false);
            }
        });


    }

    /**
     * 加载第一页工单
     */
    private void loadFirstPageOrders(){

        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        LinkedTreeMap<String, Object> meParams = new LinkedTreeMap<>();
        meParams.put("token", token);
        meParams.put("pageSize", 20);
        // Always page 1, because showFirstPage replaces the list rather than appending to it.
        meParams.put("pageNum", 1);
        meParams.put("statusList", statusList);
        meParams.put("tabValue", 1);
        if (targetType > 0)
            meParams.put("target_type", targetType);
        if (dateType > 0)
            meParams.put("date_type", dateType);
        if (orderType > 0)
            meParams.put("order_type", orderType);
        ApiRequests.postJson(meParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String result = activity.validateResponse(activity, response);
                if (!TextUtils.isEmpty(result)) {
                    showFirstPage(response);
                }
            }

            // An error leaves the list and pageNum as they were; only the spinner is cleared, in
            // onComplete.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {
                setRefreshState(false);
            }
        });

    }

    /**
     * Builds one map per menu title with the keys type_key, type_value and type_position for
     * DropDownMenu. Menu 0 uses typeNames, so this must run after loadTypeFilter has filled it.
     */
    private List<HashMap<String,Object>> buildFilterItems(){
        List<HashMap<String,Object>> filters = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("type_key",menuTypes[i]);
            if(menuTypes[i] == 1){
                if (i == 0){
                    map.put("type_value", typeNames);
                }else if (i == 1){
                    map.put("type_value", timeoutNames);
                }else if (i == 2){
                    map.put("type_value", positionNames);
                }else {
                    map.put("type_value", timeRangeNames);
                }
                map.put("type_position",-1);
            }
            filters.add(map);
        }
        return filters;
    }

    /**
     * Appends a load-more page, comparing the row count from before the append with total. With
     * total 45 and 40 rows shown, a 5-row reply is added, pageNum advances, and load-more ends
     * because the page is under 20 rows. With 40 rows shown and total 40, nothing is added and
     * load-more ends.
     */
    private void onMoreLoaded(String response){
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if(!responseMap.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> listData = CommonUtils.parseMapList((JSONArray) responseMap.get("data"));
        // The reply must carry total as an Integer alongside data, or this cast throws.
        int total = (Integer)responseMap.get("total");
        int count = orderAdapter.getData().size();
        orderAdapter.removeAllFooterView();
        if(count < total){
            pageNum++;
            orderAdapter.addData(listData);
            // A page shorter than the page size of 20 is treated as the last one.
            if (listData.size() < 20) {
                //没有更多了
                orderAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            //成功获取更多数据
            orderAdapter.getLoadMoreModule().loadMoreComplete();
        }else {
            //数据全部加载完毕
            orderAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Posts the change to the layout's message queue, so it can be called from request callbacks.
     * It does nothing until initViews has found the layout.
     */
    public void setRefreshState(final boolean isRefresh){
        if(refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isRefresh);
                }
            });
        }
    }

    /**
     * Turns the type reply into menu entries: typeNames gets 全部 at index 0, followed by each
     * type_name. A reply with 3 types therefore gives a 4-entry menu.
     */
    private void loadTypeFilter(String response){
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if(!responseMap.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> listData = CommonUtils.parseMapList((JSONArray) responseMap.get("data"));
        typeNames = new String[listData.size()+1];
        typeNames[0] = "全部";
        orderTypes.clear();
        for(int i=0;i<listData.size();i++){
            typeNames[i+1] = (String)listData.get(i).get("type_name");
        }
        orderTypes = listData;
        if (mDropDownMenu == null) return;
        // contentView becomes the body under the menus only here, so the list appears in the
        // drop-down once the type reply has arrived.
        mDropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), buildFilterItems(), contentView);
        mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener(){

            @Override
            public void onSelect(int index, int position, String values) {
                // index is the menu (0 type, 1 timeout, 2 target, 3 date) and position is the
                // entry within it; only the type menu uses position.
                switch (index) {
                    case 0:
                        //工单类型
                        setOrderFilter(values, position);
                        break;
                    case 1:
                        //工单状态
                        filterByTimeout(values);
                        break;
                    case 2:
                        //工单目标
                        setTargetFilter(values);
                        break;
                    case 3:
                        //工单日期
                        setDateFilter(values);
                        break;
                }
            }
        });
    }

    /**
     * Filters on the client over allOrders instead of asking the server; 全部 reloads page one
     * instead. An order counts as 超时 when either reportTimeOut or receiveTimeOut is 1, and as 未超时
     * only when both are 0. So reportTimeOut 0 with receiveTimeOut 1 appears only under 超时.
     */
    private void filterByTimeout(String timeout){

        if(allOrders.size() <= 0)
            allOrders = orderAdapter.getData();
        if(timeout.equals("全部")){
            loadFirstPageOrders();
        }
        if(timeout.equals("未超时")){
            List<LinkedTreeMap<String, Object>> newOrders = new ArrayList<>();
            for (LinkedTreeMap<String, Object> order : this.allOrders){
                // Both fields must be present as integers, because the unboxing cast throws on
                // null.
                int repOut = (int)order.get("reportTimeOut");
                int recOut = (int)order.get("receiveTimeOut");
                if(recOut == 0 && repOut == 0)
                    newOrders.add(order);
            }
            orderAdapter.setNewData(newOrders);
            orderAdapter.removeAllFooterView();
            // Load-more is ended so that filtered rows are not mixed with later server pages.
            orderAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
        if(timeout.equals("超时")){
            List<LinkedTreeMap<String, Object>> newOrders = new ArrayList<>();
            for (LinkedTreeMap<String, Object> order : this.allOrders){
                int repOut = (int)order.get("reportTimeOut");
                int recOut = (int)order.get("receiveTimeOut");
                if(recOut == 1 || repOut == 1)
                    newOrders.add(order);
            }
            orderAdapter.setNewData(newOrders);
            orderAdapter.removeAllFooterView();
            orderAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * Replaces the list with page one and sets pageNum to 2 for the next load-more.
     */
    private void showFirstPage(String response){
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if(!responseMap.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> listData = CommonUtils.parseMapList((JSONArray) responseMap.get("data"));
        pageNum = 2;
        allOrders = new ArrayList<>();
        orderAdapter.setNewData(listData);
        int total = (Integer)responseMap.get("total");
        // Load-more state depends on total: 4 or fewer ends it, 5 to 20 completes the current
        // load, and above 20 leaves it as it was.
        if(total <= 4){
            orderAdapter.removeAllFooterView();
            orderAdapter.getLoadMoreModule().loadMoreEnd(true);
        }else if (total <= 20){
            orderAdapter.removeAllFooterView();
            orderAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Maps the date choice to dateType 0 to 4 in menu order (本月 gives 3), then reloads page one. A
     * string that matches none keeps the previous value.
     */
    private void setDateFilter(String date){
        if(date.equals("全部")){
            dateType = 0;
        }
        if(date.equals("3天内")){
            dateType = 1;
        }
        if(date.equals("7天内")){
            dateType = 2;
        }
        if(date.equals("本月")){
            dateType = 3;
        }
        if(date.equals("本年")){
            dateType = 4;
        }
        loadFirstPageOrders();
    }

    /**
     * With no types loaded, the type filter is cleared. Otherwise the menu position is offset by
     * one for the leading 全部, so position 2 reads order_type_id from orderTypes[1].
     */
    private void setOrderFilter(String types, int position){
        if (orderTypes == null || orderTypes.size() <= 0){
            orderType = 0;
            loadFirstPageOrders();
            return;
        }
        if(types.equals("全部")){
            orderType = 0;
            loadFirstPageOrders();
        }else {
            orderType = (int)orderTypes.get(position - 1).get("order_type_id");
            loadFirstPageOrders();
        }
    }

    /**
     * 全部 clears the target filter, 位置 sends 1 and 设备 sends 2; the reload then applies it.
     */
    private void setTargetFilter(String target){
        if(target.equals("全部")){
            targetType = 0;
        }
        if(target.equals("位置")){
            targetType = 1;
        }
        if(target.equals("设备")){
            targetType = 2;
        }
        loadFirstPageOrders();
    }

    /**
     * Inflates the list content without attaching it to the fragment root; loadTypeFilter later
     * hands it to the drop-down menu.
     */
    private void initViews() {
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        //创建默认的线性LayoutManager
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        orderAdapter = new AllWorkAdapter(null,this.activity);
        recyclerView.setAdapter(orderAdapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from connectivity at this moment. It is either an
        // empty-data view or a no-network view whose text reruns onRefresh when tapped.
        if (NetworkUtils.isNetworkAvailable(activity)){
            stateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            stateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt = stateView.findViewById(R.id.txt_clickto);
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        orderAdapter.setEmptyView(stateView);
        //设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        //加载更多
        orderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Each load-more request fetches the page held in pageNum.
        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOrders();
            }
        });
        orderAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the row's order_id and its buttons list; a row
                // without buttons passes an empty list.
                LinkedTreeMap<String, Object> order = (LinkedTreeMap<String, Object>)orderAdapter.getItem(position);
                int orderId = (int)order.get("order_id");
                JSONArray buttons = (JSONArray)order.get("buttons");
                List<Integer> btns = new ArrayList<>();
                if(buttons != null)
                    btns = CommonUtils.parseIntegerList(buttons);
                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", orderId);
                intent.putIntegerArrayListExtra("buttons", (ArrayList<Integer>) btns);
                startActivity(intent);
            }
        });
        // The status codes must be in place before the first page request below.
        statusList.add(2);
        statusList.add(3);
        statusList.add(4);
        statusList.add(8);
        statusList.add(9);
        statusList.add(10);
        // Two requests start here: the types for the menus and, through onRefresh, the first page.
        loadOrderTypes();
        setRefreshState(false);
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        // Kept for createView, which casts it to the host activity when it is one of two known
        // screens.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view timing starts on resume and ends on pause, under a fixed page name.
        MobclickAgent.onPageStart("MyordersFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyordersFragment");
    }

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView.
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

    @Override
    public void onRefresh() {
        loadFirstPageOrders();
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventJ event){
        // A close event refreshes page one after 500 ms, posted on the main thread.
        if(event.isClose()){
            new Handler().postDelayed(() -> onRefresh(),500);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the drop-down from the inflated root. The host activity is taken from context only
        // for the two known activity types; otherwise the inherited value stays.
        View root = inflater.inflate(R.layout.fragment_waitrepair, container, false);
        ButterKnife.bind(this, root);
        if(context instanceof ReportDoctorActivity){
            activity = (ReportDoctorActivity)context;
        }
        if(context instanceof DeviceHistoryActivity){
            activity = (DeviceHistoryActivity)context;
        }
        initViews();
        return root;
    }
}
