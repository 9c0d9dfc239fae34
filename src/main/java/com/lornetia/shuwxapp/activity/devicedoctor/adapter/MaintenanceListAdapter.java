/*
 * Shows maintenance orders, each a string-keyed map, as rows of the item_maintenancelist layout in
 * a list that supports load-more paging. For each row, convert copies the order code, order name
 * and receiver name into text views, hooks up the click listener if one was set, and joins the
 * order's nested content entries into one numbered description line. The listener is held in a
 * field, so it must be set before rows are bound to reach them.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

public class MaintenanceListAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {
    public OnItemClickListener itemClickListener;
    public BaseActivity activity;

    public MaintenanceListAdapter(List<LinkedTreeMap<String, Object>> dataList, BaseActivity activity) {
        super(R.layout.item_maintenancelist, dataList);
        this.activity = activity;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }



    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(final BaseViewHolder helper, LinkedTreeMap<String, Object> item) {
        // Values are cast straight to String, so a non-string under these keys throws. A missing
        // code or name shows as "null" through the +"" concatenation below, while a missing
        // receiver name becomes an empty string.
        String order_code = (String) item.get("order_code");
        String order_name = (String) item.get("order_name");
        String receive_man_name = (String) item.get("receive_man_name");
        JSONArray contents =(JSONArray) item.get("isMasOrderDeviceContent");
        if(TextUtils.isEmpty(receive_man_name)) receive_man_name = "";
        TextView txt_alTitle = helper.getView(R.id.txt_alTitle);
        TextView txt_alName = helper.getView(R.id.txt_alName);
        // The receiver name goes into the txt_date view and the content summary into txt_desc.
        TextView txt_alLevel = helper.getView(R.id.txt_date);
        TextView txt_location = helper.getView(R.id.txt_desc);
        txt_alTitle.setText(order_code+"");
        txt_alName.setText(order_name + "");
        txt_alLevel.setText(receive_man_name + "");

        // The click handler reads the position when the row is clicked, not when it is bound, so
        // the position still matches the row after items above it move.
        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(helper.itemView, helper.getAdapterPosition());
                }
            });
        }
        // With no contents the description view is cleared and the method returns here.
        if(contents == null) {
            txt_location.setText("");
            return;
        }
        // Each entry adds its 1-based index, a comma and its content_name, with nothing between
        // entries, so names A and B give "1,A2,B".
        List<LinkedTreeMap<String, Object>> mlist = CommonUtils.parseMapList(contents);
        String maintain= "";
        for(int i=0;i<mlist.size();i++){
            LinkedTreeMap<String, Object> map = mlist.get(i);
            maintain +=(i+1)+",";
            maintain += (String) map.get("content_name");

        }
        txt_location.setText(maintain+"");
    }
}
