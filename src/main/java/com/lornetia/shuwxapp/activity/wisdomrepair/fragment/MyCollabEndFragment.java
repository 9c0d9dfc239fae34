/*
 * Shows a paged list of orders with pull-to-refresh, fetched from selectCompleteOrderInfoByPage
 * with tabValue 2 and 20 rows per page. initView runs from createView. It builds the RecyclerView
 * and AllWorkAdapter, sends a pull gesture to loadFirstPage and the adapter's load-more callback
 * to loadMore, then requests the first page. showFirstPage replaces the rows and appendPage adds
 * to them, and both share pageNum as the next page to ask for. A DurableQueueDeclaration event
 * with isDurable true reloads the first page. Tapping a row opens WorkDetailsActivity for that
 * order.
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
import unnamed.CommonUtils;
import unnamed.DurableQueueDeclaration;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class MyCollabEndFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public View emptyView, noDataView;
    /**
     * The page number loadMore sends next. showFirstPage sets it to 2 after a non-empty first
     * page, and appendPage adds one for each page it appends while the shown rows are below total.
     */
    public int pageNum = 1;
    public AllWorkAdapter adapter;
    /**
     * Stored in onAttach. createView tests its type to fill activity, and initView hands it to the
     * LinearLayoutManager.
     */
    public Context context;

    public MyCollabEndFragment() {
    }

    public static MyCollabEndFragment newInstance() {
        MyCollabEndFragment fragment = new MyCollabEndFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);
        // Only a ReportDoctorActivity or DeviceHistoryActivity host replaces activity here. With
        // any other host the field keeps its earlier value, and every later call on activity
        // depends on it.
        if (this.context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) (this.context);
        }
        if (this.context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) (this.context);
        }
        // initView dereferences the bound recyclerView and refreshLayout, so it must run after
        // ButterKnife.bind above. It also sends the first network request.
        initView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so events can still arrive after onDestroyView has
        // cleared the bound views; setRefreshing's null check covers the spinner in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder that onDestroyView releases; the binding made in createView is not
        // stored.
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
        // unbind sets recyclerView and refreshLayout to null, which is why setRefreshing checks
        // for null.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread; only an event with isDurable true triggers the reload, and it
     * is posted 500 ms later rather than run during delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(DurableQueueDeclaration messageEvent) {
        if (messageEvent.isDurable()) {
            //这里写自己刷新的函数
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so both strings must change
        // together.
        MobclickAgent.onPageEnd("MyCollabEndFragment");
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyCollabEndFragment");
    }

    @Override
    public void loadData() {

    }

    /**
     * Requests page pageNum and appends it through appendPage. Only the first stored UserInfo's
     * token is sent. With no stored entry, it opens LoginActivity and finishes the host activity
     * without any request.
     */
    public final void loadMore() {
        List<UserInfo> imlist = ChatMessageDao.loadAll();
        String token = "";
        if (imlist.size() > 0) {
            token = imlist.get(0).getToken();
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        LinkedTreeMap<String, Object> postData = new LinkedTreeMap<>();
        postData.put("token", token);
        postData.put("pageSize", 20);
        postData.put("pageNum", pageNum);
        postData.put("tabValue", 2);
        ApiRequests.postJson(postData, MyBaseActivity.apiBaseUrl + ApiPaths.selectCompleteOrderInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String rtData) {
                // An empty string from validateResponse stops here, so neither the rows nor the
                // load-more state change for that response.
                String result = activity.validateResponse(activity, rtData);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                appendPage(rtData);
            }

            @Override
            public void onError(String error) {
                // Marks load-more as failed so it does not stay in its loading state.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Example with total 45, after a first page of 20: page 2 brings 20, curCount 20 < 45, so
     * pageNum becomes 3 and loadMoreComplete allows another load. Page 3 brings 5, curCount 40 <
     * 45, so the rows are added, pageNum becomes 4, and since 5 < 20 loadMoreEnd stops loading.
     */
    public final void appendPage(String rtData) {
        HashMap<String, Object> postData = CommonUtils.parseMap(rtData);
        // A response without "data" leaves the load-more state untouched.
        if (!postData.containsKey("data")) {
            return;
        }
        JSONArray dataGroup = (JSONArray) postData.get("data");
        List<LinkedTreeMap<String, Object>> lists = CommonUtils.parseMapList(dataGroup);
        if (lists != null && lists.size() > 0) {
            // The cast unboxes, so "total" must be an Integer in the parsed map; any other type
            // throws ClassCastException, and a missing value throws NullPointerException.
            int total = (int) postData.get("total");
            // Counted before addData. A page that arrives once curCount has reached total is
            // dropped and loading ends.
            int curCount = adapter.getData().size();
            adapter.removeEmptyView();
            if (curCount < total) {
                pageNum++;
                adapter.addData(lists);
                // A page shorter than the 20 requested is treated as the last one.
                if (lists.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Reloads from page 1 using the same token lookup as loadMore. An error only leaves onComplete
     * to clear the spinner; the rows stay as they were.
     */
    public final void loadFirstPage() {
        List<UserInfo> imlist = ChatMessageDao.loadAll();
        String token = "";
        if (imlist.size() > 0) {
            token = imlist.get(0).getToken();
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        LinkedTreeMap<String, Object> postData = new LinkedTreeMap<>();
        postData.put("token", token);
        postData.put("pageSize", 20);
        postData.put("pageNum", 1);
        postData.put("tabValue", 2);
        ApiRequests.postJson(postData, MyBaseActivity.apiBaseUrl + ApiPaths.selectCompleteOrderInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String rtData) {
                String result = activity.validateResponse(activity, rtData);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                showFirstPage(rtData);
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
     * View.post runs the change on the UI thread after pending work, so network callbacks can call
     * this. After unbind refreshLayout is null, and nothing happens.
     */
    public void setRefreshing(final boolean refreshing) {
        final SwipeRefreshLayout layout = refreshLayout;
        if (layout != null) {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Example: total 3 removes the empty view and ends load-more. Total 15 shows the rows and
     * completes load-more, so scrolling asks for page 2, where appendPage finds curCount 15 not
     * below 15 and ends loading. Above 20, only the rows are set here.
     */
    public final void showFirstPage(String rtData) {
        // 准备展示数据
        HashMap<String, Object> postData = CommonUtils.parseMap(rtData);
        if (!postData.containsKey("data")) {
            return;
        }
        JSONArray dataGroup = (JSONArray) postData.get("data");
        List<LinkedTreeMap<String, Object>> lists = CommonUtils.parseMapList(dataGroup);
        // An empty or missing list leaves the old rows and pageNum in place, so a refresh that
        // returns nothing does not clear the list.
        if (lists != null && lists.size() > 0) {
            pageNum = 2;
            adapter.setNewData(lists);
            int total = (int) postData.get("total");
            if (total <= 4) {
                adapter.removeEmptyView();
                adapter.getLoadMoreModule().loadMoreEnd(true);
                return;
            }
            if (total <= 20) {
                adapter.removeEmptyView();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    public final void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Network state is checked once: the empty view chosen here stays even if connectivity
        // changes later.
        boolean avl = NetworkUtils.isNetworkAvailable(activity);
        if (avl) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            // The no-network view's txt_clickto retries through onRefresh.
            TextView txtClick = emptyView.findViewById(R.id.txt_clickto);
            txtClick.setOnClickListener(new View.OnClickListener() {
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
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows are the parsed maps from showFirstPage and appendPage. "order_id" must be
                // an Integer for the unboxing cast, and a missing "buttons" array sends an empty
                // list.
                LinkedTreeMap<String, Object> item = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int orderId = (int) item.get("order_id");
                JSONArray buttonsArray = (JSONArray) item.get("buttons");
                ArrayList<Integer> buttons = new ArrayList<>();
                if (buttonsArray != null) {
                    buttons = CommonUtils.parseIntegerList(buttonsArray);
                }
                Intent it = WorkDetailsActivity.newIntent(activity);
                it.putExtra("order_id", orderId);
                it.putIntegerArrayListExtra("buttons", buttons);
                startActivity(it);
            }
        });
        // Clears the spinner before onRefresh sends the first-page request; the initial load does
        // not show the spinner.
        setRefreshing(false);
        onRefresh();
    }
}
