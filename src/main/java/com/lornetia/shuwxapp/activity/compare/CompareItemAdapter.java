/*
 * Binds CompareItem entries to item_compare_item rows in CompareItemActivity's grid.
 */
package com.lornetia.shuwxapp.activity.compare;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornetia.shuwxapp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import unnamed.CompareItem;

/**
 * description：对比数据点适配器
 */
public class CompareItemAdapter extends BaseQuickAdapter<CompareItem, BaseViewHolder> {
    public CompareItemAdapter(@Nullable List<CompareItem> data) {
        super(R.layout.item_compare_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompareItem item) {
        // Title and description are not bound; only the selection flag reaches the view. It is set
        // on every bind, so a recycled row never keeps the previous entry's state.
        ConstraintLayout itemCl = helper.getView(R.id.itemCl);
        //设置点击颜色
        itemCl.setSelected(item.isSelected());
    }
}
