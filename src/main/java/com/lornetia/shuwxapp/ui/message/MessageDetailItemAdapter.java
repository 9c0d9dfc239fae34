/*
 * Binds each message, a map parsed from JSON, to a row showing its content, title and creation
 * time. Row taps are reported through the listener set with setOnRecordItemClickListener.
 * Implementing LoadMoreModule gives the adapter the load-more state that MessageDetailItemFragment
 * drives.
 */
package com.lornetia.shuwxapp.ui.message;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class MessageDetailItemAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

  public BaseActivity activity;
  public OnItemClickListener onItemClickListener;


  public MessageDetailItemAdapter(@Nullable List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
    super(R.layout.item_message_detail_item, data);
    this.activity = activity;
  }

  @Override
  public void convert(BaseViewHolder helper, LinkedTreeMap<String, Object> map) {

    // Each value is cast to String, so a non-string value under these keys throws
    // ClassCastException during binding.
    String content = (String) map.get("content");
    String title = (String) map.get("title");
    String createTime = (String) map.get("createTime");

    AppCompatTextView messageContent = helper.getView(R.id.item_message_detail_content);
    AppCompatTextView messageTime = helper.getView(R.id.item_message_detail_time);
    AppCompatTextView messageTitle = helper.getView(R.id.item_message_detail_title);

    // Appending an empty string shows a null value as the text "null" instead of throwing.
    messageContent.setText(content + "");
    messageTime.setText(createTime + "");
    messageTitle.setText(title + "");


    // Checked at bind time, so rows bound before a listener is set get no click handler.
    if (onItemClickListener != null) {
      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at click time, so it reflects the row's current place in the
          // data.
          onItemClickListener.onItemClick(helper.itemView, helper.getAdapterPosition());
        }
      });
    }
  }

  public void setOnRecordItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
