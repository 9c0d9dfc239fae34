/*
 * Shows the signed-in user's upcoming tasks in a paged list of 20 rows per request, fetched by
 * posting the stored token to the job-line endpoint. Pull-to-refresh and the no-network retry link
 * run loadFirstPage, which also empties the filter snapshot. Reaching the end of the list runs
 * loadNextPage, which appends a page and advances pageNum. Both response handlers end in
 * filterTasks, which shows all rows, or only the rows whose receiveTimeOut is or is not 1,
 * according to the radio group's filterType. Tapping a row opens UpcomingTaskdetailsActivity with
 * that task's fields, and an enabled FlagEvent from EventBus reloads the first page half a second
 * later.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.lornetia.shuwxapp.adapter.UpcomingTaskAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.FlagEvent;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * Acts as its own pull-to-refresh and click listener, and is registered on EventBus from onCreate
 * until onDestroy.
 */
public class UpcomingTaskActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.image_scan)
    public TextView image_scan;
    @BindView(R.id.radio_only)
    public RadioGroup radio_only;
    @BindView(R.id.radio_all)
    public RadioButton radio_all;
    @BindView(R.id.radio_timeout)
    public RadioButton radio_timeout;
    @BindView(R.id.radio_nottimeout)
    public RadioButton radio_nottimeout;

    /**
     * Next page to request: handleRefreshResponse sets it to 2 after page 1, and
     * handleLoadMoreResponse adds one for each page it appends.
     */
    public int pageNum=1;
    /**
     * Chosen once in initView from the network state at that moment, and not swapped if
     * connectivity changes later.
     */
    public View emptyStateView;
    /**
     * Footer under the list, removed when the data fits in one page or a filter is applied.
     */
    public View noDataView;
    public LayoutInflater inflater;
    public UpcomingTaskAdapter adapter;
    // -1 shows all tasks, 1 and 0 filter by receiveTimeOut
    public int filterType=-1;
    /**
     * Unfiltered rows that filterTasks filters from; it is retaken from the adapter only while
     * empty, and loadFirstPage empties it so a refresh replaces it.
     */
    public List<LinkedTreeMap<String,Object>> allTasks=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomingtask);
        // Binding must follow setContentView and precede initView, because initView reads every
        // bound view.
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        // This registration is what delivers FlagEvent to onEventBusReveice; onDestroy removes it.
        EventBus.getDefault().register(this);
        initView();
    }

    public final void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts with no rows; the list is supplied below and then by the response handlers.
        adapter = new UpcomingTaskAdapter(null,this);
        recyclerView.setAdapter(adapter);

        inflater = LayoutInflater.from(this);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        //如果有网络
        if (NetworkUtils.isNetworkAvailable(this)) {
            emptyStateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // Offline at creation, the empty view carries a link that retries the first-page load
            // through onRefresh.
            emptyStateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView btn_connection = (TextView) emptyStateView.findViewById(R.id.txt_clickto);
            btn_connection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        // The empty view appears whenever the adapter's list is empty, for example after a filter
        // leaves no rows.
        adapter.setEmptyView(emptyStateView);
        adapter.addFooterView(noDataView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);//色设置主题
        refreshLayout.setOnRefreshListener(this);
        // Reaching the list end calls onLoadMore; handleLoadMoreResponse then reports complete or
        // end to this module.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                UpcomingTaskActivity.this.onLoadMore();
            }
        });
        image_scan.setOnClickListener(this);

        // Clears the spinner before onRefresh sends the first-page request, whose onComplete
        // clears it again.
        setRefreshing(false);
        onRefresh();

        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully expanded (offset 0) leaves the toolbar transparent, and fully collapsed
                // makes it opaque, both in the same blue.
                if (verticalOffset == 0) {
                    //展开状态
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //折叠状态
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                } else {
                    //中间状态
                    int i = (int) (255.0F - (float) verticalOffset / appBarLayout.getTotalScrollRange() * 255.0F);
                    toolbar.setBackgroundColor(Color.argb(i, 0, 137, 255));
                }

            }
        });

        // An empty list lets the empty view show while the first page is pending.
        List<LinkedTreeMap<String, Object>> list = new ArrayList<>();
        adapter.setNewData(list);

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current list, which may be filtered, so the row
                // is read from getData rather than from allTasks.
                LinkedTreeMap<String, Object> taskplan=adapter.getData().get(position);
                // Each (Integer) cast needs the parsed value to be a boxed Integer; a missing key
                // yields null, and unboxing it throws NullPointerException.
                int job_id=(Integer) taskplan.get("job_id");
                String valid_start=(String) taskplan.get("create_time");
                String valid_end=(String)taskplan.get("plan_end_time");
                int is_sort=(Integer) taskplan.get("is_sort");
                String plan_name=(String)taskplan.get("job_name");
                int pointCount=(Integer)taskplan.get("pointCount");
                int plan_id=(Integer)taskplan.get("plan_id");
                String description=(String)taskplan.get("description");
                String job_code=(String)taskplan.get("job_code");
                int create_mode=(Integer)taskplan.get("create_mode");

                int is_send=(Integer)taskplan.get("is_send");
                int is_receive=(Integer)taskplan.get("is_receive");

                List<LinkedTreeMap<String, Object>> taskplanList=new ArrayList<>();
                taskplanList.add(taskplan);
                // The tapped task is also passed whole, as a one-element JSON array under allJson.
                String json= CommonUtils.toJsonArrayString(taskplanList);
                Intent intent = new Intent(UpcomingTaskActivity.this,UpcomingTaskdetailsActivity.class);
                intent.putExtra("job_id",job_id);
                intent.putExtra("valid_start",valid_start);
                intent.putExtra("valid_end",valid_end);
                intent.putExtra("is_sort",is_sort);
                intent.putExtra("is_send",is_send);
                intent.putExtra("plan_name",plan_name);
                intent.putExtra("pointCount",pointCount);
                intent.putExtra("plan_id",plan_id);
                intent.putExtra("position", position);
                intent.putExtra("allJson", json);
                intent.putExtra("description", description);

                intent.putExtra("is_receive",is_receive);
                intent.putExtra("job_code",job_code);
                intent.putExtra("create_mode",create_mode);

                startActivity(intent);
            }
        });

        radio_only.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button sets filterType and refilters the held rows; no request is sent.
                switch (checkedId){
                    case R.id.radio_timeout:
                        filterType=1;
                        filterTasks();
                        break;
                    case R.id.radio_nottimeout:
                        filterType=0;
                        filterTasks();
                        break;
                    case R.id.radio_all:
                        filterType=-1;
                        filterTasks();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds the visible list from allTasks by filterType. For example, with rows whose
     * receiveTimeOut values are 1, 0 and 2, filterType 1 shows the first row and filterType 0
     * shows the other two, because any value other than 1 counts as not timed out.
     */
    public final void filterTasks(){
        if (allTasks.size()<=0){
            // With no rows held, as after loadFirstPage, the adapter's current rows become the
            // snapshot.
            allTasks=adapter.getData();
        }
        if (filterType==-1){
            adapter.setNewData(allTasks);
            adapter.removeAllFooterView();
        }else{
            List<LinkedTreeMap<String, Object>> list_timeout=new ArrayList<>();
            List<LinkedTreeMap<String, Object>> list_nottimeout=new ArrayList<>();
            for (LinkedTreeMap<String, Object> aTask : allTasks) {
                // The cast needs an Integer; a row without receiveTimeOut throws on unboxing.
                int receiveTimeOut = (int) aTask.get("receiveTimeOut");
                if (receiveTimeOut == 1) {
                    list_timeout.add(aTask);
                }
                if (receiveTimeOut != 1) {
                    list_nottimeout.add(aTask);
                }
            }
            if (filterType==1){
                adapter.setNewData(list_timeout);
            }else{
                adapter.setNewData(list_nottimeout);
            }
            adapter.removeAllFooterView();
            // A filtered view stops paging, and passing true hides the load-more view.
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    public final void loadFirstPage() {
        // Reset before the request, so the next filterTasks call takes a fresh snapshot.
        allTasks=new ArrayList<>();
        // No stored user means no token, so the screen hands over to login and closes.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size()<=0){
            startActivity(new Intent(UpcomingTaskActivity.this,LoginActivity.class));
            finish();
            return;
        }
        String userCode=userInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token",userCode, new boolean[0]);
        params.put("pageSize",20, new boolean[0]);
        // Always page 1 here; pageNum is not read.
        params.put("pageNum",1, new boolean[0]);
        ApiRequests.postForm(params,MyBaseActivity.apiBaseUrl+ApiPaths.selectJobLineInfoByPage,new HttpCallback() {
            @Override
            public void onError(String response) {
                // A failed refresh is only logged and leaves the current list in place.
                Log.v("milo",response);
            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse stops handling and leaves the list
                // unchanged.
                if (TextUtils.isEmpty(validateResponse(UpcomingTaskActivity.this,response)))
                    return;
                handleRefreshResponse(response);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Posts the change to the layout's queue instead of setting it at once; the inner null check
     * covers the layout being unbound before the runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null)
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(refreshing);
                }
            });
    }
    /**
     * Replaces the list with page 1; a response without a data key leaves everything unchanged.
     */
    public final void handleRefreshResponse(String json) {
        HashMap<String, Object> data = CommonUtils.parseMap(json);
        if(!data.containsKey("data"))
            return;
        JSONArray datalist=(JSONArray) data.get("data");
        List<LinkedTreeMap<String, Object>> super_list = CommonUtils.parseMapList(datalist);
        // total is the server's full row count, and the cast needs it to be an Integer.
        int total=(int)data.get("total");
        // Page 1 is now shown, so the next load-more asks for page 2.
        pageNum=2;
        adapter.setNewData(super_list);
        // A total of at most one page, for example 12, leaves nothing more to load, so the footer
        // is dropped.
        if (total<=20){
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // loadFirstPage emptied allTasks, so this call takes the new page as the snapshot and
        // reapplies the chosen filter.
        filterTasks();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * 上拉刷新
     */
    public void onLoadMore() {
        loadNextPage();
    }
    /**
     * Sends the same request as loadFirstPage but with the current pageNum, and keeps allTasks as
     * it is.
     */
    public final void loadNextPage() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size()<=0){
            startActivity(new Intent(UpcomingTaskActivity.this,LoginActivity.class));
            finish();
            return;
        }
        String userCode=userInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token",userCode, new boolean[0]);
        params.put("pageSize",20, new boolean[0]);
        params.put("pageNum",pageNum, new boolean[0]);
        ApiRequests.postForm(params,MyBaseActivity.apiBaseUrl+ApiPaths.selectJobLineInfoByPage,new HttpCallback() {
            @Override
            public void onError(String response) {
                // Marks the load-more view as failed; pageNum is unchanged, so the next attempt
                // asks for the same page.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(validateResponse(UpcomingTaskActivity.this,response)))
                    return;
                handleLoadMoreResponse(response);
            }

            @Override
            public void onComplete() {
                setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Appends a page while the shown count is below total. Example: total 45 with 20 rows shown; a
     * full reply of 20 gives 20 < 45, pageNum 3, 40 rows, complete. The next reply of 5 gives 40 <
     * 45, pageNum 4, 45 rows, and since 5 < 20 paging ends.
     */
    public final void handleLoadMoreResponse(String json) {
        HashMap<String, Object> data = CommonUtils.parseMap(json);
        if(!data.containsKey("data"))
            return;
        JSONArray dataList=(JSONArray)data.get("data");
        List<LinkedTreeMap<String, Object>> supper_list = CommonUtils.parseMapList(dataList);
        int total=(int)data.get("total");
        // Counts the adapter's current rows, which are the filtered rows when a filter is on.
        int size=adapter.getData().size();
        adapter.removeAllFooterView();
        if (size<total){
            pageNum++;
            adapter.addData(supper_list);
            if (supper_list.size()<20){
                adapter.getLoadMoreModule().loadMoreEnd();
            }else{
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }else{
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        // allTasks is not emptied here, so the snapshot is retaken only if it was already empty.
        filterTasks();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_scan:
                finish();
                break;
        }


    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
    /**
     * Runs on the main thread. An enabled event reloads page 1 after 500 ms through a Handler on
     * that thread, which also resets allTasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FlagEvent event ){
        if (event.isEnabled()){
            new Handler().postDelayed(this::loadFirstPage,500);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when this activity is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Builds an intent for TaskdetailsActivity, not for this screen, started from the given
     * context.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, TaskdetailsActivity.class);
        return intent;
    }

}
