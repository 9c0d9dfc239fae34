/*
 * Shows a paged list of orders from the selectMyMasOrderInfoPageList endpoint in a
 * swipe-to-refresh recycler view, 20 rows per page, with table_value 3. View setup, the pull
 * gesture, the offline retry text and an EventBus refresh event all lead to requestFirstPage. Its
 * result replaces the adapter rows through showFirstPage and sets pageNum to 2. Reaching the list
 * end calls requestPage, whose result goes through appendPage, which adds rows and advances
 * pageNum. Both requests need a locally stored user token, and send the user to login when there
 * is none; each stops the spinner in onComplete.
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
import unnamed.FavoriteRefreshEvent;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class MyOrderEngFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public AllOderAdapter adapter;
    public View emptyView;
    /**
     * Page to ask for on the next load-more: it starts at 1, showFirstPage sets it to 2, and
     * appendPage increments it only when it adds rows.
     */
    public int pageNum = 1;
    public View noDataView;
    public Context context;

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach so that createView and initViews can reach the host.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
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

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FavoriteRefreshEvent notifyEvent) {

        // Only events flagged as refresh reload the list. The Handler is created on the main
        // thread, where this subscriber runs, and the reload starts 500 ms later.
        boolean isRefresh = notifyEvent.isRefresh();
        if (isRefresh) {
            new Handler().postDelayed(() -> onRefresh(), 500);
        }
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);

        // Only these two host types replace the activity field; any other host leaves it as it was
        // before this call.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }

        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        initViews();
        return view;
    }

    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty; rows arrive from showFirstPage and appendPage.
        adapter = new AllOderAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // The empty view is picked once, from network state at setup time. Offline gives a view
        // whose txt_clickto text retries through onRefresh; online gives the plain empty-data
        // view.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (networkAvailable) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });

        }

        adapter.setEmptyView(emptyView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);//下拉刷新触发提示颜色
        refreshLayout.setOnRefreshListener(this);

        // Reaching the end of the list calls requestPage with the current pageNum.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Each row is a string-keyed map. order_id is read as an int, and the buttons JSON
                // array becomes an Integer list; both go to OrderDetailsActivity as extras.
                LinkedTreeMap<String, Object> treeMap = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int order_id = (int) treeMap.get("order_id");
                JSONArray jsonArrayBTs = (JSONArray) treeMap.get("buttons");
                ArrayList<Integer> integers = CommonUtils.parseIntegerList(jsonArrayBTs);

                Intent intent = OrderDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", order_id);
                intent.putIntegerArrayListExtra("buttons", integers);
                startActivity(intent);

            }
        });

        // The first page is requested as soon as the views are ready.
        setRefreshingState(false);
        onRefresh();

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd("MyOrderEngFragment");

    }

    @Override

    /**
     * 下拉刷新
     */
    public void onRefresh() {

        // The pull gesture, the retry text and refresh events all reload from page 1.
        requestFirstPage();
    }


    @Override
    public void onResume() {
        super.onResume();

        //友盟页面统计
        MobclickAgent.onPageStart("MyOrderEngFragment");
    }

    public static MyOrderEngFragment newInstance() {
        MyOrderEngFragment fragment = new MyOrderEngFragment();
        return fragment;
    }

    public final void requestPage() {
        // With no stored user, the host is sent to LoginActivity and finished, and no request is
        // made. Otherwise the first stored user's token is used.
        List<UserInfo> localUsers = ChatMessageDao.loadAll();
        if (localUsers.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        String token = localUsers.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("table_value", "3");
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyMasOrderInfoPageList, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // The response is used only when validation returns non-empty text. Errors mark
                // the load-more as failed, and onComplete stops the spinner in every case.
                String result = activity.validateResponse(activity, response);
                if (!TextUtils.isEmpty(result)) {
                    appendPage(response);
                }
            }

            @Override
            public void onError(String error) {
                // pageNum is unchanged on failure, so the next load-more asks for the same page
                // again.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshingState(false);
            }
        });
    }

    public final void requestFirstPage() {
        List<UserInfo> localUsers = ChatMessageDao.loadAll();
        if (localUsers.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        String token = localUsers.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // Always page 1; showFirstPage then moves pageNum to 2 so that load-more continues from
        // page two.
        params.put("pageNum", 1);
        params.put("table_value", "3");
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyMasOrderInfoPageList, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                String result = activity.validateResponse(activity, response);
                if (!TextUtils.isEmpty(result)) {
                    showFirstPage(response);
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onComplete() {

                setRefreshingState(false);
            }
        });
    }

    public final void appendPage(String response) {
        // A response without a data key changes nothing.
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> itemMaps = CommonUtils.parseMapList(jsonArray);
        int total = (int) map.get("total");
        // count is read before adding, so it is the number of rows already shown.
        int count = adapter.getData().size();
        adapter.removeAllFooterView();
        //不是最后一页
        if (count < total) {
            pageNum++;
            adapter.addData(itemMaps);
            //不满足一页算是最后一页
            if (itemMaps.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Posting makes the change on the UI thread after pending work. The local copy keeps the
     * runnable on the layout even if unbind nulls refreshLayout before it runs. A null
     * refreshLayout skips the call.
     */
    public void setRefreshingState(final boolean setRefresh) {
        if (refreshLayout != null) {
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                     layout.setRefreshing(setRefresh);
                }
            });
        }
    }

    public final void showFirstPage(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> itemMaps = CommonUtils.parseMapList(jsonArray);
        // Page 1 is now shown, so the next load-more asks for page 2.
        pageNum = 2;
        // Replaces all rows, so a refresh drops any pages appended earlier.
        adapter.setNewData(itemMaps);
        int total = (int) map.get("total");
        //总条目1-4是单页
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
