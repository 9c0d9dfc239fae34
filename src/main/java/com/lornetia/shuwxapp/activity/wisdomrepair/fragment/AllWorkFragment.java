/*
 * Shows the signed-in user's received orders as a paged list from the selectReceiveOrderInfoByPage
 * endpoint, with pull-to-refresh and load-more. initView wires up the adapter, the empty view and
 * the listeners, then calls onRefresh, which fetches page 1 through requestFirstPage.
 * loadFirstPage then replaces the list and sets pageNum to 2. Scrolling to the end calls
 * requestNextPage, and loadNextPage appends its result while advancing pageNum. Tapping a row
 * opens WorkDetailsActivity, and a CloseActivityEventB with its close flag set reloads the first
 * page after half a second.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CloseActivityEventB;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class AllWorkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public AllWorkAdapter adapter;
    /**
     * Next page to request. requestFirstPage always fetches page 1, so after a first load this is
     * 2, and each appended page raises it by one.
     */
    public int pageNum = 1;
    public View emptyView;
    public Unbinder unbinder;
    /**
     * The view the adapter shows while the list is empty; its layout depends on network state at
     * the time initView ran.
     */
    public View statusView;
    /**
     * Host context saved in onAttach, used for the layout manager and to pick the host activity in
     * createView.
     */
    public Context context;

    public static AllWorkFragment newInstance() {
        AllWorkFragment fragment = new AllWorkFragment();
        return fragment;
    }

    @Override
    public void loadData() {

    }

    /**
     * Requests page pageNum with 20 rows per page and hands a valid response to loadNextPage; a
     * rejected response or a network error marks load-more as failed so the user can retry.
     */
    public final void requestNextPage() {
        // With no stored user there is no token, so the login screen opens and the host activity
        // finishes instead of sending a request.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        // The token of the first stored user is sent with every list request.
        String token_value = userInfos.get(0).getToken();

        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token_value);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderInfoByPage;
        ApiRequests.postJson(params, url, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse is treated as a rejected response.
                if (TextUtils.isEmpty(activity.validateResponse(activity, response))) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                loadNextPage(response);
            }

            @Override
            public void onError(String errorMessage) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh spinner once the request finishes.
                setRefreshing(false);
            }
        });
    }

    /**
     * Always asks for page 1 with the same token and page size; a rejected response or an error
     * leaves the current list unchanged.
     */
    public final void requestFirstPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token_value = userInfos.get(0).getToken();

        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token_value);
        params.put("pageSize", 20);
        params.put("pageNum", 1);

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderInfoByPage;
        ApiRequests.postJson(params, url, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(activity.validateResponse(activity, response))) {
                    return;
                }
                loadFirstPage(response);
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
     * Appends a page and sets the load-more state from the server's "total". Example: with total
     * 45 and 40 rows shown, 40 < 45, so pageNum rises and the rows are added; 5 rows is under the
     * page size of 20, so load-more ends. With 40 of 40 already shown, nothing is added.
     */
    public final void loadNextPage(String jsonRes) {
        HashMap<String, Object> mapRes = CommonUtils.parseMap(jsonRes);

        // A response without "data" leaves the list and the load-more state as they are.
        if (!mapRes.containsKey("data")) {
            return;
        }

        JSONArray arr = (JSONArray) mapRes.get("data");
        List<LinkedTreeMap<String, Object>> arrOrder = CommonUtils.parseMapList(arr);

        // An empty page means the server has no more rows, so load-more is ended.
        if (arrOrder == null || arrOrder.size() <= 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        // Once data is non-empty, "total" must be present as an integer; the cast and unboxing
        // rely on it.
        Integer count_wrapper = (Integer) mapRes.get("total");
        int count = count_wrapper.intValue();
        int cur_count = adapter.getData().size();

        adapter.removeAllFooterView();
        if (cur_count < count) {
            ++pageNum;
            adapter.addData(arrOrder);

            // A short page is taken as the last one; a full page of 20 lets the next scroll
            // request another.
            if (arrOrder.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    /**
     * Posts the change to the layout's message queue so it runs on the UI thread. The field is
     * checked again inside because unbinding can clear it before the runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    /**
     * Replaces the list with page 1; an empty or missing array clears the list so the empty view
     * shows. Example: total 3 is at most 4, so load-more ends and its footer is hidden; total 15
     * is at most 20, so load-more completes; total 30 leaves the load-more state unchanged.
     */
    public final void loadFirstPage(String jsonRes) {
        HashMap<String, Object> mapResponse = CommonUtils.parseMap(jsonRes);
        if (!mapResponse.containsKey("data")) {
            return;
        }

        JSONArray arr = (JSONArray) mapResponse.get("data");
        List<LinkedTreeMap<String, Object>> arrOrder = CommonUtils.parseMapList(arr);

        if (arrOrder == null || arrOrder.size() <= 0) {
            // A fresh empty list is set rather than null, so the adapter drops its rows.
            List<LinkedTreeMap<String, Object>> emptyEle = new ArrayList<>();
            adapter.setNewData(emptyEle);
            return;
        }

        // Page 1 is now shown, so the next load-more asks for page 2.
        pageNum = 2;
        adapter.setNewData(arrOrder);

        Integer nCount = (Integer) mapResponse.get("total");
        int count = nCount.intValue();

        if (count <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (count <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    public final void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(adapter);

        emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // Network is checked only once here; the status view does not change if connectivity
        // changes later.
        boolean hasNet;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            hasNet = true;

        } else {
            hasNet = false;
        }
        if (hasNet) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);

        } else {
            // Without network, tapping the retry text reloads the first page.
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txtClickTo = statusView.findViewById(R.id.txt_clickto);
            txtClickTo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(statusView);
        //设置刷新圈颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        //设置刷新监听
        refreshLayout.setOnRefreshListener(this);
        // The load-more listener fetches the next page when the end of the list is reached.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                requestNextPage();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each row is a map parsed from the server; the order fields are cast to Integer
                // and unboxed, so each must be present.
                LinkedTreeMap<String, Object> curDetail = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                // 功单类型
                Integer num_order_type = (Integer) curDetail.get("order_type");
                int order_type = num_order_type.intValue();
                // 功单ID
                Integer num_order_id = (Integer) curDetail.get("order_id");
                int order_id = num_order_id.intValue();
                // 当前功单状态码
                Integer num_order_status = (Integer) curDetail.get("status");
                int order_status = num_order_status.intValue();
                // 负责人标识
                Integer num_receiver_flag = (Integer) curDetail.get("receive_man");
                int receiver_flag = num_receiver_flag.intValue();
                JSONArray jsArr = (JSONArray) curDetail.get("buttons");
                // A row without "buttons" gets an empty list, so the detail screen always receives
                // a list extra.
                if (jsArr == null) {
                    jsArr = new JSONArray();
                }

                ArrayList<Integer> op_orders = CommonUtils.parseIntegerList(jsArr);
                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", order_id);
                intent.putIntegerArrayListExtra("buttons", op_orders);
                startActivity(intent);
            }
        });
        // Clears any spinner before onRefresh starts the first load.
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        // Stored before the super call so createView can use it.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Inflates the list layout and binds its views. If the host is a ReportDoctorActivity or
        // DeviceHistoryActivity, it is stored as activity before initView starts the first
        // request.
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        initView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber lives as long as the
        // fragment instance, not its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder kept here is the one released in onDestroyView.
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
        // Releases the bound views; the binding nulls recyclerView and refreshLayout, which
        // setRefreshing checks for.
        unbinder.unbind();
    }

    /**
     * Runs on the main thread; a close event triggers a first-page reload 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventB eventB) {
        boolean toClose = eventB.isClose();

        if (toClose) {
            new Handler().postDelayed(() -> onRefresh(), 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view begun in onResume under the same name.
        MobclickAgent.onPageEnd("AllWorkFragment");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the retry text both reload from page 1.
        requestFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AllWorkFragment");
    }

}
