/*
 * Lists device alarms in rows showing alarm name, device name, description and time, with a button
 * whose label shows whether the alarm is confirmed. Tapping that button opens
 * OkExperienceHistoryActivity with the alarm's id, time, work status and level through the
 * activity field, which must be assigned before any tap. checkedMap is static and must be assigned
 * before setNewData, which marks each index unchecked.
 */
package com.lornetia.shuwxapp.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.OkExperienceHistoryActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.view.MyTextview;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class DeviceReportAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {



    /**
     * Static and not created in this class; setNewData writes into whatever map has been assigned.
     */
    public static HashMap<Integer, Boolean> checkedMap;


    /**
     * 重写该方法，进行选中状态的初始化
     *
     * @param data
     */
    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);

        for (int i = 0; i < data.size(); i++) {

            checkedMap.put(i, false);
        }
    }


    @Override
    public void convert(final BaseViewHolder holder,  final LinkedTreeMap<String, Object> item) {


        String alarm_name= (String) item.get("alarm_name");
        String alarm_desc= (String) item.get("alarm_desc");
        final String create_time= (String) item.get("create_time");

        String device_name= (String) item.get("device_name");

        // work_status and the other values captured here are final so the click handler below can
        // read them.
        final int work_status= (int)item.get("work_status");

        final String alarm_level= (String) item.get("alarm_level");



        //初始化组件
        TextView txt_alName = holder.itemView.findViewById(R.id.txt_alName);
        MyTextview txt_desc = holder.itemView.findViewById(R.id.txt_desc);

        TextView txt_date = holder.itemView.findViewById(R.id.txt_date);
        TextView txt_alTitle = holder.itemView.findViewById(R.id.txt_alTitle);

        txt_alName.setText("对象名称：" + device_name + "");
        txt_desc.setText("报警描述：" + alarm_desc + "");
        txt_date.setText("报警时间：" + create_time + "");
        txt_alTitle.setText(alarm_name + "");

        TextView txt_guzok = holder.itemView.findViewById(R.id.txt_guzok);
        txt_guzok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // msg_id is read from the map only when the button is tapped.
                int msg_id= (int) item.get("msg_id");

               Intent intent= OkExperienceHistoryActivity.newIntent(activity);

                intent.putExtra("msg_id",msg_id);
                intent.putExtra("create_time",create_time);
                intent.putExtra("work_status",work_status);

                intent.putExtra("alarm_level",alarm_level);

                activity.startActivity(intent);

            }
        });
        // Status 0 shows the confirm-alarm label; any other value shows confirmed.
        if (work_status == 0) {
            txt_guzok.setText("报警确认");
        } else {
            txt_guzok.setText("已确认");
        }


        // Attached only if a listener was assigned before binding; the position is resolved at
        // click time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }


    public OnItemClickListener itemClickListener;


    /**
     * Only subclasses can construct this adapter; it hands the base layout id 0 and no data.
     */
    protected DeviceReportAdapter() {
        super(0, null);
    }

    public BaseActivity activity;
}
