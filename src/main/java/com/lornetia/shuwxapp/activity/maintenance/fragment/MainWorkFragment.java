/*
 * Shows a paged list of orders with pull-to-refresh and load-more. initViews builds the adapter
 * and listeners, then calls onRefresh, which fetches page 1 through loadFirstPage and passes the
 * reply to setFirstPageData. Scrolling to the end calls loadNextPage, whose reply goes to
 * appendPageData. Both loaders share pageNum and post the stored login token, a page size of 20
 * and a table_value of 1. An OrderStateEvent asking for a refresh reloads page 1 after a short
 * delay, and tapping a row opens OrderDetailsActivity for that order.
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
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.OrderStateEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * The fragment is its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh directly.
 */
public class MainWorkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * emptyView is set by initViews to one of two layouts, chosen by network state at that moment,
     * and then handed to the adapter.
     */
    public View emptyView;
    public View noDataView;
    // 适配器
    public AllOderAdapter adapter;
    public Unbinder unbinder;
    /**
     * context is stored in onAttach before any view work. createView uses it to find the host
     * activity, and initViews uses it for the layout manager.
     */
    public Context context;

    /**
     * 下一次要加载的页码
     */
    public int pageNum = 1;


    public static MainWorkFragment newInstance() {
        return new MainWorkFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        // This binding's Unbinder is not kept; the one released in onDestroyView comes from
        // onCreateView.
        ButterKnife.bind(this, view);

        // Only these two host types are cast into activity. With any other host, activity keeps
        // the value it already had, and initViews and both loaders use that value.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity)context;
        }

        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity)context;
        }

        // initViews needs the bound views and activity, so it must run after both steps above.
        initViews();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so OrderStateEvent deliveries span the fragment's
        // whole life, not just its view.
        EventBus.getDefault().register(this);/*注册EventBus*/
    }

    /**
     * 加载下一页的数据
     */
    public final void loadNextPage() {
        // With no stored user there is no token, so the host is replaced by LoginActivity and no
        // request is sent. Otherwise the first stored user's token is used.
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoPageList;
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // pageNum is read when the request is built and changes only when appendPageData accepts a
        // reply, so a failed request asks for the same page again.
        params.put("pageNum", pageNum);
        params.put("table_value", 1);
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String message = activity.validateResponse(activity, response);
                // An empty message from validateResponse leaves the list unchanged.
                if (!TextUtils.isEmpty(message)) {
                    appendPageData(response);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Hides the pull-to-refresh spinner through setRefreshing, which posts the change
                // to the layout.
                setRefreshing(false);
            }

            @Override
            public void onError(String message) {
                // Puts the load-more footer into its failed state. pageNum is not advanced, so the
                // next attempt asks for the same page.
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * 加载第一页数据
     */
    public final void loadFirstPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = list.get(0).getToken();
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoPageList;
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // The first page is always page 1, independent of pageNum, so a refresh restarts the list
        // from the top.
        params.put("pageNum", 1);
        params.put("table_value", 1);
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String message = activity.validateResponse(activity, response);
                if (!TextUtils.isEmpty(message)) {
                    setFirstPageData(response);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the two calls pair up as one page visit.
        MobclickAgent.onPageStart("MainWorkFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainWorkFragment");
    }

    /**
     * 加载下一页
     *
     * @param response 接口返回的数据
     */
    public final void appendPageData(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        // A reply without a data key is ignored, leaving rows, pageNum and the footer as they
        // were.
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // total is unboxed from the parsed map, so it must arrive as an Integer. count is the
        // number of rows shown before this page is added.
        int total = (int) map.get("total");
        int count = adapter.getData().size();
        adapter.removeAllFooterView();
        // Example: total 30 and 20 rows shown, with page 2 returning 10 rows. 20 < 30, so pageNum
        // becomes 3, the 10 rows are added, and since 10 < 20 loading ends. A full page of 20
        // instead marks the load complete so scrolling can fetch the next one.
        if (count < total) {
            pageNum++;
            adapter.addData(list);
            if (list.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    /**
     * 加载第一页
     *
     * @param response 接口返回的数据
     */
    public final void setFirstPageData(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Setting pageNum to 2 makes the next loadNextPage ask for the second page. setNewData
        // replaces all rows instead of appending.
        pageNum = 2;
        adapter.setNewData(list);
        int total = (int) map.get("total");
        // total 4 or less ends load-more at once with the library's hide-footer flag. total 12
        // marks the load complete, so a scroll to the end calls loadNextPage, which finds 12 rows
        // not below 12 and ends. Above 20 the state is left as it is, so scrolling fetches page 2.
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
        loadFirstPage();
    }

    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            // The layout is captured in a local, so the runnable uses that same view even if
            // unbind clears refreshLayout before it runs.
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }

    public final void initViews() {

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no rows, and the empty view shows until setFirstPageData
        // supplies data.
        adapter = new AllOderAdapter(null, activity);
        recyclerView.setAdapter(adapter);

        /*没有更多数据*/
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        /*根据网络状态选择空布局*/
        if (NetworkUtils.isNetworkAvailable(activity)) { /*有网络*/
            // The layout is chosen once here, so a later change in connectivity does not swap the
            // empty view.
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else { //没有网络
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView textView = emptyView.findViewById(R.id.txt_clickto);
            // On the offline layout, tapping txt_clickto retries by loading page 1.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(emptyView);

        // 下拉刷新，控件颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(this);
        // 加载更多启用
        adapter.getLoadMoreModule().setEnableLoadMore(true);


        // When the list is scrolled to its end, the load-more module calls this to fetch pageNum.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows are the maps parsed from data. order_id must be an Integer, and buttons a
                // JSONArray that is turned into an ArrayList<Integer> for the intent.
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int id = (int) map.get("order_id");
                ArrayList<Integer> list = CommonUtils.parseIntegerList((JSONArray) map.get("buttons"));
                Intent intent = OrderDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", id);
                intent.putIntegerArrayListExtra("buttons", list);
                startActivity(intent);
            }
        });

        // Clears any leftover spinner, then starts loading page 1 at once.
        setRefreshing(false);
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(OrderStateEvent event) {
        if (event.isRefresh()) {/*更新工单数据*/
            // ThreadMode.MAIN delivers this on the main thread, so the no-argument Handler posts
            // there, and page 1 reloads 500 ms later; events whose isRefresh is false are ignored.
            new Handler().postDelayed(() -> onRefresh(),500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and refreshLayout through the Unbinder from onCreateView; calling it
        // a second time would throw.
        unbinder.unbind();
    }
}
