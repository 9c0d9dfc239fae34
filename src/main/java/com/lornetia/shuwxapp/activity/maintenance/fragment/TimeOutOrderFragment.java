/*
 * Shows a paged list of orders from the selectWaitOrderPageList endpoint in a RecyclerView, with
 * pull-to-refresh and pull-up load-more. initView builds the adapter and listeners, then calls
 * onRefresh, which runs loadFirstPage. On a good response, showFirstPage replaces the list and
 * sets pageNum to 2. Each load-more runs loadNextPage, and its appendPage adds rows and advances
 * pageNum. Both requests use the token of the first stored user and send the user to login when
 * none is stored. A DeviceRefreshEvent with its flag set reloads page one, and tapping a row opens
 * OrderDetailsActivity with that row's order_id and buttons.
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
import unnamed.DeviceRefreshEvent;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;

public class TimeOutOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set by the ButterKnife bind in onCreateView and released in onDestroyView; that unbind nulls
     * recyclerView and refreshLayout.
     */
    public Unbinder unbinder;
    /**
     * Host context captured in onAttach; used for the layout manager and for the type checks that
     * assign activity in createView.
     */
    public Context context;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public AllOderAdapter adapter;
    /**
     * Page number sent on the next load-more; showFirstPage sets it to 2, and appendPage
     * increments it only when it actually appends rows.
     */
    public int pageNum = 1;
    /**
     * Empty view picked once in initView from the network state at that moment: the empty-data
     * layout, or the no-network layout with a retry link.
     */
    public View statusView;
    public View noDataView;

    public static TimeOutOrderFragment newInstance() {
        TimeOutOrderFragment fragment = new TimeOutOrderFragment();
        return fragment;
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
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // recyclerView and refreshLayout must exist in this layout, because the generated binding
        // looks them up as required views and throws if either is missing.
        View v = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, v);
        // activity is reassigned only when the host is one of these two activities; with any other
        // host it keeps whatever value it already had.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        // initView must run after binding, because it dereferences recyclerView and refreshLayout
        // straight away.
        initView();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just the view's, so events can arrive
        // while the view is gone; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by the base class again and keeps this Unbinder; createView does
        // not keep the result of its own bind.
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
        // Nulls the bound view fields; the binding throws IllegalStateException on a second
        // unbind, so this must run once per bind.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(DeviceRefreshEvent event) {
        // Events whose refresh flag is false are ignored.
        if (!event.isRefresh()) {
            return;
        }
        // Waits 500 ms before reloading page one; the Handler is created on the main thread
        // because the subscriber runs in ThreadMode.MAIN.
        new Handler().postDelayed(() -> onRefresh(), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page visit is timed.
        MobclickAgent.onPageEnd("TimeOutOrderFragment"); //统计页面

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, the no-network retry link, the refresh event and initView all come
        // here, so every reload starts again from page one.
        loadFirstPage();


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TimeOutOrderFragment"); //统计页面

    }

    /**
     * 加载下一页
     */
    public final void loadNextPage() {
        // With no stored user, it opens login, finishes the host activity and makes no request.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        // Only the first stored user's token is sent.
        String token = users.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // pageNum is read at call time, and only appendPage advances it after a usable response,
        // so a failed page is asked for again with the same number.
        params.put("pageNum", pageNum);
        params.put("status", -1);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectWaitOrderPageList, new HttpCallback() {
            @Override
            public void onSuccess(String response) {

                // The response is parsed only when validateResponse returns non-empty text; an
                // empty or null result ends here without touching the rows or the load-more state.
                String rejectMessage = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(rejectMessage)) {
                    return;
                }
                appendPage(response);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                // Puts the load-more module into its failed state so it stops showing loading.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                // Runs after both success and error, so the spinner stops either way;
                // setRefreshing skips the call once the layout has been unbound.
                setRefreshing(false);
            }

        });
    }

    /**
     * 加载第一页数据
     */
    public final void loadFirstPage() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = users.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // Always page 1 here, whatever pageNum holds; showFirstPage then moves pageNum to 2.
        params.put("pageNum", 1);
        params.put("status", -1);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectWaitOrderPageList, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String rejectMessage = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(rejectMessage)) {
                    return;
                }
                showFirstPage(response);
            }

            @Override
            public void onStart() {

            }

            // A network error leaves the current rows as they are; only onComplete stops the
            // spinner.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

        });
    }


    public final void appendPage(String response) {
        // A response without a data key is dropped, leaving pageNum, the rows and the load-more
        // state unchanged.
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // total must arrive as an Integer, or this unboxing cast throws ClassCastException.
        int total = (int) map.get("total");
        int curr_count = adapter.getData().size();
        adapter.removeAllFooterView();
        // Example: 20 rows shown, total 45 and a page of 20 make pageNum 3 and keep load-more
        // open; then 40 rows and a page of 5 add the 5 and end loading. If the adapter already
        // holds total or more rows, the fetched page is discarded and loading ends.
        if(curr_count<total) {
            pageNum++;
            adapter.addData(list);
            // A page shorter than the page size of 20 means the server has no further rows.
            if(list.size()<20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public void setRefreshing(final boolean refreshing) {
        // refreshLayout is null after unbind, so network callbacks that arrive late skip the
        // spinner update.
        if (refreshLayout != null) {
            final SwipeRefreshLayout layout = refreshLayout;
            // Posted through the view so the change is applied on the UI thread.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }

    public final void showFirstPage(String response) {
        // Same data-key guard as appendPage; without data, the old rows stay.
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Page 1 is now shown, so the next load-more asks for page 2.
        pageNum = 2;
        // Replaces every row, discarding any pages loaded earlier.
        adapter.setNewData(list);
        int total = (int) map.get("total");
        // Example: total 3 calls loadMoreEnd(true), and total 12 calls loadMoreComplete. Total 50
        // matches neither branch, so the load-more state is left as it was and a pull-up fetches
        // page 2.
        if(total<=4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if(total<=20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public final void initView() {

        //设置Item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置布局管理器

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

         // Starts with no rows; they arrive through showFirstPage.
         adapter = new AllOderAdapter(null,activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // Network state is checked only here; the chosen empty view is not replaced later when
        // connectivity changes.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata,
                    (ViewGroup) recyclerView.getParent(),
                    false);
        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork,
                    (ViewGroup) recyclerView.getParent(),
                    false);
            // The retry link in the no-network view reloads page one.
            TextView txt_clickto = statusView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(statusView);
        //设置头部刷新控件的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

//打开或关闭上拉加载功能
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // Pulling up at the end of the list requests the page held in pageNum.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                loadNextPage();
            }
        });

        //设置item点击事件
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinkedTreeMap<String, Object> item = adapter.getItem(position);
                // order_id and status must be Integer values in the row map, or these casts throw;
                // buttons must be a JSONArray.
                int order_id = (int)item.get("order_id");
                int status = (Integer)item.get("status");
                // Converted to an ArrayList<Integer> so it can travel as an Intent extra.
                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((JSONArray)item.get("buttons"));
                Intent intent = OrderDetailsActivity.newIntent(activity);
                       intent.putExtra("order_id",order_id);
                intent.putIntegerArrayListExtra("buttons",buttons);

                startActivity(intent);

            }
        });

        // Clears any spinner first, then loads page one so the list fills as soon as the view is
        // built.
        setRefreshing(false);
        onRefresh();
    }
}
