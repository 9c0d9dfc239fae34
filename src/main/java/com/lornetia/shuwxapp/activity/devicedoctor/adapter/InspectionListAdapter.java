/*
 * Shows inspection records in a loadable list: each row gets the point time, point name, user name
 * and a check-method label, and taps are reported through an optional listener with the row's
 * current position.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.adapter;

import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class InspectionListAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {
    public OnItemClickListener listener;
    public BaseActivity activity;

    /**
     * The row layout is fixed; the activity is stored for callers.
     */
    public InspectionListAdapter(List<LinkedTreeMap<String,Object>> data, BaseActivity ac) {
        super(R.layout.item_inspectionlist, data);
        this.activity=ac;
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String,Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String,Object> item) {
        //point_time,point_name,user_name,check_type
        String point_time=(String)item.get("point_time");
        String point_name=(String)item.get("point_name");

        String user_name=(String)item.get("user_name");

        // check_type must be present and numeric; a missing value fails the int cast.
        int check_type=(int)item.get("check_type");

        TextView txt_alTitle=(TextView)holder.getView(R.id.txt_alTitle);
        TextView txt_alName=(TextView)holder.getView(R.id.txt_alName);
        TextView txt_date=(TextView)holder.getView(R.id.txt_date);
        TextView txt_desc=(TextView)holder.getView(R.id.txt_desc);
        txt_alTitle.setText(""+point_time);

        txt_alName.setText(""+point_name);
        txt_date.setText(""+user_name);


        // Check type 2 shows the QR-code label and any other value shows the manual label.
        if(check_type==2){
            txt_desc.setText("二维码");
        }else{
            txt_desc.setText("手动");
        }


        // The click handler is attached only when a listener exists, so setListener must come
        // before binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }
    //对外提供OnItemClick回调接口
    public void setListener( OnItemClickListener listener) {
        this.listener = listener;
    }


}
