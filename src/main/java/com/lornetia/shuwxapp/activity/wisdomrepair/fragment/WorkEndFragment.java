/*
 * Shows a paged, pull-to-refresh list of finished work orders, filtered by a set of status codes
 * chosen in a radio group. Every query takes the token of the first stored user and posts it with
 * page size 20, a page number and statusList to the finish-order endpoint. With no stored user, it
 * opens login and finishes the host activity instead. loadFirstPage replaces the list and sets
 * pageNum to 2, and loadNextPage, driven by the adapter's load-more module, appends rows and
 * advances pageNum, so both share pageNum and statusList. An EventBus close event triggers a
 * delayed refresh, and page start and end are reported to analytics on resume and pause.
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

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CloseActivityEventE;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class WorkEndFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    public Context context;
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;   //列表
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;   //刷新控件

    @BindView(R.id.radio_all)
    public RadioButton radio_all;

    @BindView(R.id.radio_nottimeout)
    public RadioButton radio_nottimeout;

    @BindView(R.id.radio_timeout)
    public RadioButton radio_timeout;

    @BindView(R.id.radio_cancel)
    public RadioButton radio_cancel;

    @BindView(R.id.radio_only)
    public RadioGroup radio_only;


    public AllWorkAdapter workAdapter;  //工单列表适配器


    /**
     * Page that the next load-more request asks for; it is set to 2 after a non-empty first page
     * and raised by one for each appended page.
     */
    public int pageNum = 1;       //当前页数
    public View noDataView;    //没有查询到数据的视图
    public View stateView;     //空数据或网络异常视图
    /**
     * Status codes sent with every query; the radio listener and initViews replace its contents in
     * place, and both loaders put this same list object into the request.
     */
    public List<String> statusList = new ArrayList<>();

    public static WorkEndFragment newInstance() {
        WorkEndFragment fragment = new WorkEndFragment();

        return fragment;
    }
    @Override
    public void loadData() {

    }

    /**
     * 加载下一页的数据
     */
    public final void loadNextPage() {

        // With no stored user there is no token to send, so login opens and the host activity
        // closes before any request is made.
        List<UserInfo> userList = ChatMessageDao.loadAll();
        if (userList.size() <= 0) {
            Intent intent1 = new Intent(activity, LoginActivity.class);
            startActivity(intent1);
            activity.finish();
            return;
        }

        String tk = userList.get(0).getToken();

        LinkedTreeMap<String, Object> json = new LinkedTreeMap<>();
        json.put("token", tk);
        json.put("pageSize", 20);
        // Reads the shared counter, so correct paging depends on handleFirstPageResult having set
        // it to 2 first.
        json.put("pageNum", pageNum);
        json.put("statusList", statusList);

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderFinishInfoByPage;

        ApiRequests.postJson(json, url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty message from validateResponse marks this load-more attempt as failed
                // and skips parsing.
                String msg = activity.validateResponse(activity, result);
                if (TextUtils.isEmpty(msg)) {
                    workAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }

                //解析 下一页的数据
                handleNextPageResult(result);
            }

            @Override
            public void onError(String errMsg) {
                workAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                // Runs after success or error alike, so the pull-to-refresh spinner is always
                // cleared.
                setRefreshingState(false);
            }
        });

    }

    /**
     * 处理下一页数据
     */
    public final void handleNextPageResult(String result) {
        HashMap<String, Object> resultMap = CommonUtils.parseMap(result);
        // A response without a data key leaves the list and the load-more state unchanged.
        if(! resultMap.containsKey("data")){
            return;
        }
        List<LinkedTreeMap<String, Object>> maps = CommonUtils.parseMapList((JSONArray) resultMap.get("data"));

        if (maps != null && maps.size() > 0) {
            // The cast needs the parsed total to be an Integer.
            int total = (int) resultMap.get("total");  //总数量

            // Compares the rows already shown against the server total: with total 45 and 40
            // shown, a page of 5 is appended, pageNum advances, and since 5 < 20 loading is ended;
            // a full page of 20 leaves loading open.
            int size = workAdapter.getData().size();
            workAdapter.removeAllFooterView();

            if (size < total) {
                pageNum += 1;
                workAdapter.addData(maps);
                if (maps.size() < 20) {
                    workAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    workAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // Every row is already shown, so the page is dropped and no more pages are
                // requested.
                workAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            workAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * @param state  是否显示刷新中
     */
    public void setRefreshingState(final boolean state) {
        // Copies the field and posts the change to the layout's message queue; the null check
        // covers calls after unbind has cleared refreshLayout.
        final SwipeRefreshLayout layout = refreshLayout;
        if (layout != null) {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(state);
                }
            });
        }
    }

    /**
     * 加载第一页
     */
    public final void loadFirstPage() {
        List<UserInfo> userList = ChatMessageDao.loadAll();
        if (userList.size() <= 0) {
            Intent intent1 = new Intent(activity, LoginActivity.class);
            startActivity(intent1);
            activity.finish();
            return;
        }

        String tk = userList.get(0).getToken();

        LinkedTreeMap<String, Object> json = new LinkedTreeMap<>();
        json.put("token", tk);
        json.put("pageSize", 20);
        // Always page 1; pageNum changes only once a non-empty response is handled.
        json.put("pageNum", 1);
        json.put("statusList", statusList);

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectReceiveOrderFinishInfoByPage;

        ApiRequests.postJson(json, url, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String msg = activity.validateResponse(activity, result);
                // On an empty validation message, the rows already shown stay as they are.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                handleFirstPageResult(result);


            }

            @Override
            public void onError(String errMsg) {
            }

            @Override
            public void onComplete() {
                setRefreshingState(false);
            }
        });
    }


    /**
     * 处理 第一页的数据
     */
    public final void handleFirstPageResult(String result) {
        List<LinkedTreeMap<String, Object>> maps;
        HashMap<String, Object> resultMap = CommonUtils.parseMap(result);
        if (!resultMap.containsKey("data")) return;
        maps = CommonUtils.parseMapList((JSONArray) resultMap.get("data"));

        if (maps != null && maps.size() > 0) {
            // The next load-more request will fetch page 2.
            pageNum = 2;


            workAdapter.setNewData(maps);
            int total = (int) resultMap.get("total");  //总数量
            // A total of 4 or less ends loading via loadMoreEnd(true), and a total of 5 to 20
            // marks loading complete. A larger total leaves the module state untouched.
            if (total <= 4) {
                workAdapter.removeAllFooterView();
                workAdapter.getLoadMoreModule().loadMoreEnd(true);  //禁用加载更多功能
            } else if (total <= 20) {
                workAdapter.removeAllFooterView();
                workAdapter.getLoadMoreModule().loadMoreComplete();
            }

        } else {
            // An empty list makes the adapter show the empty view that initViews set.
            maps = new ArrayList<>();
            //没有查询到数据
            workAdapter.setNewData(maps);
        }
    }

    /**
     * Needs the bound views and the host activity, so it runs after binding in createView. It ends
     * by setting the default filter and starting the first load.
     */
    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter starts with null data and is filled later by setNewData or addData.
        workAdapter = new AllWorkAdapter(null, activity);
        recyclerView.setAdapter(workAdapter);

        noDataView = this.inflater.inflate(R.layout.item_no_data,
                (ViewGroup) recyclerView.getParent(), false);

        // The empty view is chosen once, from the network state at setup; with no connection, its
        // retry text calls onRefresh.
        if (NetworkUtils.isNetworkConnected(activity)) {
            stateView = getLayoutInflater().inflate(R.layout.item_emptydata,
                    (ViewGroup) recyclerView.getParent(), false);
        } else {
            stateView = getLayoutInflater().inflate(R.layout.item_nonetwork,
                    (ViewGroup) recyclerView.getParent(), false);
            TextView clickText = stateView.findViewById(R.id.txt_clickto);
            clickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        workAdapter.setEmptyView(stateView);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        //加载更多
        workAdapter.getLoadMoreModule().setEnableLoadMore(true);
        workAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        //Item点击事件
        workAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each row is a parsed map: order_id must hold an Integer, and buttons, when it is
                // present, a JSONArray of integers. Without buttons, an empty list is passed on.
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>)
                        workAdapter.getItem(position);
                int orderId = (int) map.get("order_id");
                JSONArray array = (JSONArray) map.get("buttons");
                ArrayList<Integer> buttons = new ArrayList<>();

                if (array != null) {
                    buttons = CommonUtils.parseIntegerList(array);
                }

                Intent intent = WorkDetailsActivity.newIntent(activity);
                intent.putExtra("order_id", orderId);
                intent.putIntegerArrayListExtra("buttons", buttons);
                startActivity(intent);
            }
        });

        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice replaces statusList and reloads from page 1; pageNum goes back to 2
                // only when that first page returns rows.
                switch (checkedId){
                    case R.id.radio_all:    //所有单据 7 5 6 11
                        statusList.clear();
                        statusList.add("5");
                        statusList.add("6");
                        statusList.add("7");
                        statusList.add("11");
                        loadFirstPage();
                        break;
                    case R.id.radio_nottimeout:    //未超时 7
                        statusList.clear();
                        statusList.add("7");
                        loadFirstPage();
                        break;
                    case R.id.radio_timeout:     //5 6
                        statusList.clear();
                        statusList.add("5");
                        statusList.add("6");
                        loadFirstPage();
                        break;
                    case R.id.radio_cancel:   //11
                        statusList.clear();
                        statusList.add("11");
                        loadFirstPage();
                        break;
                }
            }
        });

        // Sets the same codes as radio_all directly, without firing the listener, just before the
        // initial load below.
        statusList.clear();
        statusList.add("5");
        statusList.add("6");
        statusList.add("7");
        statusList.add("11");

        setRefreshingState(false);
        // Starts the first load through the same path as a manual pull-down.
        onRefresh();  //模拟下拉刷新


    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_workend, container, false);
        ButterKnife.bind(this, rootView);

        // Takes the host activity from the context saved in onAttach, only when it is one of these
        // two types; otherwise activity is left unchanged.
        if (this.context instanceof ReportDoctorActivity) {
            this.activity = (ReportDoctorActivity) this.context;
        }
        if (this.context instanceof DeviceHistoryActivity) {
            this.activity = (DeviceHistoryActivity) this.context;
        }

        initViews();
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh() {  //初始化下拉刷新
        loadFirstPage();
    }

    @Override
    public void onAttach(Context context) {

        // Saved for createView's type checks and for the list's layout manager.
        this.context = context;
        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(CloseActivityEventE event) {
        if (event.isClose()) {
            // Runs on the main thread, so the Handler uses the main looper and refreshes the list
            // after a 500 ms delay.
            new Handler().postDelayed(() -> onRefresh(), 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported page name, matched by the page-end call in onPause.
        MobclickAgent.onPageStart("WorkEndFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WorkEndFragment");
    }
}
