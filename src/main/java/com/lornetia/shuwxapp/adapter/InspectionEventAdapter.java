/*
 * Shows each inspection-event map as a row: the formatted creation time as the title, then the
 * executor and the set, line and point names. Taps go to an optional listener along with the
 * position read at click time. checkedStates is a static map shared by every instance; the
 * constructor replaces it, and setNewData marks each index of the new list false.
 */
package com.lornetia.shuwxapp.adapter;

import android.text.TextUtils;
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
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

public class InspectionEventAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule{

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;
    //标记选中的位置
    public static HashMap<Integer, Boolean> checkedStates;

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        // data must be non-null; keys left from a longer earlier list are not removed.
        for (int i = 0; i < data.size(); i++) {
            checkedStates.put(i,false);
        }
    }

    public InspectionEventAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_inspectionevent, data);
        this.activity = activity;
        checkedStates = new HashMap<>();
    }


    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
        String createTime = (String) item.get("create_time");
        String userName = (String) item.get("user_name");
        String content = (String) item.get("content");
        String lineName = (String) item.get("line_name");
        String pointName = (String) item.get("point_name");
        String setName = (String) item.get("set_name");

        // Only userName defaults to ""; a missing set, line or point name shows as "null" through
        // string concatenation.
        userName=  TextUtils.isEmpty(userName)?"":userName;

        TextView txtAlTitle = holder.itemView.findViewById(R.id.txt_alTitle);
        TextView txtDwValue = holder.itemView.findViewById(R.id.txt_dwvalue);
        TextView txtAlName = holder.itemView.findViewById(R.id.txt_alName);
        TextView txtDate = holder.itemView.findViewById(R.id.txt_date);
        TextView txtDesc = holder.itemView.findViewById(R.id.txt_desc);

        // The raw create_time string goes to CommonUtils.toDateTimeMinute, and its result becomes
        // the title.
        txtAlTitle.setText(""+ CommonUtils.toDateTimeMinute(createTime));
        txtDwValue.setText("执行人 ："+userName);
        txtAlName.setText(""+setName);

        txtDate.setText(" "+lineName);

        txtDesc.setText(""+pointName);
        // Rows bound before setItemClickListener have no click handler until they are bound again.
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
