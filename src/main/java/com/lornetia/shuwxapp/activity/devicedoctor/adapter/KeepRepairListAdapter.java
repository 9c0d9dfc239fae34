/*
 * Shows maintenance and repair orders in a loadable list: each row gets the order code, receive
 * time, receiver name and content, and taps are reported through an optional listener with the
 * row's current position.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.adapter;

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
import unnamed.OnItemClickListener;

public class KeepRepairListAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {
    public OnItemClickListener listener;
    public BaseActivity activity;

    /**
     * The row layout is fixed; the activity is stored for callers.
     */
    public KeepRepairListAdapter(List<LinkedTreeMap<String,Object>> data, BaseActivity ac) {
        super(R.layout.item_keeprepairlist, data);
        this.activity=ac;
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String,Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String,Object> item) {

        // Each field is cast to String, so a non-string value fails here; a missing order code,
        // time or content prints as "null".
        String order_code=(String)item.get("order_code");
        String receive_time=(String)item.get("receive_time");

        String receive_man_name=(String)item.get("receive_man_name");

        String content=(String)item.get("content");

        // Only the receiver name is defaulted to an empty string when missing or empty.
        if(TextUtils.isEmpty(receive_man_name)){
            receive_man_name="";
        }

        TextView txt_alTitle=(TextView)holder.getView(R.id.txt_alTitle);
        TextView txt_alName=(TextView)holder.getView(R.id.txt_alName);
        TextView txt_date=(TextView)holder.getView(R.id.txt_date);
        TextView txt_desc=(TextView)holder.getView(R.id.txt_desc);
        txt_alTitle.setText(""+order_code);

        txt_alName.setText(""+receive_time);
        txt_date.setText(""+receive_man_name);
        txt_desc.setText(""+content);




        // The click handler is attached only when a listener exists, so setListener must come
        // before binding; the position is read at click time.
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
