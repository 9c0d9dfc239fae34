/*
 * Wraps a list of maps for a recycler list but binds no row content; convert only forwards row
 * clicks to the registered listener with the row view and its current adapter position.
 */
package com.lornetia.shuwxapp.activity.maintenance.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

/*
* 申请适配器
* */
public class ApplyTimeAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public OnItemClickListener itemClickListener;

    protected ApplyTimeAdapter() {
        super(0,null);
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final LinkedTreeMap<String, Object> item){
        View itemView = viewHolder.itemView;
        // With no listener set at bind time the row gets no click handler; assigning the field
        // later affects only rows bound afterwards.
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });

        }
    }
}
