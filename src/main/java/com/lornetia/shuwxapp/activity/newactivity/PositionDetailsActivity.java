/*
 * Shows a position name received in extras and, when the img_bx icon is tapped, opens
 * ShowRepairActivity chosen by the "type" extra, then finishes. onCreate inflates the layout,
 * binds views, and then runs initToolbar and initView, both of which need the bound fields.
 * initView copies pos_name, object_id and type into fields that openRepairPage reads later.
 * ScanActivity launches this screen with type 1.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.ShowRepairActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class PositionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three fields are filled from the intent in initView and read only by openRepairPage.
     */
    public String posName;
    public int objectId;
    public int type;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_posname)
    public TextView txt_posname;
    @BindView(R.id.img_bx)
    public ImageView img_bx;

    /**
     * Adds no extras; without them type and objectId default to 0 and posName is null.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, PositionDetailsActivity.class);
        return intent;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positiondetails);
        //绑定 ButterKnife
        ButterKnife.bind(this);
        //启动统计
        PushAgent.getInstance(this).onAppStart();
        //设置toolbar
        initToolbar(toolbar, false, "");
        //初始化视图
        initView();
    }

    public final void initView() {
        image_setting.setOnClickListener(this);
        img_bx.setOnClickListener(this);

        posName = getIntent().getStringExtra("pos_name");
        objectId = getIntent().getIntExtra("object_id", 0);
        type = getIntent().getIntExtra("type",0);
        // String concatenation means a missing pos_name is displayed as the text "null".
        txt_posname.setText("" + posName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.img_bx:
                openRepairPage();
                break;
        }
    }

    /**
     * Types 1 and 2 forward the same three extras and differ only in the type value. With objectId
     * 42, pos_id becomes the string "42". Type 0 opens the repair screen with no extras. Any other
     * type does nothing and this screen stays open.
     */
    public final void openRepairPage(){
        if(type == 1){
            Intent intent = ShowRepairActivity.newIntent(this);
            intent.putExtra("pos_id",""+objectId);
            intent.putExtra("type",1);
            intent.putExtra("pos_name",posName);
            startActivity(intent);
            finish();
        }
        if(type == 2){
            Intent intent = ShowRepairActivity.newIntent(this);
            intent.putExtra("pos_id",""+objectId);
            intent.putExtra("type",2);
            intent.putExtra("pos_name",posName);
            startActivity(intent);
            finish();
        }
        if(type == 0){
            startActivity(ShowRepairActivity.newIntent(this));
            finish();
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
