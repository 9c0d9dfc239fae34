/*
 * Menu screen for business statistics. Other screens start it through newIntent. onCreate binds
 * the views, wires three click targets and sets one row's label text. One row opens the
 * ticket-type ranking screen, the other opens the completion statistics screen, and the
 * image_setting text closes this screen. Each pause and resume is reported to Umeng analytics.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * @Description: 业务统计
 */

public class BusnessStatisActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_sbwbbank)
    public TextView txt_sbwbbank;
    @BindView(R.id.relachar)

    public RelativeLayout relachar;
    @BindView(R.id.relachartwo)

    public RelativeLayout relachartwo;

    /**
     * Builds a plain intent for this screen with no extras, for callers to pass to startActivity.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, BusnessStatisActivity.class);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busnessstatis);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(this);
        relachartwo.setOnClickListener(this);
        relachar.setOnClickListener(this);
        // The label for relachartwo is set in code, so the text shown for that row comes from this
        // line.
        txt_sbwbbank.setText("工单类型排行");
    }

    @Override

    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Both rows start their screen without finishing this one, so the back action returns here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.relachartwo:
                startActivity(OrderTypeRankActivity.newIntent(BusnessStatisActivity.this));
                break;
            case  R.id.relachar:
                startActivity(OrderCompleteStActivity.newIntent(BusnessStatisActivity.this));
                break;

            default:
                break;
        }

    }

    /**
     * Pauses and resumes are reported to Umeng analytics in matching pairs.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
