/*
 * Renders project, device and other monitored objects from server maps into item_allpro rows, each
 * with a picture, two detail lines, an alarm-count badge and a type tag. convert reads each
 * optional key with a default, loads the picture through Glide, then picks labels by the numeric
 * object_type. setNewData resets a static per-index selection map that the constructor creates, so
 * all instances share it. Row clicks go to the listener set through setItemClickListener before
 * rows are bound.
 */
package com.lornetia.shuwxapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.OnItemClickListener;

public class AllProAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {


    public AllProAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_allpro, data);
        this.activity = activity;
        // Recreated on each construction; because the field is static, a new adapter replaces the
        // selection state of any earlier one.
        selectedMap = new HashMap<>();
    }

    public BaseActivity activity;

    /**
     * Maps list index to whether that row is selected; after setNewData the keys run from 0 to
     * size minus one.
     */
    public static HashMap<Integer, Boolean> selectedMap;

    /**
     * 重写该方法，进行选中状态的初始化
     *
     * @param data
     */
    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        // Marks every index of the new list unselected, e.g. three items give {0=false, 1=false,
        // 2=false}.
        for (int i = 0; i < data.size(); i++) {
            selectedMap.put(i, false);
        }
    }


    @Override
    public void convert(final BaseViewHolder holder, LinkedTreeMap<String, Object> item) {

        // Each field below defaults to empty or zero when its key is absent, so rows can show
        // partial records.
        String object_name = "";
        if (item.containsKey("object_name")) {
            object_name = (String) item.get("object_name");
        }

        String object_qy = "";

        if (item.containsKey("object_qy")) {
            object_qy = (String) item.get("object_qy");
        }

        String object_add = "";
        if (item.containsKey("object_add")) {
            object_add = (String) item.get("object_add");
        }

        int alarm_total = 0;

        if (item.containsKey("alarm_total")) {
            // alarm_total is taken as an int, while object_type arrives as text and is parsed,
            // e.g. "2" becomes 2.
            alarm_total = (int) item.get("alarm_total");
        }
        int object_type = 0;

        if (item.containsKey("object_type")) {
            object_type = Integer.parseInt((String) item.get("object_type"));
        }


        String device_type = "";
        if (item.containsKey("device_type")) {
            device_type = (String) item.get("device_type");
        }


        String device_byzq = "";
        if (item.containsKey("device_byzq")) {
            device_byzq = (String) item.get("device_byzq");
        }


        String type_name = "";
        if (item.containsKey("type_name")) {
            type_name = (String) item.get("type_name");
        }


        //初始化组件
        TextView txt_name = holder.itemView.findViewById(R.id.txt_name);
        TextView txt_fuzer = holder.itemView.findViewById(R.id.txt_fuzer);
        TextView txt_proaddre = holder.itemView.findViewById(R.id.txt_proaddre);
        ImageView img_propic = holder.itemView.findViewById(R.id.img_propic);
        TextView txt_bjsum = holder.itemView.findViewById(R.id.txt_bjsum);
        TextView txt_obtype = holder.itemView.findViewById(R.id.txt_obtype);

        if (item.containsKey("device_img")) {
            String device_img = (String) item.get("device_img");

            // An empty or missing path shows the default picture instead of requesting the bare
            // base URL.
            if (TextUtils.isEmpty(device_img)) {
                // 图片的url地址检查
                img_propic.setImageResource(R.drawable.defaultpic);

            } else {
                // Relative paths are joined to the shared resource base; the request rounds
                // corners by 10 pixels and skips the disk cache, so the picture is fetched again
                // rather than read from disk.
                String url = MyBaseActivity.resourceBaseUrl + device_img;
                RequestOptions options = new RequestOptions().placeholder(R.drawable.defaultpic);
                RequestOptions transforms = RequestOptions.bitmapTransform(new RoundedCorners(10));
                RequestOptions requestOptions = transforms.diskCacheStrategy(DiskCacheStrategy.NONE)
                        .encodeQuality(90);

                Glide.with(MyApplication.getInstance())
                        .load(url)
                        .apply(requestOptions)
                        .into(img_propic);
            }
        } else {
            img_propic.setImageResource(R.drawable.defaultpic);
        }







        txt_name.setText(object_name + "");
        // Types 1 and 3 show region and address; type 2 shows the device type name and the
        // maintenance cycle, e.g. type 2 with type_name "Pump" shows "设备类型：Pump".
        switch (object_type) {
            case 1:
                txt_fuzer.setText("区域：" + object_qy);
                txt_proaddre.setText("地址：" + object_add);
                break;
            case 2:
                txt_fuzer.setText("设备类型：" + type_name);
                txt_proaddre.setText("保养周期：" + device_byzq);
                break;
            case 3:
                txt_fuzer.setText("区域：" + object_qy);
                txt_proaddre.setText("地址：" + object_add);

                break;
        }
        // Counts above 99 get a smaller font so three or more digits fit the badge; e.g. 120 is
        // shown at size 6.
        if (alarm_total > 99) {
            txt_bjsum.setTextSize(6);
        }
        txt_bjsum.setText(alarm_total + "");
        // A zero count hides the badge; any other count shows it.
        if (alarm_total == 0) {
            txt_bjsum.setVisibility(View.GONE);
        } else {
            txt_bjsum.setVisibility(View.VISIBLE);
        }

        // The tag reads project, device or other for types 1, 2 and 3.
        switch (object_type) {
            case 1:
                txt_obtype.setText("项目");
                break;
            case 2:
                txt_obtype.setText("设备");
                break;
            case 3:
                txt_obtype.setText("其他");
                break;
        }


        // Attached only if a listener was set before binding; the position is looked up at click
        // time, so it follows inserts or removals.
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
