/*
 * Shows the current alarm list for the logged-in user's company, fetched 20 at a time from
 * selectAlarmMsgByPage with alarm_level 0, and inserts pushed alarms at the top. Pull-to-refresh
 * and the first display call loadFirstPage, which replaces the list and sets page to 2. The
 * adapter's load-more callback calls loadNextPage, which appends rows and advances page. Both
 * requests read companyId and token from the first stored user. Messages posted on the default
 * EventBus while the fragment exists are filtered in onEventBusReveice, and matching ones go
 * through addAlarmAtTop.
 */
package com.lornetia.shuwxapp.ui.alarm;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.DeviceReportAdapterFour;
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
import unnamed.MethodBase;
import unnamed.NetworkUtils;
import unnamed.UserInfo;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;

public class ShowAlarmFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    public DeviceReportAdapterFour adapter;
    public View footerView;
    public View noDataView;
    /**
     * Next page number to request: 1 before any load, set to 2 by setFirstPage, and raised by
     * appendPage after each accepted page, so after the first page and two appended pages it is 4.
     */
    public int page = 1;
    public Context context;
    public Unbinder unbinder;
    /**
     * Bound to the looper of the thread that creates the fragment; addAlarmAtTop posts through it
     * so that list changes run on that thread.
     */
    public Handler handler = new Handler();

    public static ShowAlarmFragment newInstance() {
        return new ShowAlarmFragment();
    }

    @Override
    public void loadData() {

    }

    /**
     * Sends the same query as loadFirstPage, but with pageNum taken from page; appendPage then
     * decides whether rows are added and whether loading may continue. A rejected body or a
     * network error marks the load-more attempt as failed, and the refresh spinner is cleared in
     * both cases.
     */
    public final void loadNextPage() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        // With no stored user, no request is sent; the login screen opens and the host activity
        // finishes. The same check guards loadFirstPage.
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo user = users.get(0);
        Integer companyId = user.getCompanyId();
        String token = user.getToken();

        final HttpParams params = new HttpParams();
        params.put("pageSize", 20);
        params.put("pageNum", page);
        params.put("companyId", companyId.intValue());
        params.put("alarm_level", 0);
        params.put("token", token);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgByPage, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                // validateResponse serves only as a pass-or-fail test; appendPage parses the
                // original body.
                String validated = activity.validateResponse(activity, body);
                if (TextUtils.isEmpty(validated)) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                appendPage(body);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String s) {
                setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });

    }

    /**
     * Always requests page 1 whatever page holds, so a refresh restarts paging, and setFirstPage
     * then sets page to 2. A rejected body returns before the list is touched, so the old rows and
     * the load-more state stay as they were.
     */
    public final void loadFirstPage() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo user = users.get(0);
        Integer companyId = user.getCompanyId();
        user.getUserName();
        String token = user.getToken();

        final HttpParams params = new HttpParams();
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        params.put("companyId", companyId.intValue());
        params.put("alarm_level", 0);
        params.put("token", token);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgByPage, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                String validated = activity.validateResponse(activity, body);
                if (TextUtils.isEmpty(validated)) {
                    return;
                }
                setFirstPage(body);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String s) {
                setRefreshing(false);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Example with total 45: after the first page, page is 2 and (2-1)*20=20 is below 45, so 20
     * rows are added, page becomes 3 and loading stays open. On the next call (3-1)*20=40 is below
     * 45, so the last 5 rows are added, and because 5 is under 20, loading ends.
     */
    public final void appendPage(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        // A body without data returns without ending or completing the load-more attempt.
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // total must parse as an Integer, or the cast throws.
        int total = (Integer) map.get("total");
        if ((page - 1) * 20 < total) {
            page++;
            adapter.addData(data);
            if (data.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    /**
     * Posting to the layout applies the change on its UI thread, so network callbacks can call
     * this. A null refreshLayout, as before binding, makes the call do nothing.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Replaces the list with the first page and sets page to 2, then total decides the load-more
     * state. A total of 4 or less ends loading with the end view hidden, and 5 to 20 completes
     * loading. Above 20 the state is left alone, so reaching the end calls loadNextPage. With
     * total 12, the next load-more finds (2-1)*20=20 not below 12 in appendPage and ends loading
     * without adding rows.
     */
    public final void setFirstPage(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) map.get("data"));
        page = 2;
        adapter.setNewData(data);
        page = 2;
        adapter.setNewData(data);
        int total = (Integer) map.get("total");
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    /**
     * 在列表顶部插入一条告警
     */
    public void addAlarmAtTop(final LinkedTreeMap<String, Object> alarm) {
        // Can be called from any thread because the insert runs through handler. page is left
        // unchanged, and the whole list is redrawn after the row goes in at index 0.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addData(0, alarm);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_fault, container, false);
        ButterKnife.bind(this, view);


        Context context = this.context;
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }

        initViews();

        return view;
    }

    /**
     * Needs bound views, since it configures recyclerView and refreshLayout. The empty view is
     * chosen once, from the network state at this moment; without a network, tapping its
     * txt_clickto text calls onRefresh. The final onRefresh requests the first page as soon as the
     * view is built.
     */
    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DeviceReportAdapterFour(null, activity);
        recyclerView.setAdapter(adapter);

        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            footerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);//无数据时的提示
        } else {
            footerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            final TextView clickto = (TextView) footerView.findViewById(R.id.txt_clickto);
            clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(footerView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        //首次加载
        setRefreshing(false);
        onRefresh();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Paired with onPageEnd in onPause so that the analytics library records the time spent on
     * this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowAlarmFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowAlarmFragment");
    }


    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, which is longer than the view's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,inflate);
        return  inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only messages that ask for a reply are used, and their name
     * carries the JSON payload. Text starting with [{ is read as an array, anything else as one
     * object. An item is added only when module_type is 1 and alarm_level is "0". Example:
     * [{"module_type":1,"alarm_level":"0"},{"module_type":1,"alarm_level":"2"}] adds only the
     * first element.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(MethodBase methodBase) {
        if (!methodBase.isReplyRequired()) {
            return;
        }
        String target = methodBase.getName();
        if (CommonUtils.isNotJson(target)) {
            return;
        }

        // In an array, an element missing "alarm_level", or with a module_type other than 1, is
        // skipped and the remaining elements are still handled. module_type must be an Integer and
        // alarm_level a String, or the casts throw.
        if (target.startsWith("[{")) {
            JSONArray jsonArray = JSON.parseArray(target);
            List<LinkedTreeMap<String, Object>> linkedTreeMaps = CommonUtils.parseMapList(jsonArray);
            for (LinkedTreeMap<String, Object> linkedTreeMap : linkedTreeMaps) {
                if (!linkedTreeMap.containsKey("alarm_level")) {
                    continue;
                }
                if ((Integer) linkedTreeMap.get("module_type") != 1) {
                    continue;
                }
                if (((String) linkedTreeMap.get("alarm_level")).equals("0")) {
                    addAlarmAtTop(linkedTreeMap);
                }
            }
        } else {
            if (CommonUtils.isNotJson(target)) {
                return;
            }

            JSONObject jsonObject = JSON.parseObject(target);
            LinkedTreeMap<String, Object> linkedTreeMap = CommonUtils.toLinkedTreeMap(jsonObject);
            // For a single object, a missing alarm_level or a different module_type ends the
            // handler.
            if (!linkedTreeMap.containsKey("alarm_level")) {
                return;
            }
            if ((Integer) linkedTreeMap.get("module_type") != 1) {
                return;
            }
            if (((String) linkedTreeMap.get("alarm_level")).equals("0")) {
                addAlarmAtTop(linkedTreeMap);
            }
        }
    }

    /**
     * Reached from the swipe gesture, the no-network retry text and initViews.
     */
    @Override
    public void onRefresh() {
        loadFirstPage();
    }
}
