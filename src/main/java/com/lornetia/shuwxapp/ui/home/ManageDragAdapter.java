/*
 * Binds each home-page app into a top-grid tile the same way the bottom grid does, but shows a
 * delete badge in edit mode. Unlike ManageAllAdapter it has no setter: the activity writes
 * inEditMode directly and then calls notifyDataSetChanged itself, and without that call the tiles
 * keep their old badge state.
 */
package com.lornetia.shuwxapp.ui.home;

import android.widget.ImageView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.entity.SelectHomePageByAppEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.module.DraggableModule;

/**
 * Top grid adapter for the home apps. It uses the same tile layout as ManageAllAdapter and
 * implements DraggableModule so tiles can be reordered.
 */
public class ManageDragAdapter extends BaseQuickAdapter<SelectHomePageByAppEntity, BaseViewHolder> implements DraggableModule {

    /**
     * Read on every bind; changing it alone does not redraw tiles already on screen.
     */
    public boolean inEditMode = false;

    public ManageDragAdapter(List<SelectHomePageByAppEntity> data) {
        super(R.layout.item_home_manage, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectHomePageByAppEntity item) {
        helper.setText(R.id.app_info_title_tv, item.getApp_name());

        ImageView imageView = helper.getView(R.id.app_info_icon_iv);
        Glide.with(getContext())
                .load(MyBaseActivity.resourceBaseUrl + item.getApp_image())
                .placeholder(R.drawable.icon_home_item)
                .error(R.drawable.icon_home_item)
                .into(imageView);

        // Because the corner icon is hidden outside edit mode, the delete tap handled by the
        // activity is reachable only while editing.
        if (inEditMode) {
            helper.setGone(R.id.small_delete_iv, false);
            helper.setImageResource(R.id.small_delete_iv, R.drawable.icon_home_manage_delete);
        } else {
            helper.setGone(R.id.small_delete_iv, true);
        }
    }
}
