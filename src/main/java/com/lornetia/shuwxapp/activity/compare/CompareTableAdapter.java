/*
 * Renders the comparison table as two row kinds, chosen by each item's type. Type 0 uses
 * item_compare_first to show a TextItem's text, and type 1 uses item_compare_sencond to show a
 * SecondLevelItem's text. Clicks on type-1 rows go to the registered ItemClickListener.
 */
package com.lornetia.shuwxapp.activity.compare;

import com.lornetia.shuwxapp.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import unnamed.CompareTableItem;
import unnamed.SecondLevelItem;
import unnamed.TextItem;

/**
 * description：对比表格适配器
 */
public class CompareTableAdapter extends BaseMultiItemQuickAdapter<CompareTableItem, BaseViewHolder>{
    public CompareTableAdapter(List<CompareTableItem> data) {
        super(data);
        addItemType(0, R.layout.item_compare_first);
        addItemType(1, R.layout.item_compare_sencond);
    }

    @Override
    public void convert(BaseViewHolder holder, CompareTableItem item) {
        // Each cast requires type 0 items to be TextItem and type 1 items to be SecondLevelItem;
        // any other type number throws.
        switch (holder.getItemViewType()) {
            case 0:
                TextItem source = (TextItem) item;
                holder.setText(R.id.mFirstTv,source.getText());
                holder.itemView.setOnClickListener(view -> {
                    int position = holder.getAdapterPosition();
                });
                break;
            case 1:
                SecondLevelItem news = (SecondLevelItem) item;
                holder.setText(R.id.mSecondTv,news.getText());
                holder.itemView.setOnClickListener(view -> {
                    // Position is read at click time rather than bind time, so it follows rows
                    // that have moved; during a layout change it can be RecyclerView.NO_POSITION.
                    int position = holder.getAdapterPosition();
                    // setItemClickListener must have been called before a type-1 row is tapped,
                    // since listener is used without a null check.
                    listener.onItemClick(position);
                });
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + holder.getItemViewType());
        }
    }
    //自定义点击事件
    public ItemClickListener listener;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
