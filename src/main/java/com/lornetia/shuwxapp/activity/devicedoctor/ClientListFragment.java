/*
 * Shows a paged list of device records fetched from the server, using the token of the first
 * locally stored user. createView binds the views, takes the host activity and calls
 * setupRecyclerView, which builds the adapter and then loads page 1. Pull-to-refresh and the
 * offline view's retry text both call loadFirstPage, and reaching the list end calls loadNextPage.
 * The two handlers share pageNum: handleFirstPage resets it to 2 and handleNextPage raises it
 * after each page. Tapping a row opens the report screen for that device.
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
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.AllProAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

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

public class ClientListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public Context context;
    public Unbinder unbinder;
    public AllProAdapter adapter;

    public View noDataView;
    public View emptyView;
    /**
     * Next page number for load-more requests. It starts at 1, becomes 2 once a first page is
     * shown, and rises by one for each later page that adds rows.
     */
    public int pageNum = 1;

    public static ClientListFragment newInstance() {
        return new ClientListFragment();
    }

    @Override
    public void loadData() {

    }

    public final void loadNextPage() {

        // With no stored user there is no token, so the user is sent to login and the host
        // activity is closed instead of sending a request. Only the first stored user's token is
        // used.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();

        if (userInfoList.size() <= 0){

            //跳转到登录界面
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return ;
        }

        UserInfo userInfo = userInfoList.get(0);

        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageNum", pageNum);
        params.put("pageSize",20);//每页显示条目数量

        // A page is handled only when the host activity's validateResponse returns non-empty text.
        // On error the spinner stops and load-more is marked failed, so the adapter leaves its
        // loading state.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + unnamed.ApiPaths.getDeviceAreaInfoPage, new HttpCallback() {

            @Override
            public void onSuccess(String s) {
                //验证返回值

                String value = activity.validateResponse(activity, s);

                if (TextUtils.isEmpty(value)){
                    return ;
                }

                handleNextPage(s);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onError(String s) {
                setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * 第一页数据
     */
    public final void loadFirstPage(){
        // Same login guard as loadNextPage: with no stored user, no request is sent.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();

        if (userInfoList.size() <= 0){

            //跳转到登录界面
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return ;
        }

        UserInfo userInfo = userInfoList.get(0);

        String token = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Always requests page 1 regardless of pageNum, so a refresh rebuilds the list from the
        // start.
        params.put("pageNum", 1);
        params.put("pageSize",20);//每页显示条目数量

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + unnamed.ApiPaths.getDeviceAreaInfoPage, new HttpCallback() {

            @Override
            public void onSuccess(String s) {
                //验证返回值

                String value = activity.validateResponse(activity, s);

                if (TextUtils.isEmpty(value)){
                    return ;
                }

                handleFirstPage(s);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onError(String s) {
                // Unlike the next-page error path, this leaves the load-more state untouched.
                setRefreshing(false);
            }
        });
    }

    /**
     * 处理下一页数据
     * @param data
     */
    public final void handleNextPage(String data){

        HashMap<String, Object> dataMap = CommonUtils.parseMap(data);
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList((JSONArray) dataMap.get("data"));
        // total is the server's row count for the whole list. count is the number of rows already
        // shown, taken before this page is added.
        int total = (int) dataMap.get("total");
        int count = adapter.getData().size();

        //先移除所有footerView
        adapter.removeAllFooterView();

        // Example: with total 45 and count 20, a full page of 20 is appended, load-more completes
        // and pageNum goes to 3. With count 40, the last 5 rows arrive and, being fewer than 20,
        // end load-more.
        if (count < total){

            pageNum += 1;
            adapter.addData(dataList);

            if (dataList.size() < 20){
                adapter.getLoadMoreModule().loadMoreEnd();
                return ;
            }

            adapter.getLoadMoreModule().loadMoreComplete();

        }else {

            // All rows are already shown, so the page is dropped and load-more stops for good.
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    /**
     * 处理第一页数据
     * @param data
     */
    public final void handleFirstPage(String data){

        HashMap<String, Object> dataMap = CommonUtils.parseMap(data);

        JSONArray dataArray = (JSONArray) dataMap.get("data");

        // A missing or empty data array leaves the current rows and pageNum as they were.
        if (dataArray == null || dataArray.size() <= 0){
            return ;
        }

        List<LinkedTreeMap<String, Object>> projects = CommonUtils.parseMapList(dataArray);
        // Page 1 has been consumed, so the next load-more asks for page 2.
        pageNum = 2;

        adapter.setNewData(projects);

        int total = (int) dataMap.get("total");

        // When the whole list fits in one 20-row page, the footers are removed and load-more is
        // marked complete.
        if (total <= 20){
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            // The update is posted to the view's message queue. The field is checked again when
            // the runnable runs, because unbinding may have cleared it in between.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (ClientListFragment.this.refreshLayout == null){
                        return ;
                    }
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    public final void setupRecyclerView(){

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no rows. They arrive through loadFirstPage, which is called at
        // the end of this method.
        adapter = new AllProAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        //下拉刷新监听
        refreshLayout.setOnRefreshListener(this);
        //加载更多
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Each load-more trigger requests the page held in pageNum.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // Added as a header rather than set as the empty view, so it counts in
        // getHeaderLayoutCount and shifts row positions.
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // The network state is checked only once, during setup. When offline, the empty view
        // offers a text that reloads page 1 through onRefresh.
        if (NetworkUtils.isNetworkAvailable(activity)){

            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);

            TextView txtClickto = emptyView.findViewById(R.id.txt_clickto);

            txtClickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载数据
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(emptyView);
        adapter.addHeaderView(noDataView);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击进入检阅报告

                LinkedTreeMap<String, Object> dataMap = (LinkedTreeMap<String, Object>) adapter.getItem(position - adapter.getHeaderLayoutCount());

                // The id is read as an int and passed on as a String extra, along with the device
                // name.
                int deviceId = (int) dataMap.get("device_id");
                String deviceName = (String) dataMap.get("device_name");

                Intent intent = ReportDoctorActivity.newIntent(activity);
                intent.putExtra("deviceId", String.valueOf(deviceId));
                intent.putExtra("object_name", deviceName);
                startActivity(intent);
            }
        });

        //加载第一页
        loadFirstPage();
    }

    public void openLocation(){

        Intent intent = LocationActivity.newIntent(activity);
        startActivity(intent);
    }

    public void openSearch(){
        Intent intent = SearchDeviceActivity.newIntent(activity);
        startActivity(intent);
    }


    @Override
    public void onAttach(Context context) {
        // The context is kept so that createView can take it as the host activity.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding again on the view returned by super keeps the Unbinder that onDestroyView
        // releases. The bind inside createView discards its own Unbinder.
        View v =  super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clientlist, container, false);

        ButterKnife.bind(this, v);

        // activity is set only when the host is a DeviceManagerActivity. Otherwise it keeps its
        // current value.
        if (context instanceof DeviceManagerActivity){
            activity = (DeviceManagerActivity)context;
        }

        setupRecyclerView();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span that onResume starts under the same name.
        MobclickAgent.onPageEnd("ClientListFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why setRefreshing checks refreshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page span that onPause ends.
        MobclickAgent.onPageStart("ClientListFragment");
    }
}
