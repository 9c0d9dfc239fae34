/*
 * Binds each work-order map to a list row. It reads the order code, name, start time, hour count
 * and status from the map, plus optional flags, and fills the row's text views. The flags decide
 * whether an urgent icon and an overdue label are shown. The hosting screen supplies the data list
 * and activity through the constructor and may register a row click listener with
 * setItemClickListener. The listener must be set before rows are bound, because convert only
 * attaches it when it is already non-null.
 */
package com.lornetia.shuwxapp.activity.maintenance.adapter;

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

/*
* 全部工单列表适配器
* */
public class AllOderAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public BaseActivity activity;
    /**
     * Null until setItemClickListener is called; convert checks it per row, so rows bound before
     * it was set get no click handler.
     */
    public OnItemClickListener itemClickListener;

    public AllOderAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        // Every row inflates R.layout.item_allorder, and the list passed here becomes the
        // adapter's backing data.
        super(R.layout.item_allorder, data);
        this.activity = activity;
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final LinkedTreeMap<String, Object> item){
        String order_code = (String) item.get("order_code");
        int status = (int) item.get("status");
        String order_name = (String) item.get("order_name");
        String plan_start_time = (String) item.get("plan_start_time");
        String update_time = (String) item.get("update_time");
        String plan_complete_time = (String) item.get("plan_complete_time");
        String plan_hour_num = (String) item.get("plan_hour_num");
        // Optional keys default to 0 when absent, so a map without content_type is shown as 计划维保
        // and one without the timeout keys is shown as not overdue.
        int contentType = item.containsKey("content_type")?(int)item.get("content_type"):0;
        int reportTimeOut = item.containsKey("reportTimeOut")?(int) item.get("reportTimeOut"):0;
        int receiveTimeOut = item.containsKey("receiveTimeOut")?(int) item.get("receiveTimeOut"):0;
        int start_set = item.containsKey("start_set")?(int) item.get("start_set"):0;//是否加急
        TextView txt_alTitle=viewHolder.getView(R.id.txt_alTitle);//工单号
        TextView txt_alstate=viewHolder.getView(R.id.txt_alstate);//是否逾期
        TextView txt_alName=viewHolder.getView(R.id.txt_alName);//工单名称
        TextView txt_date=viewHolder.getView(R.id.txt_date);//时间
        TextView txt_desc=viewHolder.getView(R.id.txt_desc);//工时
        TextView txt_dwvalue=viewHolder.getView(R.id.txt_dwvalue);//订单状态
        TextView txt_isoneself=viewHolder.getView(R.id.txt_isoneself);//是否自主维保
        ImageView txt_isone = viewHolder.getView(R.id.txt_isone);
        txt_alTitle.setText(""+order_code);
        txt_alName.setText(""+order_name);
        // A start time beginning with 1970 is treated as unset and shown blank; any other value is
        // formatted through CommonUtils.toShortDateTime.
        txt_date.setText(plan_start_time.startsWith("1970")?"":CommonUtils.toShortDateTime(plan_start_time));
        txt_desc.setText(""+plan_hour_num);
        txt_isoneself.setText(contentType==1?"自主维保":"计划维保");
        // Only the first entry of the list returned for the status code is used as the status
        // label.
        txt_dwvalue.setText(CommonUtils.getRepairOrderStatus(status).get(0));

        // Reset to hidden first because row views are recycled; only start_set == 2 shows the
        // urgent icon, so a row reused from an urgent order does not keep it.
        txt_isone.setVisibility(View.GONE);
        if(start_set==2){
            /*是否加急*/
            txt_isone.setVisibility(View.VISIBLE);
        }
        // The overdue label appears if either timeout flag is nonzero, e.g. reportTimeOut 0 and
        // receiveTimeOut 1 shows 超时, while both 0 hides the label.
        if(reportTimeOut==0&&receiveTimeOut==0){
            txt_alstate.setText("未超时");
            txt_alstate.setVisibility(View.GONE);//只要没有超时就不显示状态了
        }else{
            txt_alstate.setText("超时");
            txt_alstate.setVisibility(View.VISIBLE);
        }
        if (itemClickListener != null) viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than captured at bind time, so
                // the reported position follows later inserts or removals.
                itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
            }
        });
    }
    /*
         * 设置按钮点击监听器
         * @param itemClickListener 监听器
         * */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
