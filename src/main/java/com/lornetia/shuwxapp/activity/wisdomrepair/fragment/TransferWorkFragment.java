/*
 * Shows a paged, pull-to-refresh list of work orders from the receive-order endpoint, filtered to
 * status "10". createView binds the views, takes the host activity from the context and calls
 * initViews, which sets up the adapter, empty view and listeners and then starts the first load
 * through onRefresh. loadFirstPage and loadNextPage post a JSON request for 20 rows with the first
 * stored user's token. When the host's validateResponse returns non-empty text, they hand the
 * response to showFirstPage or appendPage through the static forwarders. Both of those share
 * pageNum as the paging cursor, and tapping a row opens WorkDetailsActivity for that order.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.adapter.AllWorkAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;

public class TransferWorkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Kept from onCreateView so onDestroyView can unbind. After that, refreshLayout is null and
     * setRefreshState posts nothing.
     */
    public Unbinder unbinder;
    /**
     * Set in onAttach before super runs. It feeds the layout manager and the host-activity checks
     * in createView.
     */
    public Context context;

    public AllWorkAdapter adapter;
    public View noDataView;
    /**
     * Next page loadNextPage asks for. showFirstPage resets it to 2, and appendPage increments it
     * only when it adds rows.
     */
    public int pageNum = 1;
    /**
     * Adapter empty view picked once in initViews: the empty-data layout when online, or the
     * no-network layout with a retry tap when offline.
     */
    public View stateView;

    public static TransferWorkFragment newInstance() {
        TransferWorkFragment workDetailsFragment = new TransferWorkFragment();
        return workDetailsFragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the view that super returns and keeps the Unbinder, which onDestroyView needs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Inflates the list layout and binds recyclerView and refreshLayout, which initViews needs at
     * once. activity is reassigned only when the context is a ReportDoctorActivity or
     * DeviceHistoryActivity. Otherwise it keeps whatever BaseFragment set.
     */
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }

        initViews();
        return view;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs after super, releasing the ButterKnife view references for this view's lifetime.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Pairs with onPageStart in onResume under the same page name, so the analytics session spans
     * resume to pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TransferWorkFragment");
    }


    /**
     * Called by swipe-to-refresh, the offline retry tap and initViews. Each time it reloads from
     * page 1.
     */
    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TransferWorkFragment");
    }

    /**
     * Requests page 1 at a fixed size of 20 and a status list holding only "10". The request does
     * not read pageNum; pageNum is set only when the response is shown.
     */
    public final void loadFirstPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() > 0) {
            // Only the first stored user's token is sent, even if several users are stored.
            String token = list.get(0).getToken();

            LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
            params.put("token", token);
            // This 20 matches the threshold in appendPage and showFirstPage that decides whether
            // more pages exist.
            params.put("pageSize", 20);
            params.put("pageNum", 1);
            List<String> statusList = new ArrayList<>();
            statusList.add("10");
            params.put("statusList", statusList);
            ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderRunInfoByPage, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    // Clears the swipe spinner once the request has finished.
                    setRefreshState(false);
                }

                @Override
                public void onSuccess(String response) {
                    // The host activity checks the raw response. Empty text means it was rejected,
                    // so the list is left as it is.
                    String result = (getHostActivityForFirstPage(TransferWorkFragment.this).validateResponse(getHostActivityForRefresh(TransferWorkFragment.this), response));
                    if (TextUtils.isEmpty(result)) return;

                    onFirstPageResponse(TransferWorkFragment.this, response);
                }

                // A failed first-page request leaves the rows and the load-more state unchanged.
                @Override
                public void onError(String result) {
                }
            });
        } else {
            // With no stored user there is no token. The login screen opens and the host activity
            // finishes.
            Intent intent1 = new Intent(activity, LoginActivity.class);
            startActivity(intent1);
            activity.finish();
        }
    }

    /**
     * Same request as loadFirstPage, except that pageNum is sent as the page number.
     */
    public final void loadNextPage() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() > 0) {
            String token = list.get(0).getToken();

            LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
            params.put("token", token);
            params.put("pageSize", 20);
            params.put("pageNum", pageNum);
            List<String> statusList = new ArrayList<>();
            statusList.add("10");
            params.put("statusList", statusList);
            ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderRunInfoByPage, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    setRefreshState(false);
                }

                @Override
                public void onSuccess(String response) {
                    String result = (getHostActivityForLoad(TransferWorkFragment.this).validateResponse(getHostActivity(TransferWorkFragment.this), response));
                    if (TextUtils.isEmpty(result)) return;

                    onLoadMoreResponse(TransferWorkFragment.this, response);
                }

                @Override
                public void onError(String result) {
                    // Puts the load-more footer into its failed state so another load can be
                    // tried.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            });
        } else {
            Intent intent1 = new Intent(activity, LoginActivity.class);
            startActivity(intent1);
            activity.finish();
        }
    }

    /**
     * Merges a later page into the list. A response without "data" is ignored. count is the number
     * of rows before this page is added. Example: total 45 and count 40 adds 5 rows and moves
     * pageNum forward; 5 < 20, so loading ends. Example: count 40 and total 40 adds nothing and
     * ends loading.
     */
    public final void appendPage(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) return;

        JSONArray dataArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(dataArray);
        // The cast unboxes "total", so any response that carries "data" must also carry an integer
        // "total".
        int total = (int) map.get("total");

        int count = adapter.getData().size();
        adapter.removeAllFooterView();
        if (count < total) {
            pageNum++;
            adapter.addData(data);
            if (data.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Posts to the layout's message queue, so the change runs on the UI thread even when called
     * from a network callback. The null check skips this after unbind.
     */
    public void setRefreshState(final boolean refreshing) {
        final SwipeRefreshLayout layout = refreshLayout;
        if (layout != null) {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Replaces all rows with page 1 and sets pageNum to 2 for the next load. total ≤ 4 ends
     * load-more with the end view hidden. total 5 to 20 marks the load complete. Above 20 the
     * state is left as it is, so reaching the bottom requests page 2. Example: total 15 gives
     * loadMoreComplete; total 60 leaves it untouched.
     */
    public final void showFirstPage(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) return;

        JSONArray dataArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(dataArray);
        pageNum = 2;
        adapter.setNewData(data);
        int total = (int) map.get("total");
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if (total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Setup order matters here. The adapter starts with null data and gets its empty view before
     * the listeners are attached. The spinner is cleared, and only then does onRefresh fetch page
     * 1.
     */
    public final void initViews() {
        //recyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(adapter);

        // Uses BaseFragment's inflater. This view is only stored; stateView is what the adapter
        // shows when empty.
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Network state is checked once here. The empty view does not switch if connectivity
        // changes later.
        if (NetworkUtils.isNetworkConnected(activity)) {
            stateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);

        } else {
            stateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView textView = stateView.findViewById(R.id.txt_clickto);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry from the offline view reloads page 1.
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(stateView);


        //refreshLayout
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        //adapter
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Scrolling to the end calls loadNextPage through the static forwarder.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreRequested(TransferWorkFragment.this);
            }
        });


        // Opens the detail screen for the tapped row. "order_id" must be an integer in the row
        // map. A missing "buttons" array becomes an empty list, so the extra is always set.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinkedTreeMap<String, Object> workMap = getWorkAdapter(TransferWorkFragment.this).getItem(position);
                int orderId = (int) workMap.get("order_id");
                JSONArray buttonsArray = (JSONArray) workMap.get("buttons");
                List<Integer> buttons = new ArrayList<>();
                if (buttonsArray != null) {
                    buttons = CommonUtils.parseIntegerList(buttonsArray);
                }
                Intent intent = WorkDetailsActivity.newIntent(getHostActivityForItem(TransferWorkFragment.this));
                intent.putExtra("order_id", orderId);
                intent.putIntegerArrayListExtra("buttons", (ArrayList<Integer>) buttons);
                startActivity(intent);
            }
        });

        // Makes sure the spinner is off before the first request runs.
        setRefreshState(false);

        onRefresh();
    }

    /**
     * These static accessors and forwarders let the anonymous callbacks reach the fragment's
     * activity and adapter, and run its page handlers.
     */
    public static BaseActivity getHostActivityForItem(TransferWorkFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getHostActivityForFirstPage(TransferWorkFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getHostActivityForRefresh(TransferWorkFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getHostActivityForLoad(TransferWorkFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getHostActivity(TransferWorkFragment fragment) {
        return fragment.activity;
    }

    public static AllWorkAdapter getWorkAdapter(TransferWorkFragment fragment) {
        return fragment.adapter;
    }

    public static void onFirstPageResponse(TransferWorkFragment fragment, String response) {
        fragment.showFirstPage(response);
    }

    public static void onLoadMoreRequested(TransferWorkFragment fragment) {
        fragment.loadNextPage();
    }

    public static void onLoadMoreResponse(TransferWorkFragment fragment, String response) {
        fragment.appendPage(response);
    }
}
