/*
 * Shows car logos in a grid of item_carlogo cells and highlights one chosen cell. Callers set
 * selectedPosition and refresh the list; convert then gives the matching cell the grid background
 * and every other cell a white one. setNewData resets a static checked map shared by all
 * instances, and cell clicks go to the listener set through setItemClickListener.
 */
package com.lornetia.shuwxapp.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class CarLogoAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {


    public CarLogoAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_carlogo, data);
        this.activity = activity;

        checkedMap = new HashMap<>();

    }

    /**
     * -1 means no cell is highlighted, since no adapter position equals it.
     */
    public int selectedPosition = -1;

    public BaseActivity activity;

    /**
     * Static, so one map serves every instance; each constructor replaces it with an empty map.
     */
    public static HashMap<Integer, Boolean> checkedMap;

    /**
     * 重写该方法，进行选中状态的初始化
     *
     * @param data
     */
    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        // Every index of the new list starts unchecked.
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i, false);
        }
    }


    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {


        //初始化组件
        TextView txt_logoname = holder.itemView.findViewById(R.id.txt_logoname);

        ImageView img_carlogo = holder.itemView.findViewById(R.id.img_carlogo);


        txt_logoname.setText((String) item.get("logo_name") + "");


        String imgurl = (String) item.get("img_addr");

        // img_addr is a relative path joined to the shared resource base URL.
        imgurl = MyBaseActivity.resourceBaseUrl + imgurl;

        // Logos are fitted inside 220 by 220 without cropping and cached fully on disk.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.touxone)
                .override(220, 220)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);

        Glide.with(activity)
                .load(imgurl)
                .apply(options)
                .into(img_carlogo);


        // The position is compared at bind time, so a change to selectedPosition shows only after
        // the affected cells are rebound.
        if (holder.getAdapterPosition() == selectedPosition) {

            Log.v("CarLogoAdapter", "----" + selectedPosition);

            img_carlogo.setBackgroundResource(R.drawable.gridbg);
        } else {
            img_carlogo.setBackgroundColor(Color.WHITE);
        }


        // The listener must be set before binding to be attached; the clicked position is looked
        // up at click time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }

    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;

    }

    public OnItemClickListener itemClickListener;


}
