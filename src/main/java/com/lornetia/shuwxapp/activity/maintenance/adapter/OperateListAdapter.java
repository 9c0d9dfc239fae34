/*
 * Binds each work step of a list to a row showing a numbered title, its description and a strip of
 * thumbnails built from the step's commonImgs array. Each thumbnail is inflated from its own
 * layout and loaded with Glide from resourceBaseUrl plus its image_url. Tapping a thumbnail opens
 * the photo viewer route through ARouter with that single image. Row clicks go to
 * itemClickListener, a public field with no setter here, so callers assign it directly.
 */
package com.lornetia.shuwxapp.activity.maintenance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

/*
* 作业项列表适配器
* */
public class OperateListAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;

    public OperateListAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_operatelist, data);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final LinkedTreeMap<String, Object> item) {
        String step_title = (String) item.get("step_title");
        String description = (String) item.get("description");

        TextView txt_operatitle = viewHolder.getView(R.id.txt_operatitle);
        TextView txt_operacontent = viewHolder.getView(R.id.txt_operacontent);
        LinearLayout linear_piclist = viewHolder.getView(R.id.linear_piclist);

        // The number comes from the row's adapter position, so the third row shows e.g. 3.Clean
        // filter; the number stays as bound until the row is rebound.
        txt_operatitle.setText((viewHolder.getAdapterPosition() + 1) + "." + step_title);
        txt_operacontent.setText("" + description);
        // The commonImgs value must be a fastjson JSONArray; the cast fails on any other type.
        List<LinkedTreeMap<String, Object>> mImgUrls = CommonUtils.parseMapList((JSONArray) item.get("commonImgs"));

        //复用的条目先清空之前添加的图片
        linear_piclist.removeAllViews();
        // An empty array adds no thumbnails, leaving the strip empty after the clear above.
        for (int i = 0; i < mImgUrls.size(); i++) {
            String pic = (String) mImgUrls.get(i).get("image_url");
            String url = MyBaseActivity.resourceBaseUrl + pic;
            View view = activity.getLayoutInflater().inflate(R.layout.order_operate_item_pic, null);
            ImageView imageView = view.findViewById(R.id.imageview);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives a one-element list and start index 0, so it shows only
                    // the tapped picture and not the step's other images.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add("" + url);
                    ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", 0).withSerializable("urlList", urls).navigation();
                }
            });

            linear_piclist.addView(view);

            //列表中的图片
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.touxiang)
                    .override(500, 500)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .encodeQuality(90);
            // Options are rebuilt for each image: a touxiang placeholder, 500 by 500
            // center-cropped, with all versions cached on disk.
            Glide.with(activity).load(url).apply(options).into(imageView);

        }

        if (itemClickListener != null) viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
            }
        });
    }
}
