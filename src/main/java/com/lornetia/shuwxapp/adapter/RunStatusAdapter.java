/*
 * Lists device counts per status, with each row showing the status name and a count whose
 * background is the status color. A row with a color also opens DeviceManagerActivity when
 * clicked. A row without a color gets a white background and no click handler from that bind.
 */
package com.lornetia.shuwxapp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * Uses the same adapter_runstatus layout as RunStatusOneAdapter but reads different keys.
 */
public class RunStatusAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {
    public BaseActivity activity;
    public RunStatusAdapter( List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.adapter_runstatus, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {

        String deviceStatusName = (String) item.get("deviceStatusName");
        // deviceCount must be present as an Integer, because a missing value throws when it is
        // unboxed.
        int deviceCount = (int)item.get("deviceCount");
        String deviceStatusColor = (String) item.get("deviceStatusColor");
        View contactView = viewHolder.itemView;
        TextView txt_status = (TextView) contactView.findViewById(R.id.txt_status);
        TextView txt_runvalue = (TextView) contactView.findViewById(R.id.txt_runvalue);
        txt_status.setText(""+deviceStatusName + " ");
        txt_runvalue.setText(""+deviceCount);
        // Returning early skips the click listener below, so only rows with a color get one during
        // this bind. Non-empty colors must be strings that Color.parseColor accepts.
        if(TextUtils.isEmpty(deviceStatusColor)){
            txt_runvalue.setBackgroundColor(Color.parseColor("#ffffff"));
            return;
        }else{
            txt_runvalue.setBackgroundColor(Color.parseColor(""+deviceStatusColor));
        }

        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts DeviceManagerActivity with no extras from the adapter's context, the same
                // for every row.
                Intent intent = new Intent(RunStatusAdapter.this.getContext(), DeviceManagerActivity.class);
                RunStatusAdapter.this.getContext().startActivity(intent);
            }
        });
    }

}
