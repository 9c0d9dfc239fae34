/*
 * Lets the user pick one of three options, numbered 1 to 3, from three rows, and keeps the pick
 * under the key setint in CacheUtils. setMode marks the chosen row's icon as selected, clears the
 * other two and stores the number. initView wires the rows and restores the stored option,
 * defaulting to 1, and the settings text view closes the screen.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import unnamed.CacheUtils;

public class SeeSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    
    @BindView(R.id.img_hp)
    public ImageView img_hp;
    @BindView(R.id.img_sp)
    public ImageView img_sp;
    @BindView(R.id.img_zy)
    public ImageView img_zy;

    @BindView(R.id.relahp)
    public RelativeLayout relahp;
    @BindView(R.id.relasp)
    public RelativeLayout relasp;
    @BindView(R.id.relazy)
    public RelativeLayout relazy;


    /**
     * Builds a plain intent for opening this screen, with no extras added.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SeeSetActivity.class);

        return intent;
    }
    
    /**
     * Only 1, 2 and 3 do anything; any other value leaves both the icons and the stored setting
     * unchanged. Example: setMode(2) selects img_sp, clears img_hp and img_zy, and stores 2.
     */
    public final void setMode(int mode) {
        switch (mode){
            case 1:
                img_hp.setImageResource(R.mipmap.syselect);
                img_sp.setImageResource(R.mipmap.syselectno);
                img_zy.setImageResource(R.mipmap.syselectno);
                CacheUtils.putInt(getApplicationContext(),"setint",1);

                break;
            case 2:
                img_hp.setImageResource(R.mipmap.syselectno);
                img_sp.setImageResource(R.mipmap.syselect);
                img_zy.setImageResource(R.mipmap.syselectno);
                CacheUtils.putInt(getApplicationContext(),"setint",2);

                break;
            case 3:
                img_hp.setImageResource(R.mipmap.syselectno);
                img_sp.setImageResource(R.mipmap.syselectno);
                img_zy.setImageResource(R.mipmap.syselect);
                CacheUtils.putInt(getApplicationContext(),"setint",3);

                break;
        }
    }

    
    public final void initView() {
        relahp.setOnClickListener(this);
        relasp.setOnClickListener(this);
        relazy.setOnClickListener(this);
        image_setting.setOnClickListener(this);

        // Restoring through setMode also writes the value back, so when getInt yields its default
        // of 1, that 1 is saved.
        setMode(CacheUtils.getInt(getApplicationContext(),"setint",1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.relahp:
                setMode(1);
                break;

            case R.id.relasp:
                setMode(2);
                break;

            case R.id.relazy:
                setMode(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeset);
        ButterKnife.bind(this);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        // initView runs after ButterKnife.bind, since it uses the bound rows and icons.
        initToolbar(toolbar, false, "");
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
