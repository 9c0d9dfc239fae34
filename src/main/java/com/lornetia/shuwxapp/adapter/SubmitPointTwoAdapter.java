/*
 * Loads one server image per row into item_submitpoint by joining MyBaseActivity.resourceBaseUrl
 * with the row's image_url and handing the result to Glide. Every row is loaded this way, with no
 * branch for a missing picture, using one shared set of request options. Row clicks reach
 * itemClickListener with the position at click time, if the listener was set before binding.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class SubmitPointTwoAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public OnItemClickListener itemClickListener;
    public BaseActivity activity;
    public RequestOptions requestOptions;

    public SubmitPointTwoAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_submitpoint, data);
        this.activity = activity;
        // Shared by every row: uppicture shows while loading, images are resized to 300x300, all
        // cache forms go to disk, and encoding uses quality 90.
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.uppicture)
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        // Only delegates to the base class and adds no state of its own.
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> value) {

        String imageUrl = (String) value.get("image_url");
        // The stored value is a path relative to resourceBaseUrl; plain concatenation means any
        // separator between the two must already be present in one of the parts.
        String picture = MyBaseActivity.resourceBaseUrl + imageUrl;
        // 加载图片
        ImageView img_addpic = holder.itemView.findViewById(R.id.img_addpic);
        Glide.with(activity).load(picture).apply(requestOptions).into(img_addpic);

        //设置每一行的监听
        if (itemClickListener != null) {
            // Set only when a listener exists at bind time; the position is read on click, so it
            // follows later moves.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }


    /**
     * Rows bound before this call stay without a click listener until they are rebound.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
