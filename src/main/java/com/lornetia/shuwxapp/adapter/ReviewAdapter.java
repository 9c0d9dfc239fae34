/*
 * Binds inspection review tasks to rows showing job code, lost-point total, executor and an
 * ordered or unordered label with a matching left icon. Each row also shows the plan name, a
 * start-to-end time range and the description. BaseQuickAdapter calls convert per visible item.
 * Optional keys get defaults before the views are filled, and the click listener is attached only
 * if it was set beforehand.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

/**
 * 巡检复核列表
 */
public class ReviewAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule  {

    /**
     * Read during convert, so it must be assigned before rows bind for them to become clickable.
     */
    public OnItemClickListener itemClickListener;  //RecyclerView的item点击事件
    public BaseActivity activity;

    public ReviewAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_review, data);
        this.activity = activity;
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {

        // job_id and is_sort are read without a presence check, so both must exist as Integer
        // values. A missing key unboxes null and throws NullPointerException.
        int job_id = (int) item.get("job_id");//任务id
        String job_code = (String) item.get("job_code");//任务单号
        int lose_point_total = 0;
        // lose_point_total and user_name are optional and default to 0 and "" when the key is
        // absent.
        if (item.containsKey("lose_point_total")) {
            lose_point_total = (int) item.get("lose_point_total");//扣分总计
        }
        int is_sort = (int) item.get("is_sort");//是否有序
        String user_name = "";//执行人名字
        if (item.containsKey("user_name")) {
            user_name = (String) item.get("user_name");//执行人名字
        }
        String start_time = (String) item.get("start_time");//开始时间
        String plan_end_time = (String) item.get("plan_end_time");//结束时间
        String task_description = (String) item.get("description");//任务描述
        String plan_name = (String) item.get("plan_name");//巡更计划
        // Null or empty strings become "", so the date formatter and the text views never receive
        // null.
        if (TextUtils.isEmpty(plan_name)) {
            plan_name = "";
        }
        if (TextUtils.isEmpty(start_time)) {
            start_time = "";
        }
        if (TextUtils.isEmpty(task_description)) {
            task_description = "";
        }
        if (TextUtils.isEmpty(plan_end_time)) {
            plan_end_time = "";
        }
        View contactView = viewHolder.itemView;
        TextView txt_alTitle = (TextView) contactView.findViewById(R.id.txt_alTitle);//任务单号
        TextView txt_dwvalue = (TextView) contactView.findViewById(R.id.txt_dwvalue);//扣分总计
        TextView txt_zxname = (TextView) contactView.findViewById(R.id.txt_zxname);//执行人
        TextView txt_xjtype = (TextView) contactView.findViewById(R.id.txt_xjtype);//是否有序点检 0界面默认为无序点检  1有序点检 图片
        TextView txt_alName = (TextView) contactView.findViewById(R.id.txt_alName);//巡更计划
        TextView txt_date = (TextView) contactView.findViewById(R.id.txt_date);//巡更时间
        TextView txt_desc = (TextView) contactView.findViewById(R.id.txt_desc);//任务描述

        txt_alTitle.setText("" + job_code);
        txt_dwvalue.setText("" + lose_point_total);
        txt_zxname.setText("执行人：" + user_name);
        String pointWay = "";
        // 0 labels the row 无序巡检, and any other value labels it 有序巡检.
        if (is_sort == 0) {
            pointWay = "无序巡检";//是否有序点检 0界面默认为无序点检  1有序点检
        } else {
            pointWay = "有序巡检";//是否有序点检 0界面默认为无序点检  1有序点检
        }
        txt_xjtype.setText(pointWay);
        // Only 1 gets the youxuxj icon; every other value gets wuxuxj.
        if (is_sort != 1) {//是否有序点检 0界面默认为无序点检  1有序点检
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.wuxuxj);
            // setCompoundDrawables draws with the drawable's own bounds. Without setBounds the
            // icon would have zero size, so its minimum width and height are used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.youxuxj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);
        }
        txt_alName.setText(" " + plan_name);
        // Both ends go through CommonUtils.toShortDateTime and are joined with a hyphen.
        txt_date.setText(CommonUtils.toShortDateTime(start_time) + "-" + CommonUtils.toShortDateTime(plan_end_time));
        txt_desc.setText("" + task_description);


        if(itemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the click happens, so list changes after
                    // binding are reflected.
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    //RecyclerView的item点击事件
    public static OnItemClickListener getItemClickListener(ReviewAdapter adapter) {
        return adapter.itemClickListener;
    }

    //RecyclerView的item点击事件
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
