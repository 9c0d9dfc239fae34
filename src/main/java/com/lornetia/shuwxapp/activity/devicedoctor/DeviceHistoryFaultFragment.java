/*
 * Shows a paged list from the selectAlarmMsgHisByPage endpoint, requested with alarm_level 1, in a
 * RecyclerView with pull-to-refresh and load-more. initViews sets up the adapter, a footer chosen
 * by network state and the listeners, and then requests page 1. onRefresh leads to loadFirstPage,
 * and resetWithFirstPage replaces the rows. Load-more leads to loadNextPage, and appendResponse
 * adds the rows. currentPage is shared between these paths, and both requests need a stored
 * UserInfo token or they redirect to login.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.HistoryAlarmAdapter;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.ui.alarm.AlarmHistoryActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HistoryRoutes;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

/**
 * 历史故障页面
 */

public class DeviceHistoryFaultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * ButterKnife binds this, and it becomes null when onDestroyView runs unbind.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Also null after unbind, so setRefreshing must check it.
     */
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public Unbinder unbinder;
    /**
     * Page number for the next load-more. resetWithFirstPage sets it to 2, and each page
     * appendResponse accepts raises it by one.
     */
    public int currentPage = 1;  //历史故障的当前页

    /**
     * Host passed to onAttach and later checked in createView.
     */
    public Context context;
    public HistoryAlarmAdapter adapter;
    public View footerView;  //footer View
    /**
     * Inflated in initViews. resetWithFirstPage shows it as the footer when the reply's total is
     * 0.
     */
    public View noDataView; //nodata View

    public static DeviceHistoryFaultFragment newInstance() {
        return new DeviceHistoryFaultFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Keeps the host so createView can check whether it is an AlarmHistoryActivity.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder, because onDestroyView calls unbind on it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, so later callbacks skip the spinner update.
        unbinder.unbind();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);

        // Only an AlarmHistoryActivity host is stored in activity. initViews relies on that field
        // for the adapter, the network check and redirects.
        if (context instanceof AlarmHistoryActivity) {
            activity = (AlarmHistoryActivity) context;
        }

        initViews();
        return view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Must match the name ended in onPause for Umeng to pair the two calls.
        MobclickAgent.onPageStart("DeviceHistoryFaultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceHistoryFaultFragment");
    }

    /**
     * Needs the bound views, so it runs from createView after binding.
     */
    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HistoryAlarmAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        //添加一种emptyview
        if (NetworkUtils.isNetworkConnected(activity)) {
            footerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            footerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            //点击后重新加载
            TextView textView = footerView.findViewById(R.id.txt_clickto);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.addFooterView(footerView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more calls loadNextPage, which requests page currentPage.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);

        // Opens the row in /app/WebH5Activity with a URL made from reportUrl,
        // historyExperiencePath, the token, the row's msg_id, create_time and alarm_level, and the
        // version code, with &is_his=1 at the end. msg_id must be an Integer and the other two
        // must be Strings, or the casts throw.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int msgId = (int) map.get("msg_id");
                String createTime = (String) map.get("create_time");
                String alarmLevel = (String) map.get("alarm_level");

                List<UserInfo> messages = ChatMessageDao.loadAll();
                // With no stored user there is no token, so login opens and the host activity
                // finishes.
                if (messages.size() <= 0) {
                    activity.startActivity(new Intent(activityForLoginContext(), LoginActivity.class));
                    activity.finish();
                    return;
                }
                String token = messages.get(0).getToken();
                String myParams = "?token=" + token + "&msg_id=" + msgId + "&create_time=" + createTime + "&alarm_level=" + alarmLevel + "&version_code=" + CommonUtils.getVersionCode(MyApplication.getInstance());
                String myUrl = MyBaseActivity.reportUrl + HistoryRoutes.historyExperiencePath + myParams + "&is_his=1";


                ARouter.getInstance().build("/app/WebH5Activity").withString("myUrl", "" + myUrl).navigation();
            }
        });

        setRefreshing(false);
        // Requests page 1 as soon as the views are ready.
        onRefresh();
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting puts the change on the view's queue, so network callbacks can call this too.
        // With refreshLayout null after onDestroyView, it does nothing.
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
     * 刷新时加载第一页数据
     */
    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * 加载首页数据
     */
    public final void loadFirstPage() {
        // Requests page 1 with 20 rows and alarm_level 1. On completion or error the spinner is
        // cleared.
        List<UserInfo> messages = ChatMessageDao.loadAll();
        if (messages.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token = messages.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        params.put("alarm_level", 1);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgHisByPage, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String checkResult = activityForFirstCheck().validateResponse(activityForFirstPage(), response);
                // Only a non-empty validateResponse result reaches resetWithFirstPage. An empty
                // result keeps the rows and currentPage.
                if (!TextUtils.isEmpty(checkResult)) {
                    replaceResponse(response);
                }
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errMessage) {
                setRefreshing(false);
            }
        });
    }

    /**
     * 加载下一页数据
     */
    public final void loadNextPage() {
        // Sends the same request with pageNum set to currentPage, which stays unchanged unless
        // appendResponse accepts the page. A retry therefore asks for the same page.
        List<UserInfo> messages = ChatMessageDao.loadAll();
        if (messages.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token = messages.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        params.put("pageNum", currentPage);
        params.put("alarm_level", 1);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgHisByPage, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String checkResult = activityForNextCheck().validateResponse(activityForNextPage(), response);
                if (!TextUtils.isEmpty(checkResult)) {
                    appendResponse(response);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errMessage) {
                setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });

    }

    /**
     * 用第一页数据重置列表
     */
    public final void resetWithFirstPage(String response) {
        // Runs for every accepted first-page reply, even one without rows. currentPage becomes 2
        // and the rows are replaced by whatever the data array holds. The reply must carry an
        // Integer total, or the cast throws.
        HashMap<String, Object> keyMaps = CommonUtils.parseMap(response);
        JSONArray jsonArray = (JSONArray) (keyMaps.get("data"));
        List<LinkedTreeMap<String, Object>> mapList = CommonUtils.parseMapList(jsonArray);
        currentPage = 2;
        adapter.setNewData(mapList);
        int total = (int) keyMaps.get("total");
        // With total 3, load-more ends after this page. With total 15, the footer is removed and
        // load-more stays available. With total 45, the footer is also removed and load-more stays
        // available. With total 0, the no-data view is shown as the footer.
        if (total <= 4) {
            adapter.removeAllFooterView();
            if (total == 0) {
                adapter.addFooterView(noDataView);
            }
            adapter.getLoadMoreModule().loadMoreEnd(true);  //当总数据量很少的时候，加载一次之后默认没有更多数据；
        } else { //否则条目大于4，还可以再查询；
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }


    }

    /**
     * Unlike the first-page path, this does not check data for emptiness. currentDataNum is read
     * before rows are added. Example with total 30: while holding 20, a page of 10 is added,
     * currentPage goes from 2 to 3, and because 10 is under 20, load-more ends. An empty page
     * while rows are still missing still raises currentPage and ends load-more.
     */
    public final void appendResponse(String response) {
        HashMap<String, Object> keyMaps = CommonUtils.parseMap(response);
        JSONArray jsonArray = (JSONArray) (keyMaps.get("data"));
        List<LinkedTreeMap<String, Object>> mapList = CommonUtils.parseMapList(jsonArray);
        int total = (int) keyMaps.get("total");
        int currentDataNum = adapter.getData().size();
        adapter.removeAllFooterView();
        if (currentDataNum < total) {
            currentPage++;
            adapter.addData(mapList);
            if (mapList.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd(); //最后一页；
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // Rows already reach total, so nothing is added and currentPage stays.
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    /**
     * This and the other activityFor helpers each return the inherited activity field, and only
     * name its role at each call site.
     */
    private BaseActivity activityForLoginContext() {
        return activity;
    }

    private BaseActivity activityForFirstPage() {
        return activity;
    }

    private BaseActivity activityForFirstCheck() {
        return activity;
    }

    /**
     * Hands an accepted first-page reply to resetWithFirstPage.
     */
    private void replaceResponse(String response) {
        resetWithFirstPage(response);
    }

    private BaseActivity activityForNextPage() {
        return activity;
    }

    private BaseActivity activityForNextCheck() {
        return activity;
    }
}
