/*
 * Renders an order's history log, one map per entry. Each row shows the action name for
 * operate_type, a sentence describing who did what, and the creation time. The sentence depends on
 * the type and on next_man, and names missing from the map are shown as empty text.
 */
package com.lornetia.shuwxapp.activity.maintenance.adapter;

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

/*
* 维保工单订单记录
* */
public class OrderLogoAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;

    public OrderLogoAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_orderlogo, data);
        this.activity = activity;
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final LinkedTreeMap<String, Object> item){
        String operate_man_name = (String) item.get("operate_man_name");
        int operate_type = (int) item.get("operate_type");
        // Both the title and the description text are looked up in CommonUtils from the same
        // operate_type code.
        String operateTypeName = CommonUtils.getRepairActionName(operate_type);
        String operateName = CommonUtils.getOrderActionDescription(operate_type);
        String create_time = (String) item.get("create_time");
        int next_man = (int) item.get("next_man");
        // Blank names become empty strings, so the concatenated sentences below never contain the
        // text null.
        if(TextUtils.isEmpty(operate_man_name)){
            operate_man_name = "";
        }

        View itemView = viewHolder.itemView;


        TextView txt_desc = itemView.findViewById(R.id.txt_desc);
        TextView txt_logoconent = itemView.findViewById(R.id.txt_logoconent);
        TextView txt_shij = itemView.findViewById(R.id.txt_shij);

        txt_desc.setText("" + operateTypeName);
        // Type 1 shows the description alone, type 2 builds an assignment sentence from the
        // operator and next_man_name, and any other type prefixes the operator name to the
        // description.
        if (operate_type==1){
            txt_logoconent.setText("" + operateName);
        }else if(operate_type==2){
            String operate_man_role_name1 = (String) item.get("next_man_name");
            operate_man_role_name1 = TextUtils.isEmpty(operate_man_role_name1)?"":operate_man_role_name1;
            txt_logoconent.setText(operate_man_name+"指派工单给"+operate_man_role_name1);
        }else{
            txt_logoconent.setText(operate_man_name+operateName);
        }

        // Checked last, so it overrides whatever text the type branch set; with next_man -1 the
        // entry reads 智能派单给 followed by the operator name, for any operate_type.
        if (next_man==-1){
            txt_logoconent.setText("智能派单给"+operate_man_name);
        }
        txt_shij.setText("" + create_time);

        //设置监听
        if (itemClickListener != null) itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
            }
        });
    }
}
