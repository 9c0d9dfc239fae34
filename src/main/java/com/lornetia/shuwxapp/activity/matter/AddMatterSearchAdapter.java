/*
 * Row adapter shared by the search page and the chosen-items popup. mode picks which row controls
 * are shown, and each row's stepper writes its value back into the bound entity. After each
 * successful add or remove, the listener is told the new total of all rows.
 */
package com.lornetia.shuwxapp.activity.matter;

import androidx.annotation.Nullable;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.entity.AddMatterEntity;
import com.lornetia.shuwxapp.activity.matter.weiget.AnimShopButton;
import com.lornetia.shuwxapp.activity.matter.weiget.IOnAddDelListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AddMatterSearchAdapter extends BaseQuickAdapter<AddMatterEntity, BaseViewHolder> {
    public int mode = 0;//1：物料搜索页，2：选中物料页
    public AddDelListener onAddDelListener;
    public int totalCount;

    public AddMatterSearchAdapter(@Nullable List<AddMatterEntity> data, int mode) {
        super(R.layout.item_add_matter_search, data);
        this.mode = mode;
    }

    public void setIOnAddDelListener(AddDelListener onAddDelListener) {
        this.onAddDelListener = onAddDelListener;
    }

    @Override
    public void convert(BaseViewHolder helper, AddMatterEntity item) {
        AnimShopButton btn = helper.getView(R.id.itemSearchNum);
        // Mode 0 reveals the count text, 1 the use count and the stepper, and 2 the stepper only;
        // other values reveal nothing extra.
        switch (mode) {
            case 0:
                helper.setVisible(R.id.itemChooseTv, true);
                break;
            case 1:
                helper.setVisible(R.id.itemSearchUseNum, true);
                helper.setVisible(R.id.itemSearchNum, true);
                break;
            case 2:
                helper.setVisible(R.id.itemSearchNum, true);
                break;
        }
        helper.setText(R.id.itemSearchTitle, item.getTitle());
        helper.setText(R.id.itemChooseTv, item.getCount() + "");

        btn.setMaxCount(item.getMaxCount());
        btn.setCount(item.getCount());
        // A listener is attached on every bind and captures this item, so a stepper change updates
        // the entity the row currently shows.
        btn.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddFailed(int countLimit, FailType failType) {

            }

            @Override
            public void onAddSuccess(int count) {
                // The item is updated before the total is taken, so sumCounts includes the new
                // value.
                item.setCount(count);
                if (onAddDelListener != null)
                    onAddDelListener.onAdd(sumCounts());
            }

            @Override
            public void onDelSuccess(int count) {
                item.setCount(count);
                sumCounts();
                if (onAddDelListener != null)
                    onAddDelListener.onDel(sumCounts());

            }

            @Override
            public void onDelFailed(int countLimit, FailType failType) {

            }
        });

    }

    /**
     * Sums over the adapter's current data on each call: counts 0 and 1, with the first raised to
     * 2, give 3, and an empty list gives 0. The result also stays in totalCount.
     */
    public final int sumCounts() {
        totalCount = 0;
        for (int i = 0; i < getData().size(); i++) {
            totalCount += getData().get(i).getCount();
        }

        return totalCount;
    }

    public interface AddDelListener {
        void onAdd(int count);

        void onDel(int count);
    }
}
