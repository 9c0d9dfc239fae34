/*
 * Binds inspection-route summary maps to list rows, each showing the route name, point counts,
 * ordered or unordered mode and one stacked bar of progress ratios. For a normal map, convert
 * reads the counts and ratios and builds a value list with a color map keyed by index. It hands
 * both through drawChart to setChartData, which stacks them on a single bar and asks createColors
 * for one color per segment. setupChart styles the chart on each bind and reads the host
 * activity's light typeface, so the activity must be supplied at construction. A map holding the
 * "nodata" key shows the empty-state layout instead.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.InspectionlinedetailsActivity;
import com.lornetia.shuwxapp.view.MPAndroidChartView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;

/**
 * 功能：数字化点检型-点检路线详情适配
 */

public class InspectionlineDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {


    /**
     * Host activity; setupChart reads its lightTypeface for every axis, so it must be non-null
     * when rows bind.
     */
    public InspectionlinedetailsActivity activity;
    /**
     * Read during convert, so rows bound before setListener is called get no click handler until
     * they are bound again.
     */
    public OnItemClickListener listener;

    public InspectionlineDetailsAdapter(List<LinkedTreeMap<String,Object>> data, InspectionlinedetailsActivity activity) {
        super(R.layout.item_inspectionline,data);
        this.activity =activity;

    }

    @Override
    public void setNewData(List<LinkedTreeMap<String,Object>> data) {
        super.setNewData(data);

    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String,Object> item) {
        // Two alternative containers: relataskall holds the summary and relataskalltwo the empty
        // state. Both visibilities are set on every bind because a recycled holder may still show
        // the other state.
        LinearLayout relataskall= holder.itemView.findViewById(R.id.relataskall);
        RelativeLayout relataskalltwo= holder.itemView.findViewById(R.id.relataskalltwo);
        // Only the presence of the key selects the empty state; its value is never read.
        if(item.containsKey("nodata")){
            relataskall.setVisibility(View.GONE);
            relataskalltwo.setVisibility(View.VISIBLE);
        }else {
            relataskall.setVisibility(View.VISIBLE);
            relataskalltwo.setVisibility(View.GONE);
            //路线名称
            String line_name = (String) item.get("line_name");
            //点检点总数
            int fix_point_total=0;
            // Counts are cast straight to int, so a present key must hold an Integer; any other
            // numeric type throws ClassCastException. Absent keys leave the default 0.
            if(item.containsKey("fix_point_total")){
                fix_point_total= (int) item.get("fix_point_total");
            }
            //是否有序巡检
            int is_sort=0;
            if(item.containsKey("is_sort")){
                is_sort= (int) item.get("is_sort");
            }

            //已打点数量
            int fix_point_finish=0;
            if(item.containsKey("fix_point_finish")){
                fix_point_finish= (int) item.get("fix_point_finish");
            }
            //进行中
            int fix_point_run=0;
            if(item.containsKey("fix_point_run")){
                fix_point_run= (int) item.get("fix_point_run");
            }
            //漏检
            int fix_point_lost=0;
            if(item.containsKey("fix_point_lost")){
                fix_point_lost= (int) item.get("fix_point_lost");
            }
            //未开始
            int fix_point_yet=0;
            if(item.containsKey("fix_point_yet")){
                fix_point_yet= (int) item.get("fix_point_yet");
            }
            //比例
            int ratio_point_finish= ((Number) item.get("ratio_point_finish")).intValue();
            int ratio_point_run= ((Number) item.get("ratio_point_run")).intValue();
            int ratio_point_lost= ((Number) item.get("ratio_point_lost")).intValue();
            int ratio_point_yet= ((Number) item.get("ratio_point_yet")).intValue();


            // Segments are added in the order finished, running, missed, not started, and that
            // order fixes both the stack order and the color order. Colors are keyed by the
            // segment's index in values, so equal ratios still keep their own colors.
            List<Integer> values = new ArrayList<>();
            final LinkedTreeMap<String, Object> color_code = new LinkedTreeMap<>();
            // Only positive ratios become segments. Example: finish 40, run 0, lost 10, yet 50
            // gives values [40,10,50] with key "0" blue, "1" red and "2" lavender.
            if (ratio_point_finish>0) {
                // The key is taken before add, so it equals the index the value is about to
                // occupy.
                String z = values.size() + "";
                values.add(ratio_point_finish);
                color_code.put(z, "#33A1FF");
            }
            if (ratio_point_run>0) {
                String y = values.size() + "";
                values.add(ratio_point_run);
                color_code.put(y, "#F8D549");
            }
            if (ratio_point_lost>0) {
                String x = values.size() + "";
                values.add(ratio_point_lost);
                color_code.put(x, "#EF7B7D");
            }
            if (ratio_point_yet>0) {
                String w = values.size() + "";
                values.add(ratio_point_yet);
                color_code.put(w, "#C1C3E1");
            }
            // When no ratio is positive, one full segment of 100 in the not-started color is
            // drawn, so the bar is never empty.
            if (values.size()<=0) {
                values.add(100);
                color_code.put(0 + "", "#C1C3E1");
            }
            TextView txt_nowpoint=holder.itemView.findViewById(R.id.txt_xjtwo);
            TextView txt_allpointvalue=holder.itemView.findViewById(R.id.txt_allpointvalue);
            TextView txt_xjnosorder=holder.itemView.findViewById(R.id.txt_xjnosorder);
            MPAndroidChartView chart3= holder.itemView.findViewById(R.id.chart3);
            TextView txt_ddpointend= holder.itemView.findViewById(R.id.txt_ddpointend);
            TextView txt_ddpointendsj= holder.itemView.findViewById(R.id.txt_ddpointendsj);
            TextView txt_pointin= holder.itemView.findViewById(R.id.txt_pointin);
            TextView txt_lostpoint= holder.itemView.findViewById(R.id.txt_lostpoint);
            TextView txt_nostar= holder.itemView.findViewById(R.id.txt_nostar);
            // Runs on every bind, so the styling is re-applied and the one-second Y animation
            // restarts each time a row is shown.
            setupChart(chart3);

            drawChart(chart3,values,color_code);
            // Concatenating with "" shows a missing line_name as the text "null" instead of
            // throwing.
            txt_nowpoint.setText(""+line_name);
            txt_allpointvalue.setText(""+fix_point_total);
            // Any is_sort other than 1, including an absent key, is treated as unordered.
            if(is_sort==1){
                txt_xjnosorder.setText("有序巡检");
                Drawable drawable= getContext().getResources().getDrawable(R.drawable.youxuxj);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                txt_xjnosorder.setCompoundDrawables(drawable,null,null,null);
            }else {
                txt_xjnosorder.setText("无序巡检");
                Drawable drawable= getContext().getResources().getDrawable(R.drawable.wuxuxj);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                txt_xjnosorder.setCompoundDrawables(drawable,null,null,null);
            }

            // The finished label opens a parenthesis that txt_ddpointendsj closes, so the two
            // views read as one phrase; the event count is written as 0.
            txt_ddpointend.setText("已打点 "+fix_point_finish+"(");
            txt_ddpointendsj.setText("事件 "+0+")");
            txt_pointin.setText("进行中 "+fix_point_run);
            txt_lostpoint.setText("漏检 "+fix_point_lost);
            txt_nostar.setText("未开始 "+fix_point_yet);

        }




        // getAdapterPosition is read at click time, so the position reflects any moves made after
        // binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }


    //创建颜色
    public final int[] createColors(int colorssize,List<Integer> values,LinkedTreeMap<String, Object> color_code){
        // The array is sized by colorssize while the loop runs over values, so colorssize must be
        // at least values.size(). Every index of values needs an entry in color_code, or
        // parseColor gets null and throws.
        int[] colors=new int[colorssize];
        for (int i=0;i<values.size();i++) {
            // Example: values [40,10,50] reads keys "0", "1" and "2" in turn, so the colors follow
            // the same order as the stacked segments.
            colors[i]=Color.parseColor((String) color_code.get(String.valueOf(i)));
        }
        return colors;
    }
    /**
     * Turns off the description, legend, X axis and both Y axes so that only the bar shows. It
     * pins both Y minimums at 0 so the stack starts at the baseline.
     */
    public final void setupChart(MPAndroidChartView chart) {

        // 隐藏图标右下方description
        chart.getDescription().setEnabled(false);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);

        chart.setPinchZoom(false);

        // 无数据时显示的字符串
        chart.setNoDataText("暂无数据");

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        // 设置触摸事件
        chart.setTouchEnabled(true);

        // 设置拖拽
        chart.setDragEnabled(true);
        // 设置缩放
        chart.setScaleEnabled(true);


        // On a chart that has never received data, getData returns null, so highlighting is
        // enabled only when an earlier bind of this recycled view set data.
        ChartData data = (BarData) chart.getData();
        if (data != null) {
            data.setHighlightEnabled(true);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        // 设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(activity.lightTypeface);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);


        YAxis leftAxis = chart.getAxisLeft();
        // 设置是否显示Y轴
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(activity.lightTypeface);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawTopYLabelEntry(false);


        YAxis rightAxis = chart.getAxisRight();
        // 设置是否显示Y轴
        rightAxis.setEnabled(false);
        rightAxis.setTypeface(activity.lightTypeface);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawTopYLabelEntry(false);


        // setChartData sets this back to true once data is installed.
        chart.setFitBars(false);
        chart.animateY(1000);

        // 不显示图例
        chart.getLegend().setEnabled(false);
    }
    /**
     * Packs values into one stacked BarEntry at x 0 and installs it on the chart. An empty list
     * returns early and leaves the chart's previous data; convert always passes at least one
     * value.
     */
    public final void setChartData(MPAndroidChartView chart,List<Integer> values,LinkedTreeMap<String, Object> color_code) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int count=values.size();
        float[] values_arr;
        if (count<=0) {
            return;
        }else {
            values_arr=new float[count];
            for (int i = 0; i < count; i++) {
                values_arr[i]=values.get(i);
            }
        }
        // 所有比例叠加在同一根柱子上
        yVals1.add(new BarEntry(0,values_arr));
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");
        // count equals values.size(), which satisfies the array-size rule in createColors.
        set1.setColors(createColors(count,values,color_code));
        set1.setDrawValues(false);
        set1.setDrawIcons(false);

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setBarWidth(10f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        // Fit bars widens the x range by half a bar on each side, so the 10-unit bar is not
        // clipped at the edges.
        chart.setFitBars(true);
        // Forces a redraw so the new data appears.
        chart.invalidate();
    }
    /**
     * 初始化柱状图
     * @param barChart
     * @param values
     */
    public final void drawChart(MPAndroidChartView barChart,List<Integer> values,LinkedTreeMap<String, Object> color_code) {
        // Delegates unchanged to setChartData.
        setChartData(barChart,values,color_code);
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
