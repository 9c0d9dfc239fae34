/*
 * Shows a device's repair work orders in a pull-to-refresh list that loads more pages as the user
 * scrolls, and puts live alarm entries at the top. refreshData asks for page 1 for objectId, and
 * setFirstPageData replaces the rows and sets pageNum to 2. loadNextPage sends the current
 * pageNum, and appendPageData appends the rows and advances pageNum. Both requests take the token
 * from the first stored UserInfo; if none is stored, they open LoginActivity and finish the host.
 * EventBus events either trigger a refresh (FlaggedClassEvent) or insert matching alarm maps at
 * the top (StringOption).
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.adapter.KeepRepairListAdapter;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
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
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.StringOption;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

public class KeepRepairListFragment extends MySupportFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Holds the binding made in onCreateView, which onDestroyView releases.
     */
    public Unbinder unbinder7;
    /**
     * Set in onAttach; inflateView uses it to find a ReportDoctorActivity host, and refreshData
     * uses it to build the login intent.
     */
    public Context context;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public KeepRepairListAdapter adapter;

    public View emptyView, statusView;
    /**
     * Sent as object_id with every request; if setObjectId has not set it by the time inflateView
     * runs, it is taken from the host's deviceId.
     */
    public String objectId;
    /**
     * The page that the next loadNextPage call asks for: setFirstPageData sets it to 2, and each
     * accepted appended page adds 1, so pages 1, 2, 3 are asked for in order.
     */
    public int pageNum=1;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; addAlarmItem runs its inserts through it.
     */
    public Handler handler=new Handler();

    public static KeepRepairListFragment newInstance(){
        return new KeepRepairListFragment();
    }
    @Override
    public void onLazyInitView() {
    }
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here so that initViews can use them; onCreateView binds them again
        // and keeps that unbinder.
        View view = inflater.inflate(R.layout.fragment_fault,container,false);
        ButterKnife.bind(this, view);
        // baseActivity is assigned here only when the host is a ReportDoctorActivity; otherwise it
        // keeps whatever value it already had.
        if(context instanceof ReportDoctorActivity){
            baseActivity = (ReportDoctorActivity) context;
        }
        // An objectId given through setObjectId takes priority; the host's deviceId is only a
        // fallback.
        if(objectId==null) {
            if(baseActivity instanceof ReportDoctorActivity){
                objectId=((ReportDoctorActivity) baseActivity).deviceId;
            }
        }
        // initViews needs the bound views and baseActivity, and it ends by requesting the first
        // page.
        initViews();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach so that inflateView can inspect the host.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder7 = ButterKnife.bind(KeepRepairListFragment.this, view);
        return view;
    }

    public final void initViews() {
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.baseActivity);
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; rows arrive from setFirstPageData.
        this.adapter = new KeepRepairListAdapter(null, baseActivity);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setColorSchemeColors(-65536, -16776961, -16711936);
        this.refreshLayout.setOnRefreshListener(this);
        // When the list is scrolled to its end, the load-more module calls loadNextPage.
        this.adapter.getLoadMoreModule().setEnableLoadMore(true);
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KeepRepairListFragment.this.loadNextPage();
            }
        });
        // This view is added as a footer until the first response arrives; both data handlers
        // remove all footers.
        this.emptyView = this.layoutInflater.inflate(R.layout.item_no_data, (ViewGroup) this.recyclerView.getParent(), false);
        // The network is checked only when the views are built, so the choice of empty view stays
        // the same until the view is recreated.
        if (NetworkUtils.isNetworkAvailable(this.baseActivity)) {
            this.statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) this.recyclerView.getParent(), false);
        } else {
            this.statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) this.recyclerView.getParent(), false);
            ((TextView) this.statusView.findViewById(R.id.txt_clickto)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeepRepairListFragment.this.onRefresh();
                }
            });
        }
        this.adapter.setEmptyView(this.statusView);
        this.adapter.addFooterView(this.emptyView);

        this.adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row maps come from the parsed response, and order_id must be stored as an
                // Integer for this cast to succeed.
                int orderId=(int)((LinkedTreeMap)adapter.getData().get(position)).get("order_id");
                Intent intent = WorkDetailsActivity.newIntent(baseActivity);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        });
        // Clears any spinner state before the first page-1 request is sent.
        setRefreshing(false);
        onRefresh();
    }

    public final void loadNextPage() {
        List<UserInfo> userInfos=ChatMessageDao.loadAll();
        // With no stored user there is no token, so the app goes to login and the host activity
        // closes instead of sending a request.
        if(userInfos.size()<=0){
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("pageSize", 20, new boolean[0]);
        params.put("pageNum", pageNum, new boolean[0]);
        params.put("object_id", objectId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFixOrderInfoByObjectId, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseInfo) {
                // An empty result from validateResponse means the response is rejected; marking
                // load-more as failed lets the user retry the same pageNum.
                if(TextUtils.isEmpty(baseActivity.validateResponse(baseActivity,responseInfo))){
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                appendPageData(responseInfo);
            }

            @Override
            public void onError(String responseInfo) {

                // pageNum was not advanced, so a retry asks for the same page again.
                adapter.getLoadMoreModule().loadMoreFail();
                setRefreshing(false);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * A true flag reloads from page 1, which replaces every row, including inserted alarms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedClassEvent flaggedClassEvent) {
        if (flaggedClassEvent.getFlag()) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder7.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("KeepRepairListFragment");
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("KeepRepairListFragment");
    }
    /**
     * Always asks for page 1; it returns without doing anything if no host activity has been
     * captured yet.
     */
    public final void refreshData() {
        if(baseActivity==null){
            return;
        }
        List<UserInfo> userInfos=ChatMessageDao.loadAll();
        if(userInfos.size()<=0){
            startActivity(new Intent(context, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("pageSize", 20, new boolean[0]);
        params.put("pageNum", 1, new boolean[0]);
        params.put("object_id", objectId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFixOrderInfoByObjectId, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseInfo) {
                // A rejected response leaves the list as it was; onComplete still clears the
                // spinner.
                if(TextUtils.isEmpty(baseActivity.validateResponse(baseActivity,responseInfo))){
                    return;
                }
                setFirstPageData(responseInfo);
            }

            @Override
            public void onError(String responseInfo) {

                setRefreshing(false);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }
    /**
     * To take priority over the host's deviceId, this must be called before inflateView; later
     * calls only affect later requests.
     */
    public void setObjectId(String objectId) {
        this.objectId=objectId;
    }
    public final void setFirstPageData(String responseInfo) {
        // A response without "data" leaves the rows and pageNum unchanged.
        HashMap result = CommonUtils.parseMap(responseInfo);
        if (!result.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> linkedTreeMapList = CommonUtils.parseMapList((JSONArray) result.get("data"));
        pageNum=2;
        this.adapter.setNewData(linkedTreeMapList);
        // The response must hold "total" as an Integer for this cast to succeed.
        int total = (int) result.get("total");
        // When total is 4 or less, the footer is removed and load-more ends. Above 4 it is
        // removed and load-more completes.
        if (total <= 4) {
            this.adapter.removeAllFooterView();
            this.adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            this.adapter.removeAllFooterView();
            this.adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
    public final void appendPageData(String responseInfo) {
        // A response without "data" leaves the rows and pageNum unchanged, so the next load-more
        // asks for the same page.
        HashMap result = CommonUtils.parseMap(responseInfo);
        if (!result.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> linkedTreeMapList = CommonUtils.parseMapList((JSONArray) result.get("data"));
        int total = (int) result.get("total");
        // count is the number of server rows loaded before appending; alarm rows inserted at the
        // top are not included.
        // Example: with total 45, pages bring 20, 20, then 5. The third response sees count 40 <
        // 45, appends, and ends load-more because 5 < 20.
        int count = (pageNum - 1) * 20;
        this.adapter.removeAllFooterView();
        // When the rows already loaded reach total, the response's rows are dropped and load-more
        // ends.
        if (count < total) {
            pageNum++;
            this.adapter.addData(linkedTreeMapList);
            // A page with fewer than 20 rows is treated as the last page.
            if (linkedTreeMapList.size() < 20) {
                this.adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                this.adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            this.adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * The change is posted to the layout, so it runs on its UI thread; the second null check
     * covers the layout being cleared after onDestroyView before the runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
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

    /**
     * The message is either one JSON object or an array whose text starts with "[{"; in both cases
     * an item is added only when alarm_level is the string "1" and module_type is the integer 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(StringOption stringOption) {
        if (stringOption.isEnabled()) {
            String message = stringOption.getValue();
            if (!message.startsWith("[{")) {
                // Text that is not JSON is ignored.
                if (CommonUtils.isNotJson(message)) {
                    return;
                }
                LinkedTreeMap<String, Object> oneJsonEntity = CommonUtils.toLinkedTreeMap(JSON.parseObject(message));
                // Entries without alarm_level are not alarms for this list.
                if(!oneJsonEntity.containsKey("alarm_level")){
                    return;
                }
                if((int)oneJsonEntity.get("module_type")!=3){
                    return;
                }
                if(((String)oneJsonEntity.get("alarm_level")).equals("1")){
                    addAlarmItem(oneJsonEntity);
                }
            } else {
                List<LinkedTreeMap<String, Object>> jsonList = CommonUtils.parseMapList(JSON.parseArray(message));
                for(LinkedTreeMap<String, Object> oneJsonEntity:jsonList){
                    // An entry that fails a check is skipped, so later entries in the array are
                    // still examined.
                    if(!oneJsonEntity.containsKey("alarm_level")){
                        continue;
                    }
                    if((int)oneJsonEntity.get("module_type")!=3){
                        continue;
                    }
                    if(((String)oneJsonEntity.get("alarm_level")).equals("1")){
                        addAlarmItem(oneJsonEntity);
                    }
                }
            }
        }
    }
    /**
     * The alarm is inserted at position 0, so the newest alarm appears first; pageNum is not
     * changed, so paging still counts only server rows.
     */
    public void addAlarmItem(final LinkedTreeMap<String, Object> alarm) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                KeepRepairListFragment.this.adapter.addData(0, alarm);
                // Redraws the whole list after the insert.
                KeepRepairListFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }
}
