/*
 * Shows a paged list of orders from the selectMyMasOrderConfirmPageList endpoint, always sending
 * table_value "2" and asking for 20 rows per request. createView binds the list, the refresh
 * layout and a radio group, then calls setupRecyclerView, which wires the adapter, empty view,
 * swipe-refresh, load-more, item clicks and radio changes before calling onRefresh.
 * Pull-to-refresh, a true-flagged ClassFlag event and each radio change reload page 1 through
 * loadFirstPage, and the load-more callback fetches pageNum through loadNextPage. Parsed responses
 * go to setFirstPageData or appendNextPage, which share pageNum and the adapter's load-more state.
 * Without a stored user, both loaders open LoginActivity and finish the host activity.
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
import unnamed.ClassFlag;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * 审批工单分页列表（table_value=2），单选项切换筛选类型
 */
public class ApprovalEndFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Radio group whose checked id the listener in setupRecyclerView maps to a filter code before
     * reloading.
     */
    @BindView(R.id.radio_only)
    public RadioGroup radio_only;
    @BindView(R.id.radio_all)
    public RadioButton radio_all;
    @BindView(R.id.radio_timeout)
    public RadioButton radio_timeout;
    @BindView(R.id.rado_waitok)
    public RadioButton rado_waitok;
    /**
     * Saved in onAttach; used for the layout manager and for choosing the host activity in
     * createView.
     */
    public Context context;
    /**
     * Holds the binding from onCreateView until onDestroyView unbinds it.
     */
    public Unbinder unbinder;
    public View noDataView, emptyView;
    public AllOderAdapter adapter;
    /**
     * Next page for loadNextPage. It becomes 2 after any first-page load and goes up by one for
     * each appended page.
     */
    public int pageNum = 1; //默认第一页
    public int filterType = 0; //筛选类型 0全部工单 1过期工单 2待确认工单

    public static ApprovalEndFragment newInstance() {
        return new ApprovalEndFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Set before calling the base attach, so it is available when createView checks the host
        // type.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so ClassFlag events are received as long as the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The same field binding is done again in createView; this Unbinder is the one released in
        // onDestroyView.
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
        // After this, recyclerView and refreshLayout are null, and setRefreshingState guards
        // against that.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(ClassFlag cls) {
        // A false flag is ignored. A true flag reloads page 1 after 500 ms on the main looper,
        // which is the thread this MAIN-mode subscriber runs on.
        if (cls.isFlag()) {  //收到刷新通知时延迟刷新列表
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page view started in onResume under the same name.
        MobclickAgent.onPageEnd("ApprovalEndFragment");
    }

    @Override
    public void onRefresh() {
        loadFirstPage();//加载第一页
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ApprovalEndFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a separate layout from the other order list because this one also holds the radio
        // group bound above.
        View view = inflater.inflate(R.layout.fragment_approvalend, container, false);
        ButterKnife.bind(this, view);
        // Only these two activity types overwrite activity; any other host leaves the field as
        // this method found it.
        if (this.context instanceof ReportDoctorActivity) {
            this.activity = (ReportDoctorActivity) this.context;
        }
        if (this.context instanceof DeviceHistoryActivity) {
            this.activity = (DeviceHistoryActivity) this.context;
        }
        // Needs the bound views and activity, so it runs after both are set.
        setupRecyclerView();
        return view;
    }

    @Override
    public void loadData() {

    }



    //加载第一页
    public final void loadFirstPage() {
        // Token from the first stored UserInfo; an empty store means nobody is logged in, which is
        // handled by the else branch.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() > 0) {
            String token = userInfoList.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("pageSize", 20);
            // Page 1 is hard-coded, so refreshes and radio changes always start from the top.
            params.put("pageNum", 1);
            // The same table_value is sent by loadNextPage, so first and later pages use the same
            // query.
            params.put("table_value", "2");
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyMasOrderConfirmPageList, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // onFirstPageResult runs only when checkResponse returns a non-empty string;
                    // any other result leaves the list unchanged.
                    String err = getNextPageHost(ApprovalEndFragment.this).checkResponse(getNextPageActivity(ApprovalEndFragment.this), response);
                    if (!TextUtils.isEmpty(err))
                        onFirstPageResult(ApprovalEndFragment.this, response);
                }

                @Override
                public void onComplete() {
                    // The spinner is turned off when the request completes.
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
            // Without a stored user, the login screen is opened and the host activity is finished.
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
            // Taken from the shared counter, which setFirstPageData and appendNextPage keep
            // pointing at the next unloaded page.
            params.put("pageNum", pageNum);
            params.put("table_value", "2");
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyMasOrderConfirmPageList, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // As in loadFirstPage, the page is appended only when checkResponse returns a
                    // non-empty string.
                    String err = getFirstPageHost(ApprovalEndFragment.this).checkResponse(getFirstPageActivity(ApprovalEndFragment.this), response);
                    if (!TextUtils.isEmpty(err))
                        onNextPageResult(ApprovalEndFragment.this, response);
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
                    // Shows the failed load-more state and leaves pageNum alone, so a retry asks
                    // for the same page again.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            });
        } else {  //调到登录界面
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    //第一页加载数据
    public static void onFirstPageResult(ApprovalEndFragment approvalEndFragment, String result) {
        approvalEndFragment.setFirstPageData(result);
    }

    //解析第一页返回数据
    public final void setFirstPageData(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        // Without a data key the response is ignored, and pageNum keeps its previous value.
        if (!map.containsKey("data"))
            return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        // The first page is now shown, so the next load-more asks for page 2.
        pageNum = 2;
        // All existing rows are replaced, not merged.
        adapter.setNewData(list);
        int totalCount = (int) map.get("total");
        // total comes from the response and must be an Integer for the cast. A total of 0 keeps
        // the empty view and ends load-more with the end footer hidden, a total of 2 removes the
        // empty view the same way, and a total of 15 removes it and completes load-more. Totals
        // above 20 reach neither branch.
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
     * Static bridge from the loadNextPage callback to appendNextPage.
     */
    public static void onNextPageResult(ApprovalEndFragment approvalEndFragment, String result) {
        approvalEndFragment.appendNextPage(result);
    }

    public final void appendNextPage(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data"))
            return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        int total = (int) map.get("total");
        // Compares rows already shown with the server's total. For example, total 30 with 20 rows
        // means pageNum goes from 2 to 3 and 10 rows are added, and because 10 < 20 load-more
        // ends. When count is already at least total, the data is discarded and load-more ends.
        int count = adapter.getData().size();
        adapter.removeEmptyView();
        if (count < total) {
            pageNum++;
            adapter.addData(list);
            // A page with fewer than 20 rows ends load-more; a full page allows one more request.
            if (list.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else
                adapter.getLoadMoreModule().loadMoreComplete();
        } else
            adapter.getLoadMoreModule().loadMoreEnd();
    }
    /**
     * The update is posted so setRefreshing runs on the UI thread after pending work. The null
     * check covers calls made after unbind.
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
        // Created empty; setFirstPageData and appendNextPage fill it.
        adapter = new AllOderAdapter(null, this.activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) this.recyclerView.getParent(), false);
        // Online status is read once at setup. If offline, the no-network view's txt_clickto text
        // retries through onRefresh.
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
                // The row is a parsed map; order_id must be an Integer, or the cast throws
                // ClassCastException.
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int orderId = (int) map.get("order_id");
                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((JSONArray) map.get("buttons"));
                // The order id and buttons list go to OrderDetailsActivity as intent extras.
                Intent intent = OrderDetailsActivity.newIntent(getDetailsActivity(ApprovalEndFragment.this));
                intent.putExtra("order_id", orderId);
                intent.putIntegerArrayListExtra("buttons", buttons);
                startActivity(intent);
            }
        });
        // Each recognised radio id stores its filter code and reloads from page 1; any other id
        // does nothing.
        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch(i){
                    case R.id.radio_all:
                        filterType = 0;
                        loadFirstPage();
                        break;
                    case R.id.radio_timeout:
                        filterType = 1;
                        loadFirstPage();
                        break;
                    case R.id.rado_waitok:
                        filterType = 2;
                        loadFirstPage();
                        break;
                }
            }

        });
        // Resets the spinner, then starts the first load immediately so the list fills as soon as
        // the view is created.
        setRefreshingState(false);
        this.onRefresh();
    }

    // 供内部类取宿主 Activity
    public static BaseActivity getFirstPageActivity(ApprovalEndFragment host) {
        return host.activity;
    }

    public static BaseActivity getFirstPageHost(ApprovalEndFragment host) {
        return host.activity;
    }

    public static BaseActivity getNextPageActivity(ApprovalEndFragment host) {
        return host.activity;
    }

    public static BaseActivity getDetailsActivity(ApprovalEndFragment host) {
        return host.activity;
    }

    public static BaseActivity getNextPageHost(ApprovalEndFragment host) {
        return host.activity;
    }

}
