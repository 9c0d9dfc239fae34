/*
 * Draws each row as a two-slice donut chart: the row's keyValue, and whatever remains of 100. The
 * percentage appears in the center, and the row's key appears as a number beside the chart. The
 * row position picks the caption and the color of the filled slice for positions 0 to 3. convert
 * calls setupChart for styling, center text and animation, then builds a two-entry list and hands
 * it to setupData, which makes the PieDataSet and attaches it to the chart. The adapter itself
 * listens for chart selections and only logs them.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class WisdomServiceAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements OnChartValueSelectedListener, LoadMoreModule {
    /**
     * Used only in the constructor, to reach the app's assets for the fonts.
     */
    public com.lornetia.shuwxapp.base.BaseActivity activity;
    public OnItemClickListener listener;

    public Typeface tfRegular;
    public Typeface tfLight;

    public WisdomServiceAdapter(List<LinkedTreeMap<String,Object>> data, com.lornetia.shuwxapp.base.BaseActivity activity) {
        super(R.layout.item_wisdomservice,data);
        this.activity=activity;

        // Both fonts are loaded once per adapter and shared by every chart. createFromAsset throws
        // if the asset file is missing, so construction would fail.
        tfRegular = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        tfLight = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf");
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The chart can report a null entry; the method returns before h is read.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }


    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        // Passes the new list unchanged to the base adapter.
        super.setNewData(data);
    }


    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String,Object> item) {
        View v=viewHolder.itemView;

        // keyValue is later unboxed into setupChart's int parameter, so a missing keyValue throws
        // NullPointerException there.
        Integer keyvalue=(Integer)item.get("key");
        Integer Valuevalue=(Integer)item.get("keyValue");

        PieChart mChart=(PieChart)v.findViewById(R.id.chart1);
        final TextView tvKey=(TextView)v.findViewById(R.id.txt_keyvalue);
        final TextView tvKeyOne=(TextView)v.findViewById(R.id.txt_keyone);

        tvKey.setText(""+keyvalue);

        // Captions are set only for positions 0 to 3; a row at position 4 or later has no caption
        // set here.
        int position=viewHolder.getAdapterPosition();
        if(position==0){
            tvKeyOne.setText("7天内未接");
        }
        if(position==1){
            tvKeyOne.setText("7天内未完成");
        }
        if(position==2){
            tvKeyOne.setText("本月内未接");
        }
        if(position==3){
            tvKeyOne.setText("本月内未完成");
        }
        setupChart(mChart, Valuevalue);


        // The first map is the filled slice; its color is chosen by row position, and positions
        // beyond 3 get no color key.
        List<LinkedTreeMap<String,Object>> aa=new ArrayList<LinkedTreeMap<String,Object>>();
        LinkedTreeMap<String,Object> map=new LinkedTreeMap<String,Object>();
        map.put("deviceCount",Valuevalue);
        if(position==0){
            map.put("deviceStatusColor","#3BA1FF");
        }
        if(position==1){
            map.put("deviceStatusColor","#F7A945");
        }
        if(position==2){
            map.put("deviceStatusColor","#66D087");
        }
        if(position==3){
            map.put("deviceStatusColor","#EC808D");
        }
        aa.add(map);

        // remainder of the ring up to 100
        LinkedTreeMap<String,Object> map1=new LinkedTreeMap<String,Object>();
        // The remainder makes the two slices add up to 100. For example, keyValue 35 gives slices
        // of 35 and 65, so with percent values on, the ring is split 35% to 65% and the center
        // reads "35%". The ring matches the center text only while keyValue stays between 0 and
        // 100.
        map1.put("deviceCount",(100-(Valuevalue)));
        map1.put("deviceStatusColor","#F0F2F5");
        aa.add(map1);
        setupData(mChart,aa);


        if (listener != null) {
            //为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(viewHolder.itemView,viewHolder.getAdapterPosition());
                }
            });
        }
    }


    /**
     * Turns the value into percent text colored across its full length; 35 becomes "35%".
     */
    public final SpannableString buildPercentText(int current) {
        String content = current + "%";
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannable.length(), 0);
        return spannable;
    }


    public final void setupChart(PieChart mChart,int current) {

        // With percent values on, slice values count as shares of the total, so the two slices of
        // each row fill the ring in proportion.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 5, 5, 5);
        mChart.setNoDataText("暂无数据");

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterTextTypeface(tfLight);
        mChart.setCenterText(buildPercentText(current));

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(0);

        // The hole takes 70 percent of the radius and leaves a thin ring. The transparent circle
        // lies inside the hole and has alpha 0, so it is not visible.
        mChart.setHoleRadius(70f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mChart.setOnChartValueSelectedListener(this);

        // The animation runs on every bind, so a row animates again each time its holder is
        // reused.
        mChart.animateY(1400, Easing.EaseInOutQuad);

        // The legend and entry labels are turned off, so the center text and the caption beside
        // the chart are the only labels shown.
        mChart.getLegend().setEnabled(false);

        // entry label styling
        mChart.setDrawEntryLabels(false);
        mChart.setDrawEntryLabels(false);
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTypeface(tfRegular);
        mChart.setEntryLabelTextSize(6f);
    }


    public final void setupData(PieChart mChart, List<LinkedTreeMap<String,Object>> item) {
        // One entry and one color are added for each map, in list order, so the first map becomes
        // the first slice and takes the first color.
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);

        dataSet.setSelectionShift(5f);

        for (LinkedTreeMap<String,Object> a:item){
            int deviceCount=((Integer)a.get("deviceCount")).intValue();
            entries.add(new PieEntry(deviceCount));
            String color=(String)a.get("deviceStatusColor");
            if(TextUtils.isEmpty(color)){
                colors.add(Color.parseColor("#ffffff"));
                dataSet.setColors(colors);
                return;
            }
            // setColors is called on every pass, and the call on the last pass carries the full
            // color list.
            colors.add(Color.parseColor("" + color));
            dataSet.setColors(colors);
        }

        // These value-line settings only take effect if value drawing is turned on, because
        // setDrawValues(false) below hides the values.
        dataSet.setValueLinePart1OffsetPercentage(0f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart1Length(0.1f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setValueLineColor(Color.WHITE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);

        // Slice values are not drawn, so the number is shown only by the center text.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tfRegular);
        mChart.setData(data);
        // Clears any highlight left on a recycled chart from its earlier row before it is redrawn.
        mChart.highlightValues(null);
        mChart.invalidate();
    }


    public void setListener(OnItemClickListener listener) {
        // Must be called before rows are bound; rows that are already bound gain the click handler
        // only when they are bound again.
        this.listener = (OnItemClickListener) listener;
    }


}
