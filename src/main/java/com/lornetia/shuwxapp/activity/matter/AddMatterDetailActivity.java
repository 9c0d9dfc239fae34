/*
 * Shows one material entry passed in by the search page. It inflates the detail layout, binds its
 * views through the generated binding, sets up the toolbar without a title and reads the entry
 * from the "entity" extra. Only the description text is filled from that entry, and only when the
 * extra is present; the back control closes the screen.
 */
package com.lornetia.shuwxapp.activity.matter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.entity.AddMatterEntity;
import com.lornetia.shuwxapp.base.BaseActivity;

public class AddMatterDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.detail_wlbh)
    public TextView detailWlbh;
    @BindView(R.id.detail_dw)
    public TextView detailDw;
    @BindView(R.id.detail_gg)
    public TextView detailGg;
    @BindView(R.id.detail_dj)
    public TextView detailDj;
    @BindView(R.id.detail_bpfl)
    public TextView detailBpfl;
    @BindView(R.id.detail_gysmc)
    public TextView detailGysmc;
    @BindView(R.id.detail_sccs)
    public TextView detailSccs;
    @BindView(R.id.detail_ms)
    public TextView detailMs;
    public AddMatterEntity entity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_matter_detail);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The sender must put a Serializable AddMatterEntity under this key. A missing extra gives
        // null, and the views then keep their layout text.
        entity = (AddMatterEntity) getIntent().getSerializableExtra("entity");
        if (entity != null) {
            detailMs.setText(entity.getOther());
        }

    }


    /**
     * Wired through the generated binding, which forwards clicks from the back view only; any
     * other id falls to the empty default.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.common_back:
                finish();
                break;
        }
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
