/*
 * Fills the same row layout as RunStatusAdapter from the dic_name, device_count and dic_color
 * keys. The status text is grey and the count's background takes the given color. Rows here get no
 * click handling.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class RunStatusOneAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {
    public BaseActivity activity;
    public RunStatusOneAdapter( List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.adapter_runstatus, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {

        String dic_name = (String) item.get("dic_name");
        // device_count must be an Integer; a missing key throws when it is unboxed.
        int device_count = (int)item.get("device_count");
        String dic_color = (String) item.get("dic_color");
        View contactView = viewHolder.itemView;
        TextView txt_status = (TextView) contactView.findViewById(R.id.txt_status);
        TextView txt_runvalue = (TextView) contactView.findViewById(R.id.txt_runvalue);
        txt_status.setText(""+dic_name + " ");
        txt_runvalue.setText(""+device_count);
        // The grey text color is set on every bind, so recycled rows always match.
        txt_status.setTextColor(Color.parseColor("#666666"));
        // dic_color must be a color that Color.parseColor accepts. A null value becomes the string
        // "null", which makes parseColor throw IllegalArgumentException.
        txt_runvalue.setBackgroundColor(Color.parseColor(""+dic_color));

    }

}
