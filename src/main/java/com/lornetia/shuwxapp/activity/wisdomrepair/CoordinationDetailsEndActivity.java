/*
 * Shows a finished coordination work order. onCreate reads the order id once from the launching
 * intent and keeps it in orderId. Tapping the repair-record row passes that id on to
 * WorkJournalActivity, and the back control closes the screen. onResume and onPause report page
 * visits to Umeng analytics.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 已完成的协同工单详情，"order_id" 为工单 id；维修记录打开工单日志
 */
public class CoordinationDetailsEndActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView image_setting;
    public RecyclerView recyclerView;
    public RelativeLayout rela_wxlist;
    /**
     * Order id taken from the "order_id" extra. It is 0 when the extra is absent, and that 0 is
     * forwarded unchanged to the journal screen.
     */
    public int orderId;

    public static Intent newIntent(Context context) {
        return new Intent(context, CoordinationDetailsEndActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinationdetailsend);
        ButterKnife.bind(this);
        initToolbar(toolbar, false, "");
        // Must run before any click can be handled, because onClick reads orderId.
        orderId = getIntent().getIntExtra("order_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        image_setting.setOnClickListener(this);
        rela_wxlist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            // Forwards the id under the same "order_id" key this screen was opened with.
            case R.id.rela_wxlist:
                Intent intent = WorkJournalActivity.newIntent(this);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
