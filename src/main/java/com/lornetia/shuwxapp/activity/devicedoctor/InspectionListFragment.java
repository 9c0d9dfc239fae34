/*
 * Shows a paged list of inspection point records for one object id, fetched from the server 20
 * rows at a time, with pull-to-refresh, load-more and alarm rows pushed in at the top. inflateView
 * binds the views and calls initViews, which builds the adapter and starts the first load through
 * onRefresh. applyFirstPage sets pageNum to 2 and applyNextPage raises it, so the two loaders
 * share that counter. Events arrive on the main thread while registered with EventBus, from
 * onCreate to onDestroy. A FlaggedClassEvent reloads the list, and a StringOption is parsed for
 * alarms. Tapping a row opens the detail screen with that row's fields as extras.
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
import com.lornetia.shuwxapp.activity.devicedoctor.adapter.InspectionListAdapter;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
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
import unnamed.NetworkUtils;
import unnamed.StringOption;
import unnamed.UserInfo;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;

public class InspectionListFragment extends MySupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public Context context;
    public InspectionListAdapter adapter;
    /**
     * Holds the page number the next load-more will request. It is 1 before the first load, is set
     * to 2 by applyFirstPage and goes up by one for each appended page.
     */
    public int pageNum = 1;
    /**
     * Created with the fragment, so insertAlarmItem runs its work on the thread that constructed
     * this fragment.
     */
    public Handler handler = new Handler();
    /**
     * emptyDataView is added as a footer in initViews and removed when a page arrives.
     * placeholderView is the adapter's empty view, chosen by network state.
     */
    public View emptyDataView, placeholderView;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder6;
    /**
     * Sent as object_id with every page request. If it is still null when the view inflates, the
     * host ReportDoctorActivity's deviceId is used.
     */
    public String objectId;

    /**
     * objectId starts unset. Call setObjectId before the view inflates, or rely on the host
     * activity fallback.
     */
    public static InspectionListFragment newInstance() {
        return new InspectionListFragment();
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void onLazyInitView() {

    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views first because initViews reads recyclerView and refreshLayout.
        View view = inflater.inflate(R.layout.fragment_fault, container, false);
        ButterKnife.bind(this, view);
        // baseActivity is assigned here only when the context stored in onAttach is a
        // ReportDoctorActivity. Otherwise this code leaves it unchanged.
        if (context instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) context;
        }
        if (objectId == null && baseActivity instanceof ReportDoctorActivity) {
            objectId = ((ReportDoctorActivity) baseActivity).deviceId;
        }
        // Must come after baseActivity and objectId are resolved, since it builds the adapter and
        // immediately requests page 1.
        initViews();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Kept for the type check in inflateView and for the login Intent in loadFirstPage.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so pushed events reach this fragment for its
        // whole life, including when its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned unbinder is the one released in onDestroyView.
        unbinder6 = ButterKnife.bind(this, view);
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
        unbinder6.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedClassEvent event) {
        // A true flag reloads page 1 and replaces the list. A false flag is ignored.
        if (event.getFlag()) {
            onRefresh();
        }
    }

    /**
     * 这里的代码是解析报警数据
     *
     * @param event 报警实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(StringOption event) {
        // Disabled options are ignored. A value starting with "[{" is parsed as an array of
        // alarms, and anything else is parsed as a single object.
        if (event.isEnabled()) {
            String str = event.getValue();
            if (str.startsWith("[{")) {
                JSONArray array = JSON.parseArray(str);
                List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(array);
                for (LinkedTreeMap<String, Object> item : list) {
                    // An item without alarm_level or with a module_type other than 3 is skipped.
                    // Later items are still handled.
                    if (!item.containsKey("alarm_level")) {
                        continue;
                    }
                    // The module_type key must be present and boxed as an Integer, as the cast
                    // requires. Only type 3 with alarm_level "1" is inserted. For example, type 3
                    // with level "2" is dropped.
                    if ((int) item.get("module_type") == 3) {
                        String alarmLevel = (String) item.get("alarm_level");
                        if (alarmLevel.equals("1")) {
                            insertAlarmItem(item);
                        }
                    } else {
                        continue;
                    }
                }
            } else {
                // Strings that are not JSON are dropped before parsing is attempted.
                if (CommonUtils.isNotJson(str)) {
                    return;
                }
                JSONObject obj = JSON.parseObject(str);
                LinkedTreeMap<String, Object> item = CommonUtils.toLinkedTreeMap(obj);
                // An object without alarm_level is ignored as a whole.
                if (!item.containsKey("alarm_level")) {
                    return;
                }
                if ((int) item.get("module_type") == 3) {
                    String alarmLevel = (String) item.get("alarm_level");
                    if (alarmLevel.equals("1")) {
                        insertAlarmItem(item);
                    }
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page period that onResume started under the same name.
        MobclickAgent.onPageEnd("InspectionListFragment");
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InspectionListFragment");
    }

    private void loadFirstPage() {
        // With no host activity there is nothing to validate responses with, so no request is
        // sent.
        if (baseActivity == null) {
            return;
        }
        // The token comes from the first stored user. If none is stored, the login screen opens
        // and the host activity finishes.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(context, LoginActivity.class));
            baseActivity.finish();
        } else {
            String token = users.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("pageSize", 20);
            // Always requests page 1, whatever pageNum holds; applyFirstPage then moves pageNum to
            // 2.
            params.put("pageNum", 1);
            params.put("object_id", objectId);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectJobPointInfoByObjectId, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // An empty result from validateResponse counts as failure and leaves the list
                    // as it was. The refresh spinner is cleared in onComplete or onError in either
                    // case.
                    if (!TextUtils.isEmpty(baseActivity.validateResponse(activityForLoad(InspectionListFragment.this), response))) {
                        handleFirstPageResponse(InspectionListFragment.this, response);
                    }
                }

                @Override
                public void onComplete() {
                    setRefreshingState(false);
                }

                @Override
                public void onError(String error) {
                    setRefreshingState(false);
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * These static helpers give the anonymous callbacks access to the fragment's instance members.
     */
    public static void handleFirstPageResponse(InspectionListFragment fragment, String response) {
        fragment.applyFirstPage(response);
    }

    public static BaseActivity activityForLoad(InspectionListFragment fragment) {
        return fragment.baseActivity;
    }

    public static BaseActivity activityForIntent(InspectionListFragment fragment) {
        return fragment.baseActivity;
    }

    /**
     * Requests the page held in pageNum. Failed validation or a network error marks the load-more
     * as failed instead of ending it.
     */
    private void loadNextPage() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
        } else {
            String token = users.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("pageSize", 20);
            params.put("pageNum", pageNum);
            params.put("object_id", objectId);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectJobPointInfoByObjectId, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    if (!TextUtils.isEmpty(baseActivity.validateResponse(activityForParse(InspectionListFragment.this), response))) {
                        handleNextPageResponse(InspectionListFragment.this, response);
                    } else {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }

                @Override
                public void onComplete() {
                    setRefreshingState(false);
                }

                @Override
                public void onError(String response) {
                    setRefreshingState(false);
                    adapter.getLoadMoreModule().loadMoreFail();
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    public static void handleNextPageResponse(InspectionListFragment fragment, String response) {
        fragment.applyNextPage(response);
    }

    public static BaseActivity activityForParse(InspectionListFragment fragment) {
        return fragment.baseActivity;
    }

    /**
     * Called by the load-more listener set up in initViews.
     */
    public static void triggerLoadNextPage(InspectionListFragment fragment) {
        fragment.loadNextPage();
    }

    private void applyFirstPage(String response) {
        // A response without "data" is ignored, and the adapter and load-more state stay as they
        // were.
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray array = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(array);
        pageNum = 2;
        // Replaces all rows, including earlier appended pages and alarm rows inserted at the top.
        adapter.setNewData(data);
        // The total key must hold an Integer, as the cast requires.
        int total = (int) map.get("total");
        // A total above 4 takes the second branch, so load-more stays open. For example, 12 and
        // 45 both take the second branch.
        if (total <= 4) {
            //如果小于5个 显示加载到最后 并且不能翻页
            adapter.removeAllFooterView();
            // Ends load-more, so no further page request is triggered.
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void applyNextPage(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        // A missing "data" key marks the load-more as failed so it can be retried.
        if (!map.containsKey("data")) {
            adapter.getLoadMoreModule().loadMoreFail();
            return;
        }
        JSONArray array = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(array);
        int total = (int) map.get("total");
        // The count is of server rows loaded before appending; pushed alarm rows are not included.
        // With total 45: 20 loaded gives page 2, then 40 loaded gives page 3 with 5 items.
        int realSize = (pageNum - 1) * 20;
        adapter.removeAllFooterView();
        // If the server rows loaded so far already reach total, the new rows are discarded and
        // load-more ends.
        if (realSize < total) {
            // pageNum only moves forward when a page is actually appended, so a failed page is
            // requested again.
            pageNum++;
            adapter.addData(data);
            int count = data.size();
            // A short page marks the end. For example, 5 rows ends load-more, while a full 20
            // keeps it open.
            if (count < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public static InspectionListAdapter adapterOf(InspectionListFragment fragment) {
        return fragment.adapter;
    }


    /**
     * Posts to handler, so the insert runs on the handler's thread. Position 0 shifts every
     * existing row down by one, and the next refresh removes the alarm again.
     */
    public void insertAlarmItem(final LinkedTreeMap<String, Object> alarm) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapterOf(InspectionListFragment.this).addData(0, alarm);
                adapterOf(InspectionListFragment.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The null check is repeated inside the runnable because onDestroyView may unbind the view
     * before the posted work runs.
     */
    public void setRefreshingState(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    private void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; the empty view and footer show until page 1 arrives.
        adapter = new InspectionListAdapter(null, baseActivity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Scrolling to the end then calls loadNextPage through the listener below.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                triggerLoadNextPage(InspectionListFragment.this);
            }
        });
        // 初始化空数据view
        emptyDataView = layoutInflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Network state is checked once, here. When offline, the placeholder gets a tap target
        // that reloads page 1.
        if (NetworkUtils.isNetworkConnected(baseActivity)) {
            placeholderView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            placeholderView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView btnclickto = placeholderView.findViewById(R.id.txt_clickto);
            btnclickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        // placeholderView is set as the adapter's empty view.
        adapter.setEmptyView(placeholderView);
        // The footer stays until applyFirstPage removes it.
        adapter.addFooterView(emptyDataView);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's data, which includes any alarm rows inserted at
                // the top.
                List<LinkedTreeMap<String, Object>> alarms = adapterOf(InspectionListFragment.this).getData();
                LinkedTreeMap<String, Object> alarm = alarms.get(position);
                // Each of these five keys must be present with an Integer value, or the cast
                // throws.
                int pointId = (int) alarm.get("point_id");
                int jobId = (int) alarm.get("job_id");
                int checkType = (int) alarm.get("check_type");
                int targetType = (int) alarm.get("target_type");
                int sort = (int) alarm.get("sort");
                String pointName = (String) alarm.get("point_name");
                String deviceName = (String) alarm.get("target_device_name");
                String positionDetail = (String) alarm.get("target_position_detail");
                String position_name = (String) alarm.get("pos_name");
                // Empty or missing device, position detail and position name are sent as "", but
                // point_name is sent as it is.
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = "";
                }
                if (TextUtils.isEmpty(positionDetail)) {
                    positionDetail = "";
                }
                if (TextUtils.isEmpty(position_name)) {
                    position_name = "";
                }
                Intent intent = InspectionListDetailsActivity.newIntent(activityForIntent(InspectionListFragment.this));
                intent.putExtra("point_id", pointId);
                intent.putExtra("job_id", jobId);
                intent.putExtra("check_type", checkType);
                intent.putExtra("target_type", targetType);
                // The sort value is sent under the key "position".
                intent.putExtra("position", sort);
                intent.putExtra("point_name", pointName);
                intent.putExtra("target_device_name", deviceName);
                intent.putExtra("target_position_detail", positionDetail);
                intent.putExtra("pos_name", position_name);
                startActivity(intent);
            }
        });
        // Clears any spinner state, then loads page 1.
        setRefreshingState(false);
        onRefresh();
    }
}
