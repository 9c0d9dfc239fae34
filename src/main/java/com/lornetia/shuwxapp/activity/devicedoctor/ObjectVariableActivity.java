/*
 * Shows one day's history for a single data point as a line chart and a list below it. onCreate
 * binds the views. initView then reads the data_id and data_name extras and prepares the list,
 * typeface and empty chart, and requestData posts the stored token, dataId and today's date. A
 * successful response goes through parseChartData, which pulls out the "data" object, to
 * showChart. showChart turns the parallel dataList and dateList arrays into chart entries at
 * indices 0..n-1 and into list rows, then configures the axes. LabelXAxisRenderer draws each
 * space-separated x label on two lines.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.DeviceVariableAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * newIntent.
 */
@Route(path = "/app/ObjectVariableActivity")
public class ObjectVariableActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.chartLine)
    public LineChart chartLine;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    /**
     * Created empty in initView and refilled by showChart with one row per date, each a map with
     * the keys linkItem, dateItem and unit.
     */
    public DeviceVariableAdapter adapter;
    /**
     * dataId comes from the data_id extra and is sent unchanged as the request's data_id
     * parameter; dataName comes from data_name and becomes the toolbar title.
     */
    public String dataId, dataName;
    /**
     * Loaded once in initView and applied in showChart to the x axis and both y axes;
     * LabelXAxisRenderer reads it back through the axis when it builds its paints.
     */
    public Typeface typeface;

    /**
     * The returned intent has no extras, while initView reads data_id and data_name, so those must
     * be added before the activity is started.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, ObjectVariableActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicevariable);
        // Binding must come before initView and requestData, because both use the bound views.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        // initView has to run before requestData: the request sends dataId, and the success path
        // uses the adapter and typeface that initView creates.
        initView();
        requestData();
    }

    public final void requestData() {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // With no stored user there is no token to send, so the login screen opens, this screen
        // finishes and no request is made.
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Only the current day is requested; the pattern gives a zero-padded year-month-day string
        // in the device's default time zone.
        String startDate = sdf.format(new Date());   //当前日期

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("data_id", dataId);
        httpParams.put("startDate", startDate);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectHisDevicePointData, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String response) {
                // If validateResponse yields an empty result, handling stops here, so nothing is
                // parsed and the chart and list keep what they showed before.
                if (TextUtils.isEmpty(validateResponse(ObjectVariableActivity.this,response))) {
                    return;
                }

                parseChartData(response);
            }
        });
    }

    /**
     * Reads dataList (values), dateList (labels) and pointData (holds the unit) from the parsed
     * data object, fills the list and, when there is at least one row, draws the chart.
     */
    public final void showChart(LinkedTreeMap<String, Object> result) {
        // An empty map leaves both the list and the chart unchanged.
        if (result.size() <= 0) {
            return;
        }
        // dataList and dateList are parallel: element i of each becomes chart entry i and list row
        // i.
        List<Object> listData = (List<Object>) result.get("dataList");  //数据
        List<String> xValue = (List<String>) result.get("dateList");  //X轴
        JSONObject pointData = (JSONObject) result.get("pointData");  //重点数据
        String unit = "";
        // Without pointData both lists are swapped for empty ones, so the list is cleared and the
        // chart block is skipped. With pointData, its unit labels the data set and every row.
        if (pointData == null) {
            listData = new ArrayList<>();
            xValue = new ArrayList<>();
        } else {
            unit = (String) CommonUtils.toLinkedTreeMap(pointData).get("unit");
        }
        float temValue = 0;
        ArrayList<Entry> yValue = new ArrayList<Entry>();
        final List<String> xAxisValues = new ArrayList<String>();
        // Each value may arrive as a BigDecimal, a Long or a String. The first two are converted
        // through their string form, and any other element must be a String for the cast to work.
        // For example, BigDecimal 12.50 becomes "12.50" and then 12.5f.
        for (int i = 0; i < listData.size(); i++) {
            Object temp = listData.get(i);
            if (temp instanceof BigDecimal) {
                temValue = Float.valueOf(String.valueOf(temp));
            } else if (temp instanceof Long) {
                temValue = Float.valueOf(String.valueOf(temp));
            } else {
                temValue = Float.valueOf((String) listData.get(i));
            }
            // An entry's x is its position i, not a time; the x axis formatter maps i back to
            // dateList[i].
            yValue.add(new Entry(i, temValue));
            xAxisValues.add((String) xValue.get(i));
        }

        // The rows reuse the same value and date pairs but keep the raw text, so 12.50 shows as
        // "12.50" in the list while the chart plots 12.5.
        List<LinkedTreeMap<String, Object>> map = new ArrayList<>();
        for (int i = 0; i < xValue.size(); i++) {
            Object temp = listData.get(i);
            String linkItem = "";
            if (temp instanceof BigDecimal) {
                linkItem = String.valueOf(temp);
            } else if (temp instanceof Long) {
                linkItem = String.valueOf(temp);
            } else {
                linkItem = (String) listData.get(i);
            }
            String dateItem = (String) xValue.get(i);
            LinkedTreeMap<String, Object> map1 = new LinkedTreeMap<>();
            map1.put("linkItem", linkItem);
            map1.put("dateItem", dateItem);
            map1.put("unit", unit);
            map.add(map1);
        }
        adapter.setNewData(map);

        // The chart is configured and given data only when there is at least one row; otherwise it
        // keeps showing the no-data text set in initView.
        if (map.size() > 0) {
            LineDataSet set1;
            //创建设置数据
            set1 = new LineDataSet(yValue, unit);
            //设置线宽
            set1.setLineWidth(2.5f);
            //设置圆点大小
            set1.setCircleRadius(4.5f);
            //设置线颜色
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            // Value labels on the points are turned off, so only the line and its circles are
            // drawn.
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            //添加所有曲线的设置
            dataSets.add(set1);
            //生成需要的数据格式
            LineData data = new LineData(dataSets);

            chartLine.getDescription().setEnabled(false);
            chartLine.setDrawGridBackground(false);
            final XAxis xAxis = chartLine.getXAxis();
            //X轴的显示位置，默认是显示在上面的
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxis.setTypeface(typeface);
            xAxis.setDrawGridLines(true);
            // Enabling a granularity of 1 keeps axis labels on whole numbers, so each label falls
            // on an entry index and the formatter never gets a value such as 0.5.
            xAxis.setGranularity(1f);
            xAxis.setDrawAxisLine(true);
            xAxis.setGranularityEnabled(true);
            //设置X轴值为字符串
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The float is cut to an int index. For example, 3.0 gives 3 and then
                    // xAxisValues.get(3). Any index outside the list, such as one produced by axis
                    // padding, gets an empty label.
                    int index = (int) value;
                    if (index < 0 || index >= xAxisValues.size()) {
                        return "";
                    }
                    return xAxisValues.get(index);
                }
            });
            //X轴自定义坐标轴，大数值覆盖小数值，不设置，直接用xAxis也可以。
            Transformer trans = chartLine.getTransformer(YAxis.AxisDependency.LEFT);
            // With this renderer in place, every x label goes through LabelXAxisRenderer.drawLabel
            // instead of the default single-line drawing.
            chartLine.setXAxisRenderer(new LabelXAxisRenderer(chartLine.getViewPortHandler(), chartLine.getXAxis(), trans));

            // 获取左边的轴线
            YAxis axisLeft = chartLine.getAxisLeft();
            axisLeft.setTypeface(typeface);
            //设置Y轴上刻度的数量，第一个参数是你想要的Y轴上的刻度数量，一般如果不设置的话默认是6个。
            //但是这个属性并不是固定的，系统会根据Y轴的最大值来自动适配Y轴的刻度大小。
            // 第二个参数是一个boolean类型，如果设置为true的话那么Y轴上的刻度大小将严格按照你设定的数量来执行（可能会导致刻度大小不均匀），
            // 如果你设置为false的话那么Y轴的刻度将会均匀排序，大小一致，此时你第一个参数的值就相当于一个最大值（即不一定刻度个数就等于你设置的数值）
            axisLeft.setLabelCount(5, false);
            // Both y axes start at zero, so the scale includes zero however large the smallest
            // value is.
            axisLeft.setAxisMinimum(0f);
            // 获取右边的轴线
            YAxis rightAxis = chartLine.getAxisRight();
            rightAxis.setTypeface(typeface);
            rightAxis.setLabelCount(5, false);
            //设置不显示右边的刻度尺(右侧平行的轴线)
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinimum(0f);
            // Data is set only after all axis setup; animateX(750) reveals the line from left to
            // right over 750 ms.
            chartLine.setData(data);
            chartLine.animateX(750);

        }
    }

    public final void parseChartData(String response) {
        // The response's "data" entry must be a fastjson JSONObject for the cast; if it is
        // missing, nothing is shown or cleared.
        LinkedTreeMap<String, Object> map = CommonUtils.parseJson(response);
        JSONObject obj = (JSONObject) map.get("data");
        if (obj == null) {
            return;
        }
        LinkedTreeMap<String, Object> detailMap = CommonUtils.toLinkedTreeMap(obj);
        showChart(detailMap);
    }

    public final void initView() {
        dataId = getIntent().getStringExtra("data_id");
        String device_id = getIntent().getStringExtra("device_id");
        dataName = getIntent().getStringExtra("data_name");
        // The toolbar text is set here because initToolbar in onCreate is given an empty title.
        toolbarTitle.setText("" + dataName);

        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        image_setting.setOnClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; showChart supplies the rows through setNewData.
        adapter = new DeviceVariableAdapter(null, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // The chart shows this grey text until setData is called, which happens only when
        // showChart finds at least one row.
        chartLine.setNoDataText("暂无数据");
        chartLine.setNoDataTextColor(Color.parseColor("#999999"));
    }

    /**
     * image_setting is the only view handled here, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting:
                finish();
                break;
        }
    }

    // 把以空格分隔的标签分两行绘制
    public class LabelXAxisRenderer extends XAxisRenderer {
        /**
         * Takes the same view port, axis and left-axis transformer as the default renderer, as
         * passed in showChart.
         */
        public LabelXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        /**
         * Splits the label on single spaces and draws the first part at y and the second part at y
         * plus the axis text size plus 5. For a text size of 10 the second line sits 15 px lower.
         * A label with no space is drawn whole, and parts after the second are not drawn.
         */
        @Override
        public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            float b = mXAxis.getTextSize();
            String[] split = formattedLabel.split(" ");
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            // Both paints use a fixed 20 px black, left-aligned text whatever the axis text size
            // is; that size only sets the gap between the two lines.
            paint.setTextSize(20.0f);
            Typeface defaultTypeface = mXAxis.getTypeface();
            paint.setTypeface(defaultTypeface);
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(Color.BLACK);
            paint2.setTextAlign(Paint.Align.LEFT);
            paint2.setTextSize(20.0f);
            paint2.setTypeface(mXAxis.getTypeface());
            if (split.length > 1) {
                String string = split[0];
                String string2 = split[1];
                Utils.drawXAxisValue(c, string, x, y, paint, anchor, angleDegrees);
                Utils.drawXAxisValue(c, string2, x, y + b + 5, paint2, anchor, angleDegrees);
            } else {
                Utils.drawXAxisValue(c, formattedLabel, x, y, paint, anchor, angleDegrees);
            }
        }

    }

    /**
     * MobclickAgent.onResume and onPause are called as a pair so the analytics session covers
     * exactly the time this screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
