/*
 * Lists repair locations to pick from, one row per map, showing pos_name. The row whose adapter
 * position equals selectedPosition gets a blue background with white text, and the rest get white
 * with dark text. BaseQuickAdapter calls convert per visible item. Changing the selection means
 * setting selectedPosition and rebinding. setNewData also fills the static, instance-shared
 * checkedMap with false for every index.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

/**
 * 选择报修位置
 */
public class RepairPositionAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder>
        implements LoadMoreModule {

    public OnItemClickListener itemClickListener;  //RecyclerView的item点击事件
    /**
     * Static, so each constructor call replaces it for all instances.
     */
    public static HashMap<Integer,Boolean> checkedMap;//用来装载RecyclerView数据源的长度
    public BaseActivity activity;
    /**
     * -1 highlights nothing. The highlight is applied only inside convert, so rows must be rebound
     * after this changes.
     */
    public int selectedPosition = -1;
    public RepairPositionAdapter( List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_repairposition, data);
        this.activity = activity;
        checkedMap = new HashMap<>();
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        //初始化一些数据源加载的变量
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i,false);
        }
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {
        String pos_name = (String) item.get("pos_name");//位置名称

        View contactView = viewHolder.itemView;
        TextView txt_time = (TextView) contactView.findViewById(R.id.txt_logoname);//位置名称
        LinearLayout lineardevi = contactView.findViewById(R.id.lineardevi);
        txt_time.setText(""+pos_name);

        int tvposition = viewHolder.getAdapterPosition();
        // Setting both colors in each branch undoes any highlight a recycled view carried from
        // another row.
        if (selectedPosition == tvposition) {
            lineardevi.setBackgroundColor(Color.parseColor("#0089ff"));
            txt_time.setTextColor(Color.parseColor("#ffffff"));
        } else {
            lineardevi.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_time.setTextColor(Color.parseColor("#333333"));
        }
        // Only a listener set before binding gets attached here.
        if(itemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the holder at click time, not from the bind-time
                    // tvposition.
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });
        }

    }

    //RecyclerView的item点击事件
    public static OnItemClickListener getItemClickListener(RepairPositionAdapter adapter) {
        return adapter.itemClickListener;
    }

    //RecyclerView的item点击事件
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
