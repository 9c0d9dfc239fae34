/*
 * Fills an image strip from parsed JSON maps. convert loads each map's "image_url" into the cell
 * with Glide and uses the upload placeholder when there is no address. Taps are reported to an
 * optional listener together with the cell's adapter position.
 */
package com.lornetia.shuwxapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

import java.util.List;

import unnamed.OnItemClickListener;

/**
 * 工单详情的图片条：每项显示 "image_url" 的图片，没有地址时显示占位图
 */
public class WorkDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> {
    public BaseActivity activity;
    public OnItemClickListener itemClickListener;

    public WorkDetailsAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_workdetails, data);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
        ImageView image = holder.getView(R.id.image_pic);
        // A missing key gives null. A non-string value under "image_url" makes this cast throw
        // ClassCastException.
        String url = (String) item.get("image_url");
        // A null or empty URL shows the placeholder directly, without starting a Glide request.
        if (TextUtils.isEmpty(url))
            image.setImageResource(R.drawable.uppicture);
        else
            Glide.with(activity).load(url).placeholder(R.drawable.uppicture).into(image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null. The position comes from the holder at click time, so
                // it stays right after the list shifts.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
