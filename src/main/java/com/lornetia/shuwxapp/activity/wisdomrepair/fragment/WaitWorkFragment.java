/*
 * Shows a paged list of work orders for the signed-in user, requested with status filter "1", with
 * pull-to-refresh, load-more paging and a client-side timeout filter chosen by radio buttons.
 * createView binds the views and runs initViews, which wires the adapter, listeners and the first
 * refresh. refreshWorkList always fetches page 1 and replaces the list through
 * showFilteredWorkList, while loadNextPage fetches page pageNum and appends through
 * appendWorkList. The two paths share pageNum, the adapter data and the allItems snapshot. A
 * CloseActivityEventC with isClose set triggers a delayed refresh.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.adapter.AllWorkAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseActivityEventC;
import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.NetworkUtils;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.Subscribe;

/**
 * 等待接单
 */

public class WaitWorkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stored in onAttach and used by createView to pick the host activity and by initViews to
     * build the layout manager.
     */
    private Context context;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Next page to request on load-more; a successful refresh sets it to 2 and each appended page
     * advances it by one.
     */
    private int pageNum = 1;

    private View noDataView, emptyView;

    private AllWorkAdapter adapter;

    @BindView(R.id.radio_only)
    RadioGroup radio_only;
    @BindView(R.id.radio_all)
    RadioButton radio_all;
    @BindView(R.id.radio_timeout)
    RadioButton radio_timeout;
    @BindView(R.id.radio_nottimeout)
    RadioButton radio_nottimeout;

    @Override
    public void onAttach(Context context) {
        // Must be set before createView runs, because the instanceof checks there read it to
        // assign activity.
        this.context = context;
        super.onAttach(context);
    }

    public static WaitWorkFragment newInstance() {
        return new WaitWorkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while the view is
        // destroyed; onRefresh then runs with refreshLayout null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why setRefreshing checks refreshLayout for null.
        unbinder.unbind();
    }

    /**
     * Posts the change to the layout's message queue instead of applying it directly, and does
     * nothing once the views are unbound.
     */
    public void setRefreshing(final boolean isRefresh) {
        final SwipeRefreshLayout layout = refreshLayout;
        if (layout != null) {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(isRefresh);
                }
            });
        }
    }


    /**
     * The type argument is passed through to showFilteredWorkList as its filter value; onRefresh
     * always passes -1, meaning no filter.
     */
    private void refreshWorkList(final int type) {
        String token = "";
        // The token comes from the first stored UserInfo; with none stored, the user is sent to
        // LoginActivity and the host activity is finished, so no request is made.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() > 0) {
            token = users.get(0).getToken();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        List<String> statusList = new ArrayList<>();
        // Both request methods send the same single status value and a page size of 20; they
        // differ only in the page number.
        statusList.add("1");

        LinkedTreeMap<String, Object> reqMap = new LinkedTreeMap<>();
        reqMap.put("token", token);
        reqMap.put("pageSize", 20);
        // A refresh always asks for page 1, whatever pageNum currently holds.
        reqMap.put("pageNum", 1);
        reqMap.put("statusList", statusList);
        ApiRequests.postJson(reqMap, MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderYetInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // The spinner is cleared whether the request succeeded or failed.
                setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse ends handling here, and the current list
                // stays on screen.
                String data = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                showFilteredWorkList(response, type);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Invoked by the adapter's load-more listener. It needs a prior successful refresh, because
     * that is what sets pageNum to 2.
     */
    private void loadNextPage() {
        String token = "";
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() > 0) {
            token = users.get(0).getToken();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        List<String> statusList = new ArrayList<>();
        statusList.add("1");

        LinkedTreeMap<String, Object> reqMap = new LinkedTreeMap<>();
        reqMap.put("token", token);
        reqMap.put("pageSize", 20);
        reqMap.put("pageNum", pageNum);
        reqMap.put("statusList", statusList);
        ApiRequests.postJson(reqMap, MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderYetInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                String data = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(data)) {
                    // Marking the load as failed lets the adapter's load-more footer offer a retry
                    // instead of staying in its loading state.
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // The raw response is parsed again by appendWorkList rather than reusing the
                // validated data.
                appendWorkList(response);
            }

            @Override
            public void onError(String error) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void initViews() {

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(adapter);

        // Connectivity is checked only once, here, so the empty view stays as chosen until the
        // view is recreated.
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        if (NetworkUtils.isNetworkConnected(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = (TextView) emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, tapping this text runs a page-1 refresh, the same as a
                    // pull-down.
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Rows are the raw maps from the response; order_id is cast straight to Integer,
                // and missing buttons become an empty list so the extra is always present.
                LinkedTreeMap<String, Object> item = (LinkedTreeMap<String, Object>) adapter.getItem(pos);
                int _order_id = (Integer) item.get("order_id");
                JSONArray buttons = (JSONArray) item.get("buttons");
                List<Integer> list = new ArrayList<>();
                if (buttons != null) {
                    list = CommonUtils.parseIntegerList(buttons);
                }
                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", _order_id);
                intent.putIntegerArrayListExtra("buttons", (ArrayList<Integer>) list);
                startActivity(intent);
            }
        });

        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All maps to -1, which restores the snapshot; timeout and not-timeout filter rows
                // whose receiveTimeOut equals 0 or 1.
                switch (checkedId) {
                    case R.id.radio_all:
                        filterByTimeout(-1);
                        break;
                    case R.id.radio_timeout:
                        filterByTimeout(0);
                        break;
                    case R.id.radio_nottimeout:
                        filterByTimeout(1);
                        break;
                }
            }
        });

        setRefreshing(false);
        // The first data load is this refresh; loadData is left empty.
        onRefresh();
    }

    // 过滤前的全部数据
    private List<LinkedTreeMap<String, Object>> allItems = new ArrayList<LinkedTreeMap<String, Object>>();

    /**
     * Filters on the client only, against allItems, so switching from one filter to another never
     * issues a request.
     */
    private void filterByTimeout(int type) {
        // The snapshot is taken only while allItems is empty; a refresh empties it so the next
        // filter takes a fresh one.
        if (allItems.size() <= 0) {
            // The snapshot is whatever the adapter currently holds. With 20 rows loaded, picking
            // "timeout" saves those 20, and picking "not timeout" next filters the same 20, not
            // the list already narrowed.
            allItems = adapter.getData();//保存原始数据
        }
        if (type == -1) {
            adapter.setNewData(allItems);
        } else {
            List<LinkedTreeMap<String, Object>> list = new ArrayList<>();
            for(LinkedTreeMap<String, Object> item : allItems){
                // Each row must carry receiveTimeOut as an Integer; a row without it would fail at
                // unboxing.
                int timeout = (Integer)item.get("receiveTimeOut");
                if(timeout == type){
                    list.add(item);
                }
            }
            adapter.setNewData(list);
            // A filtered list turns off further paging and hides the end footer; choosing "all"
            // again does not re-enable it.
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * Replaces the adapter data with page 1 and sets the load-more state from the reported total.
     * A response without "data" leaves everything unchanged, and an empty page shows the empty
     * view.
     */
    private void showFilteredWorkList(String json, int _state) {
        HashMap<String, Object> map = CommonUtils.parseMap(json);
        if (!map.containsKey("data")) { return; }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Dropping the snapshot lets the next filterByTimeout take a new one from the refreshed
        // rows.
        allItems = new ArrayList<LinkedTreeMap<String, Object>>();
        if (list != null && list.size() > 0) {
            pageNum = 2;
            if (_state == -1) {
                adapter.setNewData(list);
            } else {
                List<LinkedTreeMap<String, Object>> queryList = new ArrayList<>();
                for(LinkedTreeMap<String, Object> item : list){
                    // When a filter value is passed, this path compares it against reportTimeOut,
                    // not the receiveTimeOut field that filterByTimeout uses.
                    int state = (Integer)item.get("reportTimeOut");
                    if(_state == state){
                        queryList.add(item);
                    }
                }
                adapter.setNewData(queryList);
            }
            // A total of 15 calls loadMoreComplete and keeps paging on. A total of 3 ends paging
            // with the footer hidden. A total above 20 leaves the load-more state as it was.
            int count = (Integer) map.get("total");
            if (count > 4 && count <= 20) {
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else if (count <= 4) {
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            ArrayList<LinkedTreeMap<String, Object>> list2 = new ArrayList<>();
            adapter.setNewData(list2);
        }
    }

    /**
     * Appends one page after load-more. Whether paging continues is decided from the server total
     * and the size of the page.
     */
    private void appendWorkList(String json) {
        HashMap<String, Object> map = CommonUtils.parseMap(json);
        if (!map.containsKey("data")) { return; }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        if (list != null && list.size() > 0) {
            int count = (Integer) map.get("total");
            int currCount = adapter.getData().size();
            adapter.removeAllFooterView();
            // Example: with 20 rows shown and a total of 45, page 2 adds 20 rows, pageNum becomes
            // 3 and paging continues. Page 3 then adds 5 rows, which is fewer than 20, so paging
            // ends.
            if (currCount < count) {
                pageNum++;
                adapter.addData(list);
                if (list.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // When the rows shown already reach the total, the new page is discarded and
                // paging ends.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventC event) {
        if (event.isClose()) {
            // The refresh is delayed by 500 ms on a Handler tied to the main looper, since this
            // subscriber runs on the main thread.
            new Handler().postDelayed(() -> onRefresh(), 500L);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view= layoutInflater.inflate(R.layout.fragment_waitwork,viewGroup,false);
        ButterKnife.bind(this,view);
        // The activity field is assigned only when the host is one of these two activity types;
        // initViews and the callbacks depend on it being set.
        if(context instanceof ReportDoctorActivity)
            activity = (ReportDoctorActivity)context;
        if(context instanceof DeviceHistoryActivity)
            activity = (DeviceHistoryActivity)context;
        initViews();
        return view;
    } 

    @Override
    public void onRefresh() {
        refreshWorkList(-1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause under the same name, so the two calls
        // stay paired.
        MobclickAgent.onPageStart("WaitWorkFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WaitWorkFragment");
    }
}
