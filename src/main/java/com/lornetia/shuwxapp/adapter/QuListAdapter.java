/*
 * Binds each device map to one RecyclerView row showing name, type, accumulated run time, alarm
 * count, a status badge and a picture loaded with Glide. BaseQuickAdapter calls convert once per
 * visible item. convert reads the map keys, fills the row views and, if a click listener is
 * already set, attaches it to the row. setNewData swaps in the new list and refills the static
 * checkedMap with one false entry per index. That map is shared by every instance and replaced by
 * each constructor call.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

/**
 * 设备列表
 */
public class QuListAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    /**
     * Read inside convert at bind time, so it must be set before rows are bound for those rows to
     * respond to clicks.
     */
    public OnItemClickListener itemClickListener;  //RecyclerView的item点击事件
    /**
     * Static, so every QuListAdapter instance sees the same map; setNewData fills its keys with
     * the list indexes 0 to size-1.
     */
    public static HashMap<Integer,Boolean> checkedMap;//用来装载RecyclerView数据源的长度
    public BaseActivity activity;
    /**
     * Shared by every Glide request in this adapter: the defaultpic placeholder, all disk cache
     * modes and encode quality 90.
     */
    public RequestOptions requestOptions;

    public QuListAdapter( List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_qulist, data);
        this.activity = activity;
        // Each new adapter replaces the static map and drops any entries an earlier instance put
        // there.
        checkedMap = new HashMap<>();
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.defaultpic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        //初始化一些数据源加载的变量
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i,false);
        }
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {
        String deviceName = (String) item.get("device_name");//设备名称
        String name = (String) item.get("device_img");//图片
        String deviceStatusName = (String) item.get("device_status_name");//设备状态
        String deviceStatusColor = (String) item.get("device_status_color");//设备颜色
        // The value must be a BigDecimal or null, since any other type makes the cast throw
        // ClassCastException. intValue drops the fraction, so 12.9 becomes 12.
        BigDecimal  runTotalTime = (BigDecimal) item.get("run_totle_time");//累计运行时间
        int runTime = 0;
        if(runTotalTime != null){
            runTime = runTotalTime.intValue();
        }
        int alarmMsgTotalNum = 0;//告警数量
        if (item.containsKey("alarmMsgTotalNum")) {
            // Only the key's presence is checked, so the stored value must be an Integer; a null
            // or another boxed type throws on the cast.
            alarmMsgTotalNum = (int)item.get("alarmMsgTotalNum");//告警数量
        }
        String typeName = "";
        if (item.containsKey("type_name")) {
            typeName = (String) item.get("type_name");//设备类型
        }

        View contactView = viewHolder.itemView;
        ImageView imgView = (ImageView) contactView.findViewById(R.id.imgView);//图片
        TextView txt_name = (TextView) contactView.findViewById(R.id.txt_name);//设备名称
        TextView txt_fuzer = (TextView) contactView.findViewById(R.id.txt_fuzer);//设备类型
        TextView txt_proaddre = (TextView) contactView.findViewById(R.id.txt_proaddre);//累计运行时间
        TextView txt_state = (TextView) contactView.findViewById(R.id.txt_state);//设备状态
        TextView txt_bjsum = (TextView) contactView.findViewById(R.id.txt_bjsum);//告警数量

        txt_name.setText(""+deviceName);
        txt_fuzer.setText("设备类型："+typeName);
        // A zero count hides the badge with GONE so it takes no space; any other count, including
        // a negative one, shows it.
        if(alarmMsgTotalNum == 0){
            txt_bjsum.setVisibility(View.GONE);
        }else {
            txt_bjsum.setVisibility(View.VISIBLE);
        }
        txt_bjsum.setText(""+alarmMsgTotalNum);
        // Whole days and leftover hours both come from CommonUtils, working from the truncated run
        // time.
        int hourToDay = CommonUtils.hoursToDays((double)runTime);
        int getHourRemainder = CommonUtils.getHourRemainder((double)runTime);
        String timeString = "";
        // With 0 days only hours are shown, for example "5小时"; with 2 days and 5 hours the text is
        // "2天5小时".
        if (hourToDay == 0){
            timeString = getHourRemainder+"小时";
        }else {
            timeString = hourToDay+"天"+getHourRemainder+"小时";
        }
        txt_proaddre.setText("累计运行时间："+timeString);
        // A missing status name falls back to 未知 and a missing color to #0089ff, so the badge
        // always has text and a parseable color.
        if(TextUtils.isEmpty(deviceStatusName)){
            deviceStatusName = "未知";
        }
        if(TextUtils.isEmpty(deviceStatusColor)){
            deviceStatusColor = "#0089ff";
        }
        if(!TextUtils.isEmpty(deviceStatusColor)){
            // Builds a white pill with a 30px corner radius and a 1px stroke; the stroke and the
            // text share the status color. Color.parseColor throws IllegalArgumentException if the
            // server color is not a valid color string.
            GradientDrawable bgdefault = new GradientDrawable();
            bgdefault.setCornerRadius(30);
            bgdefault.setStroke(1, Color.parseColor(deviceStatusColor));
            bgdefault.setColor(Color.parseColor("#ffffff"));
            // setBackground exists only from API 16 on, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                txt_state.setBackground(bgdefault);
            } else {
                txt_state.setBackgroundDrawable(bgdefault);
            }
            txt_state.setTextColor(Color.parseColor(deviceStatusColor));
        }
        txt_state.setText(""+deviceStatusName);

        String imgUrl = MyBaseActivity.resourceBaseUrl + name;
        // Both branches call Glide and into(imgView), so a recycled row's earlier image request is
        // replaced even when there is no picture name.
        if (TextUtils.isEmpty(name)){
            Glide.with(activity)
                    .load("")
                    .apply(requestOptions)
                    .into(imgView);
        }else {
            Glide.with(activity)
                    .load(imgUrl)
                    .apply(requestOptions)
                    .into(imgView);
        }

        if(itemClickListener != null){
            // The position is read when the click happens, not at bind time, so it follows later
            // inserts or removals. It can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });
        }

    }

    //RecyclerView的item点击事件
    public static OnItemClickListener getItemClickListener(QuListAdapter adapter) {
        // Returns the given adapter's listener, so adapter must not be null.
        return adapter.itemClickListener;
    }

    //RecyclerView的item点击事件
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
