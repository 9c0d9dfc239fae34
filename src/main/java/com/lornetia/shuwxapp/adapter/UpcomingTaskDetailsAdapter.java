/*
 * Binds each inspection point of an upcoming task from a LinkedTreeMap. A row with a "nodata" key
 * shows only the empty-data panel. Any other row shows a badge number taken from the adapter
 * position, a check-type label on a button, the create time, the point name, the target name with
 * its position text, and a badge color that depends on status. A listener set through setListener
 * is attached during binding and receives the clicked view and its current position. The activity
 * passed in is only stored.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskdetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class UpcomingTaskDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {
    public UpcomingTaskdetailsActivity activity;
    public OnItemClickListener listener;

    public UpcomingTaskDetailsAdapter(List<LinkedTreeMap<String,Object>> data, UpcomingTaskdetailsActivity activity) {
        super(R.layout.item_upcomingtaskdetails,data);
        this.activity=activity;
    }


    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String,Object> item) {
        View v=viewHolder.itemView;

        //加载布局
        RelativeLayout relalldata=(RelativeLayout) v.findViewById(R.id.relataskall); //任务区域
        RelativeLayout relallnodata=(RelativeLayout) v.findViewById(R.id.relataskalltwo); //空数据区域
        RelativeLayout relaPositionInfo=(RelativeLayout)v.findViewById(R.id.relapositioninfo);//位置信息区域


        //判断是否为空数据
        if(item.containsKey("nodata")){
            // Both panels are set in each branch because holders are recycled and may still carry
            // the other state.
            relalldata.setVisibility(View.GONE);
            relallnodata.setVisibility(View.VISIBLE);
        }else{
            relalldata.setVisibility(View.VISIBLE);
            relallnodata.setVisibility(View.GONE);
            String createTime=(String)item.get("create_time");
            String targetPositionDetail=(String)item.get("point_target");
            String pointName=(String)item.get("point_name");
            // check_type and status must be present as Integer values, or unboxing throws.
            int checkType=((Integer)item.get("check_type")).intValue();
            int status=((Integer)item.get("status")).intValue();

            if(TextUtils.isEmpty(createTime)){
                createTime="";
            }

            //获取控件
            int position=viewHolder.getAdapterPosition();
            final TextView tvpointTime=(TextView)v.findViewById(R.id.txt_dwvalue); //时间
            final TextView tvpointName=(TextView)v.findViewById(R.id.txt_alNameValue);
            final TextView tvcreateTime=(TextView)v.findViewById(R.id.txt_datevalue);//巡检项
            final TextView tvtargetPositionDetail=(TextView)v.findViewById(R.id.txt_descValue);
            final TextView tvXhText=(TextView)v.findViewById(R.id.txt_alTitle);//序号
            final Button tvIsAuto=(Button)v.findViewById(R.id.btn_isauto);

            // Because the badge uses the row position rather than a field from the data, it starts
            // at 0 and changes when rows are inserted or removed. Position 0 shows "00", 5 shows
            // "05", and 100 shows "100".
            if(position<100){
                tvXhText.setText("0"+position);
            }else{
                tvXhText.setText(""+position);
            }
            // A check_type of 2 gives the QR-code label; any other value gives the manual label.
            if(checkType==2){
                tvIsAuto.setText("二维码");
            }else{
                tvIsAuto.setText("手动");
            }
            int deviceId=0;
            // target_device_id is optional; when it is absent, deviceId stays 0.
            if(item.containsKey("target_device_id")){
                deviceId=((Integer)item.get("target_device_id")).intValue();
            }



            // create_time has already been turned into "" when null or empty, so the view shows
            // blank text rather than null.
            tvpointTime.setText(""+createTime);//时间
            tvcreateTime.setText(""+pointName); //巡检内容

            //获取位置
          int targetType=0;
            String shortName="";
            String deviceName="";

            // target_type is optional and defaults to 0, which selects the device branch.
            if(item.containsKey("target_type")){
                targetType=((Integer)item.get("target_type")).intValue();
            }
           String posDetailName=(String)item.get("target_position_detail");
            // Each optional string is turned into "" when null or empty, so the concatenations
            // below never produce null text.
            if(TextUtils.isEmpty(posDetailName)){
                posDetailName="";
            }
            deviceName=(String)item.get("target_device_name");
            if(TextUtils.isEmpty(deviceName)){
                deviceName="";
            }
            shortName=(String)item.get("pos_name");
            if(TextUtils.isEmpty(shortName)){
                shortName="";
            }
            // Type 1 shows the position alone in the name view and hides the position block. Any
            // other type shows the device name there and shows the combined position in the
            // position block.
            if(targetType==1){
                String isNullL=((TextUtils.isEmpty(shortName))?"":shortName);
                tvpointName.setText(isNullL+posDetailName);
                relaPositionInfo.setVisibility(View.GONE);
            }else{
                tvpointName.setText(""+deviceName); //设备名称
                tvtargetPositionDetail.setText(shortName+posDetailName);
                relaPositionInfo.setVisibility(View.VISIBLE);
            }


            // Status 3, status 0 or 1, and all other values each map to their own badge color.
            // mutate() keeps each row's recolored background separate from the others.
            if(status==3){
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


        // If setListener is called after rows are bound, those rows get the handler only when they
        // are bound again.
        if (listener != null) {
            //为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(viewHolder.itemView,viewHolder.getAdapterPosition());
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = (OnItemClickListener) listener;
    }


}
