/*
 * Shows a paged, pull-to-refresh list of job-line records requested with status 3. The user can
 * narrow the loaded rows by their lose_flag value through a radio group, and tapping a row opens
 * one of two detail screens. loadFirstPage and loadNextPage post the stored token with a page size
 * of 20. Their handlers fill the adapter and then call updateList, which reapplies the current
 * filter; pageNum, listData and filterFlag carry state between these steps. The swipe gesture, the
 * no-network retry text and an EventBus RefreshEvent all re-enter through onRefresh.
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

import androidx.annotation.IdRes;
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
import com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsSuccessActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UndoneTaskdetailsActivity;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.RefreshEvent;
import unnamed.UserInfo;

public class InspectionendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Next page to request. handleFirstPageResponse resets it to 2, and it is incremented only
     * when a later page is actually added.
     */
    public int pageNum = 1;
    /**
     * Sent as the status form field on every page request, first page and later ones alike.
     */
    public int status = 3;
    /**
     * Unfiltered rows that updateList filters from. It is emptied at each first-page load and
     * refilled from the adapter data only while empty.
     */
    public List<LinkedTreeMap<String, Object>> listData = new ArrayList<LinkedTreeMap<String, Object>>();
    public InspectioningAdapter adapter;
    public View noDataView, statusView;
    public Context context;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inspecttionend, container,false);
        ButterKnife.bind(this, v);

        // context is stored in onAttach, which runs before the view is created, so the host type
        // decides which activity cast applies; any other host leaves activity unchanged.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }

        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }

        initViews();

        return v;
    }

    @Override
    public void loadData() {

    }


    public final void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no rows; handleFirstPageResponse supplies them.
        adapter = new InspectioningAdapter(null, activity);
        recyclerView.setAdapter(adapter);

        //设置空视图
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Network state is checked once, when the view is built. Online shows the empty-data
        // layout; offline shows a retry layout whose text calls onRefresh.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = statusView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(statusView);

        // 设置顶部“进度”圆圈的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // 绑定下拉刷新监听器
        refreshLayout.setOnRefreshListener(this);

        //加载更多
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
                // The tapped row is serialized alone, as a one-element JSON array, and passed to
                // the detail screen as allJson.
                LinkedTreeMap<String, Object> info = adapter.getItem(position);
                List<LinkedTreeMap<String, Object>> one = new ArrayList<LinkedTreeMap<String, Object>>();
                one.add(info);
                String allJson = CommonUtils.toJsonArrayString(one);

                // These casts need job_id, line_id and lose_flag to be Integer values in the map,
                // or a ClassCastException is thrown; lose_content may be null.
                int jobId = (int) info.get("job_id");
                int lineId = (int) info.get("line_id");
                int lose_flag = (int) info.get("lose_flag");
                String lose_content = (String) info.get("lose_content");
                // lose_flag 0 opens the success screen. Any other value opens the undone screen,
                // which also receives lose_content.
                if (lose_flag == 0) {
                    Intent intent = TaskdetailsSuccessActivity.newIntent(activity);
                    intent.putExtra("job_id", jobId);
                    intent.putExtra("line_id", lineId);
                    intent.putExtra("allJson", allJson);
                    startActivity(intent);

                } else {
                    Intent intent = UndoneTaskdetailsActivity.newIntent(activity);
                    intent.putExtra("job_id", jobId);
                    intent.putExtra("line_id", lineId);
                    intent.putExtra("allJson", allJson);
                    intent.putExtra("lose_content", lose_content);
                    startActivity(intent);
                }
            }
        });

        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each radio id sets filterFlag to -1, 0 or 1. The rows already loaded are then
                // re-filtered without a network request.
                switch (checkedId) {
                    case R.id.radio_all:
                        filterFlag = -1;
                        updateList();
                        break;
                    case R.id.radio_timeout:
                        filterFlag = 0;
                        updateList();
                        break;
                    case R.id.radio_nottimeout:
                        filterFlag = 1;
                        updateList();
                        break;
                }
            }
        });

        // Clears any spinner before the initial load starts.
        setRefreshingState(false);
        onRefresh();

    }

    /**
     * -1 shows every row, 1 shows rows whose lose_flag is 1, and 0 shows every row whose lose_flag
     * is anything other than 1.
     */
    public int filterFlag = -1;

    /**
     * Rebuilds the displayed list from listData according to filterFlag.
     */
    public final void updateList() {
        // listData is taken from the adapter only when it is empty, so after a first-page load it
        // points at the list the adapter returns.
        if (listData.size() <= 0) {
            listData = adapter.getData();
        }

        if (filterFlag == -1) {
            adapter.setNewData(listData);
            adapter.removeAllFooterView();
        } else {
            List<LinkedTreeMap<String, Object>> total = new ArrayList<>();
            List<LinkedTreeMap<String, Object>> totalNot = new ArrayList<>();
            // Example: rows with flags 1, 0 and 2 give total [1] and totalNot [0, 2]; filterFlag 0
            // shows those last two rows.
            for (LinkedTreeMap<String, Object> item : listData) {
                int flag = (int) item.get("lose_flag");
                if (flag == 1) {
                    total.add(item);
                }

                if (flag != 1) {
                    totalNot.add(item);
                }
            }
            if (filterFlag == 1) {
                adapter.setNewData(total);
            } else {
                adapter.setNewData(totalNot);
            }
            adapter.removeAllFooterView();
            // While a filter is active, load-more is ended so paging cannot append to the filtered
            // list.
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * Resets listData, then requests page 1. With no stored user it opens the login screen and
     * finishes the host instead.
     */
    public final void loadFirstPage() {
        listData = new ArrayList<LinkedTreeMap<String, Object>>();
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        // The token comes from the first stored user.
        String token = userInfos.get(0).getToken();

        HttpParams param = new HttpParams();
        param.put("token", token);
        param.put("pageSize", 20);
        param.put("pageNum", 1);
        param.put("status", status);
        ApiRequests.postForm(param, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Only a non-empty result from validateResponse is parsed. An empty result, or
                // onError, leaves the list as it was.
                String checkedResult = activity.validateResponse(activity, result);
                if (!TextUtils.isEmpty(checkedResult)) {
                    handleFirstPageResponse(result);
                }
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onComplete() {
                // Runs after both success and error, so the pull-to-refresh spinner stops either
                // way.
                setRefreshingState(false);

            }
        });
    }

    /**
     * Replaces the adapter rows with page 1 and sets pageNum to 2, so loadNextPage asks for page 2
     * next.
     */
    public final void handleFirstPageResponse(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        // A response without a data key leaves the rows and pageNum untouched.
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) map.get("data"));
        pageNum = 2;
        adapter.setNewData(data);
        // total must be an Integer and is widened to double for the comparison. Example: a total
        // of 18 fits in one page of 20, so load-more is marked complete here.
        double totalPageDouble = (int) map.get("total");
        if (totalPageDouble <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Captures the new rows into listData and reapplies the current filter.
        updateList();
    }

    /**
     * Same request as loadFirstPage but with the current pageNum. A validation failure or network
     * error marks load-more as failed, so the adapter can retry.
     */
    public final void loadNextPage() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams param = new HttpParams();
        param.put("token", token);
        param.put("pageSize", 20);
        param.put("pageNum", pageNum);
        param.put("status", status);
        ApiRequests.postForm(param, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                String checkedResult = activity.validateResponse(activity, result);
                if (!TextUtils.isEmpty(checkedResult)) {
                    handleLoadMoreResponse(result);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onError(String e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                setRefreshingState(false);

            }
        });
    }

    /**
     * Appends a page when the adapter holds fewer rows than total, and advances pageNum when it
     * does.
     */
    public final void handleLoadMoreResponse(String result) {
        HashMap<String, Object> map = CommonUtils.parseMap(result);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList((JSONArray) map.get("data"));
        int total = (int) map.get("total");

        // size counts the rows already shown, before this page is added.
        int size = adapter.getData().size();
        adapter.removeAllFooterView();
        if (size < total) {
            pageNum++;
            adapter.addData(data);
            // Example: total 45, 40 rows shown, 5 received. pageNum rises, the rows are added, and
            // since 5 < 20 load-more ends and the method returns without calling updateList. A
            // full page of 20 completes instead and keeps paging open.
            if (data.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // When the rows shown already reach total, nothing is added and paging ends.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        updateList();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();

    }

    public static InspectionendFragment newInstance() {
        InspectionendFragment fragment = new InspectionendFragment();
        return fragment;
    }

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
    public Unbinder unbinder;

    public InspectionendFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime rather than only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is bound again, and the Unbinder is kept so onDestroyView can
        // clear the view fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired in onResume and onPause for page statistics.
        MobclickAgent.onPageStart("InspectionendFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InspectionendFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Runs on the main thread. A refresh event reloads page 1 after 500 ms through a Handler on
     * this thread's looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(RefreshEvent event) {
        if (event.isRefresh()) {
            new Handler().postDelayed(() -> onRefresh(),500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*set refresh state*/
    public void setRefreshingState(final boolean refreshing) {
        if (refreshLayout != null) {
            final SwipeRefreshLayout layout = refreshLayout;
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });

        }
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super so that createView can inspect the host.
        this.context = context;
        super.onAttach(context);
    }
}
