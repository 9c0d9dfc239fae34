/*
 * Shows a swipe-to-refresh list of news items, and the settings icon navigates to the
 * /app/ProjectReportActivity route. createView inflates the layout, binds the views and sets up
 * the list and adapter in initViews, then fills the adapter through initData and updateList. That
 * order matters, because updateList uses the adapter that initViews creates. The data is ten fixed
 * placeholder maps, and a pull-to-refresh only hides the spinner again. onCreateView keeps the
 * Unbinder, which onDestroyView releases.
 */
package com.lornetia.shuwxapp.fragment.first;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.adapter.NewsFragmentAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.image_scan)
    public ImageView imageScan;
    @BindView(R.id.image_setting)
    public ImageView imageSetting;
    public List<LinkedTreeMap<String, Object>> dataList;
    public NewsFragmentAdapter adapter;
    /**
     * Host context stored in onAttach and used as the layout manager's context in initViews.
     */
    public Context context;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void loadData() {}

    @Override
    public void onClick(View v) {
        // Only the settings icon gets this fragment as its listener, in initViews. Any other id
        // matches no case and does nothing.
        switch (v.getId()) {
            case R.id.image_setting:
                ARouter.getInstance().build("/app/ProjectReportActivity")
                        .navigation();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps this binding's Unbinder so onDestroyView can release it. Calling unbind a second
        // time on the same binding throws.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, which is why setRefreshing checks
        // refreshLayout before posting.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Reloads no data; a pull only stops the spinner. initViews also calls this, so the
        // indicator starts hidden.
        setRefreshing(false);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        // initViews must come before initData, because updateList calls methods on the adapter
        // that initViews creates and would throw NullPointerException otherwise.
        initViews();
        initData();
        return view;
    }

    public void initData() {
        dataList = new ArrayList<>();
        // Builds ten placeholder entries, each a map with the single key "dd". The list is
        // therefore non-empty, and updateList takes its setNewData branch.
        for (int i = 0; i < 10; i++) {
            LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
            map.put("dd", "gfg");
            dataList.add(map);
        }
        updateList();
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing 是否正在刷新，{@code true} 表示正在刷新，{@code false} 表示已经刷新完成，则刷新动画就消失了
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            // Posting defers the change to the view's message queue, so it runs on the UI thread
            // after pending work. The parameter is final because the Runnable captures it.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    public final void initViews() {
        imageSetting.setOnClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with null data; items arrive later through setNewData in updateList.
        adapter = new NewsFragmentAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is switched off, so reaching the end never asks for another page. The list
        // holds only what updateList supplies.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        onRefresh();
    }

    public final void updateList() {
        // A null or empty list takes the else branch, which marks load-more as finished.
        if (dataList != null && dataList.size() > 0) {
            adapter.setNewData(dataList);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
            inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        }
    }
}
