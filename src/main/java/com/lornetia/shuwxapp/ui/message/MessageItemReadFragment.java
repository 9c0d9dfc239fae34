/*
 * Shows one app's read messages in pages of 20, hosted by MessageDetailActivity, with
 * pull-to-refresh and load-more. The host picks the app through setAppId, and createView runs
 * setupRecyclerView, which wires the adapter and starts the first load. Pull-to-refresh calls
 * loadFirstPage: it requests page 1, and showMessages replaces the list and sets pageNum to 2.
 * Load-more calls loadMessageList with pageNum, and appendMessages adds the records and advances
 * pageNum. Tapping a row parses its extra JSON, and openMessageDetail picks a screen from
 * messageType and opsStatus.
 */
package com.lornetia.shuwxapp.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.MyInspectionTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskActivity;
import com.lornetia.shuwxapp.activity.maintenance.MaintainAllWorkActivity;
import com.lornetia.shuwxapp.activity.maintenance.MyOrderActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.AllWorkorderActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;

public class MessageItemReadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    Context context;

    private View emptyView;
    private View noDataView;
    /**
     * Next page for load-more: showMessages sets it to 2 after page 1, and appendMessages adds one
     * for each page it appends.
     */
    private int pageNum = 1;
    private MessageDetailItemAdapter adapter;
    /**
     * Sent as the only app id in every request; it stays 0 unless setAppId runs before the view is
     * created, since setup fires the first request right away.
     */
    private int appId;

    public MessageItemReadFragment() {

    }

    /**
     * No arguments bundle is set, so the caller must still pass the app through setAppId.
     */
    public static MessageItemReadFragment newInstance() {
        MessageItemReadFragment fragment = new MessageItemReadFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_item, container, false);
        ButterKnife.bind(this, view);

        if (context instanceof MessageDetailActivity) {
            this.activity = (MessageDetailActivity) context;
        }

        setupRecyclerView();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageDetailItemFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageDetailItemFragment");
    }

    @Override
    public void loadData() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * 设置appId
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * 查询app已读消息
     */
    private void loadMessageList() {
        // With no stored user the login screen opens and the host finishes; otherwise the first
        // stored user's token is sent.
        List<UserInfo> userInfo = ChatMessageDao.loadAll();
        if (userInfo.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        // Page size 20 here must agree with the size < 20 check in appendMessages and the total <=
        // 20 branch in showMessages.
        LinkedTreeMap<String, Object> pageMap = new LinkedTreeMap<>();
        pageMap.put("current", pageNum);
        pageMap.put("size", 20);

        // The server takes a list of app ids, so the single appId is wrapped in a one-element
        // list.
        ArrayList<Integer> appIds = new ArrayList<>();
        appIds.add(appId);

        String token = userInfo.get(0).getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("page", pageMap);
        params.put("appId", appIds);
        params.put("isRead", 1);
        params.put("token", token);

        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.appMessagePage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                String msg = activity.checkResponse(activity, s);
                // An empty checkResponse result puts load-more into its failed state, so another
                // load-more attempt can follow.
                if (TextUtils.isEmpty(msg)) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }

                appendMessages(s);
            }

            @Override
            public void onError(String error) {
                setRefreshing(false);
                // Both stops are needed: the spinner may be showing from a pull, and load-more
                // must leave its loading state.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * 下拉刷新获取第一页数据
     */
    private void loadFirstPage() {
        List<UserInfo> userInfo = ChatMessageDao.loadAll();
        if (userInfo.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        ArrayList<Integer> appIds = new ArrayList<>();
        appIds.add(appId);

        LinkedTreeMap<String, Object> pageMap = new LinkedTreeMap<>();
        // Always page 1, whatever pageNum holds; pageNum is only reset once showMessages runs.
        pageMap.put("current", 1);
        pageMap.put("size", 20);

        String token = userInfo.get(0).getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("page", pageMap);
        params.put("appId", appIds);
        params.put("isRead", 1);
        params.put("token", token);

        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.appMessagePage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                String msg = activity.checkResponse(activity, s);
                // On an empty check result, both the rows and pageNum stay as they were.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                showMessages(s);
            }

            @Override
            public void onError(String error) {
                // 结束下拉刷新
                setRefreshing(false);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * 下一页
     */
    public void loadNextPage() {
        loadMessageList();
    }

    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Example: total 45 with 20 rows shown. Page 2 returns 20 records, 20 < 45 so they are added,
     * pageNum goes to 3 and load-more completes. Page 3 returns 5, 40 < 45 so they are added,
     * pageNum goes to 4, and 5 < 20 ends load-more. If the rows already reach total, nothing is
     * added and load-more ends.
     */
    private void appendMessages(String data) {
        HashMap<String, Object> map = CommonUtils.parseMap(data);
        if (!map.containsKey("data")) {
            return;
        }

        // data must be a JSONObject holding a records array and a total count; total is cast to
        // int, so it must be an Integer.
        JSONObject object = (JSONObject) map.get("data");
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(object);
        JSONArray array = (JSONArray) dataMap.get("records");
        List<LinkedTreeMap<String, Object>> listMap = CommonUtils.parseMapList(array);

        int total = (int) dataMap.get("total");
        if (adapter.getData().size() < total) {
            pageNum++;
            adapter.addData(listMap);
            int size = listMap.size();
            if (size < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 设置消息列表数据
     */
    private void showMessages(String data) {
        HashMap<String, Object> map = CommonUtils.parseMap(data);
        if (!map.containsKey("data")) {
            return;
        }

        JSONObject object = (JSONObject) map.get("data");
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(object);
        JSONArray array = (JSONArray) dataMap.get("records");
        List<LinkedTreeMap<String, Object>> listMap = CommonUtils.parseMapList(array);

        // Page 1 has just been loaded, so the next load-more asks for page 2.
        pageNum = 2;
        adapter.setNewData(listMap);

        int total = (int) dataMap.get("total");
        // total 3 ends load-more with its end view hidden; total 12 marks load-more complete;
        // totals above 20 leave the load-more state unchanged.
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 初始化消息列表界面
     */
    private void setupRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // animation is turned on before the adapter is attached.
        adapter = new MessageDetailItemAdapter(null, activity);
        adapter.setAnimationEnable(true);
        recyclerView.setAdapter(adapter);

        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // 获取网络状态，设置recyclerView刷新的状态过程显示的界面
        if (NetworkUtils.isNetworkAvailable(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txtClickTo = emptyView.findViewById(R.id.txt_clickto);
            txtClickTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);

        // 设置下拉刷新进度条的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // 设置下拉刷新的监听器
        refreshLayout.setOnRefreshListener(this);

        // Reaching the end of the list calls loadNextPage, which requests the page held in
        // pageNum.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // 设置子项的点击事件
        adapter.setOnRecordItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Each record carries its routing data as a JSON string under extra; messageType
                // is cast to int, so it must be present as an Integer.
                LinkedTreeMap appMap = adapter.getData().get(position);
                String extra = (String) appMap.get("extra");
                HashMap<String, Object> map = CommonUtils.parseMap(extra);

                // 消息类型
                int messageType = (int) map.get("messageType");

                openMessageDetail(messageType, map);
            }
        });

        // The spinner is reset and page 1 is requested at once, so the list fills without a pull.
        setRefreshing(false);
        onRefresh();
    }

    /**
     * 打开消息详情
     */
    private void openMessageDetail(int messageType, HashMap<String, Object> map) {
        // opsStatus is read before checking the type, so every extra must hold it as an Integer. A
        // messageType other than 2, 3 or 4 opens nothing.
        int opsStatus = (int) map.get("opsStatus");
        // Type 4: status 17 and status 16 each open their own screen with no extras; any other
        // status opens OrderDetailsActivity with the order_id.
        if (messageType == 4) {
            int orderId = (int) map.get("order_id");

            if (opsStatus == 17) {
                Intent intent = new Intent(context, MaintainAllWorkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (opsStatus == 16) {
                Intent intent = new Intent(context, MyOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        }
        else if (messageType == 3) {
            // order_id is read even when status 3 or 4 opens AllWorkorderActivity without it, so
            // it must be present for every type 3 message.
            int orderId = (int) map.get("order_id");

            boolean condition1 = opsStatus == 3;
            boolean condition2 = opsStatus == 4;

            if (condition1 || condition2) {
                Intent intent = new Intent(context, AllWorkorderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, WorkDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        }
        else if (messageType == 2) {
            // Type 2 needs no order id: status 2 opens UpcomingTaskActivity, and every other
            // status opens MyInspectionTaskActivity.
            if (opsStatus != 2) {
                Intent intent = new Intent(context, MyInspectionTaskActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, UpcomingTaskActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
