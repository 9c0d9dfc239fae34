/*
 * Shows a paged list of alarm-history records from the server in a RecyclerView, with
 * pull-to-refresh, load-more and a date label that the previous and next buttons shift. initView
 * wires the adapter and listeners, writes today's date into the label and starts the first
 * refresh. requestRefresh posts page 1 and showFirstPage replaces the list with it.
 * requestNextPage posts the current pageNum and appendMoreData adds those rows while the adapter
 * holds fewer than the server's total. Both requests take company id and token from the first
 * stored UserInfo and go to LoginActivity when none is stored.
 */
package com.lornetia.shuwxapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lornetia.shuwxapp.adapter.HistoryReportFragmentAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class HistoryReportingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener{

    /**
     * Next page that load-more will ask for. It starts at 2 because a refresh always fetches page
     * 1, and showFirstPage sets it back to 2 after each refresh.
     */
    private int pageNum = 2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    HistoryReportFragmentAdapter adapter;
    @BindView(R.id.btn_above)
    Button btnAbove;
    @BindView(R.id.txt_datecontent)
    TextView txtDatecontent;
    @BindView(R.id.btn_next)
    Button btnNext;

    private Unbinder unbinder;
    /**
     * Sent as object_id, and also as project_id on refresh; no code in this class assigns it, so
     * requests carry its default of 0.
     */
    private int objectId;
    public Context context;

    @Override
    public void onAttach(Context context) {
        // Kept so initView can build the LinearLayoutManager; it is stored before the view is
        // created.
        this.context = context;
        super.onAttach(context);
    }

    public HistoryReportingFragment() {
    }

    @Override
    public void loadData() {

    }

    /**
     * Inflates the layout and binds the views before initView runs, because initView uses every
     * bound field.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyreport, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again to keep the Unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the response handlers check recyclerView and
        // refreshLayout for null before using them.
        unbinder.unbind();
    }


    private void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; showFirstPage supplies the first list.
        adapter = new HistoryReportFragmentAdapter(null,activity);
        recyclerView.setAdapter(adapter);
        //设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        //初始化加载更多的监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                requestNextPage();

            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);


        btnAbove.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        txtDatecontent.setOnClickListener(this);
        // The label holds yyyy-MM-dd text, which shiftDate later reads back through
        // activity.parseDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        txtDatecontent.setText(""+str);

        // Clears the spinner, then onRefresh loads page 1 straight away.
        setRefreshingState(false);
        onRefresh();


    }

    private void requestNextPage() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        // With no stored user, opens login and finishes the host activity without sending a
        // request.
        if (userInfoList.size() <= 0) {

            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        } else {
            UserInfo userInfo = userInfoList.get(0);
            Integer company_id = userInfo.getCompanyId();
            String token = userInfo.getToken();
            HttpParams params = new HttpParams();
            // Page size 20 is the "one page" assumed in appendMoreData.
            params.put("pageSize", 20);
            params.put("pageNum", pageNum);
            params.put("object_id", objectId);

            params.put("company_id", company_id);
            params.put("token", token);


            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectTwsAlarmMsgHisByPage, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // Drops the result when activity.checkResponse returns an empty string, so
                    // neither rows nor pageNum change.
                    if (TextUtils.isEmpty(activity.checkResponse(activity, result)))
                        return;

                    appendMoreData(result);
                }

                @Override
                public void onError(String error) {

                    // Marks load-more as failed, so the same pageNum can be requested again.
                    adapter.getLoadMoreModule().loadMoreFail();
                }

                @Override
                public void onComplete() {

                    // Removes any no-data footer left by an earlier response.
                    adapter.removeAllFooterView();
                }

                @Override
                public void onStart() {

                }
            });
        }

    }

    /**
     * Always requests page 1 with the same user lookup and login fallback as requestNextPage.
     */
    private void requestRefresh() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {

            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        } else {
            UserInfo userInfo = userInfoList.get(0);
            Integer company_id = userInfo.getCompanyId();
            String token = userInfo.getToken();
            HttpParams params = new HttpParams();
            params.put("pageSize", 20);
            params.put("pageNum", 1);
            // 查询条件
            params.put("project_id", objectId);
            params.put("object_id", objectId);

            params.put("company_id", company_id);
            params.put("token", token);

            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectTwsAlarmMsgHisByPage, new HttpCallback() {
                @Override
                public void onSuccess(String result) {

                    if (TextUtils.isEmpty(activity.checkResponse(activity, result)))
                        return;

                    showFirstPage(result);
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onComplete() {

                    adapter.removeAllFooterView();

                    // Turns the refresh spinner off when the request completes.
                    setRefreshingState(false);
                }

                @Override
                public void onStart() {

                }
            });
        }


    }

    /**
     * Parses the "data" array into row maps and makes it the whole adapter list. An empty or null
     * list ends load-more and adds a no-data footer. In every case pageNum goes back to 2.
     */
    private void showFirstPage(String result) {//默认数据加载

        HashMap<String, Object> resultObject = CommonUtils.parseMap(result);
        // The response must carry "data" as a JSON array; any other type throws ClassCastException
        // here.
        JSONArray dataArray = (JSONArray) resultObject.get("data");

        List<LinkedTreeMap<String, Object>> deviceList = CommonUtils.parseMapList(dataArray);
        adapter.setNewData(deviceList);


        if (deviceList == null || deviceList.size() <= 0) {


            adapter.getLoadMoreModule().loadMoreComplete();

            // The view may already be destroyed when the response arrives, so the footer is only
            // added while the list is still attached.
            if (recyclerView != null && recyclerView.getParent() != null) {
                View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                adapter.addFooterView(view);
            }
        } else {

            adapter.setNewData(deviceList);

        }
        pageNum = 2;

        adapter.setNewData(deviceList);
    }


    /**
     * Adds a fetched page only if the adapter held fewer rows than "total" before the request.
     * Otherwise it ends load-more and shows the no-data footer.
     */
    private void appendMoreData(String result) {
        HashMap<String, Object> resultObject = CommonUtils.parseMap(result);
        JSONArray dataArray = (JSONArray) resultObject.get("data");

        List<LinkedTreeMap<String, Object>> deviceList = CommonUtils.parseMapList(dataArray);
        // "total" must be a JSON integer; if it is missing, unboxing null throws
        // NullPointerException.
        int total = (Integer) resultObject.get("total");

        // Example with total 45: after refresh there are 20 rows and pageNum is 2. Page 2 gives 40
        // rows and pageNum 3. Page 3 gives 45 rows and pageNum 4. The page-4 response then finds
        // 45 not below 45, so it calls loadMoreEnd and adds the footer.
        if (adapter.getData().size() < total) {//一页是20

            pageNum++;
            adapter.addData(deviceList);
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (recyclerView != null && recyclerView.getParent() != null) {
            adapter.getLoadMoreModule().loadMoreEnd();


            View view1 = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(view1);
        }
    }



    @Override
    public void onRefresh() {
        requestRefresh();
    }

    /**
     * Posting defers the change to the view's queue, so the spinner updates even while layout is
     * still in progress.
     */
    public void setRefreshingState(final boolean notifyDataSetChanged) {

        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(notifyDataSetChanged);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume under the same name.
        MobclickAgent.onPageEnd("HistoryReportingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HistoryReportingFragment");

    }

    /**
     * The previous and next buttons move the date by -1 and +1 and reload; tapping the label calls
     * showDatePicker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_above:

                shiftDate(-1);

                break;
            case R.id.btn_next:

                shiftDate(+1);
                break;
            case R.id.txt_datecontent:

                showDatePicker();
                break;
            default:
                break;
        }
    }

    private void showDatePicker() {

    }

    /**
     * Parses the label, asks the activity to format that date moved by shift, writes the result
     * back and then reloads page 1.
     */
    private void shiftDate(int shift) {
        String cyclestart = txtDatecontent.getText().toString();
        Date startDate = activity.parseDate(cyclestart);

        String hourNext = activity.formatEndOfDayPlusDays(startDate, shift);
        txtDatecontent.setText("" + hourNext);

        onRefresh();
    }

}
