/*
 * Lists message types by appName and keeps a static map from row position to checked state.
 * Because the map is static, every instance shares it, and constructing a new adapter replaces it.
 * setNewData marks each index from 0 to size-1 as false, and row clicks go to the listener set
 * through setListener.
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

/**
 * 功能：消息推送-消息类型
 */

public class MessageTypeAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {


    public BaseActivity activity;
    public OnItemClickListener listener;
    public static HashMap<Integer, Boolean> checkedMap;

    public MessageTypeAdapter(List<LinkedTreeMap<String,Object>> data, BaseActivity activity) {
        super(R.layout.item_messagetype,data);
        this.activity =activity;
        checkedMap = new HashMap<Integer, Boolean>();
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String,Object>> data) {
        super.setNewData(data);
        // Only keys for the new indices are written, so entries past the end of a shorter new list
        // stay as they were.
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String,Object> item) {
        // A missing appName shows as the text "null".
        String appName=(String) item.get("appName");
        ((TextView)holder.getView(R.id.message_repair_title)).setText(""+appName);

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
