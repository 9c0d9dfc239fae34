/*
 * Binds each home-grid entry map to an item_home_item row, using app_name as the label and
 * choosing the icon by app_code.
 */
package com.lornetia.shuwxapp.ui.home;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * 主页第一部分 包含图标
 */
public class HomeItemAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> {

    public HomeItemAdapter(@Nullable List<LinkedTreeMap<String, Object>> data) {
        super(R.layout.item_home_item,data);
    }

    @Override
    public void convert(BaseViewHolder helper, LinkedTreeMap<String, Object> item) {
        String nameStr = (String) item.get("app_name");
        String appcode = (String) item.get("app_code");
        String appimage = (String) item.get("app_image");

        helper.setText(R.id.mHeadTv,nameStr);
        ImageView mHeadIv = (ImageView) helper.getView(R.id.mHeadIv);
        // The all entry always uses a bundled icon and is never fetched over the network.
        if (appcode.equals("all")){
            mHeadIv.setImageResource(R.drawable.icon_home_all);
        }else {
            // Other entries load resourceBaseUrl followed by app_image through Glide, and show the
            // bundled item icon both while loading and when the load fails.
            Glide.with(getContext())
                    .load(MyBaseActivity.resourceBaseUrl+appimage)
                    .placeholder(R.drawable.icon_home_item)
                    .error(R.drawable.icon_home_item)
                    .into(mHeadIv);
        }
    }
}
