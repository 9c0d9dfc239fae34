/*
 * Shows each alarm-history map as a list row with title, description and time, and forwards row
 * taps to an optional listener along with the position read at click time. checkedStates is
 * static, so every instance shares it and each constructor replaces it.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class HistoryAlarmAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule{

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;
    //标记选中的位置
    public static HashMap<Integer, Boolean> checkedStates;

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        for (int i = 0; i < data.size(); i++) {
            // Marks each index of the new list unchecked; a null list throws here, and keys left
            // over from a longer earlier list stay in the map.
            checkedStates.put(i,false);
        }
    }

    public HistoryAlarmAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_historyalarmfragment, data);
        this.activity = activity;
        checkedStates = new HashMap<>();
    }


    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
        // A missing key gives null, which the string concatenation below shows as the text "null".
        String alarmName = (String) item.get("alarm_name");
        String alarmDesc = (String) item.get("alarm_desc");
        String createTime = (String) item.get("create_time");
        String deviceName = (String) item.get("device_name");//对象名称

        TextView txtAlName = holder.itemView.findViewById(R.id.txt_alName);
        TextView txtDesc = holder.itemView.findViewById(R.id.txt_desc);
        TextView txtDate = holder.itemView.findViewById(R.id.txt_date);
        TextView txtAlTitle = holder.itemView.findViewById(R.id.txt_alTitle);

        // Hidden on every bind, so the device-name line stays off screen even though its text is
        // still set.
        txtAlName.setVisibility(View.GONE);


        txtAlName.setText("报警对象  "+deviceName);
        txtDesc.setText("报警描述  "+alarmDesc);
        txtDate.setText("报警时间  "+createTime);
        txtAlTitle.setText(""+alarmName);

        // Only rows bound after a listener is set get a click handler; earlier rows need a rebind.
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }
}
