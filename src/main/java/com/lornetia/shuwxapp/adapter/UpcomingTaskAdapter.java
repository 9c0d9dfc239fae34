/*
 * Binds each row of an upcoming job list from a LinkedTreeMap: job code, point count, an ordered
 * or unordered inspection label with a matching left icon, job name, a start-to-end time range,
 * description and an overtime badge. All numeric keys are unboxed before any view is touched, so a
 * row that lacks one of them fails the whole bind. Clicks are passed on through a listener field,
 * declared after convert, that is set with setListener. The activity passed in is only stored.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

public class UpcomingTaskAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {
    public UpcomingTaskActivity activity;

    public UpcomingTaskAdapter(List<LinkedTreeMap<String,Object>> data, UpcomingTaskActivity activity) {
        super(R.layout.item_upcomingtask,data);
        this.activity=activity;
    }


    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String,Object> item) {
        View v=viewHolder.itemView;

        // job_id, pointCount, is_sort and receiveTimeOut must be present as Integer values;
        // otherwise unboxing throws NullPointerException or the cast throws ClassCastException.
        int jobid=((Integer)item.get("job_id")).intValue();
        String jobcode=(String)item.get("job_code");
        int pointCount=((Integer)item.get("pointCount")).intValue();
        int isSort=((Integer)item.get("is_sort")).intValue();
        String jobname=(String)item.get("job_name");
        String createTime=(String)item.get("create_time");
        String planEndTime=(String)item.get("plan_end_time");
        String description=(String)item.get("description");
        int receiveTimeOut=((Integer)item.get("receiveTimeOut")).intValue();

        final TextView tvXhText=(TextView)v.findViewById(R.id.txt_alTitle);
        final TextView tvpointTime=(TextView)v.findViewById(R.id.txt_dwvalue);
        final TextView tvpointName=(TextView)v.findViewById(R.id.txt_xjtype);
        final TextView tvcreateTime=(TextView)v.findViewById(R.id.txt_alName);
        final TextView tvtargetPositionDetail=(TextView)v.findViewById(R.id.txt_date);
        final TextView tvXjContent=(TextView)v.findViewById(R.id.txt_desc);
        final TextView tvIsOvertime=(TextView)v.findViewById(R.id.txt_iscs);

        //赋值
        tvXhText.setText(""+jobcode);
        tvpointTime.setText("点位："+pointCount);
        // The label is chosen by testing is_sort against 0, so 0 gives the unordered text and any
        // other value gives the ordered text.
        if(isSort==0){
            tvpointName.setText("无序巡检");
        }else{
            tvpointName.setText("有序巡检");
        }
        // This check tests is_sort against 1, so only 1 gives the ordered icon and every other
        // value gives the unordered icon.
        if(isSort==1){
            Drawable drawable_jian= getContext().getResources().getDrawable(R.drawable.youxuxj);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // first set to the drawable's minimum size.
            drawable_jian.setBounds(0, 0, drawable_jian.getMinimumWidth(), drawable_jian.getMinimumHeight());
            tvpointName.setCompoundDrawables(drawable_jian,null,null,null);
        }else{
            Drawable drawable_jian= getContext().getResources().getDrawable(R.drawable.wuxuxj);
            drawable_jian.setBounds(0, 0, drawable_jian.getMinimumWidth(), drawable_jian.getMinimumHeight());
            tvpointName.setCompoundDrawables(drawable_jian,null,null,null);
        }

        tvcreateTime.setText(""+jobname);
        // Each time is shortened by CommonUtils.toShortDateTime, and the two results are joined
        // with a hyphen into one start-to-end line.
        tvtargetPositionDetail.setText(""+ CommonUtils.toShortDateTime(createTime)+"-"+CommonUtils.toShortDateTime(planEndTime));
        tvXjContent.setText(""+description);
        // Any nonzero receiveTimeOut shows the overtime badge. Both branches set visibility so
        // that a recycled row does not keep the badge state of the row it showed before.
        if(receiveTimeOut==0){
            tvIsOvertime.setVisibility(View.GONE);
        }else{
            tvIsOvertime.setVisibility(View.VISIBLE);
        }

        // The handler is added only if a listener exists at bind time; the position is read when
        // the click happens.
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


    /**
     * A plain instance field despite its place after convert; it stays null until setListener is
     * called.
     */
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = (OnItemClickListener) listener;
    }


}
