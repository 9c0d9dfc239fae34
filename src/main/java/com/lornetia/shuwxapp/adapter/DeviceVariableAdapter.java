/*
 * Shows time and value rows from Gson LinkedTreeMap items in the item_devicevariable layout of a
 * load-more capable BaseQuickAdapter. convert puts each value with its unit in one text view and
 * the time label in another. Row clicks go to itemClickListener when it was set before binding.
 * setNewData also resets a static selection map that all instances share.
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

public class DeviceVariableAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {

    /**
     * Replaced by each constructor call and reseeded with false per index by setNewData.
     */
    public static HashMap<Integer, Boolean> checkedMap;

    public OnItemClickListener itemClickListener;

    public BaseActivity activity ;

    public DeviceVariableAdapter(List<LinkedTreeMap<String,Object>> data, BaseActivity activity) {
        super(R.layout.item_devicevariable, data);
        this.activity=activity;
        checkedMap = new HashMap<Integer, Boolean>();
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String,Object>> data) {
        super.setNewData(data);
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i, false);
        }

    }

    @Override
    public void convert(BaseViewHolder helper, LinkedTreeMap<String,Object> item) {
        // All three fields are cast to String, and a missing one prints as "null". A linkItem of
        // "23.5" with no unit shows "23.5null".
        String linkItem= (String) item.get("linkItem");
        String dateItem= (String) item.get("dateItem");
        String unit= (String) item.get("unit");

        View itemView = helper.itemView;
        TextView txtDate = (TextView)itemView.findViewById(R.id.txt_date);
        TextView txtDateValue = (TextView)itemView.findViewById(R.id.txt_datevalue);
        txtDateValue.setText(linkItem+unit+"");
        txtDate.setText(dateItem+"");
        // Only rows bound while the listener is set get a handler, and the position is read at
        // click time.
        if (null != itemClickListener) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(helper.itemView, helper.getAdapterPosition());
                }
            });
        }

    }
}
