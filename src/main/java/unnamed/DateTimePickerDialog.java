/*
 * Shows a maintenance-record form in a dialog. onCreate inflates the layout, builds a date-only
 * wheel picker, then fills the views, so setTitle and setNextBy must be called before the dialog
 * is first shown. Clicking the next-date field opens the picker, and a confirmed date is written
 * back only if its comparison with the current time is not negative. The OK button checks the
 * required fields, passes them to the ResultCallback as a map, then dismisses; Cancel only
 * dismisses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateTimePickerDialog extends Dialog implements View.OnClickListener {

    private String title = "";
    /**
     * Initial next-maintenance date, read once by initViews into nextByValueView.
     */
    private String nextBy ;
    private Context context;
    private Button okButton;
    private Button cancelButton;
    /**
     * Receives the form values when submit succeeds.
     */
    private ResultCallback listener;
    private TextView updateTitleView;
    private TextView byOneView;
    private TextView nextByValueView;
    private TextView runTimeView;
    private TextView nextByView;
    private TextView byWorkTimeView;
    private TextView runTimeValueView;
    private TextView contentValueView;
    private TextView remarkValueView;
    private TextView byWorkTimeValueView;




    public DateTimePickerDialog(Context context, ResultCallback listener) {
        super(context, R.style.dialog_add);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Finds every view in the inflated layout and wires clicks, so it must run after
     * setContentView or findViewById has nothing to return.
     */
    private void initViews() {
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        updateTitleView = (TextView) findViewById(R.id.txt_update_title);
        byOneView = (TextView) findViewById(R.id.txt_byone);
        nextByValueView = (TextView) findViewById(R.id.txt_nextbyvalue);
        runTimeView = (TextView) findViewById(R.id.txt_runtime);
        nextByView = (TextView) findViewById(R.id.txt_nextby);
        byWorkTimeView = (TextView) findViewById(R.id.txt_byworktime);
        runTimeValueView = (TextView) findViewById(R.id.txt_runtimevalue);
        contentValueView = (TextView) findViewById(R.id.txt_baoycontentvalue);
        remarkValueView = (TextView) findViewById(R.id.txt_baoybzvalue);
        byWorkTimeValueView = (TextView) findViewById(R.id.txt_byworktimevalue);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nextByValueView.setOnClickListener(this);

        // The title is copied only here, so a later setTitle call does not change a dialog already
        // created.
        updateTitleView.setText(""+title);
        //保养时间
        String str = CommonUtils.getCurrentDate();
        // The maintenance date is prefilled with the current date and is disabled just below, so
        // it cannot be edited.
        byOneView.setText(""+str);
        // Colours only the first character (range 0 to 1) of each of the three labels red; a label
        // with empty text would make setSpan throw.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.Red));
        SpannableStringBuilder builder = new SpannableStringBuilder(runTimeView.getText().toString());
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        runTimeView.setText(builder);

        SpannableStringBuilder builder1 = new SpannableStringBuilder(nextByView.getText().toString());
        builder1.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nextByView.setText(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder(byWorkTimeView.getText().toString());
        builder2.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        byWorkTimeView.setText(builder2);
        //不能修改的
        byOneView.setEnabled(false);

        // Running time starts as "0" and, like content and remark, is disabled, so its empty check
        // in submit always passes.
        runTimeValueView.setText("0");
        runTimeValueView.setEnabled(false);
        contentValueView.setEnabled(false);
        remarkValueView.setEnabled(false);
        nextByValueView.setText(""+nextBy);
    }

    /**
     * Checks the required fields in order and stops at the first empty one with a toast, leaving
     * the dialog open; content and remark may be empty.
     */
    private void submit() {

        String byoneStr = byOneView.getText().toString();
        if(TextUtils.isEmpty(byoneStr)){
            CommonUtils.showToast(context,"保养时间不能为空");
            return;
        }
        String runtimevalueStr = runTimeValueView.getText().toString();
        if(TextUtils.isEmpty(runtimevalueStr)){
            CommonUtils.showToast(context,"工作时长不能为空");
            return;
        }
        String baoycontentvalueStr = contentValueView.getText().toString();
        String baoybzvalueStr = remarkValueView.getText().toString();
        String nextbyvalueStr = nextByValueView.getText().toString();
        if(TextUtils.isEmpty(nextbyvalueStr)){
            CommonUtils.showToast(context,"下次保养时间不能为空");
            return;
        }
        String byworktimevalueStr = byWorkTimeValueView.getText().toString();
        if(TextUtils.isEmpty(byworktimevalueStr)){
            CommonUtils.showToast(context,"工作时长不能为空");
            return;
        }

        // These key strings are all the callback sees, so they must match whatever code reads the
        // map.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("txt_byoneStr",byoneStr);
        paramsMap.put("txt_runtimevalueStr",runtimevalueStr);
        paramsMap.put("txt_baoycontentvalueStr",baoycontentvalueStr);
        paramsMap.put("txt_baoybzvalueStr",baoybzvalueStr);
        paramsMap.put("txt_nextbyvalueStr",nextbyvalueStr);
        paramsMap.put("txt_byworktimevalueStr",byworktimevalueStr);
        // The callback runs before dismiss, on the thread that handled the click.
        listener.onSuccess(paramsMap);
        dismiss();

    }


    @Override
    public void onClick(View v) {
        // Matches against the three views registered in initViews; clicks from any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_ok:
                submit();

                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.txt_nextbyvalue:
                // Opens the picker for the clicked field; its confirm callback writes the chosen
                // date back into nextByValueView.
                pickerView.show(v);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_baoydialog);
        // The picker is built before initViews so it already exists once the next-date field
        // becomes clickable.
        showTimePicker();
        initViews();
    }
    public  void setTitle(String title){
        this.title = title;
    }
    public  void setNextBy(String nextBy){
        this.nextBy = nextBy;
    }


    private TimePickerView pickerView;

    /**
     * Builds the picker once per dialog creation. On confirm the date is formatted as yyyy-MM-dd
     * and compared with now; a negative result shows a toast and keeps the old value. The scroll
     * and cancel listeners only log.
     */
    private void showTimePicker() {
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, new DateBindListener() {
            @Override
            public void bindDate(Date date, View v) {
                String formatDateStr = formatDate(date);
                int i = CommonUtils.compareDateWithNow(formatDateStr);
                if(i<0){
                    CommonUtils.showToast(context,"不能小于当前时间！");
                    return;
                }

                nextByValueView.setText(""+formatDateStr);

            }
        });
        pickerBuilder.setTimeSelectChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });//返回滚动选中

        // Enables the first three of the six picker columns, in line with the date-only format
        // used on confirm.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.isDialog(true);

        pickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });

        pickerView =  pickerBuilder.build();
        Dialog mDialog = pickerView.getDialog();
        // Layout and window changes apply only when the picker has its own dialog, as
        // isDialog(true) above asks for.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            // Zero side margins with MATCH_PARENT width let the picker span the full width at the
            // bottom.
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//设置模糊度在0-1之间，0为完全透明，1则是纯黑色。
            }
        }


    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // SimpleDateFormat holds mutable state, so a new one is made per call; the default locale
        // and time zone apply.
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

        return sdf1.format(date);
    }



}
