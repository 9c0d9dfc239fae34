/*
 * Lists alarm records from Gson LinkedTreeMap items in item_reportingfragment rows of a load-more
 * capable BaseQuickAdapter. convert fills the alarm texts, hides the device-name line and gives
 * the status button a fixed history label. Pressing that button reads the first stored user from
 * ChatMessageDao. With a user, it builds a query with that user's token and the alarm fields and
 * routes to /app/WebH5Activity through ARouter. Without one, it sends the user to LoginActivity
 * and finishes the host activity. The details text opens a fixed-size description dialog, and row
 * clicks forward to itemClickListener.
 */
package com.lornetia.shuwxapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.vallelor.bottomdialog.dialog.BaseDialog;
import com.vallelor.bottomdialog.dialog.BaseDialogFragment;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HistoryRoutes;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class DeviceReportAdapterTwo extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule{

    /**
     * Static and replaced by every constructor call, so all instances share whichever map was
     * created last. setNewData seeds false for each index of the new list.
     */
    public static HashMap<Integer, Boolean> checkedMap;

    public OnItemClickListener itemClickListener;
    public BaseActivity activity ;

    public DeviceReportAdapterTwo(List<LinkedTreeMap<String,Object>> data, BaseActivity activity) {
        super(R.layout.item_reportingfragment, data);
        this.activity=activity;
        checkedMap = new HashMap<Integer, Boolean>();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest. At density 2.0, 346 dp gives
     * exactly 692 px.
     */
    public static int dpToPx(@NonNull Context context,  float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only rows bound after this call get the row click handler, since convert checks the field at
     * bind time.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the data, then resets a false entry per position. A null list fails at data.size().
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
        // A missing string key yields null and later prints as "null". work_status requires a
        // boxed Integer, or the cast throws.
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

                // The dialog shows alarmDesc as captured at bind time, sized 346 by 244 dp through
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
        // The name view stays hidden on every bind, while its text is still kept current.
        txtAlName.setVisibility(View.GONE);
        txtAlName.setText("对象名称"+"  "+deviceName);
        txtDesc.setText("报警描述"+"  "+alarmDesc);
        txtDate.setText("报警时间"+"  "+createTime);
        txtAlTitle.setText(alarmName+"");
        TextView txtGuzok= (TextView) itemView.findViewById(R.id.txt_guzok);
        // The button always carries the same history label here, whatever the work_status.
        txtGuzok.setText("历史经验");
        txtGuzok.setOnClickListener(new View.OnClickListener()
        {@Override
        public void onClick(View v) {
            // msg_id is read at click time and must be a boxed Integer.
            int msg_id= (int) item.get("msg_id");


            // Only the first stored user is used, and its token is put into the query string.
            List<UserInfo> users = ChatMessageDao.loadAll();
            if (users.size()>0) {

                UserInfo user = users.get(0);
                // For msg_id 12 the query starts "?token=" then the token, then
                // "&msg_id=12&create_time=", and continues with alarm_level and version_code.
                // Values are concatenated as they are.
                String url = "?token=" + user.getToken() + "&msg_id=" + msg_id + "&create_time=" + createTime + "&alarm_level=" + alarmLevel+"&version_code="+ CommonUtils.getVersionCode(MyApplication.getInstance());
                // The full address is reportUrl, then historyExperiencePath, then the query and
                // "&is_his=1". It is passed under the key myUrl.
                ARouter.getInstance().build("/app/WebH5Activity").withString("myUrl",MyBaseActivity.reportUrl + HistoryRoutes.historyExperiencePath + url+"&is_his=1").navigation();
            }else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            }
        }});
        // The row's position is resolved when clicked, not when bound.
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
