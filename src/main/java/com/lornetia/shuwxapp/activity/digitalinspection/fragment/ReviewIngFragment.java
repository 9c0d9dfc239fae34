/*
 * Shows one page of review records in a pull-to-refresh list and opens a detail screen when a row
 * is tapped. Once the view is inflated, setupRecyclerView builds the adapter and the empty view,
 * then calls onRefresh. onRefresh runs requestReviewList, which posts the stored login token with
 * page 1, size 20 and is_miss_pass 0. On a validated reply, showData replaces the adapter's rows.
 * A RefreshMessageEvent whose isRefresh is true repeats the request after 500 ms, setRefreshing
 * stops the spinner whenever a request completes, and onDestroyView releases the ButterKnife
 * bindings.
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
import com.lornetia.shuwxapp.activity.digitalinspection.ReviewTaskdetailsActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.ReviewAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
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
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.RefreshMessageEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class ReviewIngFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in by ButterKnife from the inflated layout and set back to null by the binding's
     * unbind, so code that runs after onDestroyView cannot assume it is present.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Created in setupRecyclerView with no rows; it holds the parsed row maps that item clicks
     * read back by position.
     */
    public ReviewAdapter adapter;
    /**
     * Host context saved in onAttach; createView uses it to pick the activity, and
     * setupRecyclerView builds the layout manager from it.
     */
    public Context context;
    public View emptyView;
    public Unbinder unbinder;
    public View noDataView;

    public static ReviewIngFragment newInstance() {
        return new ReviewIngFragment();
    }

    @Override
    public void loadData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyalarm, container, false);
        ButterKnife.bind(this, view);
        // When the host is a ReportDoctorActivity or a DeviceHistoryActivity, it becomes the
        // activity used to validate responses and start screens; for any other host this method
        // leaves activity unchanged.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        // Must run after binding, because setupRecyclerView dereferences recyclerView and
        // refreshLayout straight away.
        setupRecyclerView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Saved here because createView runs later in the lifecycle and needs the host to choose
        // the activity.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, up to onDestroy, not just while the view
        // exists; setRefreshing's null check covers the spinner when an event arrives with no
        // view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so that onDestroyView can clear the bound views.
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
        // Clears recyclerView and refreshLayout; calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread; only events whose isRefresh is true trigger a reload, posted
     * 500 ms later on that thread's Handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(RefreshMessageEvent refreshMessageEvent) {
        if (refreshMessageEvent.isRefresh()) {
            // 刷新页面数据
            new Handler().postDelayed(() -> {
                onRefresh();
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so that the analytics page span covers the time the
        // fragment is visible.
        MobclickAgent.onPageEnd("ReviewIngFragment");
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture, the no-network retry text, refresh events and the end of
        // setupRecyclerView.
        requestReviewList();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReviewIngFragment");
    }

    public final void requestReviewList() {
        // The first stored user's token authenticates the request; with no stored user, the login
        // screen is opened and the host activity finished instead of sending anything.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token = userInfos.get(0).getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        // Always asks for the first page of 20 rows; the page number is fixed here, so repeated
        // calls fetch the same page.
        int pageSize = 20;
        httpParams.put("pageSize", pageSize);
        int currentPage = 1;
        httpParams.put("pageNum", currentPage);
        httpParams.put("is_miss_pass", 0);

        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineLoseInfoByPage, new HttpCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Runs after both success and error, so the spinner stops either way.
                setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                // An empty or null result from validateResponse means the reply was rejected, and
                // the list stays as it was.
                String msg = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                showData(response);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public final void showData(String response) {
        // Replies without a data key are ignored; otherwise the data array replaces every row, so
        // a refresh never appends.
        HashMap map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }

        List<LinkedTreeMap<String, Object>> jdata = CommonUtils.parseMapList((JSONArray) map.get("data"));
        adapter.setNewData(jdata);


        // total sets the load-more state. For total 3, the footers are removed and loading is
        // ended with true, which hides the end view. For total 15, the footers are removed and
        // loading is marked complete. For total 50, neither branch runs and the module keeps its
        // current state.
        int total = (int) map.get("total");
        if (total <= 4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else {
            if(total<=20){
                adapter.removeAllFooterView();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @SuppressWarnings({"unchecked"})
    public final void setupRecyclerView() {

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // Starts with null data; rows only arrive through showData.
        adapter = new ReviewAdapter(null, activity);

        recyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent for its layout params, but not attached to
        // it.
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        
        // Network availability is checked only once, here. With a connection, the empty view is
        // the empty-data layout; without one, it is the no-network layout, whose txt_clickto text
        // retries through onRefresh. Later changes in connectivity do not swap the view.
        if (NetworkUtils.isNetworkAvailable(activity)){
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView view = emptyView.findViewById(R.id.txt_clickto);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(emptyView);

        // The spinner cycles through red, blue and green.
        refreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, Color.GREEN);
        refreshLayout.setOnRefreshListener(ReviewIngFragment.this);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });


        adapter.setItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(View view, int position) {

                // Each row is a map parsed from the reply. job_id, line_id and is_sort are unboxed
                // as int and the text fields are cast to String, while user_name falls back to ""
                // when the key is absent.
                LinkedTreeMap<String, Object> js = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                int job_id = (int) js.get("job_id");

                int line_id = (int) js.get("line_id");
                String plan_name = (String) js.get("plan_name");
                String creat_time = (String) js.get("create_time");
                int is_sort = (int) js.get("is_sort");

                String user_name = "";
                if (js.containsKey("user_name")) {
                    user_name = (String) js.get("user_name");
                }

                String tv_time_sart = (String) js.get("valid_start");
                String tv_time_end = (String) js.get("valid_end");
                String lose_content = (String) js.get("lose_content");

                // Values are passed as extras under the same names as the reply keys, so the
                // detail screen reads them with those keys.
                Intent intent = ReviewTaskdetailsActivity.newIntent(activity);
                intent.putExtra("job_id", job_id);
                intent.putExtra("line_id", line_id);
                intent.putExtra("plan_name", plan_name);
                intent.putExtra("is_sort", is_sort);
                intent.putExtra("create_time", creat_time);
                intent.putExtra("user_name", user_name);
                intent.putExtra("lose_content", lose_content);
                intent.putExtra("valid_start", tv_time_sart);
                intent.putExtra("valid_end", tv_time_end);
                startActivity(intent);
            }
        });

        // Clears any spinner state, then starts the first load.
        setRefreshing(false);
        onRefresh();
    }

    public void setRefreshing(final boolean isRefresh) {
        if (refreshLayout != null) {
            final SwipeRefreshLayout layout = refreshLayout;
            // Posting to the layout's queue applies the change on the UI thread after pending
            // work, so request callbacks can call this; the null check skips it once unbind has
            // cleared refreshLayout.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(isRefresh);
                }
            });
        }
    }
}
