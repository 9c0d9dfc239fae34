/*
 * Shows one inspection job's points as a paged list below a header with the job's details and
 * per-status counts. initView reads job_id, line_id and allJson from the launching intent, builds
 * the adapter with its header, footer and empty view, and starts the first load through onRefresh;
 * bindHeader then fills the job header from the first entry of allJson. loadTasks posts the stored
 * token, pageNum and job id, and bindData replaces or appends rows and advances pageNum.
 * Pull-to-refresh, the load-more listener, the retry text and ClearPointEvent all share that one
 * page counter. Tapping a row opens HitPointActivity with the point's fields and the loaded list.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.TaskDetailsSuccessAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.NetworkUtils;
import unnamed.ClearPointEvent;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.ApiRequests;

public class TaskdetailsSuccessActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
     /**
      * JSON array text from the "allJson" extra; bindHeader reads only its first element, so it
      * must hold at least one entry.
      */
     String allJson;
    int lineId;
    int jobId;
    View noDataView;
    /**
     * Taken from is_sort in bindHeader; 0 is labelled unordered inspection, and the value is
     * passed on to HitPointActivity.
     */
    int sortType = 0;
    /**
     * The "total" from the latest page response; bindData compares the loaded row count with it to
     * decide whether more pages remain.
     */
    int totalCount = 0;
    int pageNum = 1;//下一次请求的页数，刷新时回到第一页
    @BindView(R.id.image_scan)
    TextView image_scan;
    /**
     * These header TextViews are not bound by ButterKnife: initView finds them inside headerView,
     * so they stay null until initView has run, and both bindHeader and bindData write to them.
     */
    TextView timeText;
    TextView typeText;
    TextView taskNameText;
    TextView totalText;
    TextView hitCountText;
    TextView inProgressText;
    TextView missedText;
    TextView notStartedText;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    AppBarLayout appBarlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    LayoutInflater inflater;
    private View headerView;
    private View statusView;
    private TaskDetailsSuccessAdapter adapter;


    /**
     * @return 返回跳转到此类的intent对象
     */
    public static Intent newIntent(AppCompatActivity activity) {
        // No extras are set here; initView reads job_id, line_id and allJson from the intent, so
        // callers add those before starting it.
        Intent intent = new Intent(activity, TaskdetailsSuccessActivity.class);
        return intent;
    }


    /**
     * Reads the first stored user's token; with no stored user it opens LoginActivity and finishes
     * this screen instead of requesting. Otherwise it posts the page request and passes a response
     * that validateResponse accepts to bindData.
     */
    private void loadTasks() {

        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            /**
             * 跳转到登录
             */
            Intent intent = new Intent(TaskdetailsSuccessActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();

            return;
        }
        String token = userInfos.get(0).getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        // A refresh asks for page 1; load-more asks for the next page.
        params.put("pageSize", 20);
        // pageNum is not advanced here; bindData increments it only after a page is bound, so a
        // failed request asks for the same page again next time.
        params.put("pageNum", pageNum);
        params.put("job_id", jobId);

        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobPointInfoByPage, new HttpCallback() {
            @Override
            public void onSuccess(String response) {

                // An empty result from validateResponse skips binding, leaving the list and
                // pageNum unchanged.
                if (!TextUtils.isEmpty(validateResponse(TaskdetailsSuccessActivity.this, response))) {
                    //刷新成

                    bindData(response);

                }

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {
                // Stops the spinner whether the request succeeded or failed.
                setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });


    }


    /**
     * Posts the change to refreshLayout's message queue so it runs on the UI thread; the null
     * check is repeated inside because the runnable runs later.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    /**
     * Expects "total" at the top level and a "data" object with "list" and four status counters.
     * Without "data" it returns without touching the adapter or pageNum; the int casts throw if a
     * counter is missing or not an Integer.
     */
    private void bindData(String response) {
        //解析

        final HashMap map = (HashMap) CommonUtils.parseMap(response);
        if (!map.containsKey("data")) return;
        JSONObject jsonObject = (JSONObject) map.get("data");

        // Read before the data object is checked, so the load-more decision below always uses the
        // latest total.
        totalCount = (int) map.get("total");

        LinkedTreeMap<String, Object> object = CommonUtils.toLinkedTreeMap(jsonObject);
        // A null or empty data object takes the else branch, which shows a placeholder row.
        if (object != null && object.size() > 0) {//json转换list
            List<LinkedTreeMap<String, Object>> list = null;

            {
                list = CommonUtils.parseMapList((JSONArray) object.get("list"));

            }

          int evenNum=  (int) object.get("evenNum");

            int isCheckNum= (int) object.get("isCheckNum");//已检查
            int noCheckNum= (int) object.get("noCheckNum");//漏检
            int nowCheckNum= (int) object.get("nowCheckNum");//检查中
            int noSatrtCheckNum= (int) object.get("noSatrtCheckNum");//待巡检

           // The four counters fill the header's status texts on every page, not only the first.
           hitCountText.setText("已打点 " + isCheckNum);
            inProgressText.setText("进行中 " + nowCheckNum);
            missedText.setText("漏检 " + noCheckNum);
            notStartedText.setText("未开始 " + noSatrtCheckNum);
            // Page 1 replaces the list and a later page is appended; load-more ends once all
            // total points are shown.
            if (pageNum == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // Example: after page 1 is shown pageNum becomes 2, so the next load-more requests
            // page 2; a refresh sets it back to 1.
            pageNum++;
            // Drops the no-data footer added in initView once a page has been bound.
            adapter.removeAllFooterView();
            // Example with total 45 and pageSize 20: after page 1 there are 20 rows (less than 45)
            // and after page 2 there are 40, so load-more stays on; after page 3 there are 45, so
            // it ends.
            if (adapter.getData().size() < totalCount) {
                adapter.getLoadMoreModule().loadMoreComplete();  //刷新加载更多
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }

        } else {
            // Replaces the list with a single row holding only "nodata" rather than clearing it,
            // and stops load-more; pageNum is not advanced.
            List<LinkedTreeMap<String, Object>> list = new ArrayList<>();
            LinkedTreeMap<String, Object> obj = (LinkedTreeMap<String, Object>) new LinkedTreeMap();
            obj.put("nodata", "0");
            list.add(obj);
            adapter.setNewData(list);
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }


    }

    /**
     * Parses allJson and uses only its first entry. onCreate calls it once after initView, because
     * it writes to header TextViews that initView creates.
     */
    private void bindHeader() {
        JSONArray jsonArray = JSON.parseArray(allJson);
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        LinkedTreeMap<String, Object> map = list.get(0);
        String start_time = (String) map.get("create_time");
        String end_time = (String) map.get("plan_end_time");
        sortType = (int) map.get("is_sort");
        String job_name = (String) map.get("job_name");
        int point_count = (int) map.get("pointCount");

        // Null or empty times become "" before display.
        start_time = TextUtils.isEmpty(start_time) ? "" : start_time;
        end_time = TextUtils.isEmpty(end_time) ? "" : end_time;


        timeText.setText("" + start_time);
        typeText.setText(sortType == 0 ? "无序巡检" : "有序巡检");
        if (sortType == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.youxuxj);
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //第一个0是距左右边距离，第二个0是距上下边距离，第三个长度，第四个宽度
            typeText.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.wuxuxj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //第一个0是距左右边距离，第二个0是距上下边距离，第三个长度，第四个宽度
            typeText.setCompoundDrawables(drawable, null, null, null);

        }
        taskNameText.setText("" + job_name);
        totalText.setText("" + point_count);


    }


    /**
     * Order matters: the adapter is created before header, footer and empty views are added, and
     * the header TextViews are found before onRefresh starts a load whose result bindData writes
     * into them.
     */
    private void initView() {
        Intent intent = getIntent();
        // A missing extra defaults to 0.
        jobId = intent.getIntExtra("job_id", 0);
        lineId = intent.getIntExtra("line_id", 0);
        allJson = intent.getStringExtra("allJson");


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskDetailsSuccessAdapter(null, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Load-more calls loadTasks with the current pageNum, which bindData has already advanced
        // past the last bound page.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTasks();
            }
        });

        inflater = LayoutInflater.from(this);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, from connectivity at creation; the retry text of the
        // no-network view calls onRefresh but does not swap the view.
        if (NetworkUtils.isNetworkConnected(this)) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView textView = statusView.findViewById(R.id.txt_clickto);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        adapter.setEmptyView(statusView);


        // This footer stays until the first page with data removes all footers in bindData.
        adapter.addFooterView(noDataView);

        Typeface typeFace1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface typeFace2 = Typeface.createFromAsset (getAssets(),"OpenSans-Light.ttf");
        headerView = getLayoutInflater().inflate(R.layout.taskdetailsheaderview, (ViewGroup) recyclerView.getParent(), false);
        timeText = headerView.findViewById(R.id.txt_time);
        typeText = headerView.findViewById(R.id.txt_xjtype);
        taskNameText = headerView.findViewById(R.id.txt_taskname);
        totalText = headerView.findViewById(R.id.txt_alldw);
        hitCountText = headerView.findViewById(R.id.txt_pointend);
        inProgressText = headerView.findViewById(R.id.txt_pointing);
        missedText = headerView.findViewById(R.id.txt_pointmiss);
        notStartedText = headerView.findViewById(R.id.txt_pointhasnot);
        // The header takes the adapter's first position, which is why the item click handler
        // subtracts one.
        adapter.addHeaderView(headerView);
        image_scan.setOnClickListener(this);
        // The spinner is cleared rather than shown for the first load that onRefresh starts.
        setRefreshing(false);
        onRefresh();

        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the AppBarLayout's vertical offset: 0 when fully expanded and negative as
                // it collapses, so pull-to-refresh is enabled only while the bar is at least
                // partly collapsed.
                if (i < 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // The toolbar is transparent at offset 0 and fully opaque once the offset reaches
                // the total scroll range.
                if (i == 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    //标题栏颜色渐变


                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                } else {
                    int a = (int) (255 - (float) i / appBarLayout.getTotalScrollRange() * 255);
                    toolbar.setBackgroundColor(Color.argb(a, 0, 137, 255));
                }
            }
        });


        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到HitPointActivity
                {
                    List<LinkedTreeMap<String, Object>> data = adapter.getData();

                    // Subtracts one for the header row added in initView to get the index into the
                    // adapter's data.
                    LinkedTreeMap<String, Object> map = data.get(position - 1);
                    // point_id, check_type and sort must be present as Integers or the casts
                    // throw; status, target_type and item_id are optional and default to 0.
                    int pointId = (int) map.get("point_id");
                    int checkType = (int) map.get("check_type");
                    String point_target = (String) map.get("point_target");

                    String point_name = (String) map.get("point_name");

                    // String.valueOf on a null Integer gives the text "null".
                    String target_device_id =String.valueOf((Integer) map.get("target_device_id"));
                    String target_position =String.valueOf((Integer) map.get("target_position"));

                    String target_device_name =  (String)map.get("target_device_name");
                    String pos_namee =  (String)map.get("pos_name");

                    int sort = (int) map.get("sort");
                    int status = 0;//默认点状态
                    if(map.containsKey("status"))
                   status = (int) map.get("status");
                    int target_type = 0;
                    if(map.containsKey("target_type"))
                        target_type = (int) map.get("target_type");

                    // The list starts with a placeholder whose first and sort are 0, then every
                    // loaded row, so real rows begin at index 1 and line up with curposition.
                    List<LinkedTreeMap<String, Object>> taskList = new ArrayList<>();
                    LinkedTreeMap<String, Object> tmp = new LinkedTreeMap<>();
                    tmp.put("first", 0);
                    tmp.put("sort", 0);
                    taskList.add(tmp);

                    for (LinkedTreeMap<String, Object> map1 : data) {
                        taskList.add(map1);
                    }

                    int item_id = 0;
                    if (map.containsKey("item_id")) {
                        item_id = (int) map.get("item_id");
                    }
                    Intent intent = HitPointActivity.newIntent(TaskdetailsSuccessActivity.this);
                    intent.putExtra("point_id", pointId);
                    intent.putExtra("line_id", lineId);
                    intent.putExtra("curposition", position);
                    intent.putExtra("is_sort", sortType);
                    // This is the server total, which can exceed the rows in tasklist while pages
                    // remain unloaded.
                    intent.putExtra("total", totalCount);
                    intent.putExtra("check_type", checkType);
                    intent.putExtra("point_target", point_target);
                    intent.putExtra("point_name", point_name);
                    intent.putExtra("job_id", jobId);
                    intent.putExtra("status", status);//点状态
                    intent.putExtra("tasklist", CommonUtils.toJsonArrayString(taskList));//tasklist
                    intent.putExtra("target_type", target_type);//target_type
                    intent.putExtra("item_id", item_id);//item_id

                    intent.putExtra("target_device_id", target_device_id);
                    intent.putExtra("target_position", target_position);
                    intent.putExtra("target_device_name", target_device_name);
                    intent.putExtra("pos_name", pos_namee);

                    startActivity(intent);
                }
            }
        });


    }


    /**
     * Views are bound before initView uses them, and bindHeader runs after initView has created
     * the header TextViews it fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskdetailsend);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        EventBus.getDefault().register(this);
        initView();
        bindHeader();

    }


    /**
     * Resetting to page 1 makes bindData replace the list rather than append; the initial load,
     * swipe, retry text and ClearPointEvent all come through here.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadTasks();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only image_scan is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.image_scan:
                finish();
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so a second unregister is not attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Runs on the main thread; an event whose refresh flag is set reloads page 1 after 500 ms, and
     * any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(ClearPointEvent event) {
        if (event.isRefresh()) {
            // The Handler is bound to the main thread's looper, because this subscriber runs
            // there.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            };
            handler.postDelayed(runnable, 500);
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume so MobclickAgent sees when this screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
}
