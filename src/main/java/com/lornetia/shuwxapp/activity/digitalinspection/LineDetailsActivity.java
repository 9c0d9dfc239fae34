/*
 * Shows the details of one inspection line. Point counts, the inspection order and the line name
 * come from the launching Intent and fill a list header, with a single stacked bar of the four
 * ratio values. The list body comes from a form POST that sends the stored token and the line id.
 * onCreate binds the views, then initView reads the extras, builds the adapter with its empty,
 * footer and header views, draws the chart and starts the first request. parseLineInfo later
 * replaces the list with the response's "lineInfoDoList".
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.LineDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.MPAndroidChartView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.UserInfo;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

public class LineDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener{
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.image_scan)
    public TextView image_scan;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.txt_linetext)
    public TextView txt_linetext;

    /**
     * Created with no data; initView attaches the empty view, the "no data" footer and the header
     * before any response arrives.
     */
    public LineDetailsAdapter adapter;
    public LayoutInflater inflater;
    /**
     * Added as a footer at start-up and removed after the first response that carries "data" is
     * parsed; it is never added back on later refreshes.
     */
    public View noDataView;
    /**
     * Chosen once in initView from the connectivity state at that moment; a later refresh does not
     * swap it.
     */
    public View emptyView;
    public View headerView;

    public MPAndroidChartView chart;
    public Typeface tfLight;
    public LinearLayout taskAllLayout;

    /**
     * Sent as "line_id" with every request; like all integer extras below it falls back to 0 when
     * the Intent lacks it.
     */
    public int lineid;
    public int fixpointfinish;
    public int fixpointrun;
    public int fixpointlost;
    public int fixpointyet;
    public int issort;
    public int fixpointtotal;
    /**
     * The four ratio fields are the stacked chart's segment values; updateChart overwrites
     * ratiopointyet with 100 when none of them is positive.
     */
    public int ratiopointfinish;
    public int ratiopointrun;
    public int ratiopointlost;
    public int ratiopointyet;

    /**
     * Null when the "line_name" extra is absent; the string concatenation in initView then shows
     * the text "null".
     */
    public String linename;

    /**
     * The returned Intent carries no extras, so unless the caller adds them every count reads 0
     * and the name is null.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, LineDetailsActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linedetails);
        // Must follow setContentView so the annotated views exist; initView dereferences them
        // straight away.
        ButterKnife.bind(this);

        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    public final void initView() {
        lineid = getIntent().getIntExtra("line_id",0);
        fixpointfinish = getIntent().getIntExtra("fix_point_finish",0);
        fixpointrun = getIntent().getIntExtra("fix_point_run",0);
        fixpointlost = getIntent().getIntExtra("fix_point_lost",0);
        fixpointyet = getIntent().getIntExtra("fix_point_yet",0);
        issort = getIntent().getIntExtra("is_sort",0);
        fixpointtotal = getIntent().getIntExtra("fix_point_total",0);
        ratiopointfinish = getIntent().getIntExtra("ratio_point_finish",0);
        ratiopointrun = getIntent().getIntExtra("ratio_point_run",0);
        ratiopointlost = getIntent().getIntExtra("ratio_point_lost",0);
        ratiopointyet = getIntent().getIntExtra("ratio_point_yet",0);
        linename =  getIntent().getStringExtra("line_name");

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置适配器
        adapter = new LineDetailsAdapter(null, this);
        recyclerView.setAdapter(adapter);
        inflater = LayoutInflater.from(this);
        // Passing the parent with attachToRoot false gives the view layout params without adding
        // it; the adapter places it as a footer.
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

        //如果没有网络
        if (!NetworkUtils.isConnected(this)) {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto = emptyView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        }

        //设置适配器空状态view
        adapter.setEmptyView(emptyView);

        adapter.addFooterView(noDataView);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        // Load-more stays disabled and its listener does nothing, because one response delivers
        // the whole list.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        //填充头部
        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        // tfLight is read by setupChart for the axes, so it must be assigned before updateChart
        // runs below.
        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        headerView = getLayoutInflater().inflate(R.layout.linedlheader, (ViewGroup) recyclerView.getParent(), false);
        taskAllLayout = headerView.findViewById(R.id.relataskall);

        chart = (MPAndroidChartView) headerView.findViewById(R.id.chart3);

        TextView txt_allpointvalue = (TextView) headerView.findViewById(R.id.txt_allpointvalue);
        // Concatenating with "" turns the int into text; passing the int alone would pick the
        // TextView.setText overload that treats it as a resource id.
        txt_allpointvalue.setText(""+fixpointtotal);

        TextView txt_xjnosorder = (TextView) headerView.findViewById(R.id.txt_xjnosorder);
        // Only 1 means ordered; 0, the default when the extra is missing, and any other value show
        // the unordered label and icon.
        txt_xjnosorder.setText(issort == 1 ? "有序巡检" : "无序巡检");

        if(issort == 1) {
            Drawable d = getResources().getDrawable(R.drawable.youxuxj);
            // setCompoundDrawables draws with the drawable's existing bounds, so without setBounds
            // the icon would have zero size.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            txt_xjnosorder.setCompoundDrawables(d, null, null, null);
        }else {
            Drawable d1 = getResources().getDrawable(R.drawable.wuxuxj);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            txt_xjnosorder.setCompoundDrawables(d1, null, null, null);
        }

        TextView txt_ddpointend = (TextView) headerView.findViewById(R.id.txt_ddpointend);
        TextView txt_pointin = (TextView) headerView.findViewById(R.id.txt_pointin);
        TextView txt_lostpoint = (TextView) headerView.findViewById(R.id.txt_lostpoint);
        TextView txt_nostar = (TextView) headerView.findViewById(R.id.txt_nostar);

        TextView txt_xjtwo = (TextView) headerView.findViewById(R.id.txt_xjtwo);

        txt_ddpointend.setText("已打点 "+fixpointfinish+" (");
        txt_pointin.setText("进行中 "+fixpointrun);
        txt_lostpoint.setText("漏检 "+fixpointlost);
        txt_nostar.setText("未开始 "+fixpointyet);

        txt_xjtwo.setText(""+linename);
        txt_linetext.setText(""+linename);


        // Added after its views are filled; the header then scrolls as the list's first item.
        adapter.addHeaderView(headerView);

        // The chart uses only the Intent's ratio values, so refreshing the list never redraws it.
        updateChart();
        image_scan.setOnClickListener(this);
        txt_linetext.setOnClickListener(this);

        // The spinner is cleared and the first load starts without showing it; only a swipe makes
        // it appear.
        setRefreshingState(false);
        onRefresh();

        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offset 0 means the app bar is fully expanded and the toolbar is transparent;
                // once the absolute offset reaches the total scroll range the toolbar turns fully
                // opaque blue.
                if (i == 0){
                    toolbar.setBackgroundColor(Color.argb(0, 0, 137, 255));
                }else if(Math.abs(i) >= appBarLayout.getTotalScrollRange()){
                    toolbar.setBackgroundColor(Color.argb(255, 0, 137, 255));
                }else {
                    int alpha = (int) (255 - ((float) i) / appBarLayout.getTotalScrollRange() * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, 0, 137, 255));
                }
            }
        });
    }

    /**
     * Posted to the view's queue so the scroll runs after the current click handling and its
     * visibility change.
     */
    public final void scrollToTop() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session covers exactly the time
        // the screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture, from the offline view's retry tap and once from
        // initView.
        requestLineData();
    }

    public final void requestLineData() {
        // The first stored user's token authenticates the request; with no stored user the screen
        // opens login and closes itself without sending anything.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0 ) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        String token = users.get(0).getToken();

        HttpParams params = new HttpParams();
        // The empty boolean array only fills HttpParams.put's trailing varargs parameter, so no
        // flags are passed.
        params.put("token", token, new boolean[0]);
        params.put("line_id", lineid, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectLineJobPointInfoDetails, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String response) {
                // Parsing only continues when validateResponse, inherited from the base activity,
                // returns a non-empty message; an empty result drops the response.
                String message = validateResponse(LineDetailsActivity.this, response);
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                parseLineInfo(response);
            }

            @Override
            public void onComplete() {
                // Clears the pull-to-refresh spinner when the request finishes.
                setRefreshingState(false);
            }
        });
    }

    /**
     * The change is posted to the layout's queue so it runs after pending layout work; both null
     * checks cover a layout that is not bound, one now and one when the runnable runs.
     */
    public void setRefreshingState(final boolean refreshing) {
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
     * A response without a "data" key leaves the list untouched. "data" must be a fastjson
     * JSONObject and "lineInfoDoList" a JSONArray, or the casts throw ClassCastException.
     */
    public final void parseLineInfo(String response) {

        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if (!responseMap.containsKey("data")) {
            return;
        }

        LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap((JSONObject) responseMap.get("data"));
        List<LinkedTreeMap<String, Object>> maps = CommonUtils.parseMapList((JSONArray) data.get("lineInfoDoList"));
        adapter.setNewData (maps);
        // The footer goes and load-more is marked complete, so the loaded rows follow the header
        // directly.
        adapter.removeAllFooterView();
        adapter.getLoadMoreModule().loadMoreComplete();

    }

    /**
     * Fills the array from index 0 up to data.size() - 1, parsing the hex colour stored under that
     * index as a string. updateChart passes count equal to data.size(), so every slot is filled.
     */
    public final int[] buildColors(int count, List<Integer> data, LinkedTreeMap<String, Object> hashMap) {
        int[] colors = new int[count];
        for (int i = 0; i < data.size(); i++) {
            colors[i] = Color.parseColor((String) hashMap.get(String.valueOf(i)));
        }
        return colors;
    }

    /**
     * Segments are added in the fixed order finish, run, lost, not started, skipping values of 0
     * or less. The colour key is data.size() - 1 after each add, so the keys stay dense. For
     * example, ratios 60, 0, 10, 30 give data [60, 10, 30] with key "0" blue, "1" red and "2"
     * grey.
     */
    public final void updateChart() {
        List<Integer> data = new ArrayList<>();
        // colour of each bar segment, keyed by the segment's index in data
        LinkedTreeMap<String, Object> hashMap = new LinkedTreeMap<>();
        if (ratiopointfinish > 0) {
            data.add(ratiopointfinish);
            hashMap.put((data.size() - 1)+"", "#33A1FF");
        }

        if (ratiopointrun > 0) {
            data.add(ratiopointrun);
            hashMap.put((data.size() - 1)+"", "#F8D549");

        }

        if (ratiopointlost > 0) {
            data.add(ratiopointlost);
            hashMap.put((data.size() - 1)+"", "#EF7B7D");

        }

        if (ratiopointyet > 0) {
            data.add(ratiopointyet);
            hashMap.put((data.size() - 1)+"", "#C1C3E1");

        }

        // When no ratio is positive, the chart still shows one full grey "not started" bar of 100
        // instead of an empty chart.
        if (data.size() <= 0) {
            ratiopointyet = 100;
            data.add(ratiopointyet);
            hashMap.put((data.size() - 1)+"", "#C1C3E1");
        }

        setupChart(chart);
        drawChart(chart, data, hashMap);
    }

    public final void drawChart(MPAndroidChartView chart, List<Integer> data, LinkedTreeMap<String, Object> hashMap) {

        setChartData(chart, data, hashMap);
    }

    /**
     * Hides the description, legend and all three axes, so only the bar itself is drawn. It runs
     * before setChartData, so the highlight switch only affects data set by an earlier call.
     */
    public final void setupChart(MPAndroidChartView chart) {
        chart.getDescription().setEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setPinchZoom(false);
        chart.setNoDataText("暂无数据");
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        BarLineScatterCandleBubbleData data = (BarData) chart.getData();

        if (data != null) {
            data.setHighlightEnabled(true);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tfLight);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(tfLight);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawTopYLabelEntry(false);


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setTypeface(tfLight);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawTopYLabelEntry(false);

        chart.setFitBars(false);
        // Bars grow upward over 1000 ms once data is set.
        chart.animateY(1000);
        chart.getLegend().setEnabled(false);
    }

    /**
     * All values go into one stacked BarEntry at x = 0, so the chart is a single bar whose
     * segments follow data's order. That order matches the colour indices from buildColors; for
     * example [60, 10, 30] stacks to a total of 100. An empty list returns without touching the
     * chart.
     */
    public final void setChartData(MPAndroidChartView chart, List<Integer> data, LinkedTreeMap<String, Object> hashMap) {

        ArrayList<BarEntry> values = new ArrayList<>();

        int count = data.size();
        if (count <= 0)return;
        float[] val = new float[count];
        for (int i = 0; i < count; i++) {

            val[i] = data.get(i);
        }

        values.add(new BarEntry(0f, val));

        DataSet<BarEntry> set1 = new BarDataSet(values, "");
        set1.setColors(buildColors(count, data, hashMap));
        set1.setDrawValues(false);
        set1.setDrawIcons(false);

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData barData = new BarData(dataSets);
        // The width of 10 is in x-axis units; setFitBars(true) after setData then widens the x
        // range so the whole bar fits in view.
        barData.setBarWidth(10f);
        barData.setValueTextColor(Color.WHITE);
        chart.setData(barData);
        chart.setFitBars(true);

        // Forces a redraw so the new data and the Y animation show.
        chart.invalidate();
    }

    @Override
    public void onClick(View view) {
        // The back control closes the screen; tapping the line title collapses or expands the
        // summary section of the header.
        switch (view.getId()) {
            case R.id.image_scan:
                finish();
                break;

            case R.id.txt_linetext:
                toggleHeader();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //切换显示隐藏
    public final void toggleHeader() {

        if(taskAllLayout.getVisibility() == View.VISIBLE){
            taskAllLayout.setVisibility(View.GONE);
        }else{
            taskAllLayout.setVisibility(View.VISIBLE);
        }
        scrollToTop();

    }
}
