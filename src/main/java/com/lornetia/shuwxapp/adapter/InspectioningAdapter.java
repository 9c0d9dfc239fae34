/*
 * Renders each inspection job map as a row with its job code, point count, ordered or unordered
 * type with a matching icon, time range, description and a timeout marker. Unlike the other list
 * adapters beside it, it keeps no selection map, and setNewData only passes the list to the base
 * class. Taps go to an optional listener along with the position read at click time.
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

public class InspectioningAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule{
  public BaseActivity activity;
  public OnItemClickListener itemClickListener;

  public InspectioningAdapter(List<LinkedTreeMap<String, Object>> data,BaseActivity activity) {
    super(R.layout.item_inspectioning, data);
    this.activity = activity;
  }

  @Override
  public void setNewData(List<LinkedTreeMap<String, Object>> data) {
    super.setNewData(data);
  }


  @Override
  public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
    // job_id, pointCount and receiveTimeOut must be present as Integers; a missing key fails
    // unboxing with NullPointerException, and any other type fails the cast.
    int job_id = (int) item.get("job_id");
    int pointCount = (int) item.get("pointCount");//点位数量
    int isSort = 0;
    // is_sort is optional and defaults to 0, which shows the unordered label and icon.
    if (item.containsKey("is_sort"))
    {
      isSort = (int) item.get("is_sort");//是否有序
    }
    String jobName = (String) item.get("job_name");
    String createTime = (String) item.get("create_time");//开始时间
    String planEndTime = (String) item.get("plan_end_time");//结束时间
    String description = (String) item.get("description");//描述
    String jobCode = (String) item.get("job_code");//工单号
    int receiveTimeOut = (int) item.get("receiveTimeOut");//是否超时

    jobName=  TextUtils.isEmpty(jobName)?"":jobName;
    createTime=  TextUtils.isEmpty(createTime)?"":createTime;
    description=  TextUtils.isEmpty(description)?"":description;

    TextView txtAlTitle = holder.itemView.findViewById(R.id.txt_alTitle);
    TextView txtDwValue = holder.itemView.findViewById(R.id.txt_dwvalue);
    TextView txtXjtype = holder.itemView.findViewById(R.id.txt_xjtype);
    TextView txtAlName = holder.itemView.findViewById(R.id.txt_alName);
    TextView txtDate = holder.itemView.findViewById(R.id.txt_date);
    TextView txtDesc = holder.itemView.findViewById(R.id.txt_desc);
    TextView txtIscs = holder.itemView.findViewById(R.id.txt_iscs);

    txtAlTitle.setText(""+jobCode);
    txtDwValue.setText("点位："+pointCount);


    txtXjtype.setText((isSort==0)?"无序巡检":"有序巡检");
    if (isSort == 1)
    {
      // setCompoundDrawables draws with whatever bounds the drawable already has, and a freshly
      // loaded drawable has empty bounds, so it would take no space.
      Drawable drawable = getContext().getResources().getDrawable(R.drawable.youxuxj);
      // 这一步必须要做,否则不会显示.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      txtXjtype.setCompoundDrawables(drawable, null, null, null);//只放左边
    }
    else {
      Drawable drawable = getContext().getResources().getDrawable(R.drawable.wuxuxj);
      // 这一步必须要做,否则不会显示.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      txtXjtype.setCompoundDrawables(drawable, null, null, null);//只放左边
    }

    // Both branches set visibility so that a recycled row from a timed-out job does not keep
    // showing the marker.
    if (receiveTimeOut == 0)
    {
      txtIscs.setVisibility(View.GONE);
    }
    else {
      txtIscs.setVisibility(View.VISIBLE);
    }


    txtAlName.setText(""+jobName);

    // Both times pass through CommonUtils.toShortDateTime and are joined with a hyphen as
    // start-end; only createTime is defaulted to "" beforehand.
    txtDate.setText(CommonUtils.toShortDateTime(createTime)+"-"+  CommonUtils.toShortDateTime(planEndTime));

    txtDesc.setText(""+description);

    // A listener set after binding reaches only rows bound afterwards.
    if(itemClickListener!=null){
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
        }
      });
    }
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener=itemClickListener;
  }
}
