/*
 * Binds each row of a work-order list from a LinkedTreeMap. Each row shows the order code with its
 * type name, a timeout badge, time, position and content lines, and a status chip. The chip's text
 * and background color both come from CommonUtils.getWorkOrderStatus. The constructor is protected
 * and passes no data, so rows arrive later through setNewData. There is no setter here, so clicks
 * are reported only after the public listener field has been assigned directly.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

public class WaitOrdersAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public OnItemClickListener listener;

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
    }

    protected WaitOrdersAdapter() {
        super(0,null);
    }


    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {
        View v=viewHolder.itemView;

        String orderCode=(String)item.get("order_code");
        String typeName=(String)item.get("type_name");
        // reportTimeOut and status must be present as Integer values, or unboxing throws.
        int  reportTimeOut=((Integer)item.get("reportTimeOut")).intValue();
        String time=(String)item.get("create_time");
        String position=(String)item.get("device_position");
        String content=(String)item.get("content");
        int status=((Integer)item.get("status")).intValue();

        // Only position is turned into "" when null or empty; time and content are shown as they
        // are.
        if(TextUtils.isEmpty(position)){
            position="";
        }


        final TextView tvXhText=(TextView)v.findViewById(R.id.txt_alTitle);
        final TextView tvIstimeout=(TextView)v.findViewById(R.id.txt_alstate);
        final TextView tvtime=(TextView)v.findViewById(R.id.txt_alName);
        final TextView tvPos=(TextView)v.findViewById(R.id.txt_date);
        final TextView tvContent=(TextView)v.findViewById(R.id.txt_desc);
        final TextView tvTypeName=(TextView)v.findViewById(R.id.txt_dwvalue);
        tvXhText.setText(orderCode+"("+typeName+")");
        // Any nonzero reportTimeOut shows the timeout badge; both branches set visibility because
        // rows are recycled.
        if(reportTimeOut==0){
            tvIstimeout.setVisibility(View.GONE);
        }else{
            tvIstimeout.setVisibility(View.VISIBLE);
        }
        tvtime.setText("时间："+time);
        tvPos.setText("位置："+position);
        tvContent.setText("内容："+content);

        // A new GradientDrawable is made on each bind, so every chip gets its own color without
        // needing mutate(); the corner radius is 15 pixels.
        GradientDrawable gd=new GradientDrawable();
        gd.setCornerRadius(15);
        // status text at index 0, background colour at index 1
        List<String> arrStatus= CommonUtils.getWorkOrderStatus(status);
        // The returned list must have at least two entries, and the entry at index 1 must be a
        // color string that Color.parseColor accepts, or parsing throws IllegalArgumentException.
        tvTypeName.setText(""+(String)arrStatus.get(0));
        gd.setColor(Color.parseColor((String)arrStatus.get(1)));
        // setBackground exists only from API 16; older devices use setBackgroundDrawable, which
        // has the same effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            tvTypeName.setBackground(gd);
        }else{
            tvTypeName.setBackgroundDrawable(gd);
        }


        // The listener is read at bind time, and the clicked position is read when the click
        // happens.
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


}
