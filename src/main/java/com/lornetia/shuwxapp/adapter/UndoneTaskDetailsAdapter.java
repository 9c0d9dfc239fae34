/*
 * Binds each row of a task-detail list from a LinkedTreeMap. A row that has a "nodata" key shows
 * the empty-data panel and reads no other fields. Any other row fills the task panel with a
 * sequence number, a check-type label, the target name and position, a time, and a background
 * color on the sequence badge that follows the status. The activity passed in is only stored. A
 * listener given through setListener is attached while binding and receives the row view and its
 * adapter position at the time of the click.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.UndoneTaskdetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class UndoneTaskDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {
    /**
     * Stored by the constructor; nothing in this adapter reads it.
     */
    public UndoneTaskdetailsActivity activity;
    /**
     * Checked inside convert when each row is bound; while it is null, rows are bound with no
     * click handler.
     */
    public OnItemClickListener listener;

    public UndoneTaskDetailsAdapter(List<LinkedTreeMap<String,Object>> data, UndoneTaskdetailsActivity activity) {
        // Every row inflates item_taskdetails, and the given list becomes the base adapter's data.
        super(R.layout.item_taskdetails,data);
        this.activity=activity;
    }


    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String,Object> item) {
        View v=viewHolder.itemView;

        //加载布局
        RelativeLayout relalldata=(RelativeLayout) v.findViewById(R.id.relataskall);
        RelativeLayout relallnodata=(RelativeLayout) v.findViewById(R.id.relataskalltwo);
        //判断是否为空数据
        if(item.containsKey("nodata")){
            // Both panels are set in each branch because view holders are recycled, so a holder
            // that last showed the empty panel must be switched back when it is bound to real
            // data.
            relalldata.setVisibility(View.GONE);
            relallnodata.setVisibility(View.VISIBLE);
        }else{
            relalldata.setVisibility(View.VISIBLE);
            relallnodata.setVisibility(View.GONE);
            String pointTime=(String)item.get("point_time");
            String createTime=(String)item.get("create_time");
            String targetPositionDetail=(String)item.get("point_target");
            String pointName=(String)item.get("point_name");
            // check_type, sort and status must be present as Integer values; a missing key makes
            // the unboxing throw NullPointerException, and a value of another type throws
            // ClassCastException.
            int checkType=((Integer)item.get("check_type")).intValue();
            int sort=((Integer)item.get("sort")).intValue();
            int status=((Integer)item.get("status")).intValue();


            // Null or empty strings become "", so the later concatenations never produce the text
            // null.
            if(TextUtils.isEmpty(pointTime)){
                pointTime="";
            }
            if(TextUtils.isEmpty(createTime)){
                createTime="";
            }
            if(TextUtils.isEmpty(targetPositionDetail)){
                targetPositionDetail="";
            }


            int position=viewHolder.getAdapterPosition();

            //获取控件
            final TextView tvpointTime=(TextView)v.findViewById(R.id.txt_dwvalue);
            final TextView tvpointName=(TextView)v.findViewById(R.id.txt_alNameValue);
            final TextView tvcreateTime=(TextView)v.findViewById(R.id.txt_datevalue);
            final TextView tvtargetPositionDetail=(TextView)v.findViewById(R.id.txt_descValue);
            final TextView tvXhText=(TextView)v.findViewById(R.id.txt_alTitle);
            final TextView tvIsAuto=(TextView)v.findViewById(R.id.btn_isauto);
            final RelativeLayout relaPostionInfo=(RelativeLayout)v.findViewById(R.id.relapositioninfo);


            // Values below 100 get one leading zero, so sort 7 shows "07" and 42 shows "042"; 100
            // or more is shown unchanged, for example "120".
            if(sort<100){
                tvXhText.setText("0"+sort);
            }else{
                tvXhText.setText(""+sort);
            }
            // A check_type of 2 selects the QR-code label, and every other value selects the
            // manual label.
            if(checkType==2){
                tvIsAuto.setText("二维码");
            }else{
                tvIsAuto.setText("手动");
            }
            String posDetailName=(String)item.get("target_position_detail");
            // target_type is optional and defaults to 0, which leads to the device branch below.
            int targetType=0;
            if(item.containsKey("target_type")){
                targetType=((Integer)item.get("target_type")).intValue();
            }

            if(posDetailName==null){
                posDetailName="";
            }
            String shortName=(String)item.get("pos_name");
            if(TextUtils.isEmpty(shortName)){
                shortName="";
            }
            // Type 1 puts pos_name followed by the position detail in the name view and hides the
            // position block. Any other type shows target_device_name there and moves the position
            // text into the visible position block.
            if(targetType==1){
                tvpointName.setText(shortName+posDetailName);
                relaPostionInfo.setVisibility(View.GONE);
            }else{
                tvpointName.setText(""+(String)item.get("target_device_name")); //设备名称
                tvtargetPositionDetail.setText(shortName+posDetailName);
                relaPostionInfo.setVisibility(View.VISIBLE);
            }
            tvcreateTime.setText(""+pointName);
            // Status 3 shows create_time in the time view; every other status shows point_time.
            if(status==3){
                tvpointTime.setText(""+createTime);
            }else{
                tvpointTime.setText(""+pointTime);
            }



            if(status==3){
                // mutate() gives this row its own drawable state, so the color change does not
                // reach other views that share the same background. The cast requires the
                // background of txt_alTitle to be a GradientDrawable.
                GradientDrawable a=(GradientDrawable) tvXhText.getBackground().mutate();
                a.setColor(Color.parseColor("#EF7B7D"));
            }else if(status==0||status==1){
                GradientDrawable a=(GradientDrawable) tvXhText.getBackground().mutate();
                a.setColor(Color.parseColor("#F8D549"));
            } else{
                GradientDrawable a=(GradientDrawable) tvXhText.getBackground().mutate();
                a.setColor(Color.parseColor("#0089ff"));
            }
        }


        // Runs for empty-data rows as well. If setListener is called after rows are bound, those
        // rows get the handler only when they are bound again.
        if (listener != null) {
            //为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any moves made after
                    // binding.
                    listener.onItemClick(viewHolder.itemView,viewHolder.getAdapterPosition());
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = (OnItemClickListener) listener;
    }


}
