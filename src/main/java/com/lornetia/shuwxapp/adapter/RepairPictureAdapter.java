/*
 * Shows the chosen repair photos, loading each item's picture string with Glide at 300x300. Items
 * whose picture is "0" show a fixed add-picture image instead. BaseQuickAdapter calls convert per
 * visible item. convert also attaches the row click listener when one is set, reporting the row's
 * current adapter position.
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

/**
 * 选择报修图片
 */
public class RepairPictureAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder>
        implements LoadMoreModule {

    public OnItemClickListener itemClickListener;  //RecyclerView的item点击事件
    public BaseActivity activity;
    public RequestOptions requestOptions;

    public RepairPictureAdapter( List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_submitpoint, data);
        this.activity = activity;
        // Requests are resized to 300x300 pixels, show the uppicture drawable while loading, use
        // every disk cache mode and encode at quality 90.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.uppicture)
                .override(300,300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        // Only passes the list to BaseQuickAdapter; this adapter keeps no per-index state.
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LinkedTreeMap<String, Object> item) {

        String picture = (String) item.get("picture");//图片

        View contactView = viewHolder.itemView;
        ImageView img_addpic = (ImageView) contactView.findViewById(R.id.img_addpic);

        // picture must not be null. The value "0" skips Glide and shows the add-picture image.
        if(!picture.equals("0")){
            // Any other string is handed to Glide as the model, using the shared requestOptions.
            Glide.with(activity)
                    .load(picture)
                    .apply(requestOptions)
                    .into(img_addpic);
        } else {
            // Clearing first cancels any pending Glide load on this recycled ImageView, so a late
            // result cannot replace the add-picture drawable set on the next line.
            Glide.with(activity).clear(img_addpic);
            img_addpic.setImageResource(R.drawable.ph_action);
        }

        // Rows bound before setItemClickListener is called get no click handler from this bind.
        if(itemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so inserts or removals after
                    // binding are reflected.
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });
        }

    }

    //RecyclerView的item点击事件
    public static OnItemClickListener getItemClickListener(RepairPictureAdapter adapter) {
        return adapter.itemClickListener;
    }

    //RecyclerView的item点击事件
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
