/*
 * Shows a device's maintenance summary (next due date, planned and worked hours, a health bar)
 * above a paged list of maintenance records, and lets the user add a record through a date-time
 * dialog. setupViews starts a chain: loadRemark fetches the remark, its completion calls
 * fetchMaintainInfo, and that request's completion calls onRefresh, which reloads page one of the
 * list. Reaching the end of the list then fetches further pages using pageNum. Every request reads
 * the first locally stored user for its token and sends the user to login when none exists. Saving
 * a record, pull-to-refresh and a flagged event bus message all lead back to reloading the list.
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
import android.widget.ProgressBar;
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
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.DeviceMaintainAdapter;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DateTimePickerDialog;
import unnamed.ExtraDialog;
import unnamed.FlaggedClassEvent;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.ResultCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * 保养信息
 * <p>
 * 显示设备保养信息
 */
public class DeviceMaintainFragment extends MySupportFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Filled by the ButterKnife binding and set back to null by unbind in onDestroyView, which is
     * why the response handlers below test these views for null before writing to them.
     */
    @BindView(R.id.txt_debydate)
    public TextView txt_debydate;                  // 待保养日期
    @BindView(R.id.txt_deworkdate)
    public TextView txt_deworkdate;                // 待保养时长
    @BindView(R.id.txt_workedtime)
    public TextView txt_workedtime;                // 已工作时长
    @BindView(R.id.progress_bar_healthy)
    public ProgressBar progress_bar_healthy;       // 设备完好率
    @BindView(R.id.txt_baoyBtn)
    public TextView txt_baoyBtn;                   // 保养和添加按钮

    /**
     * Unbinder kept from the bind in onCreateView; onDestroyView calls unbind on it, and a second
     * unbind would throw because the binding clears its target.
     */
    public Unbinder binding;
    /**
     * Sent as device_id with every request; taken from the hosting ReportDoctorActivity in
     * inflateView unless setDeviceId supplied it first.
     */
    public String deviceId;                // 设备ID
    public Context context;
    /**
     * Next page number that loadMaintainList requests; applyPageData sets it to 2 after page one
     * arrives, and appendPageData adds one for each page it accepts.
     */
    public int pageNum = 1;                // 默认第一页
    // 保养备注
    public String remark = "";

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public DeviceMaintainAdapter adapter;
    public View noDataView;
    public View emptyView;
    public ExtraDialog extraDialog;
    public DateTimePickerDialog careDialog;

    /**
     * Replaced by applyMaintainInfo from the latest-care response; showCareDialog reads care_time
     * and next_care_time from it.
     */
    public LinkedTreeMap<String, Object> maintainInfo; // 设备的保养信息

    public static DeviceMaintainFragment newInstance() {
        return new DeviceMaintainFragment();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so refresh events keep arriving between
        // onDestroyView and onDestroy, when the bound views are already null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_devicemaintain, container, false);
        ButterKnife.bind(this, rootView);
        // The rest of the fragment reaches the host through baseActivity, and it is assigned here
        // only when the host is a ReportDoctorActivity.
        if (context instanceof ReportDoctorActivity) baseActivity = (ReportDoctorActivity) context;

        // A deviceId given earlier through setDeviceId wins; otherwise the host activity's
        // deviceId is used.
        if (deviceId == null && context instanceof ReportDoctorActivity) {
            deviceId = ((ReportDoctorActivity) context).deviceId;
        }
        // setupViews needs the bound views and baseActivity, so it must run after the two steps
        // above.
        setupViews();
        return rootView;
    }

    @Override
    public void onLazyInitView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder returned by this bind is the one onDestroyView releases.
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired, so the analytics page time covers
        // only the span while the fragment is resumed.
        MobclickAgent.onPageStart("DeviceMaintainFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceMaintainFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field; callbacks that arrive afterward depend on the
        // null checks in setRefreshing, applyMaintainInfo and applyPageData.
        binding.unbind();

        // A dialog is dismissed and dropped only while it is showing; one that is hidden keeps its
        // reference.
        if (careDialog != null && careDialog.isShowing()) {
            careDialog.dismiss();
            careDialog = null;
        }
        if (extraDialog != null && extraDialog.isShowing()) {
            extraDialog.dismiss();
            extraDialog = null;
        }
    }

    /**
     * To take effect over the host's id, this must be called before inflateView; a later call
     * changes only the requests sent after it.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 接收刷新事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedClassEvent event) {
        // Only events whose flag is true reload the list; all others are ignored.
        if (event.getFlag()) {
            onRefresh();        // 刷新页面
        }
    }

    // 以下是SwipeRefreshLayout.OnRefreshListener实现的方法
    @Override
    public void onRefresh() {
        // Pull-to-refresh, the offline retry prompt, the event bus, the end of each summary fetch
        // and the end of each save all arrive here, and each restarts the list from page 1.
        reloadMaintainList();
    }

    // 设置刷新状态
    public void setRefreshing(boolean refreshing) {
        // Posting defers the change to the view's message queue; the second null check covers an
        // unbind that happens before the runnable runs.
        if (refreshLayout == null) return;
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 初始化UI控件
     */
    public final void setupViews() {

        // The first stored user supplies the company id given to the adapter; with no stored user
        // the fragment opens login, finishes the host and skips all view setup.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(context, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        UserInfo u = users.get(0);
        String companyid = u.getCompanyId() + "";

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no rows; applyPageData fills it and appendPageData extends it.
        adapter = new DeviceMaintainAdapter(null, this.baseActivity, companyid);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        // Reaching the end of the list calls loadMaintainList, which requests the current pageNum
        // and appends its rows.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMaintainList();
            }
        });

        // 无数据布局
        noDataView = this.layoutInflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // 空白布局
        if (NetworkUtils.isNetworkAvailable(this.baseActivity)) {
            // 加载数据为空的布局
            emptyView = this.getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // 断网了加载的布局
            emptyView = this.getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            // Only the offline layout gets a retry: tapping its prompt calls onRefresh. The choice
            // between the two layouts is made once, from connectivity at setup time, and later
            // network changes don't swap it.
            TextView txt_clickto = emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }

        // 设置空白布局
        adapter.setEmptyView(emptyView);
        // 添加无数据布局
        adapter.addHeaderView(noDataView);

        txt_baoyBtn.setOnClickListener(this);

        // 加载接口提供备注信息
        loadRemark();
    }

    // 以下是View.OnClickListener实现的方法
    @Override
    public void onClick(View view) {
        // Only the maintenance button is handled; clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.txt_baoyBtn:
                // 添加保养记录
                showCareDialog();
                break;
        }
    }

    // 添加保养记录
    public final void showCareDialog() {
        // maintainInfo is null until applyMaintainInfo loads it; the times are then null.
        String beginTime = maintainInfo == null ? null : (String) maintainInfo.get("care_time");
        String endTime = maintainInfo == null ? null : (String) maintainInfo.get("next_care_time");
        CommonUtils.getCurrentDate();
        // The dialog's success callback hands the entered values straight to submitMaintain; its
        // failure callback does nothing.
        careDialog = new DateTimePickerDialog(this.baseActivity, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> valueMap) {
                submitMaintain(valueMap);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        careDialog.setTitle("保养信息");
        // remark holds whatever setRemark last stored, or the empty string if no remark has been
        // loaded.
        careDialog.setNextBy(remark);
        careDialog.show();
    }

    /*---------------------------------------接口调用-----------------------------------------*/

    // 加载接口提供备注信息
    public final void loadRemark() {
        // Every request method repeats this guard: the first stored user supplies the token, and
        // with none the user is sent to login and the host finished before any request is made.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(context, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        UserInfo u = users.get(0);
        String tokenstr = u.getToken();

        HttpParams params = new HttpParams();
        params.put("token", tokenstr, new boolean[0]);
        params.put("device_id", deviceId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.getBusDeviceCareDate, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // 解析返回的数据，判断返回的结果是否有异常
                String errorMsg = baseActivity.validateResponse(baseActivity, s);
                // The response is passed on only when validateResponse returns a non-empty string;
                // an empty result returns without changing remark.
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }
                setRemark(s); // 设置备注
            }

            // Both the error and the completion callbacks call fetchMaintainInfo, so the summary
            // is requested whatever the remark request's outcome.
            @Override
            public void onError(String s) {
                fetchMaintainInfo();
            }

            @Override
            public void onComplete() {
                fetchMaintainInfo();
            }
        });
    }

    /**
     * 分页加载保养记录
     */
    public final void loadMaintainList() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        UserInfo u = users.get(0);
        String tokenstr = u.getToken();

        HttpParams params = new HttpParams();
        params.put("token", tokenstr, new boolean[0]);
        // The page size of 20 must match the 20 that appendPageData compares each page against to
        // detect the last page.
        params.put("pageSize", 20, new boolean[0]);
        // pageNum is read when the request is built; it advances only when appendPageData accepts
        // the returned page.
        params.put("pageNum", pageNum, new boolean[0]);
        params.put("device_id", deviceId, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectBusDeviceCareNotesByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // 解析返回的数据，判断返回的结果是否有异常
                String errorMsg = baseActivity.validateResponse(baseActivity, s);
                // When the response doesn't pass, the load-more attempt is marked as failed
                // instead of leaving it pending.
                if (TextUtils.isEmpty(errorMsg)) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                appendPageData(s); // 加载新的页数据
            }

            @Override
            public void onError(String s) {
                adapter.getLoadMoreModule().loadMoreFail();
                setRefreshing(false);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    // 重新加载保养列表数据
    public final void reloadMaintainList() {
        // The event bus can call this before inflateView has set baseActivity; in that case it
        // returns without a request.
        if (baseActivity == null) return;

        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        UserInfo u = users.get(0);
        String tokenstr = u.getToken();

        HttpParams params = new HttpParams();
        params.put("token", tokenstr, new boolean[0]);
        params.put("pageSize", 20, new boolean[0]);
        // Always page 1, whatever pageNum holds; applyPageData then sets pageNum to 2.
        params.put("pageNum", 1, new boolean[0]);
        params.put("device_id", deviceId, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectBusDeviceCareNotesByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // 解析返回的数据，判断返回的结果是否有异常
                String errorMsg = baseActivity.validateResponse(baseActivity, s);
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }
                applyPageData(s); // 设置数据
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

    // 加载新的页数据
    public final void appendPageData(String ret) {
        HashMap<String, Object> maps = CommonUtils.parseMap(ret);
        if (!maps.containsKey("data")) return;

        // 设置保养记录列表
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((JSONArray) maps.get("data"));
        // The cast requires total to be stored as an Integer.
        int total = (int) maps.get("total");
        // Number of rows already shown, taken before this page is added.
        int current_total = adapter.getData().size();

        adapter.removeAllFooterView();
        // Example: with total 45 and 40 rows shown, the page is accepted, its 5 rows are added,
        // pageNum advances, and since 5 is under 20 loading ends. With 45 of 45 shown, the page's
        // rows are dropped and loading ends.
        if (current_total < total) {
            pageNum += 1;
            adapter.addData(dataList);
            if (dataList.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    // 获取设备的当前保养信息
    public final void fetchMaintainInfo() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(context, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        UserInfo u = users.get(0);
        String tokenstr = u.getToken();

        HttpParams params = new HttpParams();
        params.put("token", tokenstr, new boolean[0]);
        params.put("device_id", deviceId, new boolean[0]);

        // Loads the device's latest care record, which applyMaintainInfo shows in the summary
        // views.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectBusDeviceCareNearlyNotesByDeviceId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // 解析返回的数据，判断返回的结果是否有异常
                String errorMsg = baseActivity.validateResponse(baseActivity, s);
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }
                applyMaintainInfo(s); // 应用保养信息
            }

            @Override
            public void onError(String s) {
                setRefreshing(false);
            }

            // Completion always triggers onRefresh, so every summary fetch is followed by a list
            // reload from page 1.
            @Override
            public void onComplete() {
                setRefreshing(false);
                onRefresh();
            }
        });
    }

    // 添加保养记录
    public final void submitMaintain(Map<String, Object> valueMap) {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(context, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        UserInfo u = users.get(0);
        String tokenstr = u.getToken();
        int create_user_id = u.getUserId();
        // These keys are read from the dialog's result map; a missing key sends null for that form
        // field.
        String care_time = (String) valueMap.get("txt_byoneStr");
        String run_total_time = (String) valueMap.get("txt_runtimevalueStr");
        String content = (String) valueMap.get("txt_baoycontentvalueStr");
        String remarks = (String) valueMap.get("txt_baoybzvalueStr");
        String next_care_time = (String) valueMap.get("txt_nextbyvalueStr");
        String plan_run_time = (String) valueMap.get("txt_byworktimevalueStr");

        HttpParams params = new HttpParams();
        params.put("token", tokenstr, new boolean[0]);
        params.put("device_id", deviceId, new boolean[0]);
        params.put("create_user_id", create_user_id, new boolean[0]);
        params.put("care_time", care_time, new boolean[0]);
        params.put("run_total_time", run_total_time, new boolean[0]);
        params.put("content", content, new boolean[0]);
        params.put("remarks", remarks, new boolean[0]);
        params.put("next_care_time", next_care_time, new boolean[0]);
        params.put("plan_run_time", plan_run_time, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.addBusDeviceCareNotes, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // 解析返回的数据，判断返回的结果是否有异常
                String errorMsg = baseActivity.validateResponse(baseActivity, s);
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }
                handleSaveResponse(s); // 处理保存结果
            }

            @Override
            public void onError(String s) {
                setRefreshing(false);
            }

            // Whatever the outcome, the list is reloaded from page 1 once the save request
            // completes.
            @Override
            public void onComplete() {
                setRefreshing(false);
                setRefreshing(false);
                onRefresh();
            }
        });
    }

    /*******************************************业务逻辑***************************************************/

    // 设置备注
    public final void setRemark(String ret) {
        HashMap<String, Object> maps = CommonUtils.parseMap(ret);
        if (!maps.containsKey("data")) return;

        // 备注内容
        remark = (String) maps.get("data");
    }

    // 从接口应用获取到的保养信息
    public final void applyMaintainInfo(String ret) {
        HashMap<String, Object> maps = CommonUtils.parseMap(ret);
        if (!maps.containsKey("data")) return;

        // 设置保养记录信息
        maintainInfo = CommonUtils.toLinkedTreeMap((JSONObject) maps.get("data"));

        String next_care_time = (String) maintainInfo.get("next_care_time");
        // run_total_time is required and must be an Integer; plan_run_time is optional and
        // defaults to 0.
        int run_total_time = (int) maintainInfo.get("run_total_time");
        int plan_run_time = 0;
        if (maintainInfo.containsKey("plan_run_time")) {
            plan_run_time = (int) maintainInfo.get("plan_run_time");
        }
        String run_total_time_str = String.valueOf(run_total_time);
        String plan_run_time_str = String.valueOf(plan_run_time);
        // A null or empty next care time is displayed as empty text.
        if (TextUtils.isEmpty(next_care_time)) next_care_time = "";

        // After the views are unbound, the parsed info is still kept in maintainInfo but nothing
        // is displayed.
        if (txt_debydate == null) return;

        txt_debydate.setText("" + next_care_time);
        txt_deworkdate.setText(plan_run_time_str + "小时");
        txt_workedtime.setText("已工作  " + run_total_time_str + "小时");

        // With no planned hours there is no ratio to compute, so the bar shows 0 and the division
        // below never divides by zero.
        if (plan_run_time <= 0) {
            progress_bar_healthy.setProgress(0);
            return;
        }

        int percent = 0;
        // Example: 150 worked of 200 planned hours gives 75.0, formatted as "75", so the bar shows
        // 75; 2 of 3 gives 66.67, rounded to "67". With 0 worked hours the bar stays at 0.
        if (run_total_time > 0) {
            /* 获取格式化对象  */
            NumberFormat nt = NumberFormat.getInstance();
            /* 不保留小数 */
            nt.setMaximumFractionDigits(0);
            String bfb = nt.format((float) run_total_time / (float) plan_run_time * 100);
            try {
                // NumberFormat groups digits by default, so a ratio of 1000 or more formats with a
                // separator in many locales, such as "1,250"; parseInt then throws and percent
                // stays 0.
                percent = Integer.parseInt(bfb);
            } catch (NumberFormatException e) { //如果产生数值格式化的异常
                e.printStackTrace();
            }
        }

        progress_bar_healthy.setProgress(percent);
    }

    // 刷新保养记录列表
    public final void applyPageData(String ret) {
        HashMap<String, Object> maps = CommonUtils.parseMap(ret);
        if (!maps.containsKey("data")) return;

        // 设置保养记录列表
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((JSONArray) maps.get("data"));
        // An empty first page leaves the list rows untouched and labels the button as the add
        // action; a non-empty page labels it as the maintain action.
        if (dataList == null || dataList.size() <= 0) {
            if (txt_baoyBtn == null) return;
            txt_baoyBtn.setText("添加");
            return;
        }
        if (txt_baoyBtn == null) return;

        txt_baoyBtn.setText("保养");
        // Page 1 is now shown, so the next load-more requests page 2.
        pageNum = 2;
        adapter.setNewData(dataList);
        int total = (int) maps.get("total");
        // A total of up to 4 ends load-more with the gone flag set; 5 to 20 marks the load as
        // complete; above 20 the load-more state is left as it is.
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Shows the result of a save and, only on success, refetches the summary; the list reload
     * happens separately in submitMaintain's completion.
     */
    public final void handleSaveResponse(String ret) {
        HashMap<String, Object> maps = CommonUtils.parseMap(ret);
        // The server message is shown for every result; a null message appears as "null" because
        // of the string concatenation.
        String msg = (String) maps.get("message");
        CommonUtils.showToast(baseActivity, "" + msg);

        // The cast requires code to be an Integer; any value other than 200 stops here without a
        // refetch.
        int code = (int) maps.get("code");
        if (code != 200) {
            return;
        }

        fetchMaintainInfo();
    }
}
