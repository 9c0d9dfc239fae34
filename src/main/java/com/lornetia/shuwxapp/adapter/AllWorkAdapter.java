/*
 * Shows work orders in item_allwork rows: a code-and-type title, creation time, content, a
 * location line, a timeout badge and a coloured status pill. convert reads every field without
 * presence checks, builds the location from position parts chosen by target_type, and asks
 * CommonUtils for the status label and colour. Row clicks reach the OnItemClickListener set
 * through setItemClickListener.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

public class AllWorkAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {


    public AllWorkAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_allwork, data);
        this.activity = activity;
    }

    public BaseActivity activity;


    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);

    }


    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {

        String order_code = (String) item.get("order_code");
        String type_name = (String) item.get("type_name");
        // These keys are cast without containsKey checks, so each record must carry them as ints.
        int reportTimeOut = (int) item.get("reportTimeOut");
        int target_type = (int) item.get("target_type");
        int receiveTimeOut = (int) item.get("receiveTimeOut");
        String create_time = (String) item.get("create_time");
        String target_position_name = (String) item.get("target_position_name");
        String target_position_detail = (String) item.get("target_position_detail");
        String device_position = (String) item.get("device_position");
        // Empty position parts become empty strings so the joined address does not contain the
        // word null.
        if (TextUtils.isEmpty(target_position_name)) target_position_name = "";
        if (TextUtils.isEmpty(target_position_detail)) target_position_detail = "";

        // Example: name "Block A" and detail " Room 3" give "Block A Room 3"; deviceAddress puts
        // device_position in place of the name.
        String address = target_position_name + target_position_detail;

       if (TextUtils.isEmpty(device_position)) {
            device_position = "";
        }
        String deviceAddress = device_position + target_position_detail;

        String content = (String) item.get("content");

        int status = (int) item.get("status");

        TextView txt_alTitle = holder.getView(R.id.txt_alTitle);
        TextView txt_alstate = holder.getView(R.id.txt_alstate);
        TextView txt_alName = holder.getView(R.id.txt_alName);
        TextView txt_date = holder.getView(R.id.txt_date);
        TextView txt_desc = holder.getView(R.id.txt_desc);
        TextView txt_dwvalue = holder.getView(R.id.txt_dwvalue);


        txt_alTitle.setText(order_code + "(" + type_name + ")");


        // The timeout badge appears when either the receive or the report timeout value is
        // non-zero.
        if (receiveTimeOut == 0 && reportTimeOut == 0) {
            txt_alstate.setVisibility(View.GONE);
        } else {
            txt_alstate.setVisibility(View.VISIBLE);
        }


        txt_alName.setText(create_time + "");
        txt_desc.setText( content + "");


        // Target type 2 shows the device position plus detail; every other type shows the position
        // name plus detail.
        if (target_type == 2) {
            txt_date.setText(deviceAddress + "" );
        }else {
            txt_date.setText( address + "");
        }




        GradientDrawable drawable = new GradientDrawable();
        // A radius of 60 pixels rounds the short label into a pill shape.
        drawable.setCornerRadius(60);

        // The helper returns the status label at index 0 and a colour string at index 1, which
        // Color.parseColor must accept, such as "#FF0000".
        List<String> workOrderStatus = CommonUtils.getWorkOrderStatus(status);
        txt_dwvalue.setText(workOrderStatus.get(0) + "");
        drawable.setColor(Color.parseColor(workOrderStatus.get(1)));

        // setBackground exists only from API 16, so older devices use the older setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            txt_dwvalue.setBackgroundDrawable(drawable);
        } else {
            txt_dwvalue.setBackground(drawable);
        }

        // Attached only when a listener was set before binding; the position is read at click
        // time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }

    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;

    }

    public OnItemClickListener itemClickListener;

}
