/*
 * Binds each contact map to an item_city row: the user_name value becomes the row text, while the
 * icon and the white background are fixed resources. The activity passed in is stored but not read
 * by the binding.
 */
package com.lornetia.shuwxapp.adapter;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class AddressBookFragmentAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule{
    public AddressBookFragmentAdapter(List<LinkedTreeMap<String,Object>> data, BaseActivity activity) {
        super(R.layout.item_city, data);
        this.activity = activity;
    }

    public BaseActivity activity;

    @Override
    public void convert(BaseViewHolder helper, LinkedTreeMap<String,Object> item) {
        // user_name is cast straight to String, so that key must hold a string or be absent, which
        // leaves the text blank.
        helper.setText(R.id.tv_city, (String) item.get("user_name"))
                .setImageResource(R.id.iv_city, R.drawable.tempimage)
                .setBackgroundColor(R.id.ll_bg,getContext().getResources().getColor(R.color.white));
    }


}
