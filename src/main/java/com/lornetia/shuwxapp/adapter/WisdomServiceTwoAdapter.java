/*
 * Binds menu rows from a list of parsed JSON maps. convert writes each map's "key" value into the
 * row text and wires the whole row to an optional OnItemClickListener, which is set through
 * setItemClickListener.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

import java.util.List;

import unnamed.OnItemClickListener;

/**
 * 智慧报修首页的功能菜单，每行显示 "key" 的文字
 */
public class WisdomServiceTwoAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> {
    public BaseActivity activity;
    public OnItemClickListener itemClickListener;

    public WisdomServiceTwoAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_wisdomservicetwo, data);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
        // The string concatenation turns a missing key into the text "null" instead of throwing.
        holder.setText(R.id.txt_key, "" + item.get("key"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // follows items that have moved. It can be RecyclerView.NO_POSITION while the
                // adapter is updating. Clicks do nothing while no listener is set.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
