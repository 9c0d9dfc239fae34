/*
 * Shows a list of pictures, one per map, and loads each with Glide into the row's image view. Each
 * map's picture value is used directly as a path or link, or it is prefixed with
 * MyBaseActivity.resourceBaseUrl when the map's ishttp value is "1". Row clicks go to a listener
 * set through setItemClickListener.
 */
package com.lornetia.shuwxapp.activity.maintenance.adapter;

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

/*
* 订单维保内容图片列表
* */
public class MainContentPicAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;

    /**
     * Built once in the constructor and shared by every row. It sets a placeholder drawable while
     * loading, a 300 by 300 target size, disk caching of all versions and encode quality 90.
     */
    public RequestOptions requestOptions;

    public MainContentPicAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_maincontentpic, data);
        this.activity = activity;

        //列表中的图片
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.uppicture)
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存全尺寸
                .encodeQuality(90);
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final LinkedTreeMap<String, Object> item){
        String filePath = (String) item.get("picture");
        // A missing ishttp key counts as "0", so the path is loaded as given; e.g. ishttp "1" with
        // picture a/b.jpg loads resourceBaseUrl + a/b.jpg.
        String isHttp = item.containsKey("ishttp")?(String)item.get("ishttp"):"0";

        //上传组件显示图片的控件
        ImageView imgPic = viewHolder.itemView.findViewById(R.id.img_addpic);

        String url = isHttp.equals("1")?MyBaseActivity.resourceBaseUrl+filePath:filePath;
        // Glide.with(activity) ties each load to the activity's lifecycle.
        Glide.with(activity).load(url).apply(requestOptions).into(imgPic);
        if (itemClickListener != null) viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
            }
        });
    }
    /*
         * 设置按钮点击监听器
         * @param itemClickListener 监听器
         * */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
