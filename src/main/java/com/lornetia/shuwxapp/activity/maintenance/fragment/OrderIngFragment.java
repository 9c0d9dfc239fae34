/*
 * Shows a paged, filterable list of in-progress orders from the selectMasOrderInfoPageList
 * endpoint, with pull-to-refresh, scroll-to-load-more and tap-through to order details.
 * loadFirstPage and loadCurrentPage each read the token of the first stored user and post a 20-row
 * page request with the current status filter. They hand a checked reply to showFirstPage or
 * appendPage. Those two share pageNum and firstPageCount: each shown first page resets pageNum to
 * 2 and bumps firstPageCount, which the load-more callback uses to drop replies meant for an older
 * list. The radio group, the swipe gesture, the no-network retry text and a flagged EventBus event
 * all lead to loadFirstPage.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import unnamed.FlaggedNamedSpec;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

/**
 * 进行中订单列表
 */
public class OrderIngFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.radio_only)
    public RadioGroup radio_only;
    @BindView(R.id.radio_all)
    public RadioButton radio_all;
    @BindView(R.id.radio_timeout)
    public RadioButton radio_timeout;
    @BindView(R.id.radio_nottimeout)
    public RadioButton radio_nottimeout;
    @BindView(R.id.rado_waitok)
    public RadioButton rado_waitok;
    @BindView(R.id.radio_waitre)
    public RadioButton radio_waitre;
    @BindView(R.id.radio_gd)
    public RadioButton radio_gd;

    /**
     * Filter sent to the server as "status"; 0 means no filter and is never sent, the radio
     * buttons set 2, 3, 4, 5 or 8.
     */
    public int status = 0;

    public AllOderAdapter adapter;
    public View emptyView;
    public View noDataView;

    /**
     * Page number the next load-more request asks for; page numbering starts at 1, so after a
     * first page this is 2.
     */
    public int pageNum = 1;

    /**
     * Counts first pages shown so far; a load-more request captures it and ignores its reply if
     * the count has moved on since.
     */
    private int firstPageCount;

    public Context context;

    public Unbinder unbinder;

    public static OrderIngFragment newInstance() {
        OrderIngFragment fragment = new OrderIngFragment();
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach so createView and initView can use it to pick the host
        // activity and build the layout manager.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderIngFragment");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedNamedSpec event) {
        // Only a true flag triggers a reload, and it is delayed by 500 ms on the main thread
        // rather than run at once.
        if (event.getFlag()) {
            new Handler().postDelayed(() -> onRefresh(), 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderIngFragment");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, before the view exists, so an event can arrive before initView runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields, so refreshLayout and the radio views are null after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ordering, container, false);
        ButterKnife.bind(this, view);


        // activity is only set for these two host types; with any other host it keeps whatever
        // value it had, and later calls use it for the adapter, response checks and navigation.
        if (context instanceof ReportDoctorActivity) {
            this.activity = (ReportDoctorActivity) context;
        } else if (context instanceof DeviceHistoryActivity) {
            this.activity = (DeviceHistoryActivity) context;
        }
        initView();
        return view;
    }

    public final void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive through showFirstPage and appendPage.
        adapter = new AllOderAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, when the view is built: a plain empty layout when online,
        // otherwise a no-network layout whose text retries the load.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView textView = emptyView.findViewById(R.id.txt_clickto);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Scrolling to the end calls loadCurrentPage with the current pageNum. A page reply that
        // arrives after a newer first page has been shown is ignored.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCurrentPage();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Rows are raw maps from the server reply; order_id must be a boxed Integer or the
                // cast throws, and buttons must be a fastjson JSONArray.
                LinkedTreeMap<String, Object> itemData = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int orderId = (int) itemData.get("order_id");

                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((JSONArray) itemData.get("buttons"));
                Intent intent = OrderDetailsActivity.newIntent(OrderIngFragment.this.activity);
                intent.putExtra("order_id", orderId);
                intent.putIntegerArrayListExtra("buttons", buttons);
                startActivity(intent);
            }
        });

        // Every branch sets status first and then reloads from page 1, so the new filter replaces
        // the list rather than appending to it.
        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){

                    case R.id.radio_all:
                        //全部
                        status=0;
                        loadFirstPage();
                        break;
                    case R.id.radio_timeout:
                        //超时
                        status=2;
                        loadFirstPage();
                        break;
                    case R.id.radio_nottimeout:
                        //未超时
                        status=3;
                        loadFirstPage();
                        break;
                    case R.id.rado_waitok:
                        status=4;
                        loadFirstPage();
                        break;
                    case R.id.radio_waitre:
                        status=5;
                        loadFirstPage();
                        break;
                    case R.id.radio_gd:
                        status=8;
                        loadFirstPage();
                        break;

                }

            }
        });

        // Posts a clear of the spinner before the first load is started.
        setRefreshing(false);
        onRefresh();
    }
    @Override
    public void onRefresh() {
        loadFirstPage();
    }


    /**
     * Requests page pageNum with the current filter and appends the reply; pageNum only advances
     * inside appendPage, so a failed request retries the same page.
     */
    public final void loadCurrentPage() {
        final List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() > 0) {
            String token = list.get(0).getToken();
            final HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            httpParams.put("pageSize", 20);
            httpParams.put("pageNum", pageNum);
            httpParams.put("table_value", 3);
            if (status!=0){
                httpParams.put("status", status);
            }
            // Snapshot of the list generation at send time, compared against the live counter in
            // the callbacks.
            final int requestFirstPageCount = firstPageCount;
            ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoPageList, new HttpCallback() {

                @Override
                public void onSuccess(String response) {
                    if (requestFirstPageCount != firstPageCount) {
                        return;
                    }
                    // appendPage only runs when checkResponse returns a non-empty string.
                    String message = activity.checkResponse(activity, response);
                    if (!TextUtils.isEmpty(message)) {
                        appendPage(response);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    // The spinner is cleared on both success and error. onError also marks the
                    // page load as failed.
                    setRefreshing(false);
                }

                @Override
                public void onError(String error) {
                    // A failure of a load that belongs to an older list is dropped, so it cannot
                    // mark the current list's load-more as failed.
                    if (requestFirstPageCount == firstPageCount) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            });
        } else {
            // No stored user means no token, so the user is sent to LoginActivity and the host
            // activity is closed.
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Always requests page 1, with no generation check: any successful checked reply replaces the
     * whole list.
     */
    public final void loadFirstPage() {
        final List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() > 0) {
            String token = list.get(0).getToken();
            final HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            httpParams.put("pageSize", 20);
            httpParams.put("pageNum", 1);
            httpParams.put("table_value", 3);
            if (status!=0){
                httpParams.put("status", status);
            }
            ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoPageList, new HttpCallback() {

                @Override
                public void onSuccess(String response) {
                    // showFirstPage only runs when checkResponse returns a non-empty string.
                    String message = activity.checkResponse(activity, response);
                    if (!TextUtils.isEmpty(message)) {
                        showFirstPage(response);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    setRefreshing(false);
                }

                // Errors are not reported here; onComplete still clears the spinner.
                @Override
                public void onError(String error) {

                }
            });
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
        }
    }

    /**
     * 显示第一页数据
     */
    public final void showFirstPage(String responseString) {

        // A reply without a "data" key leaves the list, pageNum and firstPageCount unchanged.
        HashMap<String, Object> mainJsonMap = CommonUtils.parseMap(responseString);
        if (!mainJsonMap.containsKey("data")) {
            return;
        }

        JSONArray orderArray = (JSONArray) mainJsonMap.get("data");

        List<LinkedTreeMap<String, Object>> orderInfoList = CommonUtils.parseMapList(orderArray);
        //翻页功能， 第一页的ID是 1 ， 所以下一次要加载的是第 2 页
        pageNum = 2;
        // Bumping the generation here invalidates any load-more reply still in flight for the
        // previous list.
        firstPageCount++;
        adapter.setNewData(orderInfoList);

        // total must be a boxed Integer in the parsed map or this cast throws.
        int total = (int) mainJsonMap.get("total");
        // With 4 or fewer orders the load-more footer is ended and hidden; with 5 to 20 it is
        // marked complete; above 20 its state is left as is. For total 15 the second branch runs.
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 加载更多
     */
    public final void appendPage(String jrResult) {
        // Adds one page to the list and decides from the counts whether more pages remain.
        HashMap<String, Object> mainJsonMap = CommonUtils.parseMap(jrResult);
        if (!mainJsonMap.containsKey("data")) {
            return;
        }

        JSONArray orderArray = (JSONArray) mainJsonMap.get("data");
        List<LinkedTreeMap<String, Object>> orderInfoList = CommonUtils.parseMapList(orderArray);

        int total = (int) mainJsonMap.get("total");
        // Counts rows already shown before this page is added.
        int currentTotalCount = adapter.getData().size();

        adapter.removeAllFooterView();

        // Example: total 45 with 20 shown and 20 returned gives pageNum 3 and loadMoreComplete;
        // the next call with 40 shown and 5 returned adds them and ends loading.
        if (currentTotalCount < total) {
            // Advanced only when rows are actually added, so the next request asks for the page
            // after this one.
            pageNum++;

            adapter.addData(orderInfoList);
            if (orderInfoList.size() < 20) {
                // 不足20条数据，说明已经是最后一页
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                // 刚刚好等于20，
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // 已经加载的数据总量大于等于 total
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    // 改变刷新状态

    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {

            // Copied to a local before posting, so the runnable still works if refreshLayout is
            // set to null by unbind before it runs.
            final SwipeRefreshLayout layout = refreshLayout;
            // The change is posted to the layout's message queue rather than applied at once, so
            // it takes effect after the current work on the main thread.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }
}
