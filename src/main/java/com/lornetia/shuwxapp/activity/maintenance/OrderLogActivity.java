/*
 * Shows the flow log of one order as a pull-to-refresh list. initView reads the "order_id" extra,
 * sets up the list and adapter, and picks an empty view based on the network state at that moment.
 * It then calls requestLogs, which posts the stored token, the order id and app_flag 1 to the
 * selectMyMasOrderFlowList endpoint. A response that passes validateResponse goes through
 * handleLogResponse to updateLogs, which replaces the adapter's rows with the "flowList" entries.
 * Pulling down, or tapping the no-network retry text, runs requestLogs again, and each request
 * clears the spinner in onComplete.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.adapter.OrderLogoAdapter;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiRequests;
import unnamed.ApiPaths;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.UserInfo;

/**
 * The activity is its own click and refresh listener, so onClick and onRefresh below receive
 * events from the views wired in initView.
 */
public class OrderLogActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {




    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public View noDataView;
    public View emptyView;




    public OrderLogoAdapter adapter;

    /**
     * Read from the "order_id" extra in initView and sent with every request; it stays 0 when the
     * extra is absent.
     */
    public int orderId;



    /**
     * Returns an intent with no extras, so a caller must add "order_id" itself or the log is
     * requested for order 0.
     */
    public static Intent newIntent(AppCompatActivity appCompatActivity) {
        Intent intent = new Intent(appCompatActivity, OrderLogActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlog);
        // Binding needs the layout from setContentView, and initView uses the bound fields, so
        // these three calls must keep this order.
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();
        initView();

    }


    public final void initView() {
        image_setting.setOnClickListener(this);
        orderId = getIntent().getIntExtra("order_id",0);


        initToolbar(toolbar, false, "");


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no rows; rows arrive only when updateLogs calls setNewData.
        adapter = new OrderLogoAdapter(null, this);
        recyclerView.setAdapter(adapter);

        // The parent is passed only to compute layout params; false keeps the view detached.
        // noDataView is created but never given to the adapter here.
        noDataView = getLayoutInflater().inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Connectivity is checked once, at setup, so the chosen empty view stays the same for the
        // life of the screen even after a later refresh.
        if (NetworkUtils.isNetworkAvailable(this)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto=(TextView) emptyView.findViewById(R.id.txt_clickto);
            // The retry text on the no-network view reruns the same request as a pull-down.
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(emptyView);



        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);//刷新指示器颜色变换
        refreshLayout.setOnRefreshListener(this);//下拉

        requestLogs();


    }

    public final void requestLogs() {
        // The first stored user supplies the token; an empty store is treated as logged out and
        // handled in the else branch.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            String token = userInfo.getToken();


            HttpParams params = new HttpParams();
            params.put("token", token, new boolean[0]);
            params.put("order_id", orderId, new boolean[0]);

            params.put("app_flag",1, new boolean[0]);

            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectMyMasOrderFlowList, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {

                    // An empty result from validateResponse means the response is not used; on
                    // success the raw response, not result, is parsed again in updateLogs.
                    String result = validateResponse(OrderLogActivity.this, response);
                    if (!TextUtils.isEmpty(result)) {
                        handleLogResponse(OrderLogActivity.this, response);
                    }

                }

                // Errors are ignored, so the list keeps its current rows and only the spinner is
                // reset.
                @Override
                public void onError(String message) {

                }

                @Override
                public void onComplete() {
                    setRefreshingState(false);
                }
            });

        } else {
            // With no stored user the screen opens login and closes itself, so the user comes back
            // to the log only by opening it again.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    @Override
    public void onRefresh() {
        requestLogs();
    }


    /**
     * Posting to the layout's queue applies the change on the UI thread; the null check skips it
     * once the views are unbound.
     */
    public void setRefreshingState(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Static hop from the anonymous callback back to the instance method that updates the list.
     */
    public static void handleLogResponse(OrderLogActivity activity, String response) {
        activity.updateLogs(response);
    }

    public final void updateLogs(String response) {

        // A missing "data" object returns early and leaves the current rows untouched.
        final HashMap<String, Object> dataMap = CommonUtils.parseMap(response);
        JSONObject jsonObjectData = (JSONObject) dataMap.get("data");
        if (jsonObjectData==null) {
            return ;
        }
        LinkedTreeMap<String, Object> dataLinkedTreeMap = CommonUtils.toLinkedTreeMap(jsonObjectData);

        // "flowList" is expected to be a JSON array inside "data"; each element becomes one row
        // map.
        JSONArray jsonArrayList = (JSONArray) dataLinkedTreeMap.get("flowList");
        List<LinkedTreeMap<String, Object>> sourceList = CommonUtils.parseMapList(jsonArrayList);


        // Entries are copied in order into a new list, so a flowList of three entries yields three
        // rows in the same order.
        List<LinkedTreeMap<String, Object>> morelists = new ArrayList<LinkedTreeMap<String, Object>>();

        LinkedTreeMap<String, Object> linkedTreeMap ;
        for (int i = 0, len = sourceList.size(); i < len; i++) {
            linkedTreeMap=sourceList.get(i);
            morelists.add(linkedTreeMap);
        }

        // setNewData replaces all rows rather than appending, so every refresh shows the full log
        // again, and loadMoreComplete resets the adapter's load-more state.
        adapter.setNewData(morelists);
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image_setting view acts as the back control and simply closes the screen.
            case R.id.image_setting:
                finish();
                break;


        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is turned off for this screen.
        return false;
    }






    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is started here and ended in onPause, so the two calls stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }







}
