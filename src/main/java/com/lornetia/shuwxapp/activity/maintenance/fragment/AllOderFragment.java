/*
 * Shows a paged list of orders from the selectWaitOrderPageList endpoint in a RecyclerView, asking
 * for 20 rows per request. createView binds the views and calls setupRecyclerView, which wires the
 * adapter, empty view, swipe-refresh, load-more and item-click listeners and then calls onRefresh.
 * onRefresh, the delayed EventBus handler and the no-network retry all go through loadFirstPage,
 * while the adapter's load-more callback goes through loadNextPage. Both loaders take the token
 * from the first stored UserInfo, post a form request and hand the response to setFirstPageData or
 * appendPage, which share pageNum and the adapter's load-more state. With no stored user, both
 * loaders open LoginActivity and finish the host activity.
 */
package com.lornetia.shuwxapp.activity.maintenance.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.lornetia.shuwxapp.base.BaseActivity;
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
import unnamed.FlaggedTypedSpec;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * 工单分页列表，下拉刷新第一页，上拉加载下一页
 */
public class AllOderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Kept from onAttach; createView tests it against the two host activity types, and
     * setupRecyclerView uses it for the LinearLayoutManager.
     */
    public Context context;
    /**
     * Unbinder from the ButterKnife bind in onCreateView; onDestroyView releases it.
     */
    public Unbinder unbinder;
    /**
     * emptyView is the adapter's empty view, chosen in setupRecyclerView by whether the network
     * was available at setup time.
     */
    public View noDataView, emptyView;
    public AllOderAdapter adapter;
    /**
     * Page number sent by loadNextPage. setFirstPageData resets it to 2, and appendPage adds one
     * for each page it adds, so after page 1 and two appended pages it is 4.
     */
    public int pageNum = 1; //默认第一页

    public static AllOderFragment newInstance() {
        return new AllOderFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Stored before the base attach, so createView can later decide which activity hosts the
        // fragment.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment for
        // its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the view built by the base class; the Unbinder is
        // kept so onDestroyView can clear them.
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
        // Sets recyclerView and refreshLayout back to null, which is why setRefreshingState checks
        // refreshLayout before using it.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedTypedSpec cls) {
        // Only events whose flag is true refresh the list. The no-argument Handler uses the main
        // looper because this subscriber runs in ThreadMode.MAIN, and onRefresh then runs 500 ms
        // later.
        if (cls.getFlag()) {  //收到刷新通知时延迟刷新列表
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the Umeng page view opened in onResume under the same page name.
        MobclickAgent.onPageEnd("AllOderFragment");
    }

    @Override
    public void onRefresh() {
        // Also called by the SwipeRefreshLayout listener and by the retry text of the no-network
        // view.
        loadFirstPage();//加载第一页
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AllOderFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);
        // activity is replaced only when the context is a ReportDoctorActivity or
        // DeviceHistoryActivity; for any other host this method leaves it as it was.
        if (this.context instanceof ReportDoctorActivity) {
            this.activity = (ReportDoctorActivity) this.context;
        }
        if (this.context instanceof DeviceHistoryActivity) {
            this.activity = (DeviceHistoryActivity) this.context;
        }
        // Runs after the binding and the activity assignment, because setupRecyclerView uses the
        // bound views and passes activity to the adapter.
        setupRecyclerView();
        return view;
    }

    @Override
    public void loadData() {
    }


    //加载第一页
    public final void loadFirstPage() {
        // The session comes from the first stored UserInfo. An empty list is treated as logged out
        // and goes to the else branch.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() > 0) {
            String token = userInfoList.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("pageSize", 20);
            // Always page 1, whatever pageNum holds; setFirstPageData then moves pageNum on to 2.
            params.put("pageNum", 1);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectWaitOrderPageList, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // The host activity checks the response. onFirstPageResult is called only when
                    // the returned string is non-empty; otherwise the list stays as it was.
                    String err = getFirstPageHost(AllOderFragment.this).checkResponse(getFirstPageActivity(AllOderFragment.this), response);
                    if (!TextUtils.isEmpty(err))
                        onFirstPageResult(AllOderFragment.this, response);
                }

                @Override
                public void onComplete() {
                    // Stops the pull-to-refresh spinner once the request completes.
                    setRefreshingState(false);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String msg) {

                }
            });
        } else {  //调到登录界面
            // No list can be requested without a token, so the user is sent to login and the host
            // activity is closed.
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }


    //加载下一页
    public final void loadNextPage() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() > 0) {
            String token = userInfoList.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("pageSize", 20);
            // Uses the shared pageNum, so each load-more request asks for the page after the last
            // one added.
            params.put("pageNum", pageNum);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectWaitOrderPageList, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    String err = getNextPageHost(AllOderFragment.this).checkResponse(getNextPageActivity(AllOderFragment.this), response);
                    if (!TextUtils.isEmpty(err))
                        onNextPageResult(AllOderFragment.this, response);
                }

                @Override
                public void onComplete() {
                    setRefreshingState(false);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String msg) {
                    // Puts the load-more footer into its failed state; pageNum is not changed, so
                    // the next attempt asks for the same page.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            });
        } else {  //调到登录界面
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    //第一页加载数据
    public static void onFirstPageResult(AllOderFragment allOderFragment, String result) {
        allOderFragment.setFirstPageData(result);
    }

    //解析第一页返回数据
    public final void setFirstPageData(String result) {
        // A response without a data key changes nothing, neither the rows nor pageNum.
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data"))
            return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        pageNum = 2;
        // Replaces every row, so a refresh drops any pages appended earlier.
        adapter.setNewData(list);
        // The (int) cast needs total to be an Integer. For example, total 0 keeps the empty view
        // and ends load-more, and total 3 removes it and ends load-more with the end footer
        // hidden. Total 12 falls in the 5 to 20 range and completes load-more, and above 20
        // neither branch runs.
        int totalCount = (int) map.get("total");
        if (totalCount <= 4) {
            if (totalCount > 0)
                adapter.removeEmptyView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (totalCount <= 20) {
            adapter.removeEmptyView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    /**
     * Static entry used by the anonymous callback in loadNextPage.
     */
    public static void onNextPageResult(AllOderFragment allOderFragment, String result) {
        allOderFragment.appendPage(result);
    }

    public final void appendPage(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data"))
            return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        int total = (int) map.get("total");
        // count is the number of rows already shown. For example, with total 45 and 40 rows,
        // pageNum goes from 3 to 4 and 5 rows are added, and because 5 < 20 load-more ends. If the
        // rows already reach total, the page is dropped and load-more ends.
        int count = adapter.getData().size();
        adapter.removeEmptyView();
        if (count < total) {
            pageNum++;
            adapter.addData(list);
            // A page shorter than the page size of 20 is treated as the last one.
            if (list.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else
                adapter.getLoadMoreModule().loadMoreComplete();
        } else
            adapter.getLoadMoreModule().loadMoreEnd();
    }
    /**
     * Posts to the layout's message queue so setRefreshing runs on the UI thread after pending
     * work. The null check covers calls that arrive after onDestroyView has cleared the field.
     */
    public void setRefreshingState(boolean isRefreshing) {
        if (refreshLayout != null) {
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(isRefreshing);
                }
            });
        }
    }

    public final void setupRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter starts with no data; rows come in through setNewData and addData.
        adapter = new AllOderAdapter(null, this.activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) this.recyclerView.getParent(), false);
        // The network is checked only here. If it is offline at setup, the no-network view is
        // used, and its txt_clickto text reloads page 1 through onRefresh.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = (TextView) emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(emptyView);
        refreshLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.BLUE, android.graphics.Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true); //开启加载更多功能
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is the raw map from parseMapList. The (int) casts need order_id and
                // status to be Integer values, or a ClassCastException is thrown.
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int orderId = (int) map.get("order_id");
                int status = (int) map.get("status");
                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((JSONArray) map.get("buttons"));
                // The detail screen receives the order id and the parsed buttons list as extras.
                Intent intent = OrderDetailsActivity.newIntent(getDetailsActivity(AllOderFragment.this));
                intent.putExtra("order_id", orderId);
                intent.putIntegerArrayListExtra("buttons", buttons);
                startActivity(intent);
            }
        });
        // Clears any spinner state first, then loads page 1 at once, so the list fills as soon as
        // the view is built.
        setRefreshingState(false);
        this.onRefresh();
    }

    // 供内部类取宿主 Activity
    public static BaseActivity getFirstPageActivity(AllOderFragment host) {
        return host.activity;
    }

    public static BaseActivity getFirstPageHost(AllOderFragment host) {
        return host.activity;
    }

    public static BaseActivity getNextPageActivity(AllOderFragment host) {
        return host.activity;
    }

    public static BaseActivity getDetailsActivity(AllOderFragment host) {
        return host.activity;
    }

    public static BaseActivity getNextPageHost(AllOderFragment host) {
        return host.activity;
    }

}
