/*
 * Binds news rows whose only behavior is a click on the relaView container, which navigates
 * through ARouter to the /app/NewsDetailsActivity route; the item's contents are never read. The
 * constructor loads the stored users through ChatMessageDao and returns early when there are none.
 */
package com.lornetia.shuwxapp.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.UserInfo;
import unnamed.ChatMessageDao;

public class NewsFragmentAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {


    public BaseActivity activity;

    public NewsFragmentAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity){
        super(R.layout.item_newsitem,data);
        this.activity=activity;
        // The result is used without a null check, so loadAll must return a list.
        List<UserInfo> users =ChatMessageDao.loadAll();
        if (users.size()<=0) {
            return;
        }
        UserInfo user = users.get(0);

    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String,Object> item) {
        final RelativeLayout relativeLayout=holder.getView(R.id.relaView);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are attached, so every row opens the same details screen.
                ARouter.getInstance().build("/app/NewsDetailsActivity").navigation();
            }
        });
    }
}
