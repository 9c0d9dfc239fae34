/*
 * Lists report entries with name, source and date. Tapping the arrow opens a detail route that
 * carries the entry's msg_id, while tapping the row goes to the optional itemClickListener field.
 * checkedStates is static, so each constructor call replaces the map that every instance shares.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class HistoryReportFragmentAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {
    public BaseActivity activity;
    public OnItemClickListener itemClickListener;
    //标记选中的位置
    public static HashMap<Integer, Boolean> checkedStates;
    public HistoryReportFragmentAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_historyreport, data);
        this.activity = activity;
        checkedStates = new HashMap<>();
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        // Marks each index of the new list unchecked; a null list throws here.
        for (int i = 0; i < data.size(); i++) {
            checkedStates.put(i,false);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
        String alarmName = (String) item.get("alarm_name");
        String alarmDesc = (String) item.get("alarm_desc");
        String createTime = (String) item.get("create_time");
        // Kept boxed; withInt unboxes it on click, so an entry without msg_id throws
        // NullPointerException only when the arrow is tapped.
        final Integer msg_id = (Integer) item.get("msg_id");

        TextView imgnext = holder.itemView.findViewById(R.id.img_next);
        imgnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ARouter looks up the route by its path and starts it with msg_id as an int
                // extra.
                ARouter.getInstance().build("/app/HistoryDetailsActivity").withInt("msg_id",msg_id).navigation();
            }
        });

        holder.setText(R.id.txt_id,"报警名称："+alarmName);
        holder.setText(R.id.txt_content,"告警来源："+alarmDesc);
        holder.setText(R.id.txt_date,""+createTime);
        // The listener is read when the row is bound, so assigning it later has no effect on rows
        // already shown.
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }
}
