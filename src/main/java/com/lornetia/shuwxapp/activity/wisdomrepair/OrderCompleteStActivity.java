/*
 * Shows monthly repair-order statistics for one chosen month as a pie chart of status shares and a
 * stacked bar chart of per-day counts. onCreate binds the views, loads fonts and calls initView,
 * which builds the month picker, sets currentDate to the current month and calls loadOrderData.
 * loadOrderData posts the stored user's token and the month to the server. A successful reply goes
 * to showStatistics, which fills the total counts, draws both charts and keeps the per-day lists
 * in fields. Tapping a bar later reads those fields through updateDayStats. Picking a month, or
 * stepping one month back or forward, replaces currentDate and reloads.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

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
import android.view.ViewGroup;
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
import unnamed.CommonUtils;
import unnamed.ColorUtils;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import unnamed.DateBindListener;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.animation.Easing;
import unnamed.ChatMessageDao;
import unnamed.HttpCallback;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.OnTimeChangeListener;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.UserInfo;
import com.github.mikephil.charting.formatter.ValueFormatter;

// 订单完成统计

public class OrderCompleteStActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;


    @BindView(R.id.chart1)
    public BarChart chart;

    @BindView(R.id.chartpie)
    public PieChart chartpie;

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
     * Built once by setupTimePicker during initView, so it already exists when onClick shows it
     * for a tap on the date text.
     */
    public TimePickerView pickerView;

    /**
     * Reused on every bar tap so getBarBounds can fill it without allocating a new rectangle; its
     * contents are only logged.
     */
    public final RectF bounds = new RectF();

    /**
     * The selected month as text; formatMonth writes it as yyyy/MM, and loadOrderData converts it
     * with toDashYearMonth before sending it.
     */
    public String currentDate;

    /**
     * Total from the last reply. buildCenterText reads it, so showStatistics must assign it before
     * setupPieChart runs.
     */
    public int totalCount = 0;

    public Typeface typefaceRegular;
    public Typeface typefaceLight;

    /**
     * Per-day counts for not started, in progress and done. Index i belongs to the i-th bar.
     * showStatistics replaces all three lists on each reply, and they stay empty until the first
     * one arrives.
     */
    public List<Integer> noStartList = new ArrayList<>();
    public List<Integer> ingList = new ArrayList<>();
    public List<Integer> endList = new ArrayList<>();

    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, OrderCompleteStActivity.class);
        return intent;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Pie taps are ignored. For a bar, setupBarData used the loop index as the x value, so x is
     * the day index: tapping the fourth bar gives x 3.0, BigDecimal turns "3.0" into 3, and
     * updateDayStats(3) shows day 4.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        if (e instanceof PieEntry){
            return;
        }
        RectF bounds = this.bounds;
        chart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = chart.getPosition(e,
                ((BarData) chart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());

        BarEntry barEntry = (BarEntry) e;
        String y = barEntry.getX() + "";
        int intValue = new BigDecimal(y).intValue();
        updateDayStats(intValue);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        // getPosition hands out a pooled point, so it goes back to the pool once it has been
        // logged.
        MPPointF.recycleInstance(position);
    }

    /**
     * For totalCount 12 the text is "12单\n报修总数". The part before the newline is drawn dark at 1.7x
     * size, and the rest, from the newline on, grey at 1.2x.
     */
    public SpannableString buildCenterText() {
        String centerText = "" + totalCount + "单\n报修总数";
        int midTextIndex = centerText.indexOf("\n");
        SpannableString s = new SpannableString(centerText);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, midTextIndex, 0);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, midTextIndex, 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), midTextIndex, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.2f), midTextIndex, s.length(), 0);
        return s;
    }

    /**
     * Copies the first three shared colors, one for each stack segment in the order not started,
     * in progress, done.
     */
    public int[] getBarColors() {
        int[] bijiao = new int[3];
        System.arraycopy(ColorUtils.COLORFUL_COLORS, 0,
                bijiao, 0, 3);
        return bijiao;
    }

    /**
     * 加载订单完成统计数据
     */
    public void loadOrderData() {
        // With no stored user there is no token to send, so the screen opens login and closes
        // itself instead of requesting.
        List<UserInfo> allUser = ChatMessageDao.loadAll();
        if (allUser.size() <= 0) {
            Intent intent = new Intent(OrderCompleteStActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        UserInfo userInfo = allUser.get(0);
        String token = userInfo.getToken();

        // currentDate is held as yyyy/MM, and the request sends it converted by toDashYearMonth.
        String currentTime = CommonUtils.toDashYearMonth(currentDate);

        HttpParams params = new HttpParams();
        params.put("token", token);

        params.put("timeType", 9);//时间类型

        params.put("searchTime", "" + currentTime);//搜索时间


        String url = MyBaseActivity.apiBaseUrl + ApiPaths.orderEndRateView;
        ApiRequests.postForm(params, url, new HttpCallback() {

            @Override
            public void onStart() {

            }

            // An empty result from validateResponse stops here, so showStatistics only parses
            // bodies that passed that check. Errors are not handled, and the charts keep the
            // previous month's data.
            @Override
            public void onSuccess(String body) {
                String checked = validateResponse(OrderCompleteStActivity.this, body);
                if (TextUtils.isEmpty(checked)) {
                    return;
                }

                showStatistics(body);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 日期转字符串（yyyy/MM）
     */
    public String formatMonth(Date date) {
        // Uses the default locale and time zone, so the picked date becomes year and month only,
        // and any day or time is dropped.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        return sdf.format(date);
    }

    /**
     * Runs again after every successful reply, so the same settings are applied each time; it
     * needs no first-time flag.
     */
    public void setupBarChart() {
        chart.setOnChartValueSelectedListener(this);

        chart.getDescription().setEnabled(false);

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setDrawValueAboveBar(false);
        chart.setHighlightFullBarEnabled(false);

        /*xAxis*/
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typefaceLight);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole indexes, which the label formatter in
        // setupBarData maps to timeList entries.
        xAxis.setGranularity(1f);
        /*leftAxis*/
        YAxis leftAxis = chart.getAxisLeft();
        // Counts cannot be negative, so the bars start from zero rather than from an auto-scaled
        // minimum.
        leftAxis.setAxisMinimum(0f);
        /*rightAxis*/
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    public void setupPieChart(PieChart chart) {

        // Values become percentages of the slice sum, and showStatistics already feeds percentage
        // shares.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 5, 5, 5);

        chart.setNoDataText("暂无数据");

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(typefaceLight);
        // The center text is built from totalCount at this moment, so a later change to totalCount
        // shows only after this method runs again.
        chart.setCenterText(buildCenterText());

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        // With alpha 0 the ring between radius 61 and the 70 hole is not drawn, so the hole edge
        // is the only visible border.
        chart.setTransparentCircleAlpha(0);

        chart.setHoleRadius(70f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // 触摸旋转
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(this);

        chart.animateY(1400, Easing.EaseInOutQuad);

        // entry
        chart.setDrawEntryLabels(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        //下面为了看不到，把它关闭掉
        chart.setDrawEntryLabels(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTypeface(typefaceRegular);
        chart.setEntryLabelTextSize(6f);
    }

    public void initView() {
        image_setting.setOnClickListener(this);
        txt_abovedate.setOnClickListener(this);
        txt_nextdate.setOnClickListener(this);
        txt_curdate.setOnClickListener(this);
        setupTimePicker();
        // currentDate must be set before loadOrderData, which converts it for the request.
        currentDate = CommonUtils.getCurrentMonthSlash();
        txt_curdate.setText("" + currentDate);

        loadOrderData();
    }

    /**
     * Adds one stacked entry per day index i, with segments from the same index of each list.
     * ingList and endList must therefore be at least as long as noStartList. The icons are
     * attached, but the dataset turns their drawing off.
     */
    public void setupBarData(List<Integer> noStartList, List<Integer> ingList, List<Integer> endList, final List<Integer> xList) {
        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < noStartList.size(); i++) {
            float val1 = noStartList.get(i);
            float val2 = ingList.get(i);
            float val3 = endList.get(i);
            values.add(new BarEntry(i, new float[]{val1, val2, val3}, getResources().getDrawable(R.drawable.star)));
        }

        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps the axis value to the day label in xList. An index past its end, for
                // example 31 with 30 entries, gives an empty label instead of an error.
                int idx = (int) value;
                String day = "";
                if (xList.size() > idx) {
                    day = "" + xList.get(idx);
                }
                return !TextUtils.isEmpty(day) ? day : "";
            }
        });

        BarDataSet set1;
        // On later months the existing dataset only gets new values and keeps its colors and
        // formatter. Both notify calls are needed so the chart recomputes its ranges before
        // invalidate.
        if (chart.getData() != null &&
                ((BarData) chart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColors(getBarColors());
            set1.setStackLabels(new String[]{"", "", ""});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueFormatter(new StackedValueFormatter(false, "", 1));
            // Color 0 is fully transparent, so segment values are formatted but never visible.
            data.setValueTextColor(0);
            chart.setData(data);
        }
        chart.setFitBars(true);
        chart.invalidate();
    }

    /**
     * 点击更新 每日统计数据（第几日报修总数、待接单、进行中、已完成）
     **/
    public void updateDayStats(int xIndex) {

        // xIndex must be below the size of all three lists. The label turns the zero-based index
        // into a day number: index 1 gives "2日报修总数N单", where N is the sum of the three counts.
        int daudjd = noStartList.get(xIndex);
        int dayywc = endList.get(xIndex);
        int dayjxz = ingList.get(xIndex);
        int daudydjd = daudjd + dayywc + dayjxz;

        int curDay = xIndex + 1;
        txt_fivesum.setText("" + curDay + "日报修总数" + daudydjd + "单");

        txt_daydjd.setText("" + daudjd);
        txt_dayjxz.setText("" + dayjxz);
        txt_dayywc.setText("" + dayywc);
    }

    /**
     * 饼图数据
     */
    public void setupPieData(PieChart chart, List<LinkedTreeMap<String, Object>> dataList) {
        // Each map becomes one slice, and its color is added to paintColors in the same order, so
        // slice i takes color i. deviceCount has to be a boxed Double for this cast.
        ArrayList<PieEntry> entries = new ArrayList<>();

        List<Integer> paintColors = new ArrayList();
        PieDataSet dataSet = new PieDataSet(entries, "");
        float space = 3f;
        dataSet.setSliceSpace(space);
        float value = 5f;
        dataSet.setSelectionShift(value);

        for (LinkedTreeMap<String, Object> map : dataList) {
            double deviceCount = (double) map.get("deviceCount");
            // Going through the decimal string keeps the printed value, so 33.3 becomes 33.3f
            // rather than a longer binary expansion.
            float per_sum = new BigDecimal(String.valueOf(deviceCount)).floatValue();
            entries.add(new PieEntry(per_sum));
            String deviceStatusColor = (String) map.get("deviceStatusColor");

            // 没有颜色时补白色并停止处理
            if (TextUtils.isEmpty(deviceStatusColor)) {
                paintColors.add(Color.parseColor("#ffffff"));
                dataSet.setColors(paintColors);
                return;
            }

            paintColors.add(Color.parseColor("" + deviceStatusColor));
            dataSet.setColors(paintColors);
        }

        dataSet.setValueLinePart1OffsetPercentage(0f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart1Length(0.1f);

        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setValueLineColor(Color.WHITE);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        // The percent formatter only matters if values are drawn, and setDrawValues(false) hides
        // them.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueTypeface(typefaceRegular);
        chart.setData(pieData);
        // Passing null clears any slice picked under the previous data.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * 显示统计数量
     */
    public void showStatistics(String result) {
        // A reply without a "data" key changes nothing on screen.
        HashMap<String, Object> allData = CommonUtils.parseMap(result);
        if (!allData.containsKey("data")) {
            return;
        }

        JSONObject data = (JSONObject) allData.get("data");

        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(data);

        //============开始更新总的==========
        //总报修数
        totalCount = (int) dataMap.get("total_count");

        //未开始
        int no_start_count = (int) dataMap.get("no_start_count");

        //进行中
        int v_ing_count = (int) dataMap.get("v_ing_count");

        //已完成
        int v_end_count = (int) dataMap.get("v_end_count");

        //未开始的占比
        double per_no_start = ((Number) dataMap.get("per_no_start")).doubleValue();

        //正在进行的占比
        double per_v_ing = ((Number) dataMap.get("per_v_ing")).doubleValue();

        //已完成的占比
        double per_v_end = ((Number) dataMap.get("per_v_end")).doubleValue();


        // Three slices in a fixed order and color: not started, in progress, done. This matches
        // the segment order of the bars.
        List<LinkedTreeMap<String, Object>> pieDataList = new ArrayList<>();

        LinkedTreeMap<String, Object> jiedan = new LinkedTreeMap<String, Object>();
        jiedan.put("deviceCount", per_no_start);
        jiedan.put("deviceStatusColor", "#EC808D");

        pieDataList.add(jiedan);

        LinkedTreeMap<String, Object> jinxing = new LinkedTreeMap<String, Object>();
        jinxing.put("deviceCount", per_v_ing);
        jinxing.put("deviceStatusColor", "#FACC14");

        pieDataList.add(jinxing);

        LinkedTreeMap<String, Object> wancheng = new LinkedTreeMap<String, Object>();
        wancheng.put("deviceCount", per_v_end);
        wancheng.put("deviceStatusColor", "#3AA0FF");
        pieDataList.add(wancheng);

        //更新总报修 的 数据
        txt_daijd.setText("" + no_start_count);
        txt_jinxx.setText("" + v_ing_count);
        txt_yiwc.setText("" + v_end_count);

        //PieChart 图
        setupPieChart(chartpie);

        setupPieData(chartpie, pieDataList);
        //================================

        //============开始更新每天的==========
        //每天的：
        // noStartList
        // vingList
        // vendList
        // timeList
        List<Integer> noStartList = (List<Integer>) dataMap.get("noStartList");
        this.noStartList = noStartList;

        List<Integer> vingList = (List<Integer>) dataMap.get("vingList");
        this.ingList = vingList;

        List<Integer> vendList = (List<Integer>) dataMap.get("vendList");
        this.endList = vendList;

        List<Integer> timeList = (List<Integer>) dataMap.get("timeList");

        // ==================BarChart 图
        setupBarChart();

        setupBarData(this.noStartList, this.ingList, this.endList, timeList);

        //默认显示第二日
        updateDayStats(1);
    }

    /**
     * The picker shows only year and month. Confirming a date sets currentDate from formatMonth,
     * updates the label and reloads. The dialog is stretched to full width and pinned to the
     * bottom of the window.
     */
    public void setupTimePicker() {
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new DateBindListener() {
            @Override
            public void bindDate(Date date, View v) {
                currentDate = formatMonth(date);
                txt_curdate.setText("" + currentDate);
                loadOrderData();
            }
        }).setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });

        pickerView = pvTime.build();
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {

            // The container fills the width with no side margins and sits at the bottom of its
            // parent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // For the previous and next buttons, the candidate month is computed first. A result of 1
        // from compareMonthWithNow rejects it with a message, and currentDate and the data stay
        // unchanged.
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            //当前时间
            case R.id.txt_curdate:
                pickerView.show(v);
                break;
            //当前时间向 前 一个月
            case R.id.txt_abovedate:
                String aboveDate = CommonUtils.addMonths(currentDate, -1);
                //如果 选择的月份 比当前月份小 就不让 向前多选择
                int compareMonth0 = CommonUtils.compareMonthWithNow(aboveDate);
                if (compareMonth0 == 1) {
                    showMessage("不能小于当月");
                    return;
                }
                currentDate = aboveDate;
                txt_curdate.setText("" + currentDate);
                loadOrderData();
                break;
            //当前时间向 后 一个月
            case R.id.txt_nextdate:
                String nextDate = CommonUtils.addMonths(currentDate, 1);
                //如果 选择的月份 比当前月份大 就不让 向后多选择
                int compareMonth1 = CommonUtils.compareMonthWithNow(nextDate);
                if (compareMonth1 == 1) {
                    showMessage("不能大于当月");
                    return;
                }
                currentDate = nextDate;
                txt_curdate.setText("" + currentDate);
                loadOrderData();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertcompletest);
        // Binding must happen before initToolbar and initView, which use the bound views.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();//统计应用启动数据
        initToolbar(toolbar, false, "");

        // The fonts are loaded before initView, so they exist when a reply configures the charts.
        typefaceRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        typefaceLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the analytics session tracks the time this screen is visible.
        MobclickAgent.onPause(this);//友盟
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟
    }


}
