/*
 * Shows a three-column grid of data points the user can toggle on and off, then reports how many
 * are picked. onCreate fills the items list with ten sample entries and hands it to
 * CompareItemAdapter. Each tap flips one entry's selected flag and redraws the grid, so the
 * adapter's convert repaints that entry. The add button counts selected flags through the
 * adapter's data, while back and submit both just close the screen.
 */
package com.lornetia.shuwxapp.activity.compare;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompareItem;

/**
 * description：对比数据点界面
 */
public class CompareItemActivity extends BaseActivity {
    @BindView(R.id.home_manage_title)
    public TextView homeManageTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public CompareItemAdapter adapter;
    public List<CompareItem> items = new ArrayList<>();
    /**
     * Holds the result of the most recent tap on the add button and means nothing before that tap.
     */
    public int selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_item);
        ButterKnife.bind(this);
        homeManageTitle.setText("添加数据点");
        //测试数据
        for (int i = 0; i < 10; i++) {
            CompareItem item = new CompareItem();
            item.setTitle("标题");
            item.setDescription("啥也不是啥也不是");
            items.add(item);
        }

        adapter = new CompareItemAdapter(items);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, so the entry is read through
        // this.adapter. notifyDataSetChanged rebinds every row, and that rebind is what makes the
        // flipped flag visible.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //列表的点击事件——被选中后变颜色
            CompareItem item = (CompareItem) this.adapter.getData().get(position);
            boolean itemSelected = item.isSelected();
            item.setSelected(!itemSelected);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @OnClick({R.id.home_manage_default_back, R.id.mCompareAdd, R.id.mCompareSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回对比表格界面
            case R.id.home_manage_default_back:
                finish();
                break;
            //添加数据点，只汇总点了几项——测试功能用
            case R.id.mCompareAdd:
                // Resetting first makes repeated taps recount from zero: with three entries
                // selected, every tap shows "共3项" rather than 3, then 6.
                selectedCount = 0;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelected()){
                        selectedCount++;
                    }
                }
                Toast.makeText(this, "共"+selectedCount+"项", Toast.LENGTH_SHORT).show();
                break;
            //确定添加数据点，点击完列表后再点击此按钮返回对比表格界面
            case R.id.mCompareSubmit:
                // Closes without setting a result, so the current selection is not handed back to
                // the caller.
                finish();
                break;
        }
    }
}
