/*
 * Shows a paged list of level-1 alarm records for one device in a pull-to-refresh RecyclerView.
 * Requests use the company id and token of the first stored user. refreshData loads page 1 and
 * replaces the list, and each load-more request calls loadNextPage, whose rows are appended as the
 * shared page counter advances. Both requests use a page size of 20. JSON alarms pushed over
 * EventBus are filtered and put at the top of the list, and a flagged event reloads from page 1.
 * initViews wires the adapter and starts the first load, so it needs the views bound first.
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
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.DeviceReportAdapterThree;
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
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 故障
 */
public class FaultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private Unbinder unbinder;
    /**
     * Next page number that loadNextPage asks for. applyFirstPageData sets it to 2 after a fresh
     * first page, and appendPageData raises it after each accepted page.
     */
    private int page = 1;
    private Context context;
    private DeviceReportAdapterThree adapter;
    private View noDataView;
    private View emptyStateView;
    /**
     * Device id sent as object_id in every request. It comes from setObjectId or, in createView,
     * from a ReportDoctorActivity host, and stays null otherwise.
     */
    private String objectId;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. addAlarmItem sends its list changes through it.
     */
    Handler handler = new Handler();

    /**
     * objectId is not set here; setObjectId or createView fills it later.
     */
    public static FaultFragment newInstance() {
        FaultFragment fragment = new FaultFragment();
        return fragment;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // Only the first stored user is used. With none stored, the login screen is opened and the
        // host is closed instead of sending a request.
        List<UserInfo> all2 = ChatMessageDao.loadAll();

        if (all2.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo info = all2.get(0);
        int userid = info.getCompanyId();
        info.getUserName();
        String token = info.getToken();
        HttpParams params1 = new HttpParams();
        // Matches the 20 that applyFirstPageData and appendPageData use to decide whether more
        // pages exist.
        params1.put("pageSize", 20);
        // Always asks for page 1 whatever the page field holds; applyFirstPageData then resets
        // that field.
        params1.put("pageNum", 1);
        params1.put("companyId", userid);
        params1.put("object_id", objectId);
        params1.put("alarm_level", 1);
        params1.put("token", token);
        ApiRequests.postForm(params1, MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String results) {
                String s = activity.validateResponse(activity, results);
                // An empty result from validateResponse leaves the current list as it is;
                // onComplete still stops the spinner.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                applyFirstPageData(results);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onError(String s) {
                setRefreshing(false);
            }
        });
    }

    private void loadNextPage() {
        List<UserInfo> all2 = ChatMessageDao.loadAll();
        if (all2.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo info = all2.get(0);
        int userid = info.getCompanyId();
        String token = info.getToken();
        HttpParams params1 = new HttpParams();
        params1.put("pageSize", 20);
        // Unlike refreshData, the page number comes from the field, which is 2 right after a
        // refresh.
        params1.put("pageNum", page);
        params1.put("companyId", userid);
        params1.put("object_id", objectId);
        params1.put("alarm_level", 1);
        params1.put("token", token);
        ApiRequests.postForm(params1, MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmMsgByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String results) {
                String s = activity.validateResponse(activity, results);
                if (TextUtils.isEmpty(s)) {
                    // Tells the load-more module this request failed so it leaves the loading
                    // state.
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                appendPageData(results);
            }

            @Override
            public void onComplete() {
                // Also clears the swipe spinner in case a pull-to-refresh is showing at the same
                // time.
                setRefreshing(false);
            }

            @Override
            public void onError(String s) {
                adapter.getLoadMoreModule().loadMoreFail();
                setRefreshing(false);
            }
        });
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Compares the count of server rows loaded before this page, not counting pushed alarm rows,
     * with the server total. If nothing is missing, no rows are added, page stays put and q() is
     * taken. Example: total 45, 40 loaded, 5 rows returned: page is incremented, the rows are
     * appended, and because 5 < 20 q() is taken. A full page of 20 takes p().
     */
    private void appendPageData(String results) {
        HashMap<String, Object> map = CommonUtils.parseMap(results);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> lists = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Trace: after a refresh page is 2, so with total 45 the check reads 20 < 45, page becomes
        // 3 and the rows are appended. The next call checks 40 < 45 and page becomes 4. The one
        // after checks 60 < 45, adds nothing and ends loading.
        int total = (int) map.get("total");
        if ((page - 1) * 20 < total) {
            page++;
            adapter.addData(lists);
            if (lists.size() < 20) {//当前主页显示最后一条
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public void setRefreshing(final boolean refreshing) {

        // instanceof is false for a null reference, so nothing is posted while the views are
        // unbound.
        final ViewGroup parent = (ViewGroup) refreshLayout;

        if (parent instanceof SwipeRefreshLayout && parent != null) {
            // Posting defers the change to the view's message queue. The inner null check covers
            // unbind having cleared refreshLayout before the runnable runs.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    private void applyFirstPageData(String results) {
        HashMap<String, Object> map = CommonUtils.parseMap(results);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> lists = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // The first page is now shown, so the next load-more asks for page 2.
        page = 2;//page不是第一页
        // Replaces rather than appends, so alarms put at the top from EventBus before the refresh
        // are dropped unless the server returns them.
        adapter.setNewData(lists);
        int total = (int) map.get("total");
        // total up to 4 calls removeAllFooterView() and loadMoreEnd(true). A total of 5 to 20 calls removeAllFooterView() and loadMoreComplete(), so 12 takes
        // the second branch. Above 20 neither is called.
        if (total <= 4) {//当前主页显示最后一条
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {//故障报警，每页加载20张数据，根据返回数据与20比较，如果小于20，不显示加载更多
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; rows arrive through applyFirstPageData.
        adapter = new DeviceReportAdapterThree(null, activity);
        recyclerView.setAdapter(adapter);

        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, when the views are built. It shows an empty-data layout
        // when the network is up; otherwise it shows a no-network layout whose txt_clickto tap
        // reruns onRefresh.
        if (NetworkUtils.isNetworkAvailable(activity)) {// 网络处于打开状态
            emptyStateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyStateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = emptyStateView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyStateView);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // When the list asks for more rows, loadNextPage requests the page held in the page field.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Clears any spinner, then loads page 1 at once so the list fills without a pull gesture.
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        // Kept for the layout manager in initViews and for the host check in createView.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fault, container, false);
        ButterKnife.bind(this, view);
        // 宿主为 ReportDoctorActivity 时取其设备 id
        if (context instanceof ReportDoctorActivity) {
            // Also points the activity field at this host; the requests and validateResponse go
            // through that field.
            activity = (ReportDoctorActivity) context;
            objectId = ((ReportDoctorActivity) context).objectId;
        }
        // Must follow ButterKnife.bind, because initViews uses recyclerView and refreshLayout.
        initViews();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, which unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化父类
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // This Unbinder is kept so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and refreshLayout are null, which is why setRefreshing checks
        // refreshLayout again inside its runnable.
        unbinder.unbind();
    }

    /**
     * Only handles events that need a reply and whose name is JSON. For an array, any element
     * without alarm_level or with a module_type other than 1 is skipped and the rest are still
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(MethodBase event) {
        if (!event.isReplyRequired()) {
            return;
        }
        String name = event.getName();
        if (CommonUtils.isNotJson(name)) {
            return;
        }
        LinkedTreeMap<String, Object> map;
        // A name starting with "[{" is read as a JSON array of alarm objects; anything else is
        // read as a single object.
        if (name.startsWith("[{")) {
            List<LinkedTreeMap<String, Object>> maps = CommonUtils.parseMapList(JSON.parseArray(name));
            for (LinkedTreeMap<String, Object> linkedTreeMap : maps) {
                if (!linkedTreeMap.containsKey("alarm_level")) {
                    continue;
                }

                // module_type is read as an int and alarm_level as a string. Only entries with
                // module_type 1 and alarm_level "1" are passed to addAlarmItem.
                if ((int) linkedTreeMap.get("module_type") != 1) {
                    continue;
                }

                if (((String) linkedTreeMap.get("alarm_level")).equals("1")) {
                    addAlarmItem(linkedTreeMap);
                }
            }
        } else {
            if (CommonUtils.isNotJson(name)) {
                return;
            }
            // The single-object path applies the same checks. An object with alarm_level "1" and
            // module_type 1 reaches addAlarmItem, while alarm_level "2" is ignored.
            map = CommonUtils.toLinkedTreeMap(JSON.parseObject(name));
            if (!map.containsKey("alarm_level")) {
                return;
            }

            if ((int) map.get("module_type") != 1) {
                return;
            }

            if (((String) map.get("alarm_level")).equals("1")) {
                addAlarmItem(map);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedClassEvent event) {
        // A true flag reloads from page 1 and replaces the list; false does nothing.
        if (event.getFlag()) {
            onRefresh();
        }
    }

    public void addAlarmItem(final LinkedTreeMap<String, Object> alarmItem) {
        // The change goes through handler, so it runs on that handler's thread after the current
        // event handler returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Inserted at index 0 so the newest pushed alarm is on top; notifyDataSetChanged
                // then redraws the whole list.
                adapter.addData(0, alarmItem);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page statistics: onPageStart here pairs with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("FaultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FaultFragment");
    }
}
