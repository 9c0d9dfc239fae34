/*
 * Lets a user search devices by name and opens the report-doctor screen for a tapped result.
 * Submitting the search box or pulling to refresh requests page 1, and reaching the list's end
 * asks the adapter's load-more module for the next page. Both requests read the login token from
 * the first stored UserInfo and ask for 20 rows per page. Their parsed results replace or extend
 * the adapter's list. pageNum and keyword are the state shared by the search box, the two request
 * methods and their result handlers.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.QuListAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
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

public class SearchDeviceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    public QuListAdapter adapter;

    /**
     * Page number the next load-more request sends; applyFirstPage sets it to 2 and applyNextPage
     * raises it after each accepted page.
     */
    public int pageNum = 1;

    /**
     * Device-name filter sent with every request; empty until the search box is submitted, and a
     * pull refresh reuses it, so refreshing repeats the last search.
     */
    public String keyword = "";

    public View emptyView;
    public View noDataView;
    public LayoutInflater inflater;


    /**
     * Builds a plain launch intent for this screen, with no extras.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SearchDeviceActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchdevicet);
        // Views must be bound before initView, which dereferences recyclerView, refreshLayout,
        // image_setting and edit_guanjian.
        ButterKnife.bind(this);

        // 初始化 ToolBar
        initToolbar(toolbar, false,"");

        // 初始化控件
        initView();
    }


    /*
     * 请求首页数据
     * */
    public final void requestFirstPage() {
        //获取数据库中的账号信息，进行登录的判断
        List<UserInfo> list = ChatMessageDao.loadAll();

        // Only the first stored account's token is used; with no stored account the user is sent
        // to LoginActivity and this screen finishes without sending a request.
        String token = "";
        if (list.size() > 0) {
            token = list.get(0).getToken();
        } else {
            Intent intent = new Intent(SearchDeviceActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("token", token);
        // The first page is always requested as 1, whatever pageNum holds, so a new search
        // restarts paging.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        params.put("device_name", keyword);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.getAreaDeviceInfoByPage, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String res) {
                // An empty result from validateResponse stops here and leaves the list as it was.
                String validated_result = validateResponse(SearchDeviceActivity.this, res);
                if (TextUtils.isEmpty(validated_result)) {
                    return;
                }
                applyFirstPage(res);
            }

            @Override
            public void onError(String error_msg) {
            }

            // For the first page only onComplete touches the UI, turning the refresh spinner off.
            @Override
            public void onComplete() {
                showRefreshing(false);
            }
        });

    }
    /*
     * 请求下一页数据
     * */
    public final void requestNextPage() {
        //获取数据库中的账号信息，进行登录的判断
        List<UserInfo> list = ChatMessageDao.loadAll();

        String token = "";
        if (list.size() > 0) {
            token = list.get(0).getToken();
        } else {
            Intent intent = new Intent(SearchDeviceActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }


        HttpParams params = new HttpParams();
        params.put("token", token);
        // Sends the running pageNum, so this relies on an earlier applyFirstPage having set it to
        // 2.
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        params.put("device_name", keyword);


        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.getDeviceAreaInfoPage, new HttpCallback() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(String res) {
                String validated_result = validateResponse(SearchDeviceActivity.this, res);
                if (TextUtils.isEmpty(validated_result)) {
                    return;
                }
                applyNextPage(res);
            }

            // A failed page leaves pageNum unchanged, stops the spinner and marks load-more as
            // failed, so the next attempt asks for the same page.
            @Override
            public void onError(String error_msg) {
                showRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                showRefreshing(false);
            }
        });

    }

    /*
     * RecyclerView 下拉刷新
     *
     * */
    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume below so Umeng analytics can measure time spent on
        // this screen.
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    /*
     * 处理首页返回的数据
     * */
    public final void applyFirstPage(String res) {

        // 非空判断
        HashMap dataMap = CommonUtils.parseMap(res);
        // The response's data entry must be a JSONArray or absent; any other type fails this cast.
        JSONArray all_data = (JSONArray) dataMap.get("data");
        // Missing or empty data clears the shown list, so no earlier keyword's rows stay, and
        // returns early.
        if ((all_data==null) || (all_data.size()<=0)) {
            adapter.setNewData(null);
            return;
        }


        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(all_data);
        if (all_data==null ||all_data.size() <= 0){
            return;
        }

        //第二次请求的页数为2
        pageNum = 2;

        // 重置数据
        adapter.setNewData(data);

        //拿到全部数据的总数
        int total = (Integer) dataMap.get("total");

        // 判断数据条数是否大于当前pagesize,小于直接设置过第二页没有数据
        if (total <= 20) {
            // 加载结束前，禁用上拉加载
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd();

        }
    }


    /*
     * 处理第 N 页返回的数据
     * */
    public final void applyNextPage(String res) {


        HashMap map = CommonUtils.parseMap(res);
        JSONArray all_data = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(all_data);

        // Missing or empty data leaves the list and pageNum unchanged, and ends load-more.
        if (all_data==null || all_data.size()<=0){
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // 请求成功
        int total = (Integer) map.get("total");

        // 判断已加载条数是否小于总条数
        if (adapter.getData().size() < total) {

            pageNum++;
            // 更新数据源
            adapter.addData(data);
            // 关闭数据加载
            adapter.getLoadMoreModule().loadMoreComplete();

        } else {
            // 加载结束前，禁用上拉加载
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd();
        }


    }

    /**
     * View.post runs the change on the UI thread through the layout's own queue, so this can be
     * called from request callbacks; the null check skips it when the layout is not bound.
     */
    public void showRefreshing(final boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isRefreshing);
                }
            });
        }
    }

    /**
     * 初始化控件
     *
     */
    public final void initView() {

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 为 RecyclerView 设置适配器
        adapter = new QuListAdapter(null, this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // 设置监听
        refreshLayout.setOnRefreshListener(this);

        // 设置上拉加载
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestNextPage();
            }
        });

        inflater = LayoutInflater.from(this);

        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);


        // 有网则显示空数据页面，没网则显示无网页面，点击可重新加载
        if (NetworkUtils.isNetworkAvailable(this)){
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_click = (TextView) emptyView.findViewById(R.id.txt_clickto);
            txt_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(emptyView);

        image_setting.setOnClickListener(this);

        edit_guanjian.setFilters(new InputFilter[]{
                CommonUtils.emojiFilter,
        });

        // Any editor action triggers a search, whatever its actionId, and the whole box text
        // becomes the keyword; returning false leaves the event unconsumed, so the default action
        // still runs.
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //虚拟键盘的确定键

                String text = v.getText().toString();
                keyword = text;
                requestFirstPage();
                return false;
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each row must carry an Integer device_id and a String device_name; the id is
                // passed on as text under deviceId.
                LinkedTreeMap item = (LinkedTreeMap) adapter.getItem(position);
                int device_id = (Integer) item.get("device_id");
                String object_name = (String) item.get("device_name");

                Intent intent = ReportDoctorActivity.newIntent(SearchDeviceActivity.this);
                intent.putExtra("deviceId",String.valueOf(device_id));               //设备id
                intent.putExtra("object_name", object_name);
                startActivity(intent);
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Only image_setting is registered with this listener, and tapping it closes the screen.
        int i = v.getId();
        if (i == R.id.image_setting) {
            finish();
        }

    }
}
