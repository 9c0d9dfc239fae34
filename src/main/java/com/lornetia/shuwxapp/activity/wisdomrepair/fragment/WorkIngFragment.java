/*
 * Shows a paged list of work orders fetched from the server, filtered by a status list that a
 * radio group selects. createView inflates the layout and calls initViews, which wires the adapter
 * and listeners, sets the default filter and starts the first load. A refresh goes through
 * requestFirstPage into replacePage; load-more goes through requestNextPage into appendPage. The
 * two paths share statusList, pageNum and the adapter. Both requests need a stored login record
 * and otherwise open the login screen and finish the host. An EventBus event whose flag is true
 * triggers a refresh after half a second.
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.FlaggedKeyedSpec;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;

public class WorkIngFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    public View emptyView, noDataView;
    public AllWorkAdapter adapter;
    /**
     * Number of the next page to request: replacePage resets it to 2, and appendPage raises it by
     * one for each page it appends.
     */
    public int pageNum = 1;
    public Context context;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.radio_only)
    public RadioGroup radio_only;
    @BindView(R.id.radio_all)
    public RadioButton radio_all;
    @BindView(R.id.radio_timeout)
    public RadioButton radio_timeout;
    @BindView(R.id.radio_nottimeout)
    public RadioButton radio_nottimeout;
    @BindView(R.id.rado_waitok)
    public RadioButton rado_waitok;
    @BindView(R.id.radio_waitre)
    public RadioButton radio_waitre;
    @BindView(R.id.radio_gd)
    public RadioButton radio_gd;
    @BindView(R.id.radio_zd)
    public RadioButton radio_zd;
    /**
     * Sent as "statusList" in every request, so the next-page request uses the same filter as the
     * first page; the radio group listener and initViews rewrite it.
     */
    public List<String> statusList = new ArrayList<>();

    public static WorkIngFragment newInstance() {
        WorkIngFragment fragment = new WorkIngFragment();
        return fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        // Stored before super so that createView can check which activity hosts the fragment.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events arrive for the whole fragment lifetime,
        // not just while the view exists; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlaggedKeyedSpec flaggedKeyedSpec) {
        // Only events whose flag is true cause a reload; the Handler is created on the main
        // thread, because of ThreadMode.MAIN, and runs onRefresh 500 ms later.
        if (flaggedKeyedSpec.getFlag()) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts.
        MobclickAgent.onPageEnd("WorkIngFragment");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and other callers always restart from page 1.
        requestFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WorkIngFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_working, container, false);
        ButterKnife.bind(this, view);
        // The activity field is only reassigned when the host is one of these two types.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        // initViews uses the bound view fields, so it must run after bind.
        initViews();
        return view;
    }

    public final void requestFirstPage() {
        // The token comes from the first stored user record; with no records the login screen
        // opens, the host finishes and no request is sent.
        List<UserInfo> list = ChatMessageDao.loadAll();
        if(list.size() <= 0){
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String accessToken = list.get(0).getToken();
        LinkedTreeMap<String,Object> params  = new LinkedTreeMap<String,Object>();
        params.put("token",  accessToken);
        // A page size of 20 matches the threshold that appendPage and replacePage use to decide
        // whether more pages remain.
        params.put("pageSize", 20);
        // Always page 1, whatever pageNum holds.
        params.put("pageNum", 1);
        params.put("statusList",statusList);
        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderRunInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // Stops the refresh spinner when the request finishes.
                showRefreshing(false);
            }

            @Override
            public void onSuccess(String result) {
                // An empty result from validateResponse marks a rejected response, and the list is
                // left unchanged.
                if(TextUtils.isEmpty(activity.validateResponse(activity,result))){
                    return ;
                }
                replacePage(result);
            }

            @Override
            public void onError(String errorString) {

            }
        });
    }

    public void showRefreshing(final boolean refreshing) {
        // Copied into a final local for the Runnable; post queues the change on the view's UI
        // thread, so callbacks can call this from any thread.
        final SwipeRefreshLayout layout = refreshLayout;
        if(layout!=null) {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }

    public final void requestNextPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if(list.size() <= 0){
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String accessToken = list.get(0).getToken();
        LinkedTreeMap<String,Object> params  = new LinkedTreeMap<String,Object>();
        params.put("token",  accessToken);
        params.put("pageSize", 20);
        // After a first page has loaded this starts at 2.
        params.put("pageNum", pageNum);
        params.put("statusList",statusList);
        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderRunInfoByPage, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                showRefreshing(false);
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(activity.validateResponse(activity, result))) {
                    return;
                }
                appendPage(result);
            }

            @Override
            public void onError(String errorString) {
                // Marks the load-more footer as failed so the user can retry.
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }


    public final void appendPage(String result) {
        // Without a "data" key, the method returns without changing the list or the load-more
        // state.
        HashMap<String, Object> dataMap = CommonUtils.parseMap(result);
        if (!dataMap.containsKey("data")) {
            return;
        }
        JSONArray jsonArray = (JSONArray) dataMap.get("data");
        List<LinkedTreeMap<String, Object>> array = CommonUtils.parseMapList(jsonArray);
        // An empty page ends load-more.
        if (array == null || array.size() <= 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // "total" must hold an Integer, or the cast throws.
        int total = (Integer) dataMap.get("total");
        int oldCount = adapter.getData().size();
        adapter.removeAllFooterView();
        // Example with total 45: after page 1 (20 items) a 20-item page gives 20 < 45, so pageNum
        // goes to 3 and load-more completes; a 5-item page then gives 40 < 45, so pageNum goes to
        // 4 and, since 5 < 20, load-more ends.
        if (oldCount < total) {
            pageNum++;
            adapter.addData(array);
            if (array.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // The list already holds total or more items, so the fetched page is dropped.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public final void replacePage(String result) {
        HashMap<String, Object> dataMap = CommonUtils.parseMap(result);
        if (!dataMap.containsKey("data")) {
            return;
        }
        JSONArray jsonArray = (JSONArray) dataMap.get("data");
        List<LinkedTreeMap<String, Object>> array = CommonUtils.parseMapList(jsonArray);
        if (array == null || array.size() <= 0) {
            // Clearing the data lets the adapter show the empty view set in initViews.
            List<LinkedTreeMap<String, Object>> items = new ArrayList<>();
            adapter.setNewData(items);
            return;
        }
        // Page 1 is now shown, so the next load-more asks for page 2.
        pageNum = 2;
        adapter.setNewData(array);
        int total = (Integer) dataMap.get("total");
        // With total up to 4, load-more ends and the true argument hides the end footer; with
        // total from 5 to 20, loadMoreComplete lets scrolling call requestNextPage; above 20 the
        // load-more state is left as it was.
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public final void initViews() {
        //初始化RecyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data until replacePage fills it.
        adapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from the network state at setup; in the offline view,
        // tapping txt_clickto retries through onRefresh.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView text = (TextView) emptyView.findViewById(R.id.txt_clickto);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);
        //初始化SwipeRefreshLayout
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Scrolling to the end fetches the next page through requestNextPage.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestNextPage();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item must hold Integer values for order_id and receive_man, since the casts
                // throw on null or on other types.
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int order_id = (int) map.get("order_id");
                int receive_man = (int) map.get("receive_man");
                JSONArray buttons = (JSONArray) map.get("buttons");
                List<Integer> btns = new ArrayList<>();
                // Without "buttons", an empty list is passed to the details screen.
                if (buttons != null)
                    btns = CommonUtils.parseIntegerList(buttons);
                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", order_id);
                intent.putIntegerArrayListExtra("buttons", (ArrayList<Integer>) btns);
                startActivity(intent);
            }
        });
        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int radioId) {
                // Each button replaces the filter with one status, or with all six for radio_all,
                // then reloads from page 1.
                switch (radioId){
                    case R.id.radio_all:
                        statusList.clear();
                        statusList.add("2");
                        statusList.add("3");
                        statusList.add("4");
                        statusList.add("8");
                        statusList.add("9");
                        statusList.add("10");
                        requestFirstPage();
                        break;
                    case R.id.radio_timeout:
                        statusList.clear();
                        statusList.add("2");
                        requestFirstPage();
                        break;
                    case R.id.radio_nottimeout:
                        statusList.clear();
                        statusList.add("3");
                        requestFirstPage();
                        break;
                    case R.id.rado_waitok:
                        statusList.clear();
                        statusList.add("4");
                        requestFirstPage();
                        break;
                    case R.id.radio_waitre:
                        statusList.clear();
                        statusList.add("8");
                        requestFirstPage();
                        break;
                    case R.id.radio_gd:
                        statusList.clear();
                        statusList.add("9");
                        requestFirstPage();
                        break;
                    case R.id.radio_zd:
                        statusList.clear();
                        statusList.add("10");
                        requestFirstPage();
                        break;

                }
            }
        });
        // Default filter, the same six statuses as radio_all; it is set directly, so no
        // check-change event fires and no extra request is sent.
        statusList.clear();
        statusList.add("2");
        statusList.add("3");
        statusList.add("4");
        statusList.add("8");
        statusList.add("9");
        statusList.add("10");

        // Clears any spinner, then loads the first page with the default filter.
        this.showRefreshing(false);
        this.onRefresh();
    }
}
