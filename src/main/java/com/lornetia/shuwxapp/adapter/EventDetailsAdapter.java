/*
 * Shows pictures in item_submitpoint rows of a load-more capable BaseQuickAdapter. Each item is a
 * Gson LinkedTreeMap whose image_url is a path appended to MyBaseActivity.resourceBaseUrl. Glide
 * loads every picture with one RequestOptions built in the constructor, tied to the supplied
 * activity. Row clicks reach itemClickListener, which setItemClickListener assigns, but only for
 * rows bound after it is set.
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

public class EventDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {

    public OnItemClickListener itemClickListener;
    /**
     * Built once in the constructor and reused by every row's load.
     */
    public RequestOptions glideOptions;
    public BaseActivity activity ;

    public EventDetailsAdapter(List<LinkedTreeMap<String,Object>> data, BaseActivity activity) {
        super(R.layout.item_submitpoint, data);
        this.activity=activity;
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.uppicture)    // 图片加载出来前，显示的图片
                .override(300, 300)       // 指定图片的尺寸
                .diskCacheStrategy(DiskCacheStrategy.ALL)    //缓存全尺寸
                .encodeQuality(90);
    }


    /**
     * Only delegates to the library, since this adapter keeps no selection map to reset.
     */
    @Override
    public void setNewData(List<LinkedTreeMap<String,Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, LinkedTreeMap<String,Object> item) {
        String url= (String) item.get("image_url");
        // The stored path is appended to the base URL, and the load below is skipped only when the
        // joined string is exactly "0".
        String newurl=MyBaseActivity.resourceBaseUrl+url;
        ImageView image = (ImageView) helper.itemView.findViewById(R.id.img_addpic);
        if (!newurl.equals("0")) {
            // Glide.with(activity) ties the request to the activity's lifecycle.
            Glide.with(activity).load(newurl).apply(glideOptions).into(image);
        }
        // The position is read when the row is tapped, so it stays current after items move.
        if (null != itemClickListener) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(helper.itemView, helper.getAdapterPosition());
                }
            });
        }

    }

    /**
     * convert checks this field at bind time, so rows already bound keep whatever handler they
     * had.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
