/*
 * Binds the job maps for one route to rows that show the job code, the time range and the
 * assignee, each with its own horizontal nested list of point records. convert parses
 * pointInfoDoList into maps, hides the points area when the list is empty, and gives the list to a
 * new ReviewTaskDetailsAdapter. Tapping a point opens ReviewTaskdetailsLookActivity with that
 * point's job_id, fields from the outer job map and the activity's lineid. The outer row click
 * goes to the public listener field, which is checked at bind time.
 */
package com.lornetia.shuwxapp.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.LineDetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.ReviewTaskdetailsLookActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

/**
 * 功能：数字化点检-线路详情-任务列表
 */

public class LineDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {

    /**
     * Supplies the context for the nested layout manager and adapter, and the lineid sent to the
     * detail screen.
     */
    public LineDetailsActivity activity;
    public OnItemClickListener listener;
    public LineDetailsAdapter(List<LinkedTreeMap<String, Object>> data, LineDetailsActivity activity){
        super(R.layout.item_linedetails,data);
        this.activity=activity;
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String,Object> item) {
        final LinkedTreeMap<String, Object> map = item;

        // The layout manager, animator and adapter are replaced on every bind, so a recycled row
        // never keeps the previous job's points.
        final RecyclerView recyclerView=holder.itemView.findViewById(R.id.recyclerView);
        RelativeLayout relative_ddone=holder.itemView.findViewById(R.id.relative_ddone);
        TextView txt_alName=holder.itemView.findViewById(R.id.txt_alName);
        TextView txt_date=holder.itemView.findViewById(R.id.txt_date);
        TextView txt_desc=holder.itemView.findViewById(R.id.txt_desc);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A missing job_id throws NullPointerException on unboxing; any non-Integer value throws
        // ClassCastException.
        final int job_id = (int) item.get("job_id");
        //工单编码
        final String job_code = (String) item.get("job_code");

        //计划开始时间
        String create_time = (String) item.get("create_time");
        //计划结束时间
        String plan_end_time = (String) item.get("plan_end_time");
        //用户名
        String user_name = (String) item.get("user_name");
        // A null or empty user name shows as empty text.
        String desc = TextUtils.isEmpty(user_name)?"":user_name;
        txt_alName.setText(""+job_code);
        // Each time is shortened by toShortDateTime, and the two are joined with a hyphen as a
        // start-end range.
        txt_date.setText(CommonUtils.toShortDateTime(create_time)+"-"+CommonUtils.toShortDateTime(plan_end_time));
        txt_desc.setText(""+desc);

        // The value must be a fastjson JSONArray. A null or empty parse result becomes an empty
        // list, so the inner adapter always gets a list.
        JSONArray pointInfoDoList= (JSONArray) item.get("pointInfoDoList");
        List<LinkedTreeMap<String,Object>> jsonmapArrayList=CommonUtils.parseMapList(pointInfoDoList);
        if(jsonmapArrayList==null||jsonmapArrayList.size()<=0){
            jsonmapArrayList=new ArrayList<>();
        }
        if(jsonmapArrayList.size()<=0){
            relative_ddone.setVisibility(View.GONE);
        }else {
            relative_ddone.setVisibility(View.VISIBLE);
        }
        ReviewTaskDetailsAdapter reviewTaskDetailsadapter=new ReviewTaskDetailsAdapter(jsonmapArrayList,activity);
        recyclerView.setAdapter(reviewTaskDetailsadapter);


        reviewTaskDetailsadapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The job_id sent on comes from the tapped point, not the outer job, at the
                // position the inner adapter reports.
                int job_id=(int) reviewTaskDetailsadapter.getData().get(position).get("job_id");
                // The remaining values come from the outer map captured when the row was bound.
                // Missing strings become "", while the time fields pass through as they are and
                // may be null.
                int is_sort= map.containsKey("is_sort")?(int)map.get("is_sort"):0;
                String user_name=TextUtils.isEmpty((String) map.get("user_name"))?"":(String) map.get("user_name");
                String job_name=TextUtils.isEmpty((String) map.get("job_name"))?"":(String) map.get("job_name");
                String create_time=TextUtils.isEmpty((String) map.get("create_time"))?"":(String) map.get("create_time");
                String lose_content=TextUtils.isEmpty((String) map.get("lose_content"))?"":(String) map.get("lose_content");
                String plan_end_time=(String) map.get("plan_end_time");
                String receive_time=(String) map.get("receive_time");
                String complete_time = (String) map.get("complete_time");


                Intent intent = ReviewTaskdetailsLookActivity.newIntent(activity);
                intent.putExtra("job_id",job_id);
                intent.putExtra("line_id",activity.lineid);
                // The extra names differ from the map keys: job_name is sent as plan_name,
                // receive_time as valid_start and plan_end_time as valid_end.
                intent.putExtra("plan_name",job_name);
                intent.putExtra("is_sort",is_sort);
                intent.putExtra("create_time",create_time);
                intent.putExtra("user_name",user_name);
                intent.putExtra("lose_content",lose_content);
                intent.putExtra("valid_start",receive_time);
                intent.putExtra("valid_end",plan_end_time);
                activity.startActivity(intent);
            }
        });

        // The listener is checked at bind time; the position is read when the click happens.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }


}
