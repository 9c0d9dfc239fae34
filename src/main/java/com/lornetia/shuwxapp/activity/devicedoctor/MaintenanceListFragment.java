/*
 * Shows a paged list of maintenance orders for one device in a pull-to-refresh RecyclerView, and
 * puts alarm rows that arrive over EventBus at the top of that list. inflateView finds the host
 * ReportDoctorActivity and the device id, then initRecyclerView sets up the adapter, the empty
 * views and the listeners, and calls onRefresh, which runs loadFirstPage. The load-more listener
 * runs loadNextPage. Both loaders take the token of the first stored user, post a form request for
 * 20 rows and pass the checked response to handleFirstPage or handleNextPage, which share pageNum
 * to track the next page to fetch.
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
import com.lornetia.shuwxapp.activity.devicedoctor.adapter.MaintenanceListAdapter;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.FlaggedClassEvent;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.StringOption;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class MaintenanceListFragment extends MySupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both views are assigned by MaintenanceListFragment_ViewBinding and set back to null by its
     * unbind, so work that runs after onDestroyView must check them for null, as setRefreshing
     * does.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can release it.
     */
    public Unbinder unbinder;
    public View emptyView, noNetworkView;
    public MaintenanceListAdapter listAdapter;
    /**
     * Page that loadNextPage will request next; handleFirstPage resets it to 2, and handleNextPage
     * adds one for each page it accepts.
     */
    public int pageNum = 1;
    /**
     * Stored before super.onAttach runs; inflateView later tests it to find the host
     * ReportDoctorActivity.
     */
    public Context context;
    /**
     * insertAlarm posts its adapter changes through this handler, so they run on the thread that
     * created the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Sent as object_id in every request; if it is still null when the view is inflated, it is
     * copied from the host ReportDoctorActivity.
     */
    public String deviceId;
    public static MaintenanceListFragment newInstance() {
        return new MaintenanceListFragment();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy, so both event handlers stay subscribed for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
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
        unbinder.unbind();
    }

    /**
     * A FlaggedClassEvent with its flag set reloads the list from page 1; a false flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedClassEvent event) {
        if (event.getFlag()) {
            onRefresh();
        }
    }

    /**
     * Left empty because loading starts from initRecyclerView when the view is inflated.
     */
    @Override
    public void onLazyInitView() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageEnd("MaintenanceListFragment");

    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MaintenanceListFragment");
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fault, container, false);
        ButterKnife.bind(this, view);
        // context was stored in onAttach, which always runs before view creation, so the host
        // activity is known here.
        if (context instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) context;
        }
        // An id set through setDeviceId wins; the host activity's id is used only when none was
        // set.
        if (deviceId == null) {
            if (baseActivity instanceof ReportDoctorActivity) {
                deviceId = ((ReportDoctorActivity) baseActivity).deviceId;
            }
        }
        // Must come after binding, because it uses recyclerView and refreshLayout.
        initRecyclerView();
        return view;
    }

    public final void loadFirstPage() {
        // Without a host ReportDoctorActivity there is no activity to check responses against, so
        // no request is made.
        if (baseActivity == null) {
            return;
        }
        // The first stored UserInfo supplies the token; if none is stored, the login screen opens
        // and the host closes.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(context, LoginActivity.class));
            baseActivity.finish();
        } else {
            String token = userInfos.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            httpParams.put("pageSize", 20);
            httpParams.put("pageNum", 1);
            httpParams.put("object_id", deviceId);
            ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByObjectId, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    setRefreshing(false);
                }

                @Override
                public void onSuccess(String s) {
                    // An empty result from validateResponse stops processing; otherwise the raw
                    // response s, not str, is parsed.
                    String str = baseActivity.validateResponse(baseActivity, s);
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    handleFirstPage(s);
                }

                @Override
                public void onError(String errorString) {
                    //请求失败
                    setRefreshing(false);
                }
            });
        }
    }

    /**
     * Requests the page held in pageNum, with the same 20-row size, token and object_id that
     * loadFirstPage uses.
     */
    public final void loadNextPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
        } else {
            String token = userInfos.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            httpParams.put("pageSize", 20);
            httpParams.put("pageNum", pageNum);
            httpParams.put("object_id", deviceId);
            ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByObjectId, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    setRefreshing(false);
                }

                @Override
                public void onSuccess(String s) {
                    String str = baseActivity.validateResponse(baseActivity, s);
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }

                    handleNextPage(s);
                }

                @Override
                public void onError(String errorString) {
                    //请求失败
                    setRefreshing(false);
                    // Puts the load-more module into its failed state instead of leaving it
                    // waiting after the error.
                    listAdapter.getLoadMoreModule().loadMoreFail();
                }
            });
        }
    }

    public final void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(baseActivity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts with no data; rows are added later by setNewData, addData and insertAlarm.
        listAdapter = new MaintenanceListAdapter(null, baseActivity);
        recyclerView.setAdapter(listAdapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        listAdapter.getLoadMoreModule().setEnableLoadMore(true);
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // This footer is added only here, but every successful page load removes all footers.
        emptyView = layoutInflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The network is checked only once, at setup. With a connection, the empty view is the
        // plain no-data layout; without one, it is the no-network layout, whose txt_clickto text
        // retries through onRefresh.
        if (NetworkUtils.isNetworkAvailable(baseActivity)) {
            noNetworkView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            noNetworkView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_taskreceive = noNetworkView.findViewById(R.id.txt_clickto);
            txt_taskreceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        listAdapter.setEmptyView(noNetworkView);
        listAdapter.addFooterView(emptyView);
        listAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Rows are the LinkedTreeMap objects built by CommonUtils.parseMapList; order_id
                // and status must be stored as Integer values for the int casts to succeed.
                LinkedTreeMap<String, Object> row = (LinkedTreeMap<String, Object>) listAdapter.getData().get(pos);
                int orderId = (int) row.get("order_id");
                int status = (int) row.get("status");
                Intent intent = MaintenanceListDetailsActivity.newIntent(baseActivity);
                intent.putExtra("curPosition", 0);
                intent.putExtra("order_id", orderId);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
        // The spinner is cleared, then the first page is requested straight away, so the list
        // loads as soon as the view is built.
        setRefreshing(false);
        onRefresh();
    }

    /**
     * A response without a data key leaves both the list and pageNum unchanged. Otherwise the list
     * is replaced, and pageNum becomes 2 because page 1 is now shown.
     */
    public final void handleFirstPage(String str) {
        HashMap<String, Object> strToMap = CommonUtils.parseMap(str);
        if (!strToMap.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> objectList = CommonUtils.parseMapList((JSONArray) strToMap.get("data"));
        pageNum = 2;
        listAdapter.setNewData(objectList);
        int total = (int) strToMap.get("total");
        // A total of 4 or fewer ends paging at once; any larger total resets the load-more module,
        // so scrolling to the end calls loadNextPage.
        if (total <= 4) {
            listAdapter.removeAllFooterView();
            listAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            listAdapter.removeAllFooterView();
            listAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public final void handleNextPage(String str) {
        HashMap<String, Object> strToMap = CommonUtils.parseMap(str);
        if (!strToMap.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> objectList = CommonUtils.parseMapList((JSONArray) strToMap.get("data"));
        int total = (int) strToMap.get("total");
        // Counts the rows fetched before this page. With pageNum 3 it is 40, so when total is 45
        // the page is accepted: its 5 rows are appended, pageNum becomes 4, and because 5 is less
        // than 20, paging ends.
        int beforeSize = (pageNum - 1) * 20;
        listAdapter.removeAllFooterView();
        if (beforeSize < total) {
            pageNum += 1;
            listAdapter.addData(objectList);
            if (objectList.size() < 20) {
                listAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                listAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            listAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Posting to the view's queue lets the request callbacks call this from any thread; the second
     * null check covers the view being unbound before the runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(StringOption option) {
        if (option.isEnabled()) {
            String contents = option.getValue();
            if (contents.startsWith("[{")) {
                List<LinkedTreeMap<String, Object>> arrayList = CommonUtils.parseMapList(JSON.parseArray(contents));
                for (LinkedTreeMap<String, Object> linkedTreeMap : arrayList) {
                    // A row without alarm_level, or with a module_type other than 3, is skipped,
                    // so rows after it are still inserted.
                    if (!linkedTreeMap.containsKey("alarm_level")) {
                        continue;
                    }
                    int module_type = (int) linkedTreeMap.get("module_type");
                    if (module_type != 3) {
                        continue;
                    }
                    String alarm_level = (String) linkedTreeMap.get("alarm_level");
                    if (alarm_level.equals("1")) {
                        insertAlarm(linkedTreeMap);
                    }
                }
            } else {
                // When CommonUtils.isNotJson returns true, the value is dropped before parsing.
                boolean isJson = CommonUtils.isNotJson(contents);
                if (isJson) {
                    return;
                }
                JSONObject strJson = JSON.parseObject(contents);
                LinkedTreeMap<String, Object> linkedTreeMap = CommonUtils.toLinkedTreeMap(strJson);
                if (!linkedTreeMap.containsKey("alarm_level")) {
                    return;
                }
                int module_type = (int) linkedTreeMap.get("module_type");
                // With only one row in this branch, a mismatch ends the handler instead of
                // skipping to the next row.
                if (module_type != 3) {
                    return;
                }
                String alarm_level = (String) linkedTreeMap.get("alarm_level");
                if (alarm_level.equals("1")) {
                    insertAlarm(linkedTreeMap);
                }
            }

        }
    }

    /**
     * The row goes in at index 0, so the newest alarm is shown first, and then the whole list is
     * redrawn.
     */
    public void insertAlarm(final LinkedTreeMap<String, Object> linkedTreeMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listAdapter.addData(0, linkedTreeMap);
                listAdapter.notifyDataSetChanged();
            }
        });
    }
}
