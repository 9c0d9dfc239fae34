/*
 * Shows a paged list of orders from the selectMasOrderInfoPageList endpoint in a RecyclerView,
 * with swipe-to-refresh, load-more paging and a three-way status filter. createView inflates the
 * layout, binds the views and runs initViews, which wires the adapter, listeners and empty view
 * and then loads page 1. requestFirstPage and requestNextPage both read the stored token and post
 * a form. A reply that checkResponse accepts goes to applyFirstPage or appendPage, which share
 * pageNum, firstPageCount and the adapter. A non-zero filter status is sent with both requests,
 * and a swipe, a retry tap or an EventBus refresh event reloads page 1.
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
import org.greenrobot.eventbus.Subscribe;
import unnamed.HttpCallback;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.MessageRefreshEvent;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class WaitOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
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


    public AllOderAdapter adapter;
    public Context context;
    public View footerView;
    /**
     * Next page number that requestNextPage asks for; applyFirstPage resets it to 2 and appendPage
     * raises it by one for each page it adds.
     */
    public int pageNum = 1;
    /**
     * Counts completed first-page loads. A next-page request remembers the value it started with,
     * so a reply that arrives after a reload is dropped instead of being appended to the new list.
     */
    private int firstPageCount;
    /**
     * Filter sent as the status parameter. The radio group sets it to 0, -1 or 2, and 0 means the
     * parameter is left out.
     */
    public int status=0;
    public View noDataView;

    public static WaitOrderFragment newInstance() {
        return new WaitOrderFragment();
    }
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            // The layout is copied into a local so the posted runnable still has it even if unbind
            // has nulled refreshLayout by the time it runs.
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }
    /**
     * 初始化视图
     */
    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts without a list; applyFirstPage supplies the first one.
        adapter = new AllOderAdapter(null,activity);
        recyclerView.setAdapter(adapter);
        //初始化视图
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, here, from the connection state. With no network, tapping
        // its text retries by calling onRefresh.
        if (NetworkUtils.isNetworkAvailable(activity)){
            footerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            footerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = footerView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(footerView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the page held in pageNum.
                requestNextPage();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each item is a parsed JSON map whose order_id must hold an Integer and whose
                // buttons must hold a JSONArray; both are passed as extras to the order details
                // screen.
                LinkedTreeMap<String, Object> item = adapter.getItem(position);
                int orderId = (Integer) item.get("order_id");
                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((JSONArray) item.get("buttons"));
                Intent intent = OrderDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", orderId);
                intent.putIntegerArrayListExtra("buttons", buttons);
                startActivity(intent);
            }
        });
        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every filter change reloads from page 1, so the list never mixes statuses; any
                // other id leaves status unchanged and loads nothing.
                switch (checkedId){
                    case R.id.radio_all:
                        status=0;
                        requestFirstPage();
                        break;
                    case R.id.radio_timeout:
                        status=-1;
                        requestFirstPage();
                        break;
                    case R.id.radio_nottimeout:
                        status=2;
                        requestFirstPage();
                        break;
                }
            }
        });
        // Clears any spinner state, then loads page 1 now that the views are wired.
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitorder, container, false);
        ButterKnife.bind(this, view);
        // context is the value stored in onAttach. When the host is one of these two activities,
        // it becomes the activity used for requests and navigation.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        initViews();
        return view;
    }

    public final void requestNextPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        // With no stored user there is no token, so the user is sent to login and the host
        // activity is closed.
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("table_value", 2);
        // A status of 0 is sent by leaving the parameter out; after choosing radio_timeout, for
        // example, the form carries status=-1.
        if (status!=0){
            params.put("status",status);
        }
        // Snapshot of the reload counter, checked in onSuccess and onError below.
        final int requestFirstPageCount = firstPageCount;
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoPageList, new HttpCallback() {
            @Override
            public void onSuccess(String html) {
                // A first-page load finished after this request started, so this reply belongs to
                // the old list and is ignored.
                if (requestFirstPageCount != firstPageCount) {
                    return;
                }
                String msg = activity.checkResponse(activity, html);
                // An empty result from checkResponse means the reply was not accepted, so the
                // load-more row shows a failure.
                if (TextUtils.isEmpty(msg)) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                appendPage(html);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String message) {
                // Errors from a stale request are ignored so they cannot mark the refreshed list
                // as failed.
                if (requestFirstPageCount == firstPageCount) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                // Runs after success or failure, so the spinner always stops. onError only marks
                // load-more failed.
                setRefreshing(false);
            }
        });
    }

    public final void requestFirstPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // Always page 1; pageNum becomes 2 only once the reply has been applied.
        params.put("pageNum", 1);
        params.put("table_value", 2);
        if (status!=0){
            params.put("status",status);
        }
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoPageList, new HttpCallback() {
            @Override
            public void onSuccess(String html) {
                String msg = activity.checkResponse(activity, html);
                // A rejected reply leaves the current list unchanged.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                applyFirstPage(html);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    public final void appendPage(String html) {
        // A reply without a data key is ignored and leaves pageNum unchanged.
        HashMap<String, Object> map = CommonUtils.parseMap(html);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> orderList = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // total is the server's full count; sum is the number of rows shown before this page is
        // added.
        int total = (int) map.get("total");
        int sum = adapter.getData().size();
        adapter.removeAllFooterView();
        // Example: with total 45 and 40 rows shown, a page of 5 rows is added, pageNum goes up by
        // one, and since 5 < 20 the list is marked ended. With 40 of 40 rows shown, nothing is
        // added.
        if (sum < total) {
            pageNum++;
            adapter.addData(orderList);
            // A page shorter than the page size of 20 means no further page exists.
            if (orderList.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }
    public final void applyFirstPage(String html) {
        HashMap<String, Object> map = CommonUtils.parseMap(html);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> orderList = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Page 1 is now shown, so the next load-more asks for page 2. Raising the counter
        // invalidates any next-page request still in flight.
        pageNum = 2;
        firstPageCount++;
        adapter.setNewData(orderList);
        int total = (int) map.get("total");
        // Up to 4 orders ends load-more with true passed; 5 to 20 resets it to complete; above 20
        // the load-more state is left as it was.
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    @Override
    public void onRefresh() {
        // Swipe, retry tap, filter-independent events and EventBus refreshes all reload from page
        // 1.
        requestFirstPage();
    }

    @Override
    public void onAttach(Context context) {
        // Stored before createView runs, which reads it to pick the activity.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy; EventBus throws
        // if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(MessageRefreshEvent event) {
        if (event.shouldRefresh()) {
            // On the main thread, the reload waits 500 ms before requesting page 1 again.
            new Handler().postDelayed(() -> {
                WaitOrderFragment.this.onRefresh();
            }, 500);
        }
    }
    public Unbinder unbinder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        // The unbinder is kept so onDestroyView can release the views; unbinding a second time
        // throws.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same name so the analytics can pair them.
        MobclickAgent.onPageStart("WaitOrderFragment"); //统计页面

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WaitOrderFragment"); //统计页面
    }
}
