/*
 * Binds alarm records into rows of the item_reportingfragment layout, inside a BaseQuickAdapter
 * that supports the library's load-more module. Each record is a Gson LinkedTreeMap of string keys
 * to values. For each row, convert reads the alarm fields, fills the text views and hides the
 * device-name line and the button strip. It also wires three clicks: the details text opens a
 * fixed-size dialog with the description, the status text starts OkExperienceHistoryActivity with
 * the alarm's identifiers, and the whole row forwards to itemClickListener when one is set. The
 * activity given to the constructor is the context for dialogs, size conversion and navigation.
 */
package com.lornetia.shuwxapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.vallelor.bottomdialog.dialog.BaseDialog;
import com.vallelor.bottomdialog.dialog.BaseDialogFragment;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class DeviceReportAdapterFour extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {
    //选中项存储集合
    public static HashMap<Integer, Boolean> checkedMap;
    /**
     * Checked when a row is bound, so assigning it later only affects rows bound afterwards.
     */
    public OnItemClickListener itemClickListener;

    public BaseActivity activity ;

    public DeviceReportAdapterFour(List<LinkedTreeMap<String,Object>> data, BaseActivity activity) {
        super(R.layout.item_reportingfragment, data);
        this.activity=activity;
        checkedMap = new HashMap<Integer, Boolean>();
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncation to round to nearest. At density 2.75,
     * 346 dp gives 951.5 + 0.5 = 952 px, and 244 dp gives 671 + 0.5, truncated to 671 px.
     */
    public static int dpToPx(@NonNull Context context,  float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Replaces the list, then writes a false entry for each position. A null list fails at
     * data.size().
     */
    @Override
    public void setNewData(List<LinkedTreeMap<String,Object>> data) {
        super.setNewData(data);
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i, false);
        }

    }

    @Override
    public void convert(BaseViewHolder helper, LinkedTreeMap<String,Object> item) {
        // Each value is cast from Object. A missing string field prints as "null" in the texts
        // below. work_status must hold a boxed Integer, or the unboxing cast throws.
        String alarmName= (String) item.get("alarm_name");
        String alarmDesc= (String) item.get("alarm_desc");
        String createTime= (String) item.get("create_time");
        String deviceName= (String) item.get("device_name");
        int workStatus= (int) item.get("work_status");
        String alarmLevel= (String) item.get("alarm_level");
        View itemView = helper.itemView;
        TextView txtAlName = (TextView)itemView.findViewById(R.id.txt_alName);
        TextView txtDesc = (TextView)itemView.findViewById(R.id.txt_desc);
        TextView txtDate = (TextView)itemView.findViewById(R.id.txt_date);
        TextView txtAlTitle = (TextView)itemView.findViewById(R.id.txt_alTitle);
        TextView txtDetails = (TextView)itemView.findViewById(R.id.txt_details);
        LinearLayout buttonlayout=(LinearLayout) itemView.findViewById(R.id.linearalarmbutton);

        // Hidden on every bind, so a recycled row never shows the button strip whatever state it
        // had before.
        buttonlayout.setVisibility(View.GONE);
        txtDetails.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // alarmDesc is captured at bind time, so the dialog shows the description of the
                // item bound to this row. The size is fixed at 346 by 244 dp, converted with
                // dpToPx.
                BaseDialog.Builder builder = new BaseDialogFragment.Builder<>(activity);
                builder.setContentView(R.layout.dialog_alarm_detail);
                builder.setAnimStyle(BaseDialog.AnimStyle.DEFAULT);
                builder.setText(R.id.dialog_alarm_content, alarmDesc + "");
                builder.setOnClickListener(R.id.dialog_alarm_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                builder.setWidth(dpToPx(activity,346));
                builder.setHeight(dpToPx(activity,244));
                builder.show();
            }});
        // The name line is hidden but still filled, so making it visible shows the device name
        // with no other change.
        txtAlName.setVisibility(View.GONE);
        txtAlName.setText("对象名称"+"  "+deviceName);
        txtDesc.setText("报警描述"+"  "+alarmDesc);
        txtDate.setText("报警时间"+"  "+createTime);
        txtAlTitle.setText(""+alarmName);
        TextView txtGuzok= (TextView) itemView.findViewById(R.id.txt_guzok);
        txtGuzok.setOnClickListener(new View.OnClickListener()
        {@Override
        public void onClick(View v) {
            // msg_id is read from the item only on click and must be a boxed Integer. The other
            // extras reuse values captured at bind time.
            int msg_id= (int) item.get("msg_id");
            Intent intent = com.lornetia.shuwxapp.activity.devicedoctor.OkExperienceHistoryActivity.newIntent(activity);
            intent.putExtra("msg_id", msg_id);
            intent.putExtra("create_time", createTime);
            intent.putExtra("work_status", workStatus);
            intent.putExtra("alarm_level", alarmLevel);
            activity.startActivity(intent);

        }});
        // A work_status of 0 selects the unconfirmed label; any other value selects the confirmed
        // label.
        if (workStatus == 0) {
            txtGuzok.setText("报警确认");
        }else {
            txtGuzok.setText("已确认");
        }
        // getAdapterPosition is read at click time rather than bind time, so it reports the row's
        // current position after insertions or removals.
        if (null != itemClickListener) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(helper.itemView, helper.getAdapterPosition());
                }
            });
        }

    }
}
