/*
 * Draws a task's inspection points as rows. Each row has a zero-padded sort number in a badge
 * colored by status and a triangle on the selected row, with the time shown only for status 2. The
 * first row hides viewfirst and the row at lastPosition hides viewend. lastPosition is computed
 * once in the constructor from the initial list, and BaseQuickAdapter calls convert per visible
 * item.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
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
 * 任务详情列表
 */
public class ReviewTaskDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder>
        implements LoadMoreModule {

    public OnItemClickListener itemClickListener;  //RecyclerView的item点击事件
    public BaseActivity activity;
    /**
     * -1 shows the triangle on no row; rows must be rebound after it changes.
     */
    public int selectedPosition = -1;
    /**
     * Set once from the constructor's list, and -1 for an empty list. The caller must reassign it
     * if the list length changes, or viewend is hidden on the wrong row.
     */
    public int lastPosition = 0;
    public ReviewTaskDetailsAdapter( List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_reviewtaskdetails, data);
        this.activity = activity;
        // data must not be null here, because size() is called on it.
        lastPosition = data.size()-1;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {

        String point_time = (String) item.get("point_time");//时间
        int sort = 0;
        if (item.containsKey("sort")) {
            // sort and status default to 0 when the key is absent, and present values must be
            // Integer.
            sort = (int) item.get("sort");//排序
        }
        int status = 0;
        if (item.containsKey("status")) {
            status = (int) item.get("status");//状态
        }

        View contactView = viewHolder.itemView;
        TextView txt_alTitle = (TextView) contactView.findViewById(R.id.txt_alTitle);//排序
        ImageView image_triangle = (ImageView) contactView.findViewById(R.id.image_triangle);//三角形
        TextView txtDate = (TextView) contactView.findViewById(R.id.txtDate);//巡检时间
        View viewFirst = contactView.findViewById(R.id.viewfirst);
        View viewEnd = contactView.findViewById(R.id.viewend);

        int itemPosition = viewHolder.getAdapterPosition();
        // Hiding viewfirst on the first row and viewend on the last leaves those views only
        // between rows; a single-item list hides both.
        if(itemPosition == 0){
            viewFirst.setVisibility(View.GONE);
        }else {
            viewFirst.setVisibility(View.VISIBLE);
        }
        if(itemPosition == lastPosition){
            viewEnd.setVisibility(View.GONE);
        }else {
            viewEnd.setVisibility(View.VISIBLE);
        }
        // Numbers up to 99 get one leading zero: 7 becomes "07" and 42 becomes "042", while 150
        // stays "150".
        if(sort > 99){
            txt_alTitle.setText(""+sort);
        }else {
            txt_alTitle.setText("0"+sort);
        }
        //设置已选中项背景
        if (selectedPosition == itemPosition) {
            image_triangle.setVisibility(View.VISIBLE);
        } else {
            image_triangle.setVisibility(View.GONE);
        }
        //设置进度背景
        if(status == 3){
            GradientDrawable drawable = (GradientDrawable) txt_alTitle.getBackground().mutate();
            drawable.setColor(Color.parseColor("#EF7B7D"));
        }else if(status == 0 || status == 1){
            GradientDrawable drawable = (GradientDrawable) txt_alTitle.getBackground().mutate();
            drawable.setColor(Color.parseColor("#F8D549"));
        }else {
            GradientDrawable drawable = (GradientDrawable) txt_alTitle.getBackground().mutate();
            drawable.setColor(Color.parseColor("#0089ff"));
        }
        //时间
        txtDate.setText(""+ CommonUtils.toDateTimeMinute(point_time));
        // INVISIBLE keeps the date's space reserved in the layout; only status 2 shows the time.
        if(status == 2){
            txtDate.setVisibility(View.VISIBLE);
        }else {
            txtDate.setVisibility(View.INVISIBLE);
        }


        // Only a listener set before this bind is attached.
        if(itemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    //RecyclerView的item点击事件
    public static OnItemClickListener getItemClickListener(ReviewTaskDetailsAdapter adapter) {
        return adapter.itemClickListener;
    }

    //RecyclerView的item点击事件
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
