/*
 * Renders work-order log entries from parsed JSON maps. convert works out the actor's name and an
 * action text from "operate_type" via CommonUtils, then fills in the who, content and time fields.
 * Row taps are reported to an optional listener.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

/**
 * 工单日志：每条流程记录显示操作人与操作、内容和时间
 */
public class WorkJournalAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> {
    public BaseActivity activity;
    public OnItemClickListener itemClickListener;

    public WorkJournalAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_workjournal, data);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
        // A missing type defaults to 0. Any other value is cast straight to int.
        int operateType = item.get("operate_type") == null ? 0 : (int) item.get("operate_type");
        Object operateMan = item.get("operate_man");
        // An operator id of 0 is shown as the system. Any other id, or a missing one, shows
        // "operate_man_name", which prints as "null" if that key is also absent.
        String manName = operateMan != null && (int) operateMan == 0 ? "系统" : "" + item.get("operate_man_name");
        // Only the first text in the list returned for the type is used.
        String action = CommonUtils.getOperateTypeTexts(operateType).get(0);
        // Type 5 puts the called helper's name in front of the action. For helper A and action
        // text X, the line reads manName + "呼叫A" + X.
        if (operateType == 5)
            action = "呼叫" + item.get("help_man_name") + action;
        holder.setText(R.id.txt_who, manName + action);
        // A missing content shows as empty text rather than "null"; create_time gets no such
        // check.
        holder.setText(R.id.txt_content, item.get("content") == null ? "" : "" + item.get("content"));
        holder.setText(R.id.txt_time, "" + item.get("create_time"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
