/*
 * Shows a monthly work-order completion summary: three status totals, a pie of their percentages
 * and a stacked bar per day, with a per-day breakdown when a bar is tapped. onCreate binds the
 * views and loads the fonts, then initView builds the month picker, sets the month to the current
 * one and calls fetchData. fetchData posts the stored user's token and the month, and parseStats
 * turns a successful reply into the labels and both charts. The previous/next buttons and the
 * picker each change the date field and call fetchData again. showDayStats reads the daily lists
 * that parseStats stored, so it only has data after a reply has been parsed.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.DateBindListener;
import com.github.mikephil.charting.animation.Easing;
import unnamed.HttpCallback;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.OnTimeChangeListener;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.UserInfo;

// 工单完成率统计

public class MainOrderCompleteStActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener
{
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.chart1)
    public BarChart chart;
    @BindView(R.id.chartpie)
    public PieChart chartpie;
    public Typeface regularFont;
    public Typeface lightFont;
    /**
     * Reused on every bar tap as the output rectangle for getBarBounds, so no new RectF is made
     * per selection.
     */
    public final RectF bounds = new RectF();

    @BindView(R.id.txt_curdate)
    public TextView txt_curdate;
    @BindView(R.id.txt_abovedate)
    public TextView txt_abovedate;
    @BindView(R.id.txt_nextdate)
    public TextView txt_nextdate;

    @BindView(R.id.txt_daijd)
    public TextView txt_daijd;
    @BindView(R.id.txt_jinxx)
    public TextView txt_jinxx;
    @BindView(R.id.txt_yiwc)
    public TextView txt_yiwc;
    @BindView(R.id.txt_fivesum)
    public TextView txt_fivesum;
    @BindView(R.id.txt_daydjd)
    public TextView txt_daydjd;
    @BindView(R.id.txt_dayjxz)
    public TextView txt_dayjxz;
    @BindView(R.id.txt_dayywc)
    public TextView txt_dayywc;


    /**
     * Selected month in slash form; formatDate writes it as yyyy/MM, and fetchData converts it
     * with toDashYearMonth before sending.
     */
    public String date;

    public TimePickerView pickerView;

    /**
     * Set by parseStats before initPieChart runs, because buildCenterText reads it when the pie's
     * center text is built.
     */
    public int totalCount = 0;
    /**
     * Daily counts indexed by bar x (day minus one), replaced on every parsed reply and read by
     * showDayStats; the three lists are indexed together, so they must be the same length.
     */
    public List<Integer> vendCounts = new ArrayList<>();
    public List<Integer> vingCounts = new ArrayList<>();
    public List<Integer> noStartCounts = new ArrayList<>();

    public static Intent newIntent(AppCompatActivity activity)
    {
        return new Intent(activity, MainOrderCompleteStActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // ButterKnife.bind has to run after setContentView and before initToolbar, because the
        // toolbar field is only filled by the binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertcompletest);
        ButterKnife.bind(this);
        //推送相关
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        // Fonts are loaded before initView because the chart setup reached through fetchData and
        // parseStats applies them.
        regularFont = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        initView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //柱状图初始化
    public final void initBarChart()
    {
        // Called again on every parsed reply, so these settings are re-applied each time new data
        // arrives.
        chart.setOnChartValueSelectedListener(this);
        //关闭描述文本
        Description description = chart.getDescription();
        description.setEnabled(false);

        //是否绘制柱状图阴影背景
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        // With this off, a tap highlights one segment of a stack; onValueSelected uses only the
        // bar's x value either way.
        chart.setHighlightFullBarEnabled(false);
        chart.setPinchZoom(false);   //两手指同时缩放

        chart.setDrawGridBackground(false);   //设置背景

        //设置x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   //位置一般在上方和下方
        xAxis.setTypeface(lightFont);  //字体
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps the x labels on whole bar indexes, one per day.
        xAxis.setGranularity(1f);

        chart.setMaxVisibleValueCount(40);
        YAxis leftYAxis = chart.getAxisLeft();
        // Counts are never negative, so the left axis starts at zero and bars do not float.
        leftYAxis.setAxisMinimum(0f);
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }

    //饼图初始化
    public final void initPieChart(PieChart pieChart)
    {
        // The slices are already percentages from the server; in percent mode the chart shows each
        // slice as its share of their sum.
        pieChart.setUsePercentValues(true); //使用百分比
        pieChart.getDescription().setEnabled(false); //右下角样式
        pieChart.setExtraOffsets(5, 5, 5, 5);//饼图距离上下左右的偏移量
        pieChart.setNoDataText("暂无数据");
        pieChart.setDragDecelerationFrictionCoef(0.95f);  //设置摩擦系数 0-1f 值越小摩擦越大

        pieChart.setCenterTextTypeface(lightFont);
        // The center text is built from totalCount at this moment, which is why parseStats sets
        // totalCount first.
        pieChart.setCenterText(buildCenterText());

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT); //设置中心孔的颜色
        pieChart.setTransparentCircleColor(Color.WHITE);
        // With alpha 0 the transparent circle is not drawn visibly, leaving only the 70% hole.
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setHoleRadius(70f); //设置中心孔的半径
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0); //设置初始旋转角度
        pieChart.setRotationEnabled(true); //设置是否可以手动旋转
        pieChart.setHighlightPerTapEnabled(true); //设置点击时是否高亮

        pieChart.setOnChartValueSelectedListener(this); //点击事件

        pieChart.animateY(1400, Easing.EaseInOutQuad);

        //不绘制扇形标签
        pieChart.setDrawEntryLabels(false);

        Legend l = pieChart.getLegend();
        l.setEnabled(false); //隐藏图例
        pieChart.setDrawEntryLabels(false);  //绘制文字扇形标注
        pieChart.setEntryLabelColor(Color.WHITE); //入口标签颜色
        pieChart.setEntryLabelTypeface(regularFont);//标签字体
        pieChart.setEntryLabelTextSize(6f); //文字大小
    }

    public final SpannableString buildCenterText()
    {
        // Example: totalCount 25 gives "25单\n工单总数", and indexOf finds the newline at 3, so spans 0
        // to 3 cover "25单" and the rest covers the caption.
        String centerText = totalCount + "单\n工单总数";
        int numIndex = centerText.indexOf("\n");
        SpannableString str = new SpannableString(centerText);
        // The count part is darker and 1.7 times larger; the part from the newline to the end is
        // lighter and 1.2 times larger.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, numIndex, 0);
        str.setSpan(new RelativeSizeSpan(1.7f), 0, numIndex, 0);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), numIndex, str.length(), 0);
        str.setSpan(new RelativeSizeSpan(1.2f), numIndex, str.length(), 0);
        return str;
    }

    public final void initView()
    {
        image_setting.setOnClickListener(this);
        txt_abovedate.setOnClickListener(this);
        txt_nextdate.setOnClickListener(this);
        txt_curdate.setOnClickListener(this);

        // The picker is built before any click can reach txt_curdate, since that click calls
        // pickerView.show.
        initDatePicker();

        date = CommonUtils.getCurrentMonthSlash();
        txt_curdate.setText(date + "");

        fetchData();
    }

    public final void fetchData()
    {
        // The token comes from the first stored user; with no stored user the screen opens login,
        // finishes itself and sends nothing.
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String token = users.get(0).getToken();

        String searchTime = CommonUtils.toDashYearMonth(date);

        // 表单数据
        HttpParams params = new HttpParams();
        params.put("token", token);
        // The value 9 is sent as-is with every request.
        params.put("timeType", 9);
        params.put("searchTime", searchTime + "");

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.masOrderEndRateView, new HttpCallback()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(String s)
            {
                // Parsing goes ahead only when validateResponse returns a non-empty string.
                // Otherwise the screen keeps the figures it already shows; on error they are cleared.
                String msg = validateResponse(MainOrderCompleteStActivity.this, s);
                if (TextUtils.isEmpty(msg))
                    return;

                parseStats(s);
            }

            @Override
            public void onError(String s)
            {
                // Clears the three totals and both charts; the per-day labels and the stored daily
                // lists keep their last values.
                txt_daijd.setText("");
                txt_jinxx.setText("");
                txt_yiwc.setText("");
                chartpie.clear();
                chart.clear();
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    public final void parseStats(String body)
    {
        HashMap<String, Object> root = CommonUtils.parseMap(body);
        // A reply without "data" returns before anything changes, so the screen keeps its previous
        // figures.
        if (!root.containsKey("data"))
            return;

        LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap((JSONObject) root.get("data"));
        // Each count key must be present and hold an Integer; the int casts unbox directly.
        totalCount = (int) data.get("total_count");
        int noStartCount = (int) data.get("no_start_count");
        int vingCount = (int) data.get("v_ing_count");
        int vendCount = (int) data.get("v_end_count");

        // Percentages are read as any Number: fastjson gives BigDecimal for decimals and Integer
        // for whole numbers.
        double perNoStart = ((Number) data.get("per_no_start")).doubleValue();
        double perVing = ((Number) data.get("per_v_ing")).doubleValue();
        double perVend = ((Number) data.get("per_v_end")).doubleValue();


        List<LinkedTreeMap<String, Object>> items = new ArrayList<>();

        // Slices are built in the order not started, in progress, ended, each with its own color;
        // the doubles are boxed as Double, matching the (double) cast in updatePieChart.
        LinkedTreeMap<String, Object> t1 = new LinkedTreeMap<>();
        t1.put("deviceCount", perNoStart);
        t1.put("deviceStatusColor", "#EC808D");
        items.add(t1);

        LinkedTreeMap<String, Object> t2 = new LinkedTreeMap<>();
        t2.put("deviceCount", perVing);
        t2.put("deviceStatusColor", "#FACC14");
        items.add(t2);

        LinkedTreeMap<String, Object> t3 = new LinkedTreeMap<>();
        t3.put("deviceCount", perVend);
        t3.put("deviceStatusColor", "#3AA0FF");
        items.add(t3);


        txt_daijd.setText(" " + noStartCount);
        txt_jinxx.setText(" " + vingCount);
        txt_yiwc.setText(" " + vendCount);

        initPieChart(chartpie);
        updatePieChart(chartpie, items);


        // 每天的统计数据
        vendCounts = (List<Integer>) data.get("vendList");
        vingCounts = (List<Integer>) data.get("vingList");
        noStartCounts = (List<Integer>) data.get("noStartList");

        initBarChart();

        updateBarChart(vendCounts, vingCounts, noStartCounts);
    }

    public final void updateBarChart(List<Integer> vendList, List<Integer> vingList, List<Integer> noStartList)
    {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // One bar per index of vendList; vingList and noStartList are read at the same index, so
        // they must be at least as long. Example: vend [2,0], ving [1,3], noStart [0,1] give x 0
        // stacked {2,1,0} and x 1 stacked {0,3,1}.
        for (int i = 0; i < vendList.size(); ++i) {
            float val1 = vendList.get(i);
            float val2 = vingList.get(i);
            float val3 = noStartList.get(i);

            // Stack order ended, in progress, not started matches the color order in getBarColors.
            yVals1.add(new BarEntry(i, new float[]{val1, val2, val3}, getResources().getDrawable(R.drawable.star)));
        }

        BarDataSet set1;
        // If the chart already has a data set, only its values are swapped, keeping the colors and
        // formatter set below; after onError calls chart.clear() the data is null and a new set is
        // built.
        if (chart.getData() != null &&
                ((BarData) chart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            ((BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "");

            // Each entry carries the star drawable, but icon drawing is switched off here, so it
            // is not shown.
            set1.setDrawIcons(false);

            set1.setColors(getBarColors());

            set1.setStackLabels(new String[]{"", "", ""});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            // One decimal, no suffix, and each segment is labeled on its own rather than with the
            // stack total.
            data.setValueFormatter(new StackedValueFormatter(false, "", 1));

            // Color 0 is fully transparent, so the stacked value labels are not visible.
            data.setValueTextColor(0);
            chart.setData(data);
        }

        chart.setFitBars(true);
        chart.invalidate();
    }

    @Override
    public void onClick(View v)
    {
        // The previous and next buttons move the month by one with addMonths, show it and fetch
        // again; the setting button closes the screen.
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.txt_abovedate:
                date = CommonUtils.addMonths(date, -1);
                txt_curdate.setText(date + "");

                fetchData();
                break;
            case R.id.txt_curdate:
                // 显示时间选择器
                pickerView.show(v);
                break;
            case R.id.txt_nextdate:
                date = CommonUtils.addMonths(date, 1);
                txt_curdate.setText(date + "");

                fetchData();
                break;
            default:
                break;
        }
    }

    /**
     * Indexes 0 to 2 color the ended, in progress and not started segments, in hues close to the
     * pie slices for the same statuses.
     */
    public final int[] getBarColors()
    {
        int[] colors = new int[3];
        colors[0] = Color.parseColor("#33A1FF");
        colors[1] = Color.parseColor("#F8D549");
        colors[2] = Color.parseColor("#EF7B7D");
        return colors;
    }

    @Override
    public boolean isSwipeBackEnabled()
    {
        return false;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h)
    {
        // Pie taps return here, so only bar taps change the per-day labels.
        if (e == null) {
            return;
        }

        if (e instanceof PieEntry) {
            return;
        }

        RectF bounds = this.bounds;
        chart.getBarBounds((BarEntry) e, bounds);

        // The position comes from the MPPointF pool; it is only logged and then returned to the
        // pool, so it must not be used after recycleInstance.
        MPPointF position = chart.getPosition(e,
                ((BarData) chart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());

        // The float x goes through its string form into BigDecimal and is truncated: x 4.0 becomes
        // "4.0", then 4, which shows day 5.
        String val = ((BarEntry) e).getX() + "";
        BigDecimal bigDecimal = new BigDecimal(val);
        showDayStats(bigDecimal.intValue());
        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());
        MPPointF.recycleInstance(position);
    }

    public final void showDayStats(int value)
    {
        // Example: value 4 with vend 2, noStart 1 and ving 3 at index 4 shows "5日维保总数6单".
        int day = value + 1; // 从1开始的日期

        // value must be a valid index into all three daily lists, which holds when it comes from a
        // bar built from those same lists.
        int vendCount = vendCounts.get(value);
        int noStartCount = noStartCounts.get(value);
        int vingCount = vingCounts.get(value);

        txt_fivesum.setText(day + "日维保总数" + (noStartCount + vingCount + vendCount) + "单");
        txt_daydjd.setText(" " + noStartCount);
        txt_dayjxz.setText(" " + vingCount);
        txt_dayywc.setText("" + vendCount);
    }

    @Override
    public void onNothingSelected()
    {

    }

    public final void updatePieChart(PieChart pieChart, List<LinkedTreeMap<String, Object>> items)
    {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Each item becomes one slice; the color list grows in step and is set on the data set
        // after every item.
        for (LinkedTreeMap<String, Object> item : items) {
            double deviceCount = (double) item.get("deviceCount"); //数量

            // The double is passed through its decimal string so the float keeps the printed
            // digits, e.g. 33.33 gives 33.33f.
            float dv = new BigDecimal(String.valueOf(deviceCount)).floatValue();
            entries.add(new PieEntry(dv));

            String deviceStatusColor = (String) item.get("deviceStatusColor"); //对应的颜色
            // An item with no color gets white and the method returns at once, so the pie keeps
            // its previous data and is not redrawn.
            if (TextUtils.isEmpty(deviceStatusColor)) {
                colors.add(Color.parseColor("#ffffff"));
                dataSet.setColors(colors);
                return;
            } else {
                colors.add(Color.parseColor("" + deviceStatusColor));
                dataSet.setColors(colors);
            }
        }
        dataSet.setValueLinePart1OffsetPercentage(0f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLineColor(Color.WHITE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Values are not drawn, so the formatter, text and value-line settings have no visible
        // effect while this stays false.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(regularFont);

        pieChart.setData(data);
        // Clearing highlights keeps a slice selected in the old data from staying highlighted on
        // the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate(); //绘制
    }

    public final void initDatePicker()
    {
        Dialog mDateDialog;
        Window mWindow;

        TimePickerBuilder builder = new TimePickerBuilder(this, new DateBindListener()
        {
            @Override
            public void bindDate(Date date, View v) {
                // The parameter date hides the field, so the field is named through the outer
                // instance; the picked month then replaces the current one and data is fetched
                // again.
                MainOrderCompleteStActivity.this.date = formatDate(date);
                txt_curdate.setText(MainOrderCompleteStActivity.this.date + "");
                fetchData();
            }
        });
        builder.setTimeSelectChangeListener(new OnTimeChangeListener()
        {
            @Override
            public void onTimeChanged(Date date)
            {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).isDialog(true).addOnCancelClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("pvTime", "onCancelClickListener");
            }
        });

        pickerView = builder.build();
        mDateDialog = pickerView.getDialog();
        // Dialog placement is only adjusted when the picker produced a dialog; the container is
        // pinned full width to the bottom with no side margins.
        if (mDateDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            mWindow = mDateDialog.getWindow();
            if (mWindow != null) {
                mWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                mWindow.setGravity(Gravity.BOTTOM);
                // A dim of 0.1 darkens the screen behind the picker only slightly.
                mWindow.setDimAmount(0.1f);
            }
        }
    }

    public String formatDate(Date date)
    {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern gives a four-digit year, a slash and a two-digit month, in the default time
        // zone, the same shape onClick and fetchData use for the date field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        return format.format(date);
    }
}
