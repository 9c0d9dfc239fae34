/*
 * Lists the comparison table's rows and opens CompareItemActivity when a row reports a click.
 * onCreate builds ten TextItem rows into items, attaches an initially empty CompareTableAdapter
 * and then supplies items with setNewData. Clicks come from the adapter's own ItemClickListener
 * rather than from the RecyclerView, and the back button only closes the screen.
 */
package com.lornetia.shuwxapp.activity.compare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;

import java.util.ArrayList;

import unnamed.CompareTableItem;
import unnamed.SecondLevelItem;
import unnamed.TextItem;

/**
 * description：对比表格界面
 */
public class CompareTableActivity extends BaseActivity {
    @BindView(R.id.home_manage_title)
    public TextView homeManageTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public CompareTableAdapter adapter;
    public ArrayList<CompareTableItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);
        ButterKnife.bind(this);
        homeManageTitle.setText("添加数据点");

        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starting with null data lets the adapter and its listener exist before the rows are
        // built; setNewData below fills it.
        adapter = new CompareTableAdapter(null);
        adapter.setItemClickListener(new CompareTableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CompareTableActivity.this, CompareItemActivity.class);
                startActivity(intent);
            }
        });
        //假数据
        for (int i = 0; i < 10; i++) {
            TextItem textItem = new TextItem();
            // Labels run from "我是第一级的第0项" to "我是第一级的第9项", one per pass.
            textItem.setText("我是第一级的第"+i+"项");
            //只是测试数据，创建后并不使用
            for (int j = 0; j < 5; j++) {
                SecondLevelItem secondLevelItem = new SecondLevelItem();
                secondLevelItem.setText("我是第二级的第"+j+"项");
            }
            items.add(textItem);
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(items);
    }

    @OnClick({R.id.home_manage_default_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_manage_default_back:
                finish();
                break;
        }
    }
}
