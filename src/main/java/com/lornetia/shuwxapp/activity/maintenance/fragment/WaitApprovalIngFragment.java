/*
 * Shows a paged list of orders from the selectMyMasOrderConfirmPageList endpoint, always sending
 * table_value "1", with pull-to-refresh, pull-up load-more and a group of three radio filters.
 * initView builds the adapter and listeners, then calls onRefresh. On the first page,
 * loadFirstPage and showFirstPage replace the list and set pageNum to 2; on later pages,
 * loadNextPage and appendPage add rows and advance pageNum. Requests use the first stored user's
 * token, or send the user to login when none is stored. A DurableExchangeDeclaration event with
 * its durable flag set, or any change of radio selection, reloads page one. Tapping a row opens
 * OrderDetailsActivity with its order_id and buttons.
 */
package com.lornetia.shuwxapp.activity.maintenance.fragment;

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
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.maintenance.adapter.AllOderAdapter;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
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

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DurableExchangeDeclaration;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;

public class WaitApprovalIngFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set by the bind in onCreateView and released in onDestroyView, which nulls every bound view
     * field.
     */
    public Unbinder unbinder;
    public Context context;
    @BindView(R.id.radio_only)
    public RadioGroup radio_only;
    @BindView(R.id.radio_all)
    public RadioButton radio_all;
    @BindView(R.id.radio_timeout)
    public RadioButton radio_timeout;
    @BindView(R.id.rado_waitok)
    public RadioButton rado_waitok;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public AllOderAdapter adapter;
    /**
     * Next page to request on load-more; showFirstPage resets it to 2 and appendPage advances it
     * only when rows are appended.
     */
    public int pageNum = 1;
    /**
     * Empty view chosen once in initView: the empty-data layout when the network is up, otherwise
     * the no-network layout with a retry link.
     */
    public View statusView;
    public View noDataView;

    public static WaitApprovalIngFragment newInstance() {
        WaitApprovalIngFragment fragment = new WaitApprovalIngFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void loadData() {

    }

    /**
     * Filter index set by the radio group: 0 for radio_all, 1 for radio_timeout, 2 for
     * rado_waitok; it stays at its default 0 until the selection changes.
     */
    public int selectedType;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold the radio group, the three radio buttons, recyclerView and
        // refreshLayout, since all are bound by id here.
        View v = inflater.inflate(R.layout.fragment_waitapproval, container, false);
        ButterKnife.bind(this, v);
        // activity is reassigned only for these two host types; any other host leaves its current
        // value in place.
        if (context instanceof ReportDoctorActivity) {
            activity = (ReportDoctorActivity) context;
        }
        if (context instanceof DeviceHistoryActivity) {
            activity = (DeviceHistoryActivity) context;
        }
        // Must follow binding, because initView uses the bound views at once.
        initView();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This Unbinder, not the result of createView's bind, is the one released in
        // onDestroyView.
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
    public void onEventBusReveice(DurableExchangeDeclaration event) {
        // Events whose durable flag is false are ignored.
        if (!event.isDurable()) {
            return;
        }
        // Reloads page one 500 ms later on the main thread, where this ThreadMode.MAIN subscriber
        // runs.
        new Handler().postDelayed(() -> onRefresh(), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WaitApprovalIngFragment"); //统计页面

    }

    @Override
    public void onRefresh() {
        // Every trigger, including each radio change, reloads from page one.
        loadFirstPage();


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WaitApprovalIngFragment"); //统计页面
    }

    /**
     * 加载下一页
     */
    public final void loadNextPage() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        // Without a stored user, it opens login, finishes the host activity and sends nothing.
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = users.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // Read at call time; only a usable response advances it, so a failed page is asked for
        // again with the same number.
        params.put("pageNum", pageNum);

        params.put("table_value", "1");
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyMasOrderConfirmPageList, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String rejectMessage = activity.validateResponse(activity, response);
                // A rejected next page puts load-more into its failed state, where loadFirstPage
                // just returns.
                if (TextUtils.isEmpty(rejectMessage)) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                appendPage(response);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                // A network error also marks load-more as failed.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                // Stops the spinner after success or error; setRefreshing does nothing once
                // refreshLayout is unbound.
                setRefreshing(false);
            }

        });
    }

    /**
     * 加载第一页数据
     */
    public final void loadFirstPage() {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = users.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", 20);
        // Always page 1, regardless of pageNum.
        params.put("pageNum", 1);
        params.put("table_value", "1");

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyMasOrderConfirmPageList, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String rejectMessage = activity.validateResponse(activity, response);
                // An empty or null result from validateResponse ends here, leaving the current
                // rows.
                if (TextUtils.isEmpty(rejectMessage)) {
                    return;
                }
                showFirstPage(response);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

        });
    }


    public final void appendPage(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        // A response without a data key changes nothing, including pageNum.
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // total must be an Integer in the parsed map, or the cast throws ClassCastException.
        int total = (int) map.get("total");
        int curr_count = adapter.getData().size();
        adapter.removeAllFooterView();
        // Example: 40 rows shown, total 52 and a page of 12 make pageNum advance, add the rows,
        // and end loading because 12 is under 20. With 52 rows already shown, the fetched page is
        // dropped and loading ends.
        if(curr_count<total) {
            pageNum++;
            adapter.addData(list);
            if(list.size()<20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public void setRefreshing(final boolean refreshing) {
        // Null once the view is unbound, so late callbacks leave the spinner alone.
        if (refreshLayout != null) {
            final SwipeRefreshLayout layout = refreshLayout;
            // Posting applies the state through the view's UI-thread queue.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }

    public final void showFirstPage(String response) {
        HashMap<String, Object> map = CommonUtils.parseMap(response);
        if (!map.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList((JSONArray) map.get("data"));
        // Page 1 is on screen, so the next load-more asks for page 2.
        pageNum = 2;
        adapter.setNewData(list);
        int total = (int) map.get("total");
        // Example: total 4 calls loadMoreEnd(true), and total 20 calls loadMoreComplete. Total 21
        // or more matches neither branch, so the load-more state is left unchanged and pulling up
        // fetches page 2.
        if(total<=4) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else if(total<=20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public final void initView() {

        //设置Item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置布局管理器

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

         // Created without rows; showFirstPage supplies them.
         adapter = new AllOderAdapter(null,activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // Checked only once, so the empty view does not follow later connectivity changes.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata,
                    (ViewGroup) recyclerView.getParent(),
                    false);
        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork,
                    (ViewGroup) recyclerView.getParent(),
                    false);
            // The no-network view's retry link reloads page one.
            TextView txt_clickto = statusView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(statusView);
        //设置头部刷新控件的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

//打开或关闭上拉加载功能
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // Pulling up at the end of the list fetches the page held in pageNum.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                loadNextPage();
            }
        });

        //设置item点击事件
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinkedTreeMap<String, Object> item = adapter.getItem(position);
                // order_id must be an Integer in the row map, and buttons a JSONArray, or the
                // casts throw.
                int order_id = (int)item.get("order_id");
                // Turned into an ArrayList<Integer> so it fits an Intent extra.
                ArrayList<Integer> buttons = CommonUtils.parseIntegerList((JSONArray)item.get("buttons"));
                Intent intent = OrderDetailsActivity.newIntent(activity);
                       intent.putExtra("order_id",order_id);
                intent.putIntegerArrayListExtra("buttons",buttons);

                startActivity(intent);

            }
        });
        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Each known button records its index and reloads page one; any other id leaves
                // selectedType and the list unchanged.
                switch (i){
                case R.id.radio_all:
                    selectedType = 0;
                    onRefresh();
                    break;
                case R.id.radio_timeout:
                    selectedType = 1;
                    onRefresh();
                    break;
                case R.id.rado_waitok:
                    selectedType = 2;
                    onRefresh();
                    break;
                    default:
                        break;
            }


            }
        });

        // Clears any spinner, then loads page one as soon as the view is built.
        setRefreshing(false);
        onRefresh();
    }
}
