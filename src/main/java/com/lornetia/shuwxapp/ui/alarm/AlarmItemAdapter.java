/*
 * Fills item_alarm rows from alarm records and styles each row by the type field. When type is 0,
 * its default, convert shows the action button and a fault label. Otherwise it hides the button
 * and uses a warning label, then sets title, target, time and content from the item.
 */
package com.lornetia.shuwxapp.ui.alarm;

import android.view.View;
import android.widget.Button;

import com.lornetia.shuwxapp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.AlarmItem;

public class AlarmItemAdapter extends BaseQuickAdapter<AlarmItem, BaseViewHolder> {

    // 0：故障，其他：告警
    public int type;

    protected AlarmItemAdapter() {
        super(R.layout.item_alarm, null);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, AlarmItem item) {
        Button button = baseViewHolder.getView(R.id.item_alarm_btn);
        if (type==0){
            button.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.item_alarm_content_tv,"故障描述：");
        }else {
            button.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.item_alarm_content_tv,"警告描述：");
        }

        baseViewHolder.setText(R.id.item_alarm_title,item.getTitle());
        baseViewHolder.setText(R.id.item_alarm_target,item.getTarget());
        baseViewHolder.setText(R.id.item_alarm_time,item.getTime());
       baseViewHolder.setText(R.id.item_alarm_content,item.getContent());
        // 内容较短时隐藏详情入口
        if (item.getContent().length()<15){
            // Reached for content of 14 characters or fewer; content of 15 or more takes the else
            // branch and shows the detail entry.
            baseViewHolder.setGone(R.id.item_alarm_content_info,true);
        }else {
            baseViewHolder.setGone(R.id.item_alarm_content_info,false);
        }
    }
}
