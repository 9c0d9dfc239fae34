/*
 * Renders point rows for TaskdetailsSuccessActivity in item_taskdetails, or an empty-state layout
 * for any row map that holds the nodata key. A normal row fills a sequence badge, a check-mode
 * label, a name, a location line, the point time and the point name, and colours the badge by
 * status. target_type decides whether the position text becomes the name or a device name is shown
 * with a separate location block. check_type, sort and status must be present as Integers, and
 * only target_type falls back to 0. Row clicks go to itemClickListener with the position read at
 * click time.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsSuccessActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class TaskDetailsSuccessAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public TaskdetailsSuccessActivity activity;
    public OnItemClickListener itemClickListener;

    public TaskDetailsSuccessAdapter(List<LinkedTreeMap<String, Object>> data, TaskdetailsSuccessActivity activity) {
        super(R.layout.item_taskdetails, data);
        this.activity = activity;
    }


    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> value) {
        View view = holder.itemView;

        RelativeLayout relataskall = view.findViewById(R.id.relataskall);
        RelativeLayout relataskalltwo = view.findViewById(R.id.relataskalltwo);
        // Only key presence is checked. Such a row hides the detail layout, shows the second
        // layout and reads no other field.
        if (value.containsKey("nodata")) {
            relataskall.setVisibility(View.GONE);
            relataskalltwo.setVisibility(View.VISIBLE);
            // 无数据
        } else {
            relataskall.setVisibility(View.VISIBLE);
            relataskalltwo.setVisibility(View.GONE);
            // 获取数据
            String point_time = (String) value.get("point_time");
            String point_target = (String) value.get("point_target");
            String point_name = (String) value.get("point_name");
            // Each of these three is unboxed without a presence check, so every normal row must
            // carry them as Integers or binding throws.
            int check_type = (int) value.get("check_type");
            int sort = (int) value.get("sort");
            int status = (int) value.get("status");

            String dwValue = "";
            if (TextUtils.isEmpty(point_time)) {
                dwValue = "";
            } else {
                dwValue = point_time;
            }

            String dateValue = "";
            if (TextUtils.isEmpty(point_target)) {
                dateValue = "";
            } else {
            }

            // 获取索引值
            int itemPosition = holder.getAdapterPosition();

            // 获取控件
            TextView txt_dwvalue = view.findViewById(R.id.txt_dwvalue);
            TextView txt_alNameValue = view.findViewById(R.id.txt_alNameValue);
            TextView txt_datevalue = view.findViewById(R.id.txt_datevalue);
            TextView txt_descValue = view.findViewById(R.id.txt_descValue);
            TextView txt_alTitle = view.findViewById(R.id.txt_alTitle);
            TextView btn_isauto = view.findViewById(R.id.btn_isauto);
            RelativeLayout relapositioninfo = view.findViewById(R.id.relapositioninfo);
            // Pads with one leading 0 below 100: sort 7 gives "07", 42 gives "042", and 100 gives
            // "100".
            if (sort < 100) {
                txt_alTitle.setText("0" + sort);
            } else {
                txt_alTitle.setText("" + sort);
            }
            // Only check_type 2 shows the QR-code label; any other value shows the manual label.
            if (check_type == 2) {
                btn_isauto.setText("二维码");
            } else {
                btn_isauto.setText("手动");
            }
            String target_position_detail = (String) value.get("target_position_detail");
            int target_type = 0;
            if (value.containsKey("target_type")) {
                target_type = (int) value.get("target_type");
            }
            String pos_name = (String) value.get("pos_name");
            if (TextUtils.isEmpty(pos_name)) {
                pos_name = "";
            }
            // target_type 1 puts the position text in the name field and hides the location block.
            // Any other value, including the default 0, shows the device name and moves the
            // position text into the location block.
            if (target_type == 1) {
                txt_alNameValue.setText("" + pos_name + target_position_detail);
                relapositioninfo.setVisibility(View.GONE);
            } else {
                String target_device_name = (String) value.get("target_device_name");
                txt_alNameValue.setText("" + target_device_name);
                txt_descValue.setText("" + pos_name + target_position_detail);
                relapositioninfo.setVisibility(View.VISIBLE);
            }
            txt_dwvalue.setText("" + dwValue);
            txt_datevalue.setText("" + point_name);
            // mutate() gives this view its own background copy, so recolouring one badge does not
            // recolour other views sharing the drawable. Status 3, status 0 or 1, and every other
            // status each get one fixed fill. The background must be a GradientDrawable or the
            // cast throws.
            if (status == 3) {
                ((GradientDrawable) (txt_alTitle.getBackground().mutate())).setColor(Color.parseColor("#EF7B7D"));
            } else if (status == 0 || status == 1) {
                ((GradientDrawable) (txt_alTitle.getBackground().mutate())).setColor(Color.parseColor("#F8D549"));
            } else {
                ((GradientDrawable) (txt_alTitle.getBackground().mutate())).setColor(Color.parseColor("#0089ff"));
            }
        }

        //设置每一行的监听
        if (itemClickListener != null) {
            // Attached only when a listener exists at bind time; the position is read on click, so
            // it reflects moves made after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }


    /**
     * Takes effect only for rows bound after this call.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
