/*
 * Shows a paged list of level-0 alarm messages for one device and puts alarm records pushed over
 * EventBus at the top of that list. createView takes the device id from a hosting
 * ReportDoctorActivity and calls initViews, which wires the adapter, empty view and listeners and
 * then calls onRefresh. onRefresh sends page 1 through loadFirstPage into setFirstPageData, and
 * the load-more listener sends later pages through requestNextPage into appendMoreData. pageNum is
 * the state the two paths share: the first page sets it to 2 and each appended page adds one. Both
 * requests read the first stored user and open the login screen when no user is stored.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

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

/**
 * 告警
 */

public class AlarmFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public View noDataView;
    /**
     * The adapter shows this view when the list is empty. initViews picks it once from the network
     * state: a plain empty layout, or a no-network layout whose text calls onRefresh when tapped.
     */
    public View emptyView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Set in onAttach before any view exists; createView tests it against ReportDoctorActivity to
     * find the host and the device id.
     */
    public Context context;

    /**
     * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release it.
     */
    public Unbinder unbinder;

    /**
     * 1-based number of the next page to request. setFirstPageData sets it to 2 and appendMoreData
     * adds one for each page it appends.
     */
    public int pageNum = 1;

    /**
     * Bound to the looper of the thread that constructs the fragment; addAlarm posts its list
     * inserts through it.
     */
    public Handler handler = new Handler();

    public DeviceReportAdapterFour adapter;

    /**
     * Sent as object_id in both requests; createView overwrites it from
     * ReportDoctorActivity.deviceId, so setObjectId only lasts under another host.
     */
    public String objectId;

    public static AlarmFragment newInstance() {
        return new AlarmFragment();
    }

    /**
     * Requests the page held in pageNum with 20 rows per page. On success appendMoreData decides
     * whether paging goes on; on error the load-more footer is marked failed.
     */
    public final void requestNextPage() {
        // The first stored user supplies the company id and token. An empty store finishes the
        // host activity and opens login instead of sending anything.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size()<=0){
            Intent intent=new Intent(activity,LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        UserInfo user = users.get(0);
        Integer userId = user.getCompanyId();
        String token = user.getToken();

        HttpParams params = new HttpParams();
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("companyId", userId);
        params.put("object_id", objectId);
        params.put("alarm_level",0);
        params.put("token",token );
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl+ApiPaths.selectAlarmMsgByPage, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // When validateResponse returns an empty string the response is dropped and the
                // list stays as it was.
                if (TextUtils.isEmpty(activity.validateResponse(activity,response))) return;
                appendMoreData(response);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String quitReason) {

                setRefreshing(false);
                // Marks the pending load-more as failed, which takes the load-more module out of
                // its loading state.
                adapter.getLoadMoreModule().loadMoreFail();

                return;
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Always asks for page 1 whatever pageNum holds, so each refresh starts paging over;
     * setFirstPageData then resets pageNum.
     */
    public final void loadFirstPage() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size()<=0){
            Intent intent=new Intent(activity,LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        UserInfo user = users.get(0);
        Integer userId = user.getCompanyId();
        user.getUserName();
        String token = user.getToken();

        HttpParams params = new HttpParams();
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        params.put("companyId", userId);
        params.put("object_id", objectId);
        params.put("alarm_level",0);
        params.put("token",token);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl+ApiPaths.selectAlarmMsgByPage, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(activity.validateResponse(activity,response))) return;
                setFirstPageData(response);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String quitReason) {

                // Unlike requestNextPage, the error path here only stops the spinner and keeps the
                // rows already shown.
                setRefreshing(false);

                return;
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Appends one fetched page. A response without a data key returns early and leaves pageNum and
     * the load-more state untouched.
     */
    public final void appendMoreData(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) return;//专门处理data为null的情况
        List<LinkedTreeMap<String, Object>> object = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // total must come back as a JSON integer for this cast to work.
        int total = (int) map.get("total"); //  总条数
        // Compares the server row count from before this page is added, not counting pushed alarm
        // rows. With a total of 45, the count is 20 and then 40, both below 45. So the 20-row page
        // and then the 5-row page are appended, and the 5-row page ends paging.
        if ((pageNum - 1) * 20 < total) {
            pageNum ++;
            adapter.addData(object);

            if (object.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();//表示当前没有更多数据了
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();//表示当前的数据已经加载完毕，还有未加载的数据
            }
        }else {
            // Reached when earlier pages already cover total: the page's rows are not added and
            // paging ends.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Posts the change to the layout's queue so network callbacks can call it. It returns at once
     * after onDestroyView, when the layout field is null.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout == null) return;
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 第一页数据获取及填充
     */
    public final void setFirstPageData(String response) {
        // Replaces the whole list with page 1 and sets pageNum to 2, so the next load-more asks
        // for page 2.
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) return;
        List<LinkedTreeMap<String, Object>> object = CommonUtils.parseMapList((JSONArray) map.get("data"));
        pageNum = 2;
        adapter.setNewData(object);
        pageNum = 2;
        this.adapter.setNewData(object);
        int total = (int) map.get("total");
        // A total of up to 4 ends load-more, a total from 5 to 20 marks loading complete, and a
        // larger total leaves the load-more state as it is. For example, a total of 15 takes the
        // second branch.
        if (total <= 4) {//表示没有更多数据了
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Runs on the main thread for each posted MethodBase. Only events that need a reply are
     * handled, and their name carries the alarm JSON, either an array of alarms or a single alarm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(MethodBase event) {
        if (!event.isReplyRequired()) {
            return;
        }
        String value = event.getName();
        if (CommonUtils.isNotJson(value)) return;
        // A value that starts with "[{" is read as an array of objects; any other value is parsed
        // as one object.
        if (value.startsWith("[{")) {
            JSONArray array = JSON.parseArray(value);
            List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(array);
            for (LinkedTreeMap<String, Object> map : list) {
                // An item without alarm_level, or with module_type other than 1, is skipped and
                // the rest of the list is still handled.
                if (!map.containsKey("alarm_level")) continue;
                if ((int) map.get("module_type") != 1) continue;
                // alarm_level is read as a string and compared with "0", while module_type is read
                // as an int.
                String level = (String) map.get("alarm_level");
                if (level.equals("0")) addAlarm(map);
            }
        } else {
            if (CommonUtils.isNotJson(value)) return;
            JSONObject object = JSON.parseObject(value);
            LinkedTreeMap<String, Object> map = CommonUtils.toLinkedTreeMap(object);
            if (!map.containsKey("alarm_level")) return;
            if ((int) map.get("module_type") != 1) return;
            String level = (String) map.get("alarm_level");
            if (level.equals("0")) addAlarm(map);
        }
    }

    /**
     * Inserts at position 0 so pushed alarms sit above the fetched pages. Posting through the
     * handler runs the insert after any work already queued on that looper.
     */
    public void addAlarm(final LinkedTreeMap<String, Object> map) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addData(0, map);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page opened in onResume; the page name must match the one in
        // onResume.
        MobclickAgent.onPageEnd("AlarmFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AlarmFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus call made in onCreate; keep the two paired.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        // Stored so that createView and initViews can use the host as context.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept here so that onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, recyclerView and refreshLayout are null, which is why setRefreshing
        // checks for null.
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fault, container, false);
        ButterKnife.bind(this, view);
        // activity and objectId are taken from the host only when it is a ReportDoctorActivity;
        // otherwise the earlier values stay.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
            objectId = ((ReportDoctorActivity)context).deviceId;
        }
        initViews();
        return view;
    }

    public final void initViews() {
        //创建默认的线性LayoutManager
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DeviceReportAdapterFour(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty-view choice is made only here, so a later change in connectivity does not swap
        // it.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txtClickTo = emptyView.findViewById(R.id.txt_clickto);
            txtClickTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        // Scrolling to the end of the list requests the page held in pageNum.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestNextPage();
            }
        });

        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // Clears any spinner before the first load; onRefresh then loads page 1 without showing
        // the spinner.
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }
}
