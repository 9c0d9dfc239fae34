/*
 * Shows a paged list of inspection jobs from the server in a pull-to-refresh RecyclerView, and
 * opens a detail screen when a row is tapped. createView inflates the layout and calls
 * initRecyclerView, which wires the adapter, footer and listeners and then starts the first
 * request. requestFirstPage and requestNextPage post the stored token, page size, page number and
 * status; successful responses go to setFirstPage, which replaces the list, or appendPage, which
 * extends it. pageNum is the cursor these share. A RefreshEvent4 from EventBus also reloads page
 * 1.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.lornetia.shuwxapp.activity.digitalinspection.UndoneTaskdetailsActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.InspectioningAdapter;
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

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.RefreshEvent4;
import unnamed.UserInfo;

public class InspectionNoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public View emptyView;
    public InspectioningAdapter adapter;
    /**
     * Page number the next load-more request asks for. setFirstPage sets it to 2, and appendPage
     * adds one only while the adapter holds fewer rows than the reported total.
     */
    public int pageNum = 1;
    public Context context;
    public View footerView; //底部页脚
    /**
     * Sent unchanged as the status form field of both list requests.
     */
    public int status = 4;
    public Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        // Kept for createView, which casts it to the hosting activity, and for initRecyclerView's
        // layout manager.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so events arrive for the
        // fragment's whole lifetime, not only while its view exists.
        super.onCreate(savedInstanceState);

        //注册 ： 交给EventBus框架管理
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This Unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //反注册
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and refreshLayout are null, which is why setRefreshingState
        // checks for null.
        unbinder.unbind();
    }

    /**
     * EventBus接收数据设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(final RefreshEvent4 event) {
        // Events whose shouldRefresh is false are ignored; otherwise page 1 reloads after 500 ms.
        // The subscriber runs on the main thread, so the Handler created here uses the main looper
        // and onRefresh runs there too.
        if (event.shouldRefresh()) {
            /** Handler延时操作 */
            new Handler().postDelayed(() -> {
                // 在主线程运行
                onRefresh();//加载数据
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, under the same page name.
        MobclickAgent.onPageEnd("InspectionNoFragment");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, the EventBus event, the no-network retry text and initRecyclerView all
        // reload through here, always starting again from page 1.
        requestFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InspectionNoFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建视图
        final View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);

        // The hosting activity is taken from the context only when it is one of these two types;
        // otherwise activity keeps the value it already had.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }

        initRecyclerView();
        return view;
    }

    @Override
    public void loadData() {
    }

    /**
     * 上拉加载下一页
     */
    public final void requestNextPage() {
        // The token comes from the first stored user record. With none stored, the user is sent to
        // the login screen and the hosting activity closes without any request.
        List<UserInfo> infoDaos = ChatMessageDao.loadAll();
        String token;
        if (infoDaos.size() > 0) {
            token = infoDaos.get(0).getToken();
        } else {
            // 跳转到登录界面
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        HttpParams postParams = new HttpParams();
        postParams.put("token", token);
        // This page size of 20 is the number appendPage and setFirstPage compare against to decide
        // whether more pages can exist.
        postParams.put("pageSize", 20);
        postParams.put("pageNum", pageNum);
        postParams.put("status", status);

        ApiRequests.postForm(postParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty string from validateResponse stops here, leaving the list and pageNum
                // unchanged. Only a non-empty one lets the page be appended.
                String hint = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(hint)) {
                    return;
                }
                appendPage(response);
            }

            @Override
            public void onError(String errorDesc) {
                // Marks the load-more attempt as failed, so the adapter leaves its loading state.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                //关闭下拉刷新
                setRefreshingState(false);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 请求第一页
     */
    public final void requestFirstPage() {
        List<UserInfo> infoDaos = ChatMessageDao.loadAll();
        String token;
        if (infoDaos.size() > 0) {
            token = infoDaos.get(0).getToken();
        } else {
            // 跳转到登录界面
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        HttpParams postParams = new HttpParams();
        postParams.put("token", token);
        postParams.put("pageSize", 20);
        // Always page 1 here, whatever pageNum holds; setFirstPage then moves pageNum on.
        postParams.put("pageNum", 1);
        postParams.put("status", status);

        ApiRequests.postForm(postParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String hint = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(hint)) {
                    return;
                }
                setFirstPage(response);
            }

            @Override
            public void onError(String errorDesc) {
            }

            @Override
            public void onComplete() {
                //关闭下拉刷新
                setRefreshingState(false);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 处理下一页加载
     */
    public final void appendPage(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        // A response without a data key is dropped, and the load-more state is left as it was.
        if (!map.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) map.get("data"));
        int total = (int) map.get("total");
        // Counts the rows already shown, before adding new ones. Example: total 45 with 40 shown
        // gives 40 < 45, so the 5 new rows are added, pageNum rises by one, and 5 < 20 ends
        // load-more. With 12 shown and a total of 12, the new rows are discarded and load-more
        // ends.
        int temp = adapter.getData().size();
        // Any footer, such as the empty-data or no-network view from initRecyclerView, is removed
        // before rows are added.
        adapter.removeAllFooterView();
        if (temp < total) {
            pageNum += 1;
            //把新获取的数据放入adapter填充
            adapter.addData(data);
            //若总条数 <= 20，则永远不会走这里
            if (data.size() < 20) {
                //停止加载更多
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                //本次加载完成，可继续加载
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            //没有更多数据
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 设置屏幕顶部进度条
     */
    public void setRefreshingState(final boolean refreshing) {
        // A network callback can finish after onDestroyView has released the binding. A null
        // layout then means there is nothing to update.
        if (refreshLayout == null) {
            return;
        }

        // Posting puts the change on the view's message queue, so it runs on the UI thread.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 设置第一页
     */
    public final void setFirstPage(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) map.get("data"));
        //开始打第二页的主意
        pageNum = 2;
        //第一页数据重新放入adapter
        adapter.setNewData(data);
        int total = (int) map.get("total");
        // A total up to 4 hides load-more entirely. A total from 5 to 20 marks it complete, so one
        // more scroll requests page 2, and appendPage ends it. Example: total 12 shows 12 rows;
        // page 2 arrives, 12 < 12 is false, and loadMoreEnd follows. Above 20, the footer stays
        // and the load-more state is left untouched here.
        if (total <= 4) {
            //去掉加载更多
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        //1. 设置RecyclerView的动画,这里默认使用DefaultItemAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //2. 设置RecyclerView的布局管理器，默认垂直
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //初始化adapter
        adapter = new InspectioningAdapter(null, activity);
        //4. 设置RecyclerView的adapter
        recyclerView.setAdapter(adapter);
        //空布局
        emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Network state is checked once, at setup. Online shows the empty-data footer; offline
        // shows the no-network footer, whose text retries page 1.
        if (NetworkUtils.isNetworkConnected(activity)) {
            footerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            footerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = footerView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();//加载数据
                }
            });
        }
        adapter.setFooterView(footerView);

        // Colors are ARGB: opaque red, blue and green.
        refreshLayout.setColorSchemeColors(0XFFFF0000,0XFF0000FF,0XFF00FF00);  // 设置下拉刷新按钮的颜色
        //3. 下拉刷新
        refreshLayout.setOnRefreshListener(this);
        //4. 上拉加载
        //加载更多开关
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        //回调
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载下一页
                requestNextPage();
            }
        });
        //跳转页面
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The tapped row is passed on twice: as separate extras, and whole as a
                // one-element JSON array in allJson.
                LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) adapter.getItem(pos);
                List<LinkedTreeMap<String, Object>> alarmVos = new ArrayList<>();
                alarmVos.add(linkedTreeMap);
                String allJson = CommonUtils.toJsonArrayString(alarmVos);
                // job_id and line_id are cast straight to int, so the row must hold them as
                // integers.
                int jobid = (int) linkedTreeMap.get("job_id");
                int lineid = (int) linkedTreeMap.get("line_id");
                String lose_content = (String) linkedTreeMap.get("lose_content");
                Intent intent = UndoneTaskdetailsActivity.newIntent(activity);

                intent.putExtra("job_id", jobid);
                intent.putExtra("line_id", lineid);
                intent.putExtra("allJson", allJson);
                intent.putExtra("lose_content", lose_content);
                InspectionNoFragment.this.startActivity(intent);
            }
        });
        //设置下拉刷新进度条(屏幕顶部)
        setRefreshingState(false);
        //初始化后不会自动请求服务器数据，需要手动加载
        onRefresh();//加载数据
    }
}
