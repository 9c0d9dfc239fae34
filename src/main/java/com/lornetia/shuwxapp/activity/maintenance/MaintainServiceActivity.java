/*
 * Shows the maintenance dashboard: order totals, per-status counts and ratios, and a ring chart of
 * those ratios for a month or year range picked with two radio buttons. onCreate binds views,
 * registers with EventBus and calls initView, which wires the range switch and navigation tiles,
 * styles the chart, draws a one-slice placeholder and asks for the month figures.
 * requestStatistics posts the stored user's token and range code, then hands a validated reply to
 * bindStatistics, which fills the text views and replaces the chart data. A successful FinishEvent
 * re-requests the checked range after half a second.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.FinishEvent;
import unnamed.HttpCallback;
import unnamed.UserInfo;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import org.greenrobot.eventbus.Subscribe;

public class MaintainServiceActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener {

    /**
     * Toolbar标题
     */
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    /**
     * Toolbar
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.frame_x)
    public FrameLayout frame_x;

    /**
     * 单选组
     */
    @BindView(R.id.radiogroup)
    public RadioGroup radiogroup;
    @BindView(R.id.radio_month)
    public RadioButton radio_month;
    @BindView(R.id.radio_year)
    public RadioButton radio_year;

    /**
     * 全部工单、维保工单、我的工单、我的审批布局
     */
    @BindView(R.id.linear_xjthree)
    public RelativeLayout linear_xjthree;
    @BindView(R.id.linear_xjfour)
    public RelativeLayout linear_xjfour;
    @BindView(R.id.linear_xjfive)
    public RelativeLayout linear_xjfive;
    @BindView(R.id.linear_xjsix)
    public RelativeLayout linear_xjsix;
    /**
     * 工单总数
     */
    @BindView(R.id.txt_xjtwo)
    public TextView txt_xjtwo;
    /**
     * 超时工单
     */
    @BindView(R.id.txt_xjfuor)
    public TextView txt_xjfuor;
    @BindView(R.id.txt_pointed)
    public TextView txt_pointed;
    @BindView(R.id.txt_pointedview)
    public TextView txt_pointedview;
    @BindView(R.id.txt_pointng)
    public TextView txt_pointng;
    @BindView(R.id.txt_pointngview)
    public TextView txt_pointngview;
    @BindView(R.id.txt_pointlost)
    public TextView txt_pointlost;
    @BindView(R.id.txt_pointlostview)
    public TextView txt_pointlostview;
    /**
     * 饼状图
     */
    @BindView(R.id.chart3)
    public PieChart chart3;
    /**
     * 工单统计
     */
    @BindView(R.id.linear_gdtj)
    public RelativeLayout linear_gdtj;
    @BindView(R.id.txt_rightfour)
    public TextView txt_rightfour;

    /**
     * Set by setupChart and used for slice labels and value text in both chart-data methods, so
     * setupChart has to run before them.
     */
    public Typeface regularTypeface;
    /**
     * 字体
     */
    public Typeface lightTypeface;

    /**
     * 返回Intent
     *
     * @param context 上下文
     * @return 返回Intent
     */
    public static Intent newIntent(AppCompatActivity context) {

        // Carries no extras; the screen loads all its data itself.
        Intent intent = new Intent(context, MaintainServiceActivity.class);
        return intent;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintainservice);
        // Binding has to happen before initView, which reads the bound fields right away.
        ButterKnife.bind(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // Pairs with the unregister in onDestroy; without it onEventBusReveice never receives a
        // FinishEvent.
        EventBus.getDefault().register(this);
        initView();
    }


    /**
     * 初始化控件
     */
    public final void initView() {

        initToolbar(toolbar, false, "");
        toolbarTitle.setText("智能维保");

        // Radio ids map to the range code sent to the server: month sends "3" and year sends "6";
        // any other id sends nothing.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_month:
                        requestStatistics("3");
                        break;
                    case R.id.radio_year:
                        requestStatistics("6");
                        break;
                }
            }
        });
        // The listener is already attached, so checking month here fires it and issues a month
        // request.
        radio_month.setChecked(true);

        linear_xjthree.setOnClickListener(this);
        linear_xjfour.setOnClickListener(this);
        linear_xjfive.setOnClickListener(this);
        linear_xjsix.setOnClickListener(this);
        frame_x.setOnClickListener(this);
        linear_gdtj.setOnClickListener(this);

        // Order matters: setupChart sets regularTypeface before setupDefaultChart reads it, and
        // the placeholder is in place before any server data can replace it.
        setupChart();

        setupDefaultChart();

        requestStatistics("3");
    }

    /**
     * 点击事件
     *
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        // Each tile opens its own screen on top of this one; only frame_x closes this screen, and
        // unknown ids are ignored.
        switch (view.getId()) {

            case R.id.frame_x:
                finish();
                break;

            case R.id.linear_xjthree: // 全部工单
                intent = MaintainAllWorkActivity.newIntent(this);
                startActivity(intent);
                break;

            case R.id.linear_xjfour: // 维保工单
                intent = MaintainOrderActivity.newIntent(this);
                startActivity(intent);
                break;

            case R.id.linear_xjfive: //  我的工单
                intent = MyOrderActivity.newIntent(this);
                startActivity(intent);
                break;

            case R.id.linear_xjsix: //  我的审批
                intent = MyApprovalActivity.newIntent(this);
                startActivity(intent);
                break;

            case R.id.linear_gdtj: // 工单统计
                intent = MainBusnessStatisActivity.newIntent(this);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * 请求维保首页信息
     *
     * @param timeType 时间类型
     */
    public final void requestStatistics(String timeType) {
        // The first stored user supplies the token; with no stored user the screen opens login and
        // closes itself instead of requesting.
        final List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(MaintainServiceActivity.this,
                    LoginActivity.class));
            finish();
            return;
        }

        //获取用户Token
        String token = userInfos.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("timeType", timeType);
        // The endpoint is the shared base URL from MyBaseActivity plus the home-page path, and the
        // parameters go as a form post.
        final String url = MyBaseActivity.apiBaseUrl + ApiPaths.masHomePage;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseString) {
                // An empty result from validateResponse ends the callback, so bindStatistics only
                // sees replies that pass that check; errors do nothing, and the display keeps its
                // last values.
                if (TextUtils.isEmpty(validateResponse(MaintainServiceActivity.this, responseString))) {
                    return;
                }
                bindStatistics(responseString);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void setupChart() {

        // Fonts come from the app's assets: the light face styles the center text, and the regular
        // face styles labels and values.
        regularTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        Typeface.createFromAsset(getAssets(), "LiquidCrystal.ttf");

        // Percent mode draws each slice as its share of the sum of all entries, so slice sizes
        // stay proportional even if the three ratios do not add up to 100.
        chart3.setUsePercentValues(true);
        chart3.getDescription().setEnabled(false);
        chart3.setExtraOffsets(10, 10, 10, 10);
        chart3.setNoDataText("暂无数据");
        chart3.setDragDecelerationFrictionCoef(0.95f);
        chart3.setCenterTextTypeface(lightTypeface);

        chart3.setDrawHoleEnabled(true);
        chart3.setHoleColor(Color.WHITE);
        chart3.setTransparentCircleColor(Color.WHITE);
        chart3.setTransparentCircleAlpha(0);
        // The hole and translucent-circle radii are percentages of the chart radius; a hole of 70
        // leaves a ring 30 percent thick, and the circle at 61 has alpha 0.
        chart3.setHoleRadius(70f);

        chart3.setTransparentCircleRadius(61f);
        chart3.setDrawCenterText(true);
        chart3.setRotationAngle(0);
        // 触摸旋转
        chart3.setRotationEnabled(true);
        // A tap highlights a slice and reports it to onValueSelected, which only logs it.
        chart3.setHighlightPerTapEnabled(true);
        // 添加事件监听器
        chart3.setOnChartValueSelectedListener(this);
        chart3.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart3.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(8f);
        l.setYOffset(0f);
        l.setFormSize(10f);
        l.setTextSize(10f);
        // The legend is styled but turned off, and entry labels are hidden, so the slices carry no
        // text and only the text views show numbers.
        l.setEnabled(false);
        chart3.setDrawEntryLabels(false);
        chart3.setEntryLabelColor(Color.parseColor("#454545"));
        chart3.setEntryLabelTypeface(regularTypeface);
        chart3.setEntryLabelTextSize(6f);
    }

    public final void bindStatistics(String response) {
        // A reply without a data object returns early and leaves the previous text and chart
        // unchanged.
        Map<String, Object> map = CommonUtils.parseMap(response);
        JSONObject jsonData = (JSONObject) map.get("data");
        if (jsonData == null) {
            return;
        }
        LinkedTreeMap<String, Object> LinkedTreeData = CommonUtils.toLinkedTreeMap(jsonData);

        // These counts are unboxed from Integer, so their keys must be present with integer
        // values; only myOrderCount_r falls back to 0 when absent.
        int orderCount = (Integer) LinkedTreeData.get("orderCount");

        int orderTimeOutCount = (Integer) LinkedTreeData.get("orderTimeOutCount");

        int orderCount_y = (Integer) LinkedTreeData.get("orderCount_y");

        int orderCount_r = (Integer) LinkedTreeData.get("orderCount_r");

        int orderCount_f = (Integer) LinkedTreeData.get("orderCount_f");

        String key = "myOrderCount_r";

        int myOrderCount_r = LinkedTreeData.containsKey(key) ? (int) LinkedTreeData.get(key) : 0;

        // Ratios are read through Number so either an integer or a decimal value from the parser
        // is accepted.
        float orderCountRatio_y = ((Number) LinkedTreeData.get("orderCountRatio_y")).floatValue();

        float orderCountRatio_r = ((Number) LinkedTreeData.get("orderCountRatio_r")).floatValue();

        float orderCountRatio_f = ((Number) LinkedTreeData.get("orderCountRatio_f")).floatValue();

        //工单总数
        txt_xjtwo.setText(orderCount + "");

        //超时工单
        txt_xjfuor.setText("超时工单：" + orderTimeOutCount + "单");

        //待接单数量
        txt_pointed.setText(orderCount_y + "");

        //进行中数量
        txt_pointng.setText(orderCount_r + "");

        //已经完成数量
        txt_pointlost.setText(orderCount_f + "");

        //待接单比例
        txt_pointedview.setText(orderCountRatio_y + "%");
        //进行中比例
        txt_pointngview.setText(orderCountRatio_r + "%");

        //已经完成比例
        txt_pointlostview.setText(orderCountRatio_f + "%");

        // Shows the optional myOrderCount_r value, or 0 when the key is absent.
        txt_rightfour.setText(myOrderCount_r + "");

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        ArrayList<Integer> colors = new ArrayList<>();

        // Each ratio is rounded half-up to two decimals before it becomes a slice; for example,
        // 33.333332 becomes 33.33.
        BigDecimal result = new BigDecimal(orderCountRatio_y);

        float f = result.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        // Entries and colors are appended in the same order, so the n-th color paints the n-th
        // slice.
        entries.add(new PieEntry(f, "待接单"));

        colors.add(Color.parseColor("#EF7B7D"));

        result = new BigDecimal(orderCountRatio_r);

        f = result.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        entries.add(new PieEntry(f, "进行中"));

        colors.add(Color.parseColor("#F8D549"));

        result = new BigDecimal(orderCountRatio_f);

        f = result.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        entries.add(new PieEntry(f, "已完成"));

        colors.add(Color.parseColor("#33A1FF"));

        // When all three ratios are 0 the three slices have no size, so a fourth unlabeled slice
        // of 100 in the third slice's color fills the ring; in percent mode it draws as a full
        // circle.
        if (orderCountRatio_y == 0 && orderCountRatio_r == 0 && orderCountRatio_f == 0) {
            result = new BigDecimal(100);

            f = result.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            entries.add(new PieEntry(f, ""));

            colors.add(Color.parseColor("#33A1FF"));
        }
        chart3.setCenterText(createCenterText());

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);

        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        //给饼状图设置颜色
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80F);

        dataSet.setValueLinePart1Length(0F);

        dataSet.setValueLinePart2Length(0F);
        dataSet.setValueLineColor(Color.parseColor("#00000000"));

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart3));
        data.setValueTextSize(11f);

        // Value lines have zero length and a fully transparent color, and the value text is also
        // fully transparent, so values are formatted but not visible.
        data.setValueTextColor(Color.parseColor("#00000000"));
        data.setValueTypeface(regularTypeface);

        if (chart3 == null) {
            return;
        }

        // Replacing the data and clearing highlights before invalidate redraws the chart from the
        // new entries without a stale selected slice.
        chart3.setData(data);
        chart3.highlightValues(null);
        // 刷新
        chart3.invalidate();
    }

    //显示假数据
    public final void setupDefaultChart() {

        // Placeholder drawn before the first reply: a single entry of 1 becomes 100 percent in
        // percent mode, giving a full ring in one color.
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        entries.add(new PieEntry(1, "维保"));

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("" + "#DC143C"));
        chart3.setCenterText(createCenterText());

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);

        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        //给饼状图设置颜色
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80F);

        dataSet.setValueLinePart1Length(0F);

        dataSet.setValueLinePart2Length(0F);
        dataSet.setValueLineColor(Color.parseColor("#00000000"));

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(chart3));

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#00000000"));
        data.setValueTypeface(regularTypeface);

        if (chart3 == null) {
            return;
        }

        chart3.setData(data);
        chart3.highlightValues(null);
        // 刷新
        chart3.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // A selection is only logged, and nothing on screen changes.
        if (e == null)
            return;
        Log.i("VAL SELECTED", "Value: " + e.getY() + ", index: " + h.getX()
                + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {

        Log.i("PieChart", "nothing selected");
    }


    public final SpannableString createCenterText() {
        // The span covers the whole string, which is empty, so the chart center stays blank.
        SpannableString s = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, s.length(), 0);
        return s;
    }

    /**
     * Runs on the main thread, so the Handler created below attaches to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(FinishEvent type) {
        if (type.isSuccess()) {
            // 延迟半秒后按当前选项重新请求数据
            new Handler().postDelayed(() -> {
                // Checks the range buttons when the 500 ms delay ends, so a switch made during the
                // wait decides which range is requested.
                if (radio_month.isChecked()) {
                    requestStatistics("3");
                } else {
                    requestStatistics("6");
                }
            }, 500);

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to Umeng analytics, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
