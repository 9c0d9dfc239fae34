/*
 * Lists matter entries in a RecyclerView and, depending on the launch mode, either totals their
 * counts and returns that sum to the caller or opens a search screen to add more. onCreate sets
 * the layout, binds the views with ButterKnife, reads the "type" extra into mode, then calls
 * setupRecyclerView, which installs the adapter and fills it from craateData. Tapping a row opens
 * AddMatterDetailActivity with that row's entity. onViewClicked reads both mode and the adapter,
 * so it relies on onCreate having run first.
 */
package com.lornetia.shuwxapp.activity.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.entity.AddMatterEntity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

public class UseMatterActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView; onViewClicked reads its data to total the counts, so it is
     * null until onCreate has run.
     */
    public AddMatterSearchAdapter searchAdapter;
    /**
     * Replaced by a fresh list on every craateData call.
     */
    public ArrayList<AddMatterEntity> matterList;
    @BindView(R.id.add_matter_btn)
    public Button mAddMatterBtn;
    @BindView(R.id.common_delete)
    public ImageView mCommonDelete;
    /**
     * Launch mode from the "type" extra: 1 selects submit mode, and any other value, including the
     * default 0, selects add mode.
     */
    public int mode;

    /**
     * Must run after ButterKnife.bind, because it dereferences mRecyclerView.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip a full
        // relayout when items change.
        mRecyclerView.setHasFixedSize(true);
        // 创建Adapter
        searchAdapter = new AddMatterSearchAdapter(null, 0);

        // 设置adapter

        mRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the entity read is the one
                // shown in the tapped row.
                AddMatterEntity addMatter=(AddMatterEntity)adapter.getData().get(position);
                Intent intent=new Intent(UseMatterActivity.this, AddMatterDetailActivity.class);
                // Passing the entity as an extra works because AddMatterEntity is Serializable.
                intent.putExtra("entity",addMatter);
                startActivity(intent);
            }
        });

        searchAdapter.setNewData(craateData());

    }
    /**
     * Builds two sample entries: entry 0 gets count 0 and use time 2, entry 1 gets count 1 and use
     * time 3, and both get max count 10.
     */
    public final ArrayList<AddMatterEntity> craateData() {
        matterList = new ArrayList<>();
        for (int position = 0; position < 2; position++) {
            AddMatterEntity addMatterEntity = new AddMatterEntity();
            addMatterEntity.setTitle("第" + position + "条数据");
           addMatterEntity.setCount(position);
           addMatterEntity.setMaxCount(10);
           addMatterEntity.setUseTime(position+2);
           addMatterEntity.setOther("冰冷与黑暗并存的宇宙深处，九具庞大的龙尸拉着一口青铜古棺，亘古长存。");
            matterList.add(addMatterEntity);
        }
        return matterList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_matter);
        ButterKnife.bind(this);
        // Defaults to 0 (add mode) when the caller sent no "type" extra.
        mode = getIntent().getIntExtra("type", 0);
       int isProtectType= getIntent().getIntExtra("isProtectType", 0);
       setupRecyclerView();
        // In submit mode the button is relabeled and the delete icon is hidden, and a GONE view
        // cannot be tapped, so the common_delete case is unreachable there.
        if (mode==1 ){
            mAddMatterBtn.setText("提交");
            mCommonDelete.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.add_matter_btn, R.id.common_back, R.id.common_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_matter_btn:
                if (mode == 1){
                    // Sums getCount over every adapter row; with the rows from craateData that is
                    // 0 + 1 = 1.
                    int count = 0;
                    for (int i = 0; i < searchAdapter.getData().size(); i++) {
                        count += ((AddMatterEntity) searchAdapter.getData().get(i)).getCount();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("count", count);
                    // Delivers RESULT_OK and the "count" extra to the activity that started this
                    // one for a result.
                    setResult(RESULT_OK, intent);
                }else {
                    // In add mode the search screen is started with request code 1000.
                    Intent intent=new Intent(UseMatterActivity.this, AddMatterSearchActivity.class);
                    startActivityForResult(intent,1000);

                }
                // Runs in both modes, so this screen closes right after the result is set or the
                // search screen is started.
                finish();

                break;
            case R.id.common_back:
                finish();
                break;
            case R.id.common_delete:
                break;
            default:
                // Only the add button, back and delete views are wired to this method, so any
                // other id throws.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }
}
