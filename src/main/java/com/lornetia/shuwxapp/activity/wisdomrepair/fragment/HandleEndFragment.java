/*
 * Shows a paged list from the selectMyJobLineInfoByPage endpoint, filtered by the status field,
 * with pull-to-refresh and load-more, sending each request as form parameters. initView sets up
 * the adapter, the empty view and the listeners, then calls onRefresh, which loads page 1 through
 * requestFirstPage and loadFirstPage. Reaching the end of the list calls requestNextPage, and
 * loadNextPage appends its response. pageNum is the state the two paths share.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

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
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.AllWorkAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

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

/**
 * 处理完单据
 */
public class HandleEndFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public AllWorkAdapter adapter;
    /**
     * Next page for load-more; set to 2 after page 1 loads and raised by one for each appended
     * page.
     */
    public int pageNum = 1;
    public View emptyView;
    public Unbinder unbinder;
    public Context context;
    public View statusView;

    /**
     * Sent as the "status" parameter with every request from this fragment.
     */
    public int status = 2;

    public static HandleEndFragment newInstance() {
        HandleEndFragment fragment = new HandleEndFragment();
        return fragment;
    }

    @Override
    public void loadData() {

    }

    /**
     * Fetches page pageNum with 20 rows and the status filter, then appends the result via
     * loadNextPage; a network error marks load-more as failed so it can be retried.
     */
    public final void requestNextPage() {
        // No stored user means no token, so the login screen opens and the host activity finishes.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token_value = userInfos.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token_value);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("status", status);
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage;
        ApiRequests.postForm(params, url, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse counts as a rejected response and leaves
                // the list as it is.
                if (TextUtils.isEmpty(activity.validateResponse(activity, response))) {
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
                // Stops the refresh spinner when the request finishes.
                setRefreshing(false);
            }
        });
    }

    /**
     * Always requests page 1 with the same token, page size and status.
     */
    public final void requestFirstPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token_value = userInfos.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token_value);
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        params.put("status", status);
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage;
        ApiRequests.postForm(params, url, new HttpCallback() {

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
     * Appends a page and sets load-more from "total". Example: with total 25 and 20 rows shown, 20
     * < 25, so pageNum rises and the 5 new rows are added; 5 is below 20, so load-more ends. With
     * 25 of 25 already shown, load-more ends without adding.
     */
    public final void loadNextPage(String jsonRes) {
        HashMap<String, Object> mapRes = CommonUtils.parseMap(jsonRes);

        if (!mapRes.containsKey("data")) {
            return;
        }

        JSONArray arr = (JSONArray) mapRes.get("data");
        List<LinkedTreeMap<String, Object>> arrOrder = CommonUtils.parseMapList(arr);

        // "total" must be an integer in the response; the cast and unboxing depend on it.
        Integer total = (Integer) mapRes.get("total");
        int count = total.intValue();
        int cur_count = adapter.getData().size();

        adapter.removeAllFooterView();
        if (cur_count < count) {
            ++pageNum;
            adapter.addData(arrOrder);

            // A page shorter than 20 is the last; a full page lets another load-more follow.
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
     * Captures the current layout, so the posted change still reaches it on the UI thread even if
     * unbinding clears the field before the runnable runs.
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
     * Replaces the list with page 1 and sets pageNum to 2. Example: total 3 (at most 4) ends
     * load-more and hides its footer; total 12 (at most 20) completes load-more; total 40 leaves
     * the load-more state as it was.
     */
    public final void loadFirstPage(String jsonRes) {
        HashMap<String, Object> mapResponse = CommonUtils.parseMap(jsonRes);
        if (!mapResponse.containsKey("data")) {
            return;
        }

        JSONArray arr = (JSONArray) mapResponse.get("data");
        List<LinkedTreeMap<String, Object>> arrOrder = CommonUtils.parseMapList(arr);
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

        // Network is checked only once, so the status view stays fixed for this view's life.
        boolean hasNet;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            hasNet = true;
        } else {
            hasNet = false;
        }
        if (hasNet) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);

        } else {
            // Without network, tapping the retry text reloads page 1.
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
        // Load-more calls requestNextPage when the end of the list is reached.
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
                LinkedTreeMap<String, Object> curDetail = (LinkedTreeMap<String, Object>) adapter.getItem(position);
            }
        });
        // Clears any spinner before onRefresh starts the first load.
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        // Saved before the super call so createView can pick the host activity from it.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Inflates and binds the layout and, if the host is a ReportDoctorActivity or
        // DeviceHistoryActivity, stores it as activity; initView then starts the first request.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This binder is the one released in onDestroyView.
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
        // Releases the bound views; after this, setRefreshing finds refreshLayout null and does
        // nothing.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view begun in onResume under the same name.
        MobclickAgent.onPageEnd("HandleEndFragment");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the retry text both reload from page 1.
        requestFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HandleEndFragment");
    }

}
