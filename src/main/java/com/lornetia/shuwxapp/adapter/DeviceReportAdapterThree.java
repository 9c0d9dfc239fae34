/*
 * Renders alarm records from Gson LinkedTreeMap items into item_reportingfragment rows of a
 * load-more capable BaseQuickAdapter. convert pulls the alarm fields, writes the title,
 * description and time, and hides the device-name line. Tapping the details text shows the
 * description in a 346 by 244 dp dialog. Tapping the status text opens OkExperienceHistoryActivity
 * with the alarm's id, time, status and level. A row click reaches itemClickListener only if that
 * field was set before the row was bound.
 */
package com.lornetia.shuwxapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

public class DeviceReportAdapterThree extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {

    /**
     * Shared by all instances through the static field. Each constructor call swaps in a new empty
     * map, and setNewData seeds false for indices 0 to size-1 of the new list.
     */
    public static HashMap<Integer, Boolean> checkedMap;
    /**
     * Read during convert, so rows bound before it is assigned get no row click handler.
     */
    public OnItemClickListener itemClickListener;

    public BaseActivity activity ;

    public DeviceReportAdapterThree(List<LinkedTreeMap<String,Object>> data, BaseActivity activity) {
        super(R.layout.item_reportingfragment, data);
        this.activity=activity;
        checkedMap = new HashMap<Integer, Boolean>();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. At density 3.0, 244 dp gives
     * 732.5, which becomes 732.
     */
    public static int dpToPx(@NonNull Context context,  float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * A null list throws at data.size() after the super call. Entries from a longer previous list
     * are not removed.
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
        // String fields are plain casts, so an absent key leaves null. work_status is unboxed from
        // an Integer and throws on null or on a non-Integer value.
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


        txtDetails.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The dialog text uses alarmDesc as captured at bind time. The close button
                // dismisses the dialog through the builder's click callback.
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
        // The device-name view is hidden, though its text is still set below.
        txtAlName.setVisibility(View.GONE);

        txtAlName.setText("对象名称"+"  "+deviceName);
        txtDesc.setText("报警描述"+"  "+alarmDesc);
        txtDate.setText("报警时间"+"  "+createTime);
        // Concatenating with "" turns a missing alarm name into the text "null" instead of
        // failing.
        txtAlTitle.setText(alarmName+"");
        TextView txtGuzok= (TextView) itemView.findViewById(R.id.txt_guzok);
        txtGuzok.setOnClickListener(new View.OnClickListener()
        {@Override
        public void onClick(View v) {
            // msg_id is looked up only when the button is pressed. The remaining extras come from
            // values captured when the row was bound.
            int msg_id= (int) item.get("msg_id");
            Intent intent = com.lornetia.shuwxapp.activity.devicedoctor.OkExperienceHistoryActivity.newIntent(activity);
            intent.putExtra("msg_id", msg_id);
            intent.putExtra("create_time", createTime);
            intent.putExtra("work_status", workStatus);
            intent.putExtra("alarm_level", alarmLevel);
            activity.startActivity(intent);

        }});
        // Status 0 shows the label inviting confirmation; any other status shows the
        // already-confirmed label.
        if (workStatus == 0) {
            txtGuzok.setText("报警确认");
        }else {
            txtGuzok.setText("已确认");
        }

        // The position is taken at click time, so it follows the row if items move after binding.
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
