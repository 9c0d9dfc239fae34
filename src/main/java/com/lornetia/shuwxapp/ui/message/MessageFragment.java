/*
 * Shows the list of apps that have messages for the signed-in user, with pull-to-refresh.
 * createView binds the views, takes a MainActivity host as activity, and calls setupRecyclerView.
 * That method builds the adapter, empty view, refresh listener and row click, then starts the
 * first load. Each refresh reads the stored user and sends a GET with its token, and parseMessages
 * replaces the adapter's rows with the returned data array. Tapping a row opens
 * MessageDetailActivity for that row's appId, and the spinner is only changed through
 * setRefreshing.
 */
package com.lornetia.shuwxapp.ui.message;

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
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.MessageTypeAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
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
import unnamed.UserInfo;

public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Saved in onAttach so createView can check whether the host is a MainActivity before
     * assigning the inherited activity field.
     */
    Context context;

    private View noDataView;
    private View emptyView;
    private MessageTypeAdapter adapter;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView, which sets recyclerView and
        // refreshLayout back to null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, refreshLayout is null, so a network callback that arrives later makes
        // setRefreshing do nothing.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing for analytics is paired with onPageStart in onResume, so the page name
        // string must match in both.
        MobclickAgent.onPageEnd("MessageFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_message, container, false);
        // Binding here gives recyclerView and refreshLayout their values before setupRecyclerView
        // uses them.
        ButterKnife.bind(this, view);

        // activity is only assigned when the host is a MainActivity; loadMessages and
        // setupRecyclerView depend on it.
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }

        // setupRecyclerView ends by calling onRefresh, so the first request is sent while the view
        // is still being created.
        setupRecyclerView();

        return view;
    }

    @Override
    public void loadData() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadMessages();
    }

    /**
     * 获取消息列表
     */
    private void loadMessages() {
        // With no stored user there is no token to send, so the login screen opens and the host
        // finishes; otherwise only the first stored user's token is used.
        List<UserInfo> userInfo = ChatMessageDao.loadAll();
        if (userInfo.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String token = userInfo.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // GET to apiBaseUrl plus getAppList with the token as its only parameter; the spinner is
        // stopped only from onError or onComplete.
        ApiRequests.getRequest(params, MyBaseActivity.apiBaseUrl + ApiPaths.getAppList, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                String msg = activity.checkResponse(activity, s);
                // An empty string from checkResponse ends handling here and leaves the current
                // rows unchanged.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                parseMessages(s);
            }

            @Override
            public void onError(String error) {
                setRefreshing(false);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }
        });
    }

    /**
     * 解析消息数据
     */
    private void parseMessages(String data) {
        HashMap<String, Object> map = CommonUtils.parseMap(data);
        // A response without a data key leaves the list as it was.
        if (!map.containsKey("data")) {
            return;
        }

        // data must be a fastjson JSONArray; parseMapList turns each element into a LinkedTreeMap
        // row for the adapter.
        JSONArray array = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> listMap = CommonUtils.parseMapList(array);
        // The whole list arrives in one response, so the rows are replaced and load-more is ended
        // with its end view hidden.
        adapter.setNewData(listMap);
        adapter.removeAllFooterView();
        adapter.getLoadMoreModule().loadMoreEnd(true);
    }

    /**
     * 初始化消息列表界面
     */
    private void setupRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MessageTypeAdapter(new ArrayList<>(), activity);
        recyclerView.setAdapter(adapter);

        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        // 获取网络状态，设置recyclerView刷新的状态过程显示的界面
        if (NetworkUtils.isNetworkAvailable(activity)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txtClickTo = emptyView.findViewById(R.id.txt_clickto);
            txtClickTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(emptyView);

        // 设置下拉刷新进度条的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // 设置下拉刷新的监听器
        refreshLayout.setOnRefreshListener(this);

        // 设置子项的点击事件
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Rows are the maps built by parseMessages, and appId is cast to int, so it must
                // be present as an Integer.
                LinkedTreeMap appMap = adapter.getData().get(position);
                int appId = (int) appMap.get("appId");

                Intent intent = new Intent(activity, MessageDetailActivity.class);
                intent.putExtra("appId", appId);
                startActivity(intent);
            }
        });

        // The spinner is reset and the first load starts at once, so the list fills without a
        // pull.
        setRefreshing(false);
        onRefresh();
    }

    /**
     * 设置刷新
     */
    public void setRefreshing(final boolean refreshing) {
        // The null check covers calls made after unbind. Posting to the view runs the change on
        // the UI thread after pending work in its queue.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }
}
