/*
 * Supplies item_home_bottom_item rows for a list of string-keyed maps. convert sets no view
 * content, so each row shows its layout as inflated and the list length decides how many rows
 * appear.
 */
package com.lornetia.shuwxapp.ui.home;

import androidx.annotation.Nullable;

import com.lornetia.shuwxapp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * 个人首页底部 key
 */
public class HomeBottomAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> {

    public HomeBottomAdapter(@Nullable List<LinkedTreeMap<String, Object>> data) {
        super(R.layout.item_home_bottom_item,data);
    }

    @Override
    public void convert(BaseViewHolder helper, LinkedTreeMap<String, Object> item) {

    }


}
