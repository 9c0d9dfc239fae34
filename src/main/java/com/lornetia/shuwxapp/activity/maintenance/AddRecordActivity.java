/*
 * Shows a form for one record that is either numeric (title, value and unit) or text (content
 * only), prefilled from intent extras. initView reads the extras, wires up the buttons and the
 * radio group, and selects the radio button matching recordType. Switching the type reshapes the
 * form and empties all three inputs through updateFormLayout. Saving checks the inputs, while
 * deleting reports the originally received values. Both post a map in a RecordEvent and then
 * finish, and a deletion is marked by "addId" -2.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

import unnamed.RecordEvent;

/**
 * Edits one record (title, value or text, and unit) and reports the result to other screens
 * through a RecordEvent.
 */
public class AddRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.btn_ok)
    public Button btn_ok;
    @BindView(R.id.radiogroup)
    public RadioGroup radiogroup;
    @BindView(R.id.radiobtn1)
    public RadioButton radiobtn1;
    @BindView(R.id.radiobtn2)
    public RadioButton radiobtn2;
    @BindView(R.id.relative_unit)
    public RelativeLayout relative_unit;
    @BindView(R.id.txt_tit2)
    public TextView txt_tit2;
    @BindView(R.id.edit_titname)
    public EditText edit_titname;
    @BindView(R.id.edit_titcontent)
    public EditText edit_titcontent;
    @BindView(R.id.edit_titunit)
    public EditText edit_titunit;
    @BindView(R.id.txt_delete)
    public TextView txt_delete;
    @BindView(R.id.relatitname)
    public RelativeLayout relatitname;
    @BindView(R.id.img_clear2)
    public ImageView img_clear2;
    @BindView(R.id.imageclear)
    public ImageView imageclear;
    @BindView(R.id.image_clear3)
    public ImageView image_clear3;

    /**
     * addId is the caller's record id, 0 when the extra is absent. recordType is 0 for a numeric
     * record and 1 for text, and the radio listener keeps it in step with the checked button.
     */
    public int addId, recordType = 0;
    /**
     * The values received in the extras; deleteRecord reports these, not what is currently typed
     * into the fields.
     */
    public String titleName, contentText, unitText;

    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, AddRecordActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrecord);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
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

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public final void initView() {
        addId = getIntent().getIntExtra("addId",0);
        titleName = getIntent().getStringExtra("tite_name");
        contentText = getIntent().getStringExtra("tite_content");
        unitText = getIntent().getStringExtra("tite_unit");
        recordType = getIntent().getIntExtra("recordType",0);
        image_setting.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        txt_delete.setOnClickListener(this);
        imageclear.setOnClickListener(this);
        img_clear2.setOnClickListener(this);
        image_clear3.setOnClickListener(this);
        initToolbar(toolbar, false, "");

        // The listener is attached before the initial radio button is chosen, so choosing it can
        // run updateFormLayout and, through it, clearInputs.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radiobtn1:
                        recordType = 0;
                        updateFormLayout();
                        break;
                    case R.id.radiobtn2:
                        recordType = 1;
                        updateFormLayout();
                        break;
                }
            }
        });
        // This runs before the three setText calls below, because a clear triggered by this check
        // would otherwise wipe the prefilled text.
        if(recordType==0)
            radiobtn1.setChecked(true);
        else
            radiobtn2.setChecked(true);
        edit_titname.setText(titleName);
        edit_titcontent.setText(contentText);
        edit_titunit.setText(unitText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_ok:
                saveRecord();
                break;
            case R.id.txt_delete:
                deleteRecord();
                break;
            // Each clear icon empties only its own field.
            case R.id.imageclear:
                edit_titname.getText().clear();
                break;
            case R.id.img_clear2:
                edit_titcontent.getText().clear();
                break;
            case R.id.image_clear3:
                edit_titunit.getText().clear();
                break;
        }
    }

    /**
     * For numeric records the title and unit rows are shown and the content box is 190 pixels
     * high, centered vertically. For text records those rows are hidden and the box is 400 pixels
     * high, with text starting at the top.
     */
    public final void updateFormLayout(){
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) edit_titcontent.getLayoutParams(); //取输入框edit_titcontent当前的布局参数
        if(recordType==0){//数值
            relative_unit.setVisibility(View.VISIBLE);//单位可以编辑
            txt_tit2.setText("数值");
            edit_titcontent.setHint("请输入数值");
            relatitname.setVisibility(View.VISIBLE);//标题可以编辑
            txt_tit2.setVisibility(View.VISIBLE);
            img_clear2.setVisibility(View.VISIBLE);
            edit_titcontent.setGravity(Gravity.CENTER_VERTICAL);
            linearParams.height = 190;

        }else{//文字
            relative_unit.setVisibility(View.GONE);
            txt_tit2.setText("内容");
            edit_titcontent.setHint("请输入内容");
            relatitname.setVisibility(View.GONE);
            txt_tit2.setVisibility(View.GONE);
            img_clear2.setVisibility(View.GONE);
            edit_titcontent.setGravity(Gravity.TOP);
            linearParams.height = 400;

        }
        // Setting the params again is what makes the new height take effect.
        edit_titcontent.setLayoutParams(linearParams); //使设置好的布局参数应用到输入框edit_titcontent
        // Every type switch empties all three fields, including values loaded from the extras.
        clearInputs();

    }

    public final void clearInputs(){
        edit_titname.getText().clear();
        edit_titcontent.getText().clear();
        edit_titunit.getText().clear();
    }

    public final void saveRecord(){
        String tite_name = edit_titname.getText().toString();
        String tite_content= edit_titcontent.getText().toString();
        String tite_unit= edit_titunit.getText().toString();
        // The title is checked only for numeric records; its row is hidden for text records.
        if (recordType==0&&TextUtils.isEmpty(tite_name)){
            Toast.makeText(this,"请输入标题",Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty content is rejected for both types, with a message that matches the current type.
        if (TextUtils.isEmpty(tite_content)){
            if(recordType==0)
                Toast.makeText(this,"请输入数值",Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
            return;
        }
        // For a save, "addId" and "tempId" both carry addId; for record 5 both are 5.
        LinkedTreeMap<String,Object> map = new LinkedTreeMap<>();
        map.put("addId",addId);
        map.put("tempId",addId);
        map.put("tite_name",tite_name);
        map.put("tite_content",tite_content);
        map.put("recordType",recordType);
        // The unit key is left out when empty, so receivers see it only when a unit was typed.
        if(!TextUtils.isEmpty(tite_unit))
            map.put("tite_unit",tite_unit);

        // Posted before finish; the receiver gets this class, true and the map.
        EventBus.getDefault().post(new RecordEvent(AddRecordActivity.class,true, map));
        finish();
    }
    public final void deleteRecord(){
        // With addId -1 nothing is posted and the screen just closes.
        if (addId==-1){
            finish();
        }else {
            LinkedTreeMap<String,Object> map = new LinkedTreeMap<>();
            // A deletion sets "addId" to -2 while "tempId" keeps the record's own id; deleting
            // record 5 sends -2 and 5.
            map.put("addId",-2);
            map.put("tempId",addId);
            map.put("tite_name",titleName);
            map.put("tite_content",contentText);
            map.put("recordType",recordType);
            if(!TextUtils.isEmpty(unitText))
                map.put("tite_unit",unitText);
            EventBus.getDefault().post(new RecordEvent(AddRecordActivity.class,true, map));
            finish();
        }
    }
}
