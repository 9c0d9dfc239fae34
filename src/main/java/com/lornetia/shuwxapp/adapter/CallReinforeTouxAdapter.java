/*
 * Lists the helpers picked on CallReinforceActivity as round avatars with names, each with a red
 * button that removes that helper through the activity. The constructor builds one Glide option
 * set reused for every row, and convert wires the remove button and an optional row click.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.CallReinforceActivity;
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

public class CallReinforeTouxAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {


    public CallReinforeTouxAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_callreinfore, data);
        this.activity = activity;
        // Avatars are circle-cropped, resized to 300 by 300, cached fully on disk and show the
        // default head image while loading.
        requestOptions = new RequestOptions().placeholder(R.drawable.touxiang).circleCrop()
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);

    }

    /**
     * No setter exists here, so callers assign this field directly before rows are bound.
     */
    public OnItemClickListener itemClickListener;

    public BaseActivity activity;


    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);

    }


    public RequestOptions requestOptions;

    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {

        String image_url = (String) item.get("image_url");
        String name = (String) item.get("name");
        // Captured when the row is bound, so the remove button passes the position the row had at
        // that moment.
        final int position = holder.getAdapterPosition();


        //初始化组件
        ImageView img_addpic = holder.itemView.findViewById(R.id.img_addpic);
        ImageView image_redtx = holder.itemView.findViewById(R.id.image_redtx);
        TextView txt_callname = holder.itemView.findViewById(R.id.txt_callname);

        // The handler casts activity to CallReinforceActivity, so the adapter must be built with
        // that activity or a tap throws ClassCastException.
        image_redtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  图片的吧点击事件
                ((CallReinforceActivity) activity).removeHelperAt(position);
            }
        });

        txt_callname.setText(name + "");

        // image_url is loaded as given, without the resource base prefix that the logo and project
        // adapters add.
        Glide.with(activity)
                .load(image_url)
                .apply(requestOptions)
                .into(img_addpic);


        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }

    }


}
