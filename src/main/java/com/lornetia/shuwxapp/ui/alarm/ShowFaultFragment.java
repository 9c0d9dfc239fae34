/*
 * Shows level-1 alarm messages in a list that supports pull-to-refresh and paged loading.
 * createView inflates and binds the layout, sets the host activity, and calls initViews, which
 * builds the adapter and starts the first load through onRefresh. Pages of 20 rows are posted as a
 * form together with the first stored user's company id and token. The first page replaces the
 * list and sets pageNum to 2, and each later page is appended and advances pageNum. EventBus
 * pushes can reload the list or insert a matching alarm at the top, and when no user is stored the
 * code opens LoginActivity and finishes the host activity.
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
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.DeviceReportAdapterThree;
import com.lornetia.shuwxapp.base.BaseActivity;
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
import unnamed.FlaggedClassEvent;
import unnamed.HttpCallback;
import unnamed.MethodBase;
import unnamed.NetworkUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * Acts as the refresh listener for its own SwipeRefreshLayout, so a pull gesture calls onRefresh.
 */
public class ShowFaultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public Unbinder unbinder;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) public SwipeRefreshLayout refreshLayout;
    public Context context;
    /**
     * The page that the next load-more requests; showFirstPage resets it to 2 and appendPage
     * increments it.
     */
    public int pageNum = 1;
    public DeviceReportAdapterThree adapter;
    public View noDataView;
    public View statusView;
    /**
     * Bound to the looper of the thread that constructs the fragment; insertAlarm posts pushed
     * rows through it.
     */
    public Handler handler = new Handler();

    public static ShowFaultFragment newInstance() {
        return new ShowFaultFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Kept before super so createView can take the activity from it when it is a MainActivity.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so subscriptions span the whole fragment lifetime,
        // not just the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requests page pageNum; an empty checked response or a network error marks load-more as
     * failed, which lets the user retry from the footer.
     */
    private void loadNextPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if(list.size() > 0) {
            UserInfo userInfo = list.get(0);
            int cid = userInfo.getCompanyId();
            String token = userInfo.getToken();
            HttpParams params = new HttpParams();
            params.put("pageSize", 20);
            params.put("pageNum", pageNum);
            params.put("companyId", cid);
            params.put("alarm_level", 1);
            params.put("token", token);
            final String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgByPage;
            ApiRequests.postForm(params, url, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // An empty result from checkResponse counts as a failure, and the page is not
                    // appended.
                    String result = baseActivityOfNextPage(ShowFaultFragment.this).checkResponse(baseActivityOfNextPageArg(ShowFaultFragment.this), response);
                    if (TextUtils.isEmpty(result)) {
                        adapter.getLoadMoreModule().loadMoreFail();
                        return;
                    }
                    appendPageFromResponse(ShowFaultFragment.this, response);
                }

                @Override
                public void onComplete() {
                    // Runs after success or failure and hides the refresh spinner either way.
                    setRefreshing(false);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String error) {
                    setRefreshing(false);
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            });
        } else {
            // No stored user row means no token, so the user is sent to login and the host
            // activity closes.
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    /**
     * Always asks for page 1; pageNum changes only once showFirstPage parses a successful
     * response.
     */
    private void loadFirstPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if(list.size() > 0) {
            UserInfo userInfo = list.get(0);
            Integer cid = userInfo.getCompanyId();
            userInfo.getUserName();
            String token = userInfo.getToken();
            HttpParams params = new HttpParams();
            params.put("pageSize", 20);
            params.put("pageNum", 1);
            params.put("companyId", cid.intValue());
            params.put("alarm_level", 1);
            params.put("token", token);
            final String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgByPage;
            ApiRequests.postForm(params, url, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    String result = baseActivityOfRefresh(ShowFaultFragment.this).checkResponse(baseActivityOfRefreshArg(ShowFaultFragment.this), response);
                    // On an empty checked result the current list stays as it is.
                    if (TextUtils.isEmpty(result)) return;
                    showFirstPageFromResponse(ShowFaultFragment.this, response);
                }

                @Override
                public void onComplete() {
                    setRefreshing(false);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String error) {
                    setRefreshing(false);
                }
            });
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    /**
     * Appends one server page and advances the paging state; it returns early when the response
     * has no data key.
     */
    private void appendPage(String response) {
        HashMap map = CommonUtils.parseMap(response);
        if(!map.containsKey("data")) return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(jsonArray);
        int total = (int) map.get("total");
        // Compares the rows loaded from the server before this page, not counting pushed rows.
        // For example, with total 45 and 40 rows loaded, the 5 new rows are added. Because 5 < 20,
        // loading then ends. If the rows loaded already reach the total, the page is dropped.
        if((pageNum - 1) * 20 < total) {
            pageNum++;
            adapter.addData(data);
            if(data.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Posting to the layout's queue lets callbacks call this from any thread; the null check skips
     * it once unbind has cleared the field.
     */
    public void setRefreshing(boolean refreshing) {
        if(refreshLayout == null) return;
        this.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Replaces all rows, then sets the footer from total. Total 3 ends paging with the gone flag.
     * Total 12 marks the load as complete: scrolling down then requests page 2, and appendPage
     * finds (2-1)*20 = 20 ≥ 12 and ends. Totals above 20 leave load-more as it is.
     */
    private void showFirstPage(String response) {
        HashMap map = CommonUtils.parseMap(response);
        if(!map.containsKey("data")) return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(jsonArray);
        pageNum = 2;
        adapter.setNewData(data);
        int total = (int) map.get("total");
        if(total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if(total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Each pushed alarm goes to index 0, so the newest appears first; the whole list is then
     * redrawn.
     */
    public void insertAlarm(final LinkedTreeMap<String, Object> alarm) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addData(0, alarm);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loading starts from initViews through onRefresh instead of here.
     */
    @Override
    public void loadData() {

    }

    /**
     * Needs the bound views and activity, so createView calls it only after binding and setting
     * activity.
     */
    private void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no rows, and the empty view set below shows until the first page
        // arrives.
        adapter = new DeviceReportAdapterThree(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data,
                (ViewGroup) recyclerView.getParent(), false);
        // Network state is checked once, at view creation; the offline view's tap target reloads
        // the first page.
        if(NetworkUtils.isNetworkAvailable(activity)) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata,
                    (ViewGroup) recyclerView.getParent(), false);
        } else {
            this.statusView = getLayoutInflater().inflate(R.layout.item_nonetwork,
                    (ViewGroup) recyclerView.getParent(), false);
            TextView tv = this.statusView.findViewById(R.id.txt_clickto);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        this.adapter.setEmptyView(statusView);
        this.refreshLayout.setColorSchemeColors(Color.RED,Color.BLUE,Color.GREEN);
        this.refreshLayout.setOnRefreshListener(this);
        // The adapter calls this when the user scrolls to the footer while load-more is enabled.
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        this.adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Clears any spinner and then starts the first page request.
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("ShowFaultFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowFaultFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; setRefreshing checks for null because of this.
        unbinder.unbind();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout itself, so binding and setting activity happen here before initViews
        // uses them.
        View view = inflater.inflate(R.layout.fragment_fault, container, false);
        // 绑定ButtonKnife
        ButterKnife.bind(this, view);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        initViews();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedClassEvent event) {
        if (event.getFlag()) {
            onRefresh();
        }
    }

    /**
     * Handles pushed messages that need a reply and whose name holds JSON: an array starting with
     * "[{" is handled item by item, and any other JSON is read as one object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(MethodBase mb) {
        if (mb.isReplyRequired()) {
            String msg = mb.getName();
            if (CommonUtils.isNotJson(msg)) {
                return;
            }
            if (msg.startsWith("[{")) {
                JSONArray array = JSON.parseArray(msg);
                List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(array);
                for (LinkedTreeMap<String, Object> data : list) {
                    // An array item without alarm_level, or with another module type, is skipped
                    // and the items after it are still handled.
                    if (!data.containsKey("alarm_level")) {
                        continue;
                    }
                    // module_type is read as an integer and alarm_level as a string; only type 1
                    // with level "1" is inserted.
                    int moduleType = (int) data.get("module_type");
                    if (moduleType != 1) {
                        continue;
                    }
                    String alarmLevel = (String) data.get("alarm_level");
                    if (alarmLevel.equals("1")) {
                        insertAlarm(data);
                    }
                }
            } else {
                if (CommonUtils.isNotJson(msg)) {
                    return;
                }
                LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap(JSON.parseObject(msg));
                if (!data.containsKey("alarm_level")) {
                    return;
                }
                // Same filter as for array items, but a single object that fails it simply ends
                // the handler.
                int moduleType = (int) data.get("module_type");
                if (moduleType != 1) {
                    return;
                }
                String alarmLevel = (String) data.get("alarm_level");
                if (alarmLevel.equals("1")) {
                    insertAlarm(data);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * These static helpers expose a given fragment's activity, adapter and private loaders; the
     * HTTP callbacks above use them to reach the fragment.
     */
    public static BaseActivity baseActivityOfNextPage(ShowFaultFragment object) {
        return object.activity;
    }

    public static void appendPageFromResponse(ShowFaultFragment object, String response) {
        object.appendPage(response);
    }

    public static DeviceReportAdapterThree getAdapter(ShowFaultFragment object) {
        return object.adapter;
    }

    public static BaseActivity baseActivityOfNextPageArg(ShowFaultFragment object) {
        return object.activity;
    }

    public static BaseActivity baseActivityOfRefresh(ShowFaultFragment object) {
        return object.activity;
    }

    public static void showFirstPageFromResponse(ShowFaultFragment object, String response) {
        object.showFirstPage(response);
    }

    public static BaseActivity baseActivityOfRefreshArg(ShowFaultFragment object) {
        return object.activity;
    }

    public static void triggerLoadNextPage(ShowFaultFragment object) {
        object.loadNextPage();
    }
}
