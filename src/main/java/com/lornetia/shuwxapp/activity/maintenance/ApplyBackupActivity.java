/*
 * Lets the user pick a planned start and end time for an order, add an optional remark, and submit
 * them to the server as an application. initView reads the order id and a planned-duration string
 * from the intent, then builds one time picker that serves both time fields; onClick sets
 * pickerTarget so the picker's callback knows which field to fill. Each pick re-runs
 * updateDurationText to check the order of the times and show the span. Submitting opens a
 * confirmation dialog, then submitApply validates the times and posts the form with the stored
 * token. handleSubmitResponse then broadcasts refresh events and closes the screen after a delay,
 * or shows the server's message.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.DeviceRefreshEvent;
import unnamed.UserInfo;
import unnamed.OrderRefreshEvent;
import unnamed.ChatMessageDao;
import unnamed.FlaggedTypedSpec;
import unnamed.TimePickerBuilder;
import unnamed.MaintenanceRefreshEvent;
import unnamed.ClassEvent2;
import unnamed.CommonUtils;
import unnamed.OrderStateEvent;
import unnamed.OnTimeChangeListener;
import unnamed.DateBindListener;
import unnamed.DurableExchangeDeclaration;
import unnamed.ApiPaths;
import unnamed.MessageRefreshEvent;
import unnamed.HttpCallback;
import unnamed.TimePickerView;
import unnamed.ApiRequests;
import unnamed.FavoriteRefreshEvent;
import unnamed.AnnotatedType;

/**
 * Listens for its own clicks; initView registers this activity on the back, start-time, end-time
 * and submit views, and onClick dispatches on the view id.
 */
public class ApplyBackupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_rightthree)
    public TextView txt_rightthree;
    @BindView(R.id.txt_rightwo)
    public TextView txt_rightwo;
    @BindView(R.id.txt_righthree)
    public TextView txt_righthree;
    @BindView(R.id.edit_remark)
    public EditText edit_remark;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.txt_pingjtis)
    public TextView txt_pingjtis;

    /**
     * Built once in setupTimePicker and shared by both time fields, so it is null until initView
     * has run.
     */
    public TimePickerView timePicker;
    /**
     * Defaults to 0 when the order_id extra is absent, and is sent unchanged as order_id on
     * submit.
     */
    public int orderId;
    /**
     * Raw text of the plan_hour_num extra; each start-time pick parses it with new BigDecimal, so
     * it must be numeric text, as null or non-numeric text throws there.
     */
    public String planHourNum;
    /**
     * 0 means the picked date goes to the start field and 1 to the end field; onClick sets it just
     * before showing the picker.
     */
    public int pickerTarget = 0;
    /**
     * Created with the activity on the main thread, so the delayed finishRunnable posted by
     * handleSubmitResponse runs on the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applybackup);
        ButterKnife.bind(this);
        // setFilters replaces the whole filter array, so the remark box keeps only the emoji
        // filter and no length filter; the 200-character limit is only warned about by the watcher
        // below.
        edit_remark.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    public static Intent newIntent(AppCompatActivity context) {
        return new Intent(context, ApplyBackupActivity.class);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void initView() {
        image_setting.setOnClickListener(this);
        txt_rightthree.setOnClickListener(this);
        txt_rightwo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initToolbar(toolbar, false, "");
        Intent intent = getIntent();
        orderId = intent.getIntExtra("order_id", 0);
        planHourNum = intent.getStringExtra("plan_hour_num");
        // Keeps the counter label in the form "n/200" from the length of the sequence captured in
        // beforeTextChanged, and shows a warning once that length passes 199.
        edit_remark.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                txt_pingjtis.setText(String.format("%d/200", previousText.length()));
                if (previousText.length() > 199) {
                    showMessage("您最多只能输入200个字符！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Must run after ButterKnife.bind, because the picker callback writes into the bound
        // start, end and duration views.
        setupTimePicker();
    }

    /**
     * 时间选择器的配置
     */
    public final void setupTimePicker() {
        // A pick for the start field also fills the end field, using the start text and
        // planHourNum as a float passed to addMinutesToTime; a pick for the end field changes only
        // the end. Either way updateDurationText then checks and shows the span.
        TimePickerBuilder timer = new TimePickerBuilder(this, new DateBindListener() {
            @Override
            public void bindDate(Date date, View view) {
                String time1 = formatDateTime(date);
                if (pickerTarget == 0) {
                    txt_rightthree.setText("" + time1);
                    //算结束时间
                    String time22 = CommonUtils.addMinutesToTime(time1, new BigDecimal(planHourNum).floatValue());
                    txt_rightwo.setText("" + time22);
                } else {
                    txt_rightwo.setText("" + time1);
                }
                updateDurationText();
            }
        });
        timer.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        timer.setType(new boolean[]{true, true, true, true, true, false});
        timer.isDialog(true);
        timer.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });

        timePicker = timer.build();

        // The dialog may be null, so the layout tweaks run only when it exists: its container is
        // stretched to full width with no side margins and anchored to the bottom of the screen.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1F);
            }
        }
    }

    /**
     * 格式化时间，格式为 yyyy-MM-dd HH:mm
     */
    public String formatDateTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter is built on each call and uses the default locale and time zone; the
        // result has minute precision, such as "HH:mm" with no seconds, which submitApply
        // completes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.txt_rightthree:
                // pickerTarget has to be set before show, because bindDate reads it when the user
                // confirms a date.
                pickerTarget = 0;
                timePicker.show(v);
                break;
            case R.id.txt_rightwo:
                pickerTarget = 1;
                timePicker.show(v);
                break;
            case R.id.btn_submit:
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示确认提交的弹框
     */
    public final void showConfirmDialog() {
        // builder() is called before any setter; confirming calls submitApply, and the cancel
        // handler does nothing more.
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定申请时间？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitApply();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * 提交申请
     */
    public final void submitApply() {
        // Reads both time fields back from the labels rather than from stored dates, so whatever
        // text the picker last wrote is what gets validated and sent.
        String startTime = txt_rightthree.getText().toString();
        String endTime = txt_rightwo.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showMessage("请输入开始时间！");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showMessage("请输入结束时间！");
            return;
        }
        // The span is split into day, hour and minute parts; picking the same minute for start and
        // end makes all three 0, so the request is refused here, although updateDurationText
        // allows equal times.
        long interval = CommonUtils.minutesBetween(startTime, endTime);
        int hour = CommonUtils.toHourOfDay(interval);
        int minute = CommonUtils.toMinuteOfHour(interval);
        int day = CommonUtils.minutesToDays(interval);
        if (minute == 0 && hour == 0 && day == 0) {
            showMessage("相差时长不能为0！");
            return;
        }
        // The labels hold "yyyy-MM-dd HH:mm"; appending ":00" sends a seconds-bearing time with
        // seconds fixed at zero.
        startTime += ":00";
        endTime += ":00";
        String remark = edit_remark.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        // The token comes from the first stored UserInfo; if none is stored, the user is sent to
        // login and this screen closes without posting.
        List<UserInfo> tokens = ChatMessageDao.loadAll();
        if (tokens.size() <= 0) {//token为空，去登陆
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = tokens.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("plan_start_time", startTime);
        params.put("plan_complete_time", endTime);
        params.put("content", remark);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.applyMaintenance, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty result from validateResponse ends handling here; only a non-empty
                // result is passed on to handleSubmitResponse.
                if (TextUtils.isEmpty(validateResponse(ApplyBackupActivity.this, s))) {

                } else {
                    handleSubmitResponse(s);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Parses the body into a map and branches on its code entry: 200 takes the success path, and
     * any other code shows the server's message.
     */
    public final void handleSubmitResponse(String s) {
        HashMap<String, Object> map = CommonUtils.parseMap(s);
        if ((Integer) map.get("code") == 200) {//请求成功
            LinkedTreeMap<String, Object> extMap = new LinkedTreeMap<>();
            // On success, ten events are posted through EventBus.getDefault().post, then the screen closes 3000 ms
            // later.
            EventBus.getDefault().post(new OrderRefreshEvent(ApplyBackupActivity.class, true, extMap));
            EventBus.getDefault().post(new FlaggedTypedSpec(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new DeviceRefreshEvent(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new OrderStateEvent(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new MessageRefreshEvent(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new ClassEvent2(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new AnnotatedType(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(ApplyBackupActivity.class, true, ""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(ApplyBackupActivity.class, true, ""));
            handler.postDelayed(finishRunnable, 3000);
            return;
        }//这儿是请求不通过的情况
        // Prefixing "" turns a missing message into the text "null" instead of passing null to
        // showMessage.
        showMessage("" + (String) map.get("message"));
    }

    /**
     * Runs after every pick and returns quietly until both fields have text, so picking only one
     * time shows no span yet.
     */
    public final void updateDurationText() {
        String startTime = txt_rightthree.getText().toString();
        String endTime = txt_rightwo.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        // A negative comparison is treated as the end being before the start, and the end field is
        // cleared so the user must pick it again.
        int result = CommonUtils.compareDateTime(startTime, endTime);
        if (result < 0) {
            showMessage("结束时间不能小于开始时间！");
            txt_rightwo.setText("");
            return;
        }
        long interval = CommonUtils.minutesBetween(startTime, endTime);
        int hour = CommonUtils.toHourOfDay(interval);
        int minute = CommonUtils.toMinuteOfHour(interval);
        int day = CommonUtils.minutesToDays(interval);
        Log.v("yuan", result + "");
        // Zero parts are left out and the rest are joined as day, hour, then minute; for example,
        // 1 day, 0 hours and 30 minutes gives "1天30分".
        String minuteText = minute == 0 ? "" : minute + "分";
        String hourText = hour == 0 ? "" : hour + "小时";
        String da = day == 0 ? "" : day + "天";
        String duration = da + hourText + minuteText;
        txt_righthree.setText(duration + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so that Umeng analytics can time how long this
        // page is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
