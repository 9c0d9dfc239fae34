/*
 * Shows a device's monitored data points as a three-column grid that loads 20 points per page from
 * the server. Tapping a point opens a full-width chart row under that point's row. requestRefresh
 * and requestNextPage post the device id, page number and stored token, then pass the reply to
 * handleRefreshData or handleLoadMoreData. Those mark each point as selectType 0, collect its
 * point key into pointKeys and hand the keys to the host ReportDoctorActivity's connectSocket.
 * setupChart and showLineChart configure and fill a LineChart whose x values index a list of time
 * labels.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.adapter.DataMonitorFragmentAdapter;
import com.lornetia.shuwxapp.activity.devicedoctor.bean.DataPoint;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.XYMarkerViewData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.ChatMessageDao;
import unnamed.ColorUtils;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import unnamed.UserInfo;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class DataMonitorFragment extends MySupportFragment implements OnChartValueSelectedListener, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /**
     * Set in onAttach; inflateView reads it to pick up the host activity, so attach must happen
     * before inflation.
     */
    public Context context;

    public View noDataView;
    public View emptyView;

    public DataMonitorFragmentAdapter adapter;
    public String deviceId;
    public String deviceType;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Comma-terminated list of the point_key of every loaded point, e.g. "a,b," after two points,
     * passed to connectSocket after each page.
     */
    public String pointKeys = "";

    // 下拉刷新
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Number of the next page requestNextPage asks for. handleRefreshData sets it to 2 after page
     * 1 arrives, and handleLoadMoreData adds one only when it accepts a page.
     */
    public int pageNum = 1;

    public Typeface typeface = null;
    @BindView(R.id.txt_setbtn)
    public TextView txt_setbtn;
    @BindView(R.id.relavalue)
    public RelativeLayout relavalue;

    public LineChart lineChart;

    /**
     * Adapter position where onPointClick last put the chart row, or -1 before any tap; it starts
     * as the tapped point's index and is then moved to the end of that point's row.
     */
    public int selectedIndex = -1;

    @BindView(R.id.loading_view)
    public RelativeLayout loading_view;

    @BindView(R.id.txt_nodate)
    public TextView txt_nodate;

    public DataMonitorFragment() {
        super();
    }

    public static DataMonitorFragment newInstance() {
        return new DataMonitorFragment();
    }

    /**
     * Binds the views before initViews runs, because initViews uses loading_view, refreshLayout,
     * recyclerView and txt_nodate. baseActivity is taken from context only when the host is a
     * ReportDoctorActivity, and initViews reads assets from it.
     */
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reportrealtimethree, container, false);
        ButterKnife.bind(this, rootView);
        if (context instanceof ReportDoctorActivity) {
            this.baseActivity = (ReportDoctorActivity) context;
        }
        initViews();
        return rootView;
    }

    @Override
    public void onLazyInitView() {

    }

    /**
     * Builds one blue line data set from values and keeps it in dataSet. It installs the set on
     * chart together with an x-axis formatter and a marker that share that formatter, so the axis
     * and the marker show the same labels.
     */
    public void showLineChart(ArrayList<Entry> values, final List<String> labels, LineChart chart) {
        LineDataSet setComp1 = new LineDataSet(values, "");
        dataSet = setComp1;
        setComp1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        setComp1.setColor(Color.parseColor("#0089ff"));
        setComp1.setCircleColor(Color.parseColor("#0089ff"));
        setComp1.setDrawCircles(false);
        setComp1.setLineWidth(1f);
        setComp1.setCircleRadius(0f);
        setComp1.setFillAlpha(65);
        setComp1.setFillColor(ColorUtils.withAlpha(Color.parseColor("#0089ff"), 200));
        setComp1.setDrawCircleHole(false);
        setComp1.setHighLightColor(Color.parseColor("#0089ff"));

        ChartData<ILineDataSet> data = new LineData(setComp1);
        data.setValueTextColor(Color.parseColor("#0089ff"));
        // A text size of 0 keeps the per-point values from being drawn along the line.
        data.setValueTextSize(0f);

        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so with the 0.5 granularity from setupChart an axis value of
                // 1.5 shows labels.get(1); a negative value, or one past the end of labels, shows
                // an empty label.
                int index = (int) value;
                if (index < 0) {
                    return "";
                }
                return labels.size() > index ? CommonUtils.toHourMinute(labels.get(index)) : "";
            }
        };
        chart.getXAxis().setValueFormatter(formatter);
        chart.setData(data);
        chart.invalidate();

        MarkerView mv = new XYMarkerViewData(baseActivity, formatter, "数据点");
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    public LineDataSet dataSet;

    /**
     * Registers this fragment as the selection listener, and onValueSelected then reads the
     * lineChart field, so pass that same chart here. Both y axes and the legend are switched off,
     * leaving only the x axis, drawn at the bottom.
     */
    public void setupChart(LineChart chart) {
        chart.setOnChartValueSelectedListener(this);

        // no description text
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("暂无数据");

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDragDecelerationEnabled(true);
        // A coefficient this close to 1 lets a fling keep scrolling for a long time before it
        // stops.
        chart.setDragDecelerationFrictionCoef(0.99f);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        // set an alternative background color
        chart.setBackgroundColor(Color.WHITE);

        // get the legend
        Legend l = chart.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setTextColor(ColorUtils.getAxisColor());

        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setTextColor(Color.RED);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#999999"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1f);
        xAxis.setGranularity(0.5f);
    }

    public ArrayList<Entry> entries = new ArrayList<>();
    public List<String> labels = new ArrayList<>();

    /**
     * Static forwarders that the load-more listener and the HTTP callbacks below use to reach the
     * instance methods.
     */
    public static void onLoadMore(DataMonitorFragment dataMonitorFragment) {
        dataMonitorFragment.requestNextPage();
    }

    public static void onRefreshResponse(DataMonitorFragment dataMonitorFragment, String body) {
        dataMonitorFragment.handleRefreshData(body);
    }

    public static void onLoadMoreResponse(DataMonitorFragment dataMonitorFragment, String body) {
        dataMonitorFragment.handleLoadMoreData(body);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
        // Looks up the data set of the highlighted entry so that centring uses the axis that set
        // depends on, which showLineChart sets to the right axis.
        ILineDataSet set = ((LineData) lineChart.getData()).getDataSetByIndex(h.getDataSetIndex());

        // Animates over 500 ms to centre the view on the tapped entry.
        lineChart.centerViewToAnimated(e.getX(), e.getY(), set.getAxisDependency(), 500L);
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Index of the tapped point within the points-only list; indexOfPoint writes it and onRefresh
     * resets it to -1.
     */
    public int selectedPosition = -1;

    /**
     * Returns a new list holding only the adapter items with selectType 0, which drops any chart
     * row (selectType 1) that onPointClick inserted earlier.
     */
    public final List<DataPoint> getSelectedPoints() {
        List<DataPoint> selectedPoints = new ArrayList<>();
        List<DataPoint> localPoints = adapter.getData();
        for (DataPoint dataPointBean : localPoints) {
            if (dataPointBean.getSelectType() == 0) {
                selectedPoints.add(dataPointBean);
            }
        }
        return selectedPoints;
    }

    /**
     * Matches on data_code with equals, so the tapped point's code must not be null. When nothing
     * matches it returns 0, which onPointClick treats as the first row, and selectedPosition keeps
     * its old value.
     */
    public final int indexOfPoint(List<DataPoint> selectedPoints, DataPoint localDataPoint) {
        for (int i = 0; i < selectedPoints.size(); i++) {
            DataPoint selectedDataPoint = selectedPoints.get(i);
            if (localDataPoint.getData_code().equals(selectedDataPoint.getData_code())) {
                selectedPosition = i;
                return i;
            }
        }
        return 0;
    }

    /**
     * Tapping a point rebuilds the list from points only, inserts a selectType 1 placeholder after
     * the last cell of the tapped point's row and scrolls to it. Tapping any other item rebuilds
     * the points-only list, which removes the chart row, and scrolls to the top. Because
     * getSelectedPoints drops the old placeholder, no more than one chart row is present at a
     * time.
     */
    public void onPointClick(int position) {
        DataPoint localDataPoint = adapter.getData().get(position);
        List<DataPoint> selectedPoints = new ArrayList<>();
        if (localDataPoint.getSelectType() == 0) {
            selectedPoints = getSelectedPoints();
            selectedIndex = indexOfPoint(selectedPoints, localDataPoint);
            // placeholder item that is inserted after the row of the clicked point
            DataPoint insertGraph = new DataPoint();
            insertGraph.setData_id(-1);
            insertGraph.setSelectType(1);
            // First row: with three or fewer points the row ends at the end of the list, so the
            // placeholder is appended; otherwise it goes at index 3, just before the second row.
            if (selectedIndex < 3) {
                if (selectedPoints.size() <= 3) {
                    // The list contains the tapped point, so it is not empty here.
                    if (selectedPoints.get(selectedPoints.size() - 1).getSelectType() == 1) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    selectedPoints.add(insertGraph);
                    adapter.setNewData(selectedPoints);
                    return;
                }
                if (selectedPoints.get(3).getSelectType() == 1) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                selectedPoints.add(3, insertGraph);
                adapter.setNewData(selectedPoints);
                return;
            } else if (selectedIndex % 3 == 0) {
                selectedIndex += 3;
                // When the row is the last one and not full, the computed index runs past the end,
                // so the placeholder is appended instead; e.g. with 7 points, index 6 gives 9,
                // which is not below size 7.
                if (selectedIndex >= selectedPoints.size()) {
                    selectedPoints.add(insertGraph);
                    adapter.setNewData(selectedPoints);
                    recyclerView.smoothScrollToPosition(selectedIndex);
                    return;
                }
                selectedPoints.add(selectedIndex, insertGraph);
                adapter.setNewData(selectedPoints);
                recyclerView.smoothScrollToPosition(selectedIndex);
                return;
            } else if (selectedIndex - ((selectedIndex / 3) * 3) == 1) {
                selectedIndex += 2;
                if (selectedIndex >= selectedPoints.size()) {
                    selectedPoints.add(insertGraph);
                    adapter.setNewData(selectedPoints);
                    recyclerView.smoothScrollToPosition(selectedIndex);
                    return;
                }
                selectedPoints.add(selectedIndex, insertGraph);
                adapter.setNewData(selectedPoints);
                recyclerView.smoothScrollToPosition(selectedIndex);
                return;
            } else {
                selectedIndex += 1;
                if (selectedIndex >= selectedPoints.size()) {
                    selectedPoints.add(insertGraph);
                    adapter.setNewData(selectedPoints);
                    recyclerView.smoothScrollToPosition(selectedIndex);
                    return;
                }
                selectedPoints.add(selectedIndex, insertGraph);
                adapter.setNewData(selectedPoints);
                recyclerView.smoothScrollToPosition(selectedIndex);
                return;
            }
        }
        // The tapped item was not a point, so the list is rebuilt without the chart row and
        // scrolled back to the top.
        selectedPoints = getSelectedPoints();
        adapter.setNewData(selectedPoints);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Only stores the values. Set them before initViews runs, because its first refresh sends
     * deviceId and the adapter receives deviceType there.
     */
    public void setDeviceInfo(String deviceId, String deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    /**
     * Handles a next-page reply and returns without any change when the body has no "data" key.
     * "total" must be present as an Integer, since it is cast to int.
     */
    public final void handleLoadMoreData(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray json = (JSONArray) map.get("data");
        final List<DataPoint> dataPointBeans = CommonUtils.parseDataPoints(json);
        // Each new point is added to pointKeys and marked selectType 0, so it is laid out as a
        // one-column point cell.
        for (DataPoint dataPointBean : dataPointBeans) {
            String point_key = dataPointBean.getPoint_key();
            // Keys build up comma-terminated, e.g. "a," then "a,b,". initViews and a page-1
            // refresh reset them.
            pointKeys += point_key + ",";
            dataPointBean.setSelectType(0);
        }

        int msg_total = (int) map.get("total");
        // The count is taken before the page is added, so the check below compares what was
        // already shown with the server's total.
        int curcount = adapter.getData().size();
        if (baseActivity instanceof ReportDoctorActivity) {
            ((ReportDoctorActivity) baseActivity).connectSocket(pointKeys, adapter.getData(), adapter);
        }
        // Drops the noDataView footer added in initViews before the load-more state is set.
        adapter.removeAllFooterView();
        if (curcount < msg_total) {
            pageNum++;
            adapter.addData(dataPointBeans);
            adapter.notifyDataSetChanged();
            // A page shorter than the page size of 20 is the last one; e.g. with a total of 45,
            // pages of 20, 20 and then 5 end loading on the third.
            if (dataPointBeans.size() < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // Everything was already shown, so this page is discarded and load-more stops.
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }


    /**
     * Requests page pageNum with 20 points per page, using the token of the first stored user.
     * With no stored user it opens LoginActivity and finishes the host activity instead.
     */
    public final void requestNextPage() {
        List<UserInfo> chatModes = ChatMessageDao.loadAll();
        if (chatModes.size() <= 0) {
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            startActivity(intent);
            baseActivity.finish();
            return;
        }
        String token = chatModes.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("device_id", deviceId);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("token", token);
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectDevicePointData4MonitorByPage;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                onLoadMoreResponse(DataMonitorFragment.this, body);
            }

            @Override
            public void onError(String error) {
                // On failure the spinner stops and load-more is marked failed; pageNum is left as
                // it was, so a retry asks for the same page.
                DataMonitorFragment.this.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onComplete() {
                DataMonitorFragment.this.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Handles a page-1 reply. An empty or unparsable list shows loading_view and returns, leaving
     * the adapter data, pointKeys and pageNum as they were; otherwise the new list replaces the
     * adapter data.
     */
    public final void handleRefreshData(String body) {
        HashMap<String, Object> map = CommonUtils.parseMap(body);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray json = (JSONArray) map.get("data");
        List<DataPoint> dataPointBeans = CommonUtils.parseDataPoints(json);
        if (dataPointBeans == null || dataPointBeans.size() <= 0) {
            if (loading_view != null) {
                loading_view.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            if (loading_view != null) {
                loading_view.setVisibility(View.GONE);
            }
            // Reset so that keys from earlier pages are dropped on refresh.
            pointKeys = "";
            for (DataPoint dataPointBean : dataPointBeans) {
                dataPointBean.setSelectType(0);
                String point_key = dataPointBean.getPoint_key();
                pointKeys += point_key + ",";
            }
        }
        // Page 1 is now shown, so the next load-more asks for page 2.
        pageNum = 2;
        adapter.setFragment(this);
        adapter.setNewData(dataPointBeans);
        int msg_total = (int) map.get("total");
        if (baseActivity instanceof ReportDoctorActivity) {
            ((ReportDoctorActivity) baseActivity).connectSocket(pointKeys, dataPointBeans, adapter);
        }
        // A total of 20 or fewer fits on this one page, so the footer is removed here.
        if (msg_total <= 20) {
            adapter.removeAllFooterView();
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Requests page 1 with the same parameters and login check as requestNextPage; a successful
     * reply goes to handleRefreshData.
     */
    public final void requestRefresh() {
        List<UserInfo> chatModes = ChatMessageDao.loadAll();
        if (chatModes.size() <= 0) {
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            startActivity(intent);
            baseActivity.finish();
            return;
        }
        String token = chatModes.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("device_id", deviceId);
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        params.put("token", token);
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectDevicePointData4MonitorByPage;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                onRefreshResponse(DataMonitorFragment.this, body);
            }

            @Override
            public void onError(String error) {
                DataMonitorFragment.this.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                DataMonitorFragment.this.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Looks up txt_nodate inside emptyView, not the bound field of the same name, so tapping the
     * empty view's text starts a refresh.
     */
    public final void setRetryClickListener() {
        TextView txt_nodate = emptyView.findViewById(R.id.txt_nodate);
        txt_nodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    /**
     * Posts the change to the layout's queue so it runs on the UI thread. The inner null check
     * covers onDestroyView unbinding the view between the post and the run.
     */
    public void setRefreshing(final boolean value) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout == null) {
                        return;
                    }
                    refreshLayout.setRefreshing(value);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Clears the tapped-point index before page 1 is reloaded.
        selectedPosition = -1;
        requestRefresh();
    }

    /**
     * Must run after binding and after baseActivity is set. Builds an empty adapter, wires
     * pull-to-refresh and load-more to requestRefresh and requestNextPage, sets up a three-column
     * grid, then shows the spinner and starts the first refresh.
     */
    public final void initViews() {
        pointKeys = "";
        typeface = Typeface.createFromAsset(baseActivity.getAssets(), "OpenSans-Regular.ttf");

        typeface = Typeface.createFromAsset(baseActivity.getAssets(), "OpenSans-Light.ttf");
        loading_view.setVisibility(View.GONE);
        List<DataPoint> dataPointBeans = new ArrayList<>();
        adapter = new DataMonitorFragmentAdapter(dataPointBeans,
                baseActivity);
        adapter.setDeviceId(deviceType);

        adapter.setFragment(this);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                DataMonitorFragment.onLoadMore(DataMonitorFragment.this);
            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        noDataView = layoutInflater.inflate(R.layout.item_no_data,
                (ViewGroup) recyclerView.getParent(), false);
        emptyView = getLayoutInflater().inflate(R.layout.item_emptydata,
                (ViewGroup) recyclerView.getParent(), false);
        // The empty view shows while the adapter has no data; noDataView stays as a footer until
        // handleLoadMoreData, or handleRefreshData with a small total, removes it.
        adapter.setEmptyView(emptyView);
        adapter.addFooterView(noDataView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseActivity, 3);

        // The spacing decoration uses the same three columns as the layout manager and the span
        // lookup below.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager layoutManager, int viewType, int position) {
                // point items take one column, the inserted chart item the whole row
                int selectType = adapter.getItemViewType(position);
                if (selectType == 0) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerView.setAdapter(adapter);

        txt_nodate.setText("点击刷新列表");
        txt_nodate.setOnClickListener(this);
        setRetryClickListener();

        // The spinner is shown before the request starts; setRefreshing(false) in the request
        // callbacks hides it.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        // Kept so that inflateView can cast it to the host activity.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onClick(View view) {
        // The bound txt_nodate in the fragment's own layout also reloads page 1.
        if (view.getId() == R.id.txt_nodate) {
            onRefresh();
        }
    }

    public Unbinder unbinder4;

    /**
     * Binds the fragment's fields on the root view returned by super and keeps the Unbinder, so
     * onDestroyView can clear them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder4 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why setRefreshing checks refreshLayout
        // again.
        unbinder4.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page named DataMonitorFragment, matching the start recorded in
        // onResume.
        MobclickAgent.onPageEnd("DataMonitorFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DataMonitorFragment");
    }
}
