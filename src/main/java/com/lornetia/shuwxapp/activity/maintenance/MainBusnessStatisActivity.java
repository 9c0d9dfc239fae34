/*
 * Entry screen for business statistics: it binds its views, sets a fixed label and routes taps to
 * other statistics screens. onClick closes the screen on image_setting and starts
 * MainOrderTypeRankActivity or MainOrderCompleteStActivity through their newIntent factories.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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

public class MainBusnessStatisActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_sbwbbank)
    public TextView txt_sbwbbank;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.relachartwo)
    public RelativeLayout relachartwo;
    @BindView(R.id.relachar)
    public RelativeLayout relachar;


    /**
     * Factory for opening this screen; it adds no extras, so the screen needs no input.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MainBusnessStatisActivity.class);
        return intent;

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            // relachartwo is hidden in onCreate, so this route cannot be reached by tapping while
            // it stays hidden.
            case R.id.relachartwo:
                startActivity(MainOrderTypeRankActivity.newIntent(this));
                break;
            case R.id.relachar:
                startActivity(MainOrderCompleteStActivity.newIntent(this));
                break;
        }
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
        txt_sbwbbank.setText("设备维保排行");
       // Hides this entry, though its click listener stays attached.
       relachartwo.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume, so each timed visit to this screen is closed.
        MobclickAgent.onPause(this);
    }

}
