/*
 * Binds project maps to rows showing project_name, project_adrr and a fixed running-status text,
 * and opens WebActivity when a row is tapped. The click uses the public activity field both to
 * build the intent and to start it, so that field must be assigned before any tap.
 */
package com.lornetia.shuwxapp.adapter;

import android.content.Intent;
import android.view.View;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.WebActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class ProjectFragmentAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {


    public BaseActivity activity;

    /**
     * Protected, so only subclasses or classes in this package can create the adapter.
     */
    protected ProjectFragmentAdapter(){
        super(0,null);
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String,Object> item) {
        String project_name=(String) item.get("project_name");
        String project_adrr=(String) item.get("project_adrr");

        // Each setText returns the holder, which lets the three calls chain.
        holder.setText(R.id.txt_proname,project_name).setText(R.id.txt_prostate,"项目运行情况：正常").setText(R.id.txt_proaddress,project_adrr);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so every project opens the same page.
                Intent intent = WebActivity.newIntent(activity);
                activity.startActivity(intent);
            }
        });
    }
}
