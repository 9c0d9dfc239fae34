/*
 * Shows a paged, pull-to-refresh list of maintenance orders fetched from the wait-order list
 * endpoint with status 2, and opens an order's details when a row is tapped. createView binds the
 * views and calls initViews, which sets up the adapter, empty view and listeners and then loads
 * page 1. A swipe, a retry tap or a MaintenanceRefreshEvent reloads page 1 through onRefresh, and
 * scrolling to the end calls loadNextPage to append rows. The two loaders share the page counter
 * and the adapter's data, and each one takes its token from the first stored UserInfo.
 */
package com.lornetia.shuwxapp.activity.maintenance.fragment;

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
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.maintenance.adapter.AllOderAdapter;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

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
import unnamed.MaintenanceRefreshEvent;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;

public class NotTimeOutOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public Unbinder unbinder;
    public Context context;
    public NotTimeOutOrderFragment() {
    }

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public AllOderAdapter adapter;
    /**
     * Number of the next page to request: setFirstPageData sets it to 2 and appendNextPageData
     * adds one for each appended page, so its starting value of 1 is replaced by the first
     * successful load.
     */
    public int page = 1;
    public View emptyView;
    public View noDataView;

    public static NotTimeOutOrderFragment newInstance() {
        return new NotTimeOutOrderFragment();
    }

    @Override
    public void loadData() {

    }

    /**
     * Needs recyclerView and refreshLayout to be bound already, because it dereferences both and
     * ends by starting the first-page load.
     */
    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllOderAdapter(null, activity);
        recyclerView.setAdapter(adapter);


        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from the network state when the views are set up, so it
        // does not change if connectivity returns later.
        if (NetworkUtils.isNetworkConnected(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else{
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            // Only the no-network layout gets a retry handler, and that handler reloads page 1
            // through onRefresh.
            TextView txt_clickto = (TextView) emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);




        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Reaching the end of the list calls loadNextPage, whose result either appends rows or
        // reports a failed load-more.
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
                // Rows are the maps parsed from the response, so "order_id" and "status" must hold
                // integers and "buttons" must be a fastjson JSONArray, or the casts throw.
                LinkedTreeMap<String, Object> itemData = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int currentOrderId = (int)itemData.get("order_id");
                int currentState = (int)itemData.get("status");
                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((com.alibaba.fastjson.JSONArray) itemData.get("buttons"));
                Intent intent = OrderDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", currentOrderId);
                intent.putIntegerArrayListExtra("buttons", buttons);
                startActivity(intent);
            }
        });

        // Clears any spinner before the first load starts; onComplete clears it again when the
        // request finishes.
        setRefreshing(false);
        onRefresh();

    }

    /**
     * Requests page `page` with 20 rows per page; without a stored user it opens the login screen
     * and finishes the host activity instead.
     */
    public final void loadNextPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if(userInfos.size() > 0){
            String token = userInfos.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("pageSize", 20);
            params.put("pageNum", page);
            params.put("status", 2);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectWaitOrderPageList,
                    new HttpCallback() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onComplete() {
                            setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // Rows are appended only when validateResponse returns a non-empty
                            // result for the response.
                            if (!TextUtils.isEmpty(activity.validateResponse(activity, response)))
                                appendNextPageData(response);
                        }

                        @Override
                        public void onError(String errorInfo) {
                            // A network error marks the load-more as failed, so the list shows its
                            // retry state instead of stopping for good.
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    });
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    /**
     * Same request as loadNextPage but always for page 1, and its result replaces the list instead
     * of extending it.
     */
    public final void loadFirstPage(){
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if(userInfos.size() > 0){
            String token = userInfos.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("pageSize", 20);
            params.put("pageNum", 1);
            params.put("status", 2);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectWaitOrderPageList,
                    new HttpCallback() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onComplete() {
                            setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!TextUtils.isEmpty(activity.validateResponse(activity, response)))
                                setFirstPageData(response);
                        }

                        @Override
                        public void onError(String errorInfo) {}
                    });
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    /**
     * Compares the row count before adding to the server's total. For example, with total 45 and
     * 40 rows shown, the 5 new rows are added, page goes up by one, and since 5 is under the page
     * size of 20 the load-more is ended. If the rows shown already reach the total, nothing is
     * added.
     */
    public final void appendNextPageData(String responseString) {
        HashMap responseObj = CommonUtils.parseMap(responseString);
        if(!responseObj.containsKey("data"))
            return;
        List<LinkedTreeMap<String, Object>> appendList = CommonUtils.parseMapList((JSONArray) responseObj.get("data"));
        // Assumes the response carries an integer "total" whenever it has "data".
        int total = (int)(responseObj.get("total"));
        int current = adapter.getData().size();
        adapter.removeAllFooterView();

        if(current < total){
            page++;
            adapter.addData(appendList);
            if(appendList.size() < 20)
                adapter.getLoadMoreModule().loadMoreEnd();
            else
                adapter.getLoadMoreModule().loadMoreComplete();
        } else
            adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            // Keeps the layout in a local and posts the change to the layout's message queue, so
            // the callbacks can call this at any time without touching the view directly.
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }

    public final void setFirstPageData(String responseString){
        HashMap responseObj = CommonUtils.parseMap(responseString);
        if(!responseObj.containsKey("data"))
            return;
        List<LinkedTreeMap<String, Object>> statuses = CommonUtils.parseMapList((JSONArray) responseObj.get("data"));
        // Page 1 has just been loaded, so the next load-more asks for page 2.
        page = 2;
        adapter.setNewData(statuses);
        int total = (int)(responseObj.get("total"));
        // With 4 or fewer orders, loadMoreEnd(true) is called. With 5 to 20 orders, for example a
        // total of 15, the load-more is only marked complete. Above 20 its state is left as it is.
        if(total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if(total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);
        // The host activity is replaced only when the context is one of these two activity types;
        // otherwise the value the base class already holds is kept.
        if(context instanceof ReportDoctorActivity)
            activity = (ReportDoctorActivity) context;
        if(context instanceof DeviceHistoryActivity)
            activity = (DeviceHistoryActivity) context;
        initViews();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册 EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps this binding so onDestroyView can clear the bound views.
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
    public void onEventBusReveice(MaintenanceRefreshEvent event){
        // Waits 500 ms before reloading page 1, and the reload runs on the main thread because the
        // Handler is created on the event's main-thread delivery.
        if(event.isRefresh())
            new Handler().postDelayed(()->{
                onRefresh();
            }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the page name passed to onPageStart in onResume so the analytics page timings
        // pair up.
        MobclickAgent.onPageEnd("NotTimeOutOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NotTimeOutOrderFragment");
    }
}
