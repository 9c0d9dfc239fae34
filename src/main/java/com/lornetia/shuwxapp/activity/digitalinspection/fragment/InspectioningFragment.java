/*
 * Shows a paged list of inspection job lines (request status 2) inside a pull-to-refresh list,
 * with a radio group that filters the loaded rows on the client by their receiveTimeOut value.
 * Each load posts a form with the token of the first stored UserInfo, a page size of 20 and a page
 * number. The first-page call resets the list, and the load-more call appends to it. Both end in
 * filterData, which keeps the unfiltered rows in dataList and hands the adapter either all of them
 * or one filtered subset. The order of setup matters: onAttach stores context, createView binds
 * views and assigns activity, then initViews builds the adapter and starts the first load.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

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
import com.lornetia.shuwxapp.activity.digitalinspection.MyInspectionTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.InspectioningAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BooleanEvent;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.UserInfo;

public class InspectioningFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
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
	/**
	 * 当前页
	 */
	public int pageNum = 1;
	/**
	 * 请求参数status
	 */
	public int status = 2;

    /**
     * Holds both the visible (possibly filtered) rows and the header view; its getData() can be
     * the same list object as dataList.
     */
    public InspectioningAdapter adapter;
    public Unbinder unbinder;
    /**
     * Chosen once in initViews from the network state at that moment, and added as the adapter's
     * only header.
     */
    public View headerView;
    /**
     * Assigned in onAttach before super runs, so it is set by the time createView inspects it.
     */
    public Context context;

    public static InspectioningFragment newInstance() {
        InspectioningFragment fragment = new InspectioningFragment();
        return fragment;
    }

    public View emptyView;
    /**
     * Unfiltered source rows for filterData; loadFirstPage replaces it with an empty list, and
     * filterData then adopts the adapter's current data as the new source.
     */
    public List<LinkedTreeMap<String,Object>> dataList = new ArrayList<>();

    /**
     * @param inflater           LayoutInflater
     * @param container          父布局
     * @param savedInstanceState Bundle
     * @return view
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspectioning, container, false);
        ButterKnife.bind(this, view);
        // The inherited activity field is assigned only when the attached context is one of these
        // three activity types; initViews and the request callbacks use it afterwards.
        if(context instanceof ReportDoctorActivity){
            activity = (ReportDoctorActivity) context;
        }
        if(context instanceof DeviceHistoryActivity){
            activity = (DeviceHistoryActivity) context;
        }
        if(context instanceof MyInspectionTaskActivity) {
			activity = (MyInspectionTaskActivity) context;
		}
		initViews();
        return view;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive through setNewData and addData in the response
        // handlers.
        adapter = new InspectioningAdapter(null,activity);
		recyclerView.setAdapter(adapter);
		emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The offline header's "txt_clickto" text retries through onRefresh, but the header itself
        // is not swapped when the connection later returns.
        if(NetworkUtils.isNetworkAvailable(activity)) headerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        else {
            headerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView textView = headerView.findViewById(R.id.txt_clickto);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.addHeaderView(headerView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        //启动加载更多功能
        adapter.getLoadMoreModule().setEnableLoadMore(true);
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
		adapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// List positions count header rows, so the header count is subtracted; with the
				// one header, tapping position 1 opens item 0.
				LinkedTreeMap<String,Object> selectPsersonInfo = adapter.getItem(position - adapter.getHeaderLayoutCount());
				List<LinkedTreeMap<String,Object>> listgroup = new ArrayList<>();
				listgroup.add(selectPsersonInfo);
				// The tapped row is wrapped in a single-element list so it travels to the detail
				// screen as a JSON array string.
				String selectpsersonstring = CommonUtils.toJsonArrayString(listgroup);
				// The casts need job_id and line_id stored as Integer in the map; a null gives a
				// NullPointerException and a Double gives a ClassCastException.
				int job_id =  (int)selectPsersonInfo.get("job_id");
				int line_id =  (int)selectPsersonInfo.get("line_id");
				Intent detailintent = TaskdetailsActivity.newIntent(activity);
				detailintent.putExtra("showsubmit",true);
				detailintent.putExtra("job_id", job_id);
				detailintent.putExtra("line_id", line_id);
				detailintent.putExtra("allJson", selectpsersonstring);
				startActivity(detailintent);
			}
		});
		// Each radio choice sets filterType (1 timed out, 0 not timed out, -1 all) and refilters
		// the rows already loaded, with no network request.
		radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				switch (id){
					case R.id.radio_timeout:
						filterType = 1;
						filterData();
						break;
					case R.id.radio_nottimeout:
						filterType = 0;
						filterData();
						break;
					case R.id.radio_all:
						filterType = -1;
						filterData();
						break;
				}
			}
		});
		// Clears any spinner, then requests page 1 as the initial load.
		setRefreshing(false);
        onRefresh();
    }

    /**
     * 加载数据或刷新页面的访问接口
     */
    public final void loadFirstPage() {//获取token
        // Emptied so that the filterData call after this response re-captures the fresh page as
        // the unfiltered source.
        dataList = new ArrayList<>();
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        //如果为空，就直接跳转到登录页面
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("pageSize", 20, new boolean[0]);
        params.put("pageNum", 1, new boolean[0]);
        params.put("status", status, new boolean[0]);
        // The request always asks for page 1, whatever pageNum holds; handleFirstPage then sets
        // pageNum to 2 for the next load-more.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse stops processing, so the list keeps its
                // previous contents.
                String result = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                handleFirstPage(response);
            }

            @Override
            public void onComplete() {
                // Runs after success or error, so the spinner is always cleared.
                setRefreshing(false);
            }
        });
    }

    /**
     * 加载更多数据的访问接口
     */
    public final void loadNextPage() {
        //获取token
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        //如果为空，就直接跳转到登录页面
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("pageSize", 20, new boolean[0]);
        // Uses the running pageNum, which only a successful handleLoadMoreResponse advances, so a
        // failed page is requested again on the next attempt.
        params.put("pageNum", pageNum, new boolean[0]);
        params.put("status", status, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String msg) {
                // Marks the load-more footer as failed so the user can retry.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(String response) {
                String result = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                handleLoadMoreResponse(response);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * 处理加载更多返回的数据
     * @param response
     */
    public final void handleLoadMoreResponse(String response) {
        // Expects a "data" JSON array and an integer "total"; a response without "data" leaves the
        // list and the footer untouched.
        HashMap map = CommonUtils.parseMap(response);
        if(!map.containsKey("data"))return;
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        int total = (int) map.get("total");
        // Row count before this page is added; a new page is accepted only while fewer rows than
        // total are shown.
        int length = adapter.getData().size();
        adapter.notifyDataSetChanged();
        // Example with total 45: after page 1 (20 rows), length 20 < 45, so 20 rows are added,
        // pageNum becomes 3 and the footer completes; next, length 40 < 45, 5 rows are added, and
        // because 5 < 20 the footer ends.
        if(length < total){
            pageNum++;
            adapter.addData(list);
            // Appends to the unfiltered source only when it is a separate list; if it is the
            // adapter's own list, addData already extended it.
            if (dataList.size() > 0 && dataList != adapter.getData()) dataList.addAll(list);
            if (list.size() < 20) {
                // Called here because the early return skips the filterData at the end.
                filterData();
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            } else {
				adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else {
			adapter.getLoadMoreModule().loadMoreEnd();
        }
        filterData();
    }
	/**
	 * 处理第一页返回的数据
	 * @param response
	 */
	public final void handleFirstPage(String response) {
		HashMap map = CommonUtils.parseMap(response);
		if(!map.containsKey("data"))return;
		List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
		// The first page is 1, so the next load-more must ask for page 2.
		pageNum = 2;
		adapter.setNewData(list);
		int total = (int) map.get("total");
		// With 20 or fewer rows in total, everything fits on the first page.
		if(total <= 20){
			adapter.notifyDataSetChanged();
			adapter.getLoadMoreModule().loadMoreComplete();
		}
		filterData();
	}


    //下拉刷新按钮触发的函数
    @Override
    public void onRefresh() {
        loadFirstPage();
    }

	//过滤类型：-1全部，1为receiveTimeOut等于1的数据，0为其余数据
	public int filterType = -1;
	//过滤列表数据
	public final void filterData(){
		// An empty source means a fresh load, so the adapter's current rows become the unfiltered
		// set.
		if(dataList.size()<=0){
			dataList = adapter.getData();
		}
		if(filterType == -1){
			adapter.setNewData(dataList);//生成一个新的数据列表
			adapter.notifyDataSetChanged();
			return;
		}
		List<LinkedTreeMap<String,Object>> mylist0 = new ArrayList<>();
		List<LinkedTreeMap<String,Object>> mylist1 = new ArrayList<>();
		int receiveTimeOut;
		// Splits rows into receiveTimeOut == 1 and all others; each row must hold receiveTimeOut
		// as an Integer, or the cast throws.
		for (LinkedTreeMap<String, Object> entry : dataList) {
			receiveTimeOut = (int) entry.get("receiveTimeOut");
			if (receiveTimeOut==1)
				mylist0.add(entry);
			if (receiveTimeOut!=1)
				mylist1.add(entry);
		}
		if(filterType==1)adapter.setNewData(mylist0);//生成一个新的数据列表
		else adapter.setNewData(mylist1);//生成一个新的数据列表
		adapter.notifyDataSetChanged();
		// Filtering can replace the footer state, so load-more is switched back on after each
		// filter.
		adapter.getLoadMoreModule().setEnableLoadMore(true);//允许加载更多数据
	}

    /**
     * The change is posted to the layout's message queue so it runs on the UI thread after pending
     * layout work; the null check covers calls made after unbind.
     */
    public void setRefreshing(final boolean isfreshing){
        final boolean refreshing = isfreshing;
        if(refreshLayout != null){
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }
    /**
     * Only events with isEnabled() true reload; the new Handler runs on the main looper because
     * ThreadMode.MAIN delivers on that thread, and the reload fires 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(BooleanEvent event) {
        if(event.isEnabled())
            new Handler().postDelayed(() -> onRefresh(), 500);
    }
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events reach the
        // fragment for its whole created lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView, which clears the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageEnd("InspectioningFragment"); // 统计页面
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InspectioningFragment"); // 统计页面
    }

    @Override
    public void loadData() {
    }
}
