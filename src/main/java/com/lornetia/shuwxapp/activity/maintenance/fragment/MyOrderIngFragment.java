/*
 * Shows the logged-in user's orders page by page in a RecyclerView, with pull-to-refresh,
 * load-more and a radio filter on order status. Pull-down, the retry link, filter changes and
 * flagged EventBus events all go to requestFirstPage, whose response goes to showFirstPage.
 * Scrolling to the end calls requestNextPage, whose response goes to appendPage. orderStatus and
 * pageNum are shared by both paths: the filter sets orderStatus, showFirstPage resets pageNum to 2
 * and appendPage advances it. initViews needs the bound views, so it runs from createView only
 * after ButterKnife.bind.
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnnotatedType;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;

public class MyOrderIngFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public Unbinder unbinder;
    public Context context;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public AllOderAdapter adapter;
    /**
     * Next page to request. It is 1 before any load, becomes 2 once page one is shown, and goes up
     * by one for each later page that adds rows.
     */
    public int pageNum = 1;
    @BindView(R.id.radio_only)
    public RadioGroup radio_only;
    @BindView(R.id.radio_all)
    public RadioButton radio_all;
    @BindView(R.id.radio_timeout)
    public RadioButton radio_timeout;
    @BindView(R.id.radio_nottimeout)
    public RadioButton radio_nottimeout;
    @BindView(R.id.rado_waitok)
    public RadioButton rado_waitok;
    @BindView(R.id.radio_waitre)
    public RadioButton radio_waitre;
    @BindView(R.id.radio_gd)
    public RadioButton radio_gd;
    public View emptyView;
    public View footerView;

    //订单状态筛选，0为全部
    public int orderStatus = 0;


    public static MyOrderIngFragment newInstance() {
        MyOrderIngFragment fragment = new MyOrderIngFragment();
        return fragment;
    }

    //生命周期
    @Override
    public void onAttach(Context context) {
        // Kept for createView, which checks it against the two host activity types, and for the
        // list's layout manager.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received from creation until
        // destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ordering, container, false);
        ButterKnife.bind(this, view);
        // activity is replaced with the host only when the host is one of these two types;
        // otherwise it is left unchanged.
        if (this.context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) this.context;
        }
        if (this.context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) this.context;
        }
        // initViews must come after bind because it uses the bound recyclerView, refreshLayout and
        // radio_only.
        initViews();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void loadData() {
    }

    /**
     * eventbus接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(AnnotatedType annotatedType) {
        // Only events flagged this way cause a reload. The first-page request runs 500 ms later,
        // on the main thread, where this subscription is delivered.
        if (annotatedType.isNeedStaticize()) {
            new Handler().postDelayed(() -> onRefresh(), 500);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics can pair them.
        MobclickAgent.onPageStart("MyOrderIngFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyOrderIngFragment");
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

    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no rows; they arrive through showFirstPage and appendPage.
        adapter = new AllOderAdapter(null, activity);
        recyclerView.setAdapter(adapter);

        emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The footer is chosen once, from connectivity at setup time. With no network it shows a
        // retry link that reloads page one.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            footerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);//设置上拉刷新、无数据、无网络footer
        } else {
            footerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            ((TextView) footerView.findViewById(R.id.txt_clickto)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        adapter.addFooterView(footerView);


        //设置SwipeRefreshLayout
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        //设置上拉加载监听
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestNextPage();
            }
        });
        //设置item点击
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Each row is a map parsed from the response. order_id must be an int and buttons
                // a JSONArray, or these casts throw.
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) adapter.getItem(pos);
                int order_id = (int) map.get("order_id");
                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((JSONArray) map.get("buttons"));
                Intent intent = OrderDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", order_id);
                intent.putIntegerArrayListExtra("buttons", buttons);
                startActivity(intent);
            }
        });

        // Every filter button stores its status code and reloads from page one, so the list
        // restarts for the new filter.
        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_all:
                        orderStatus = 0;
                        requestFirstPage();

                        break;
                    case R.id.radio_gd:
                        orderStatus = 8;
                        requestFirstPage();
                        break;
                    case R.id.radio_timeout:
                        orderStatus = 2;
                        requestFirstPage();

                        break;
                    case R.id.radio_nottimeout:
                        orderStatus = 3;
                        requestFirstPage();

                        break;
                    case R.id.rado_waitok:
                        orderStatus = 4;
                        requestFirstPage();

                        break;
                    case R.id.radio_waitre:
                        orderStatus = 5;
                        requestFirstPage();

                        break;
                }
            }
        });
        // Clears any spinner left showing, then loads page one straight away.
        setRefreshing(false);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    /**
     * 设置刷新
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Skipped once unbind has set the field to null. The change is posted to the layout's
        // queue instead of being made directly.
        if (refreshLayout != null) {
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
     * 请求首页
     */
    public final void requestFirstPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // An empty user table means nobody is logged in. The fragment then opens LoginActivity and
        // closes its host instead of sending a request.
        if (userInfos.size() <= 0) {//未登录
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        // The token comes from the first stored user record.
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Page one holds 20 rows. The status field is added only when a specific filter is chosen.
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        params.put("table_value", "2");
        if (orderStatus != 0) {
            params.put("status", orderStatus);
        }


        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl
                + ApiPaths.selectMyMasOrderInfoPageList, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String res) {
                // 验证，如果有错，退出后不再继续处理
                if (TextUtils.isEmpty(activity.validateResponse(activity, res))) {
                    return;
                }
                showFirstPage(res);
            }

            @Override
            public void onError(String err) {
            }

            // Clears the pull-down spinner once the request has ended.
            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });

    }

    /**
     * 处理加载第一页请求回应
     *
     * @param res
     */
    public final void showFirstPage(String res) {
        HashMap<String, Object> map = CommonUtils.parseMap(res);
        // A response with no data field leaves both the list and pageNum unchanged.
        if (!map.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> dataMap = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Page one is now shown, so the next load-more asks for page 2.
        pageNum = 2;
        adapter.setNewData(dataMap);
        int total = (int) map.get("total");
        // A total of 4 or less removes the footer and ends load-more. A total of up to 20 removes
        // the footer and marks load-more complete. Above 20 the footer stays. For example, a total
        // of 15 takes the second branch, and a total of 50 keeps the footer for the pages that
        // follow.
        if (total <= 4) {//数据总数一页都无法装下
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);//数据总数只有一页
        } else if (total <= 20) {//数据总数装下了
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 请求下一页
     */
    public final void requestNextPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {//未登录
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("table_value", "2");
        // Unlike the first-page request, this one sends status even when the filter is 0.
        params.put("status", orderStatus);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl
                + ApiPaths.selectMyMasOrderInfoPageList, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String res) {
                // 验证，如果有错，退出后不再继续处理
                if (TextUtils.isEmpty(activity.validateResponse(activity, res))) {
                    // A rejected response marks load-more as failed, so it does not stay in its
                    // loading state.
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                appendPage(res);
            }

            @Override
            public void onError(String err) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    public final void appendPage(String res) {
        HashMap<String, Object> map = CommonUtils.parseMap(res);
        if (!map.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> dataMap = CommonUtils.parseMapList((JSONArray) map.get("data"));

        // total is the server's full count. data_size1 is the number of rows already shown before
        // this page is added.
        int data_size = (int) map.get("total");
        int data_size1 = adapter.getData().size();
        // The footer is removed for every page that parses.
        adapter.removeAllFooterView();
        // Rows are appended only while fewer than total are shown, and a page shorter than 20 is
        // taken as the last one. For example, with a total of 45, 40 rows shown and 5 returned,
        // the 5 rows are added, pageNum moves on and load-more ends. If all 45 rows are already
        // shown, the page is dropped and load-more ends.
        if (data_size1 < data_size) {
            pageNum = pageNum + 1;
            adapter.addData(dataMap);
            if (dataMap.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

}
