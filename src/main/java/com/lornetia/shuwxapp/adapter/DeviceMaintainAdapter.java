/*
 * Lists a device's maintenance records in item_devicemaintain rows: maintenance date, maintainer,
 * running hours, the work content in a MyTextview and remarks. convert reads the record map and
 * formats the labels; setNewData marks every index unchecked in a static map that each
 * construction replaces.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.view.MyTextview;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

public class DeviceMaintainAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {


    public DeviceMaintainAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity, String tag) {
        super(R.layout.item_devicemaintain, data);
        this.activity = activity;

        // Static, so all instances share whichever map the latest constructor created.
        checkedMap = new HashMap<>();


    }

    public BaseActivity activity;

    public static HashMap<Integer, Boolean> checkedMap;


    /**
     * 重写该方法，进行选中状态的初始化
     *
     * @param data
     */
    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);

        // Each index of the new list starts unchecked, e.g. two records give {0=false, 1=false}.
        for (int i = 0; i < data.size(); i++) {

            checkedMap.put(i, false);
        }
    }


    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {

        String care_time = (String) item.get("care_time");
        // The hour count is an Integer turned into text, e.g. 12 becomes "12" and the row reads
        // "工作时长：12小时".
        String run_total_time = String.valueOf((Integer) item.get("run_total_time"));
        String content = (String) item.get("content");
        String remarks = (String) item.get("remarks");
        // care_userName is optional; without it the maintainer label is blank after its prefix.
        String care_user_name = "";

        if (item.containsKey("care_userName")) {
            care_user_name = (String) item.get("care_userName");

        }


        //初始化组件
        TextView txt_bydate = holder.itemView.findViewById(R.id.txt_bydate);
        TextView txt_byname = holder.itemView.findViewById(R.id.txt_byname);

        TextView txt_workdate = holder.itemView.findViewById(R.id.txt_workdate);
        MyTextview tv_expand = holder.itemView.findViewById(R.id.tv_expand);

        TextView txt_bzvalue = holder.itemView.findViewById(R.id.txt_bzvalue);




        //------赋值-----------
        txt_bydate.setText("保养时间：" + CommonUtils.toDateOnly(care_time));
        txt_byname.setText("保养人：" + care_user_name);
        txt_workdate.setText("工作时长：" + run_total_time + "小时");

        // content and remarks are joined with an empty string, so a missing value shows as the
        // text null rather than blank.
        tv_expand.setText(content + "");

        txt_bzvalue.setText(remarks + "");



        // No setter exists here, so itemClickListener is assigned directly; it must be set before
        // binding to take effect.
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


}
