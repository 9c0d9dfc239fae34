/*
 * Pops up a label above a tapped point of a two-line LineChart, showing the time label and both
 * lines' values at that position. refreshContent finds the tapped entry's index within whichever
 * data set was highlighted. It then reads the entry at that same index from data sets 0 and 1, and
 * the label at that index from labels.
 */
package com.lornetia.shuwxapp.activity.compare;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * description：自定义点击显示View
 */
public class MarkerViews extends MarkerView {

    public MarkerViews(Context context, int layoutResource, LineChart chart, List<String> labels) {
        super(context, layoutResource);
        this.chart = chart;
        this.labels = labels;
    }
    public LineChart chart;
    /**
     * This initializer runs after the MarkerView constructor has inflated layoutResource, so the
     * lookup finds tvContent.
     */
    public TextView contentView = (TextView) this.findViewById(R.id.tvContent);
    public List<String> labels;

    @Override
    public MPPointF getOffset() {
        // Centers the popup horizontally over the point and places it just above: a 200×80 marker
        // is shifted by (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        //点击后弹出板的内容
        LineData data = this.chart.getLineData();
        LineDataSet dataSet1 = (LineDataSet) data.getDataSetByIndex(0);
        LineDataSet dataSet2 = (LineDataSet) data.getDataSetByIndex(1);
        int highlightIndex = highlight.getDataSetIndex();
        //根据被点击的那条线上的点确定位置
        int index = 0;
        if (highlightIndex==0){
            index = dataSet1.getEntryIndex(e);
        }else {
            index = dataSet2.getEntryIndex(e);
        }
        Entry chartEntry0 = dataSet1.getEntryForIndex(index);
        Entry chartEntry1 = dataSet2.getEntryForIndex(index);
        Log.i("x,y轴", "/"+ index +"/"+ highlightIndex);
        String s = "时间：" + labels.get(index) + "\n测试一："+chartEntry0.getY()+"\n测试二："+chartEntry1.getY();
        contentView.setText(s);
        super.refreshContent(e, highlight);
    }
}
