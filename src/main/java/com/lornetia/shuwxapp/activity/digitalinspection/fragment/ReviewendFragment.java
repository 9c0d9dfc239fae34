/*
 * Shows review records requested with is_miss_pass 1 in a pull-to-refresh list that pages in 20
 * rows at a time, and opens ReviewTaskdetailsLookActivity when a row is tapped. onRefresh runs
 * requestRefresh, which always asks for page 1; through handleRefreshData it replaces the rows and
 * sets pageNum to 2. Scrolling to the end runs requestLoadMore, which asks for pageNum; through
 * handleLoadMoreData it appends rows and advances pageNum. Both requests use the first stored
 * user's token and stop the spinner when they complete, and a RefreshMessageEvent reloads after
 * 500 ms.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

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
import com.lornetia.shuwxapp.activity.digitalinspection.ReviewTaskdetailsLookActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.ReviewAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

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
import unnamed.RefreshMessageEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class ReviewendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in by ButterKnife and set back to null by the binding's unbind after onDestroyView.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the parsed row maps; its current size is what handleLoadMoreData compares against the
     * server's total.
     */
    public ReviewAdapter adapter;
    public Context context;
    public View emptyView;
    public Unbinder unbinder;
    public View noDataView;
    /**
     * Page that requestLoadMore will ask for next. It starts at 1, becomes 2 after each handled
     * refresh, and grows by one for each load-more reply that adds rows. A load-more that runs
     * before any refresh reply is handled therefore asks for page 1.
     */
    public int pageNum = 1;

    public static ReviewendFragment newInstance() {
        return new ReviewendFragment();
    }

    @Override
    public void loadData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);
        // When the host is a ReportDoctorActivity or a DeviceHistoryActivity, it becomes the
        // activity used for validation and starting screens; otherwise this method leaves activity
        // unchanged.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        // Must follow binding, because setupRecyclerView uses recyclerView and refreshLayout at
        // once.
        setupRecyclerView();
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
        // Stays registered until onDestroy, so refresh events can also arrive while the view is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is what onDestroyView releases; a second unbind throws
        // IllegalStateException.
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
    public void onEventBusReveice(RefreshMessageEvent refreshMessageEvent) {
        // Delivered on the main thread; only events whose isRefresh is true reload, after a 500 ms
        // delay.
        if (refreshMessageEvent.isRefresh()) {
            // 刷新页面数据
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume to time the page for analytics.
        MobclickAgent.onPageEnd("ReviewendFragment");
    }

    @Override
    public void onRefresh() {
        // A swipe, the no-network retry, refresh events and setup all start again from page 1
        // through this call.
        requestRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReviewendFragment");
    }


    public final void setupRecyclerView() {

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Starts with null data, so the empty view shows until the first reply.
        adapter = new ReviewAdapter(null, activity);

        recyclerView.setAdapter(adapter);
        //预先设置好空数据提示界面
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        
        // Checked only once, at setup. Without a network, the retry text on the no-network layout
        // calls onRefresh; that view is not replaced if connectivity returns later.
        if (NetworkUtils.isNetworkAvailable(activity)){
            //设置默认的空数据提示
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            //设置无网络的时候的空数据提示
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView view = emptyView.findViewById(R.id.txt_clickto);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        // The adapter shows this view whenever it holds no rows.
        adapter.setEmptyView(emptyView);

        refreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, Color.GREEN);
        refreshLayout.setOnRefreshListener(ReviewendFragment.this);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Fires when the list is scrolled to the end while load-more is enabled and not already
        // ended.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(View view, int position) {


                // Row fields are read from the parsed map: job_id, line_id and is_sort as int, the
                // others as String, with user_name defaulting to "" when the key is absent.
                LinkedTreeMap<String, Object> js = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int job_id = (int) js.get("job_id");

                int line_id = (int) js.get("line_id");
                String plan_name = (String) js.get("plan_name");
                String creat_time = (String) js.get("create_time");
                int is_sort = (int) js.get("is_sort");

                String user_name = "";
                if (js.containsKey("user_name")) {
                    user_name = (String) js.get("user_name");
                }

                String tv_time_sart = (String) js.get("valid_start");
                String tv_time_end = (String) js.get("valid_end");
                String lose_content = (String) js.get("lose_content");

                // Extras use the same names as the reply keys, so the detail screen reads them
                // with those keys.
                Intent intent = ReviewTaskdetailsLookActivity.newIntent(activity);
                intent.putExtra("job_id", job_id);
                intent.putExtra("line_id", line_id);
                intent.putExtra("plan_name", plan_name);
                intent.putExtra("is_sort", is_sort);
                intent.putExtra("create_time", creat_time);
                intent.putExtra("user_name", user_name);
                intent.putExtra("lose_content", lose_content);
                intent.putExtra("valid_start", tv_time_sart);
                intent.putExtra("valid_end", tv_time_end);
                startActivity(intent);
            }
        });

        setRefreshing(false);
        // Clears any spinner, then loads page 1.
        onRefresh();
    }

    public final void requestLoadMore() {

        // Without a stored user, the login screen opens and the host finishes instead of sending
        // the request.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token = userInfos.get(0).getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        int pageCount = 20;
        httpParams.put("pageSize", pageCount);
        // Sends the current pageNum, which is advanced only after a reply has been handled.
        httpParams.put("pageNum", pageNum);
        httpParams.put("is_miss_pass", 1);

        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineLoseInfoByPage, new HttpCallback() {
            @Override
            public void onError(String message) {
                // Puts the load-more module into its failure state so the user can trigger the
                // load again.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                // An empty or null result from validateResponse means the reply was rejected, and
                // nothing is appended.
                String msg = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                handleLoadMoreData(response);

            }

        });
    }

    public final void requestRefresh() {

        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token = userInfos.get(0).getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        int pageCount = 20;
        httpParams.put("pageSize", pageCount);
        // Always asks for page 1 and does not read pageNum; handleRefreshData sets pageNum for the
        // next load-more.
        httpParams.put("pageNum", 1);
        httpParams.put("is_miss_pass", 1);

        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineLoseInfoByPage, new HttpCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                String msg = activity.validateResponse(activity, response);
                // A rejected reply leaves the current rows and pageNum unchanged.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                handleRefreshData(response);

            }

        });
    }

    @SuppressWarnings("unchecked")
    public final void handleLoadMoreData(String response) {

        // Replies without a data key are dropped, leaving pageNum and the load-more state as they
        // were.
        HashMap map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }

        List<LinkedTreeMap<String, Object>> jdata = CommonUtils.parseMapList((JSONArray) map.get("data"));
        int total = (int) map.get("total");

        // The count is taken before adding. With 20 rows shown and total 35, 20 < 35, so pageNum
        // moves from 2 to 3 and 15 rows are added; since 15 < 20, loading ends. A full page of 20
        // instead marks loading complete to wait for the next scroll, and a count already at or
        // above total ends loading without adding anything.
        int count = adapter.getData().size();
        adapter.removeAllFooterView();
        if (count < total) {
            pageNum++;
            adapter.addData(jdata);
            if (jdata.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }


    public void setRefreshing(final boolean isRefresh) {
        if (refreshLayout != null) {
            // Posting runs the change on the UI thread after pending work; the null check skips it
            // once unbind has cleared refreshLayout.
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(isRefresh);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public final void handleRefreshData(String response) {
        HashMap map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }

        List<LinkedTreeMap<String, Object>> jdata = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Page 1 has just been loaded, so the next load-more asks for page 2.
        pageNum = 2;
        // Replaces every row rather than appending, so the row count restarts from this page.
        adapter.setNewData(jdata);


        // For total 3, the footers are removed and loading is ended with true, which hides the end
        // view. For total 15, loading is marked complete. For total 50, neither branch runs, and
        // load-more pages onward from page 2.
        int total = (int) map.get("total");
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else {
            if(total<=20){
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }
}
