/*
 * Shows one picture per row in item_submitpoint, loading the picture URL with Glide at 300x300, or
 * showing the add-picture image when the value is "0". Row clicks are passed to itemClickListener
 * with the row's current position, as long as the listener was set before the row was bound.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class SubmitPointAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;
    public RequestOptions requestOptions;

    public SubmitPointAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_submitpoint, data);
        this.activity = activity;
        // Shared by every row: uppicture shows while loading, images are resized to 300x300, every
        // cache form is kept on disk, and encoding uses quality 90.
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.uppicture)
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> value) {
        // 获取图片数据
        String picture = (String) value.get("picture");


        ImageView img_addpic = holder.itemView.findViewById(R.id.img_addpic);
        // "0" means no picture. For such a row any pending load is cleared and the image view is
        // reset to the add-picture image. picture must be non-null, or equals throws.
        if (!picture.equals("0")) {
            Glide.with(activity).load(picture).apply(requestOptions).into(img_addpic);
        } else {
            Glide.with(activity).clear(img_addpic);
            img_addpic.setImageResource(R.drawable.ph_action);
        }

        //设置每一行的监听
        if (itemClickListener != null) {
            // Attached only when a listener exists at bind time. The position is read on click, so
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
     * Takes effect for rows bound after this call, because convert checks the field while binding.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
