/*
 * Dialog with a title, a description and an emoji-filtered text field, which hands non-empty input
 * to a ResultCallback. Call setContent before the dialog is first shown: onCreate builds the views
 * and copies the title and description into them only once, so later calls do not change the
 * displayed text. Cancel just dismisses the dialog. OK with empty text shows a toast and keeps the
 * dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView titleView, descriptionView;//标题和说明文字
    public EditText editText;//文本输入框


    public Button okButton;
    public Button cancelButton;

    public ResultCallback callback;//回调接口

    /**
     * Empty defaults; a null passed to setContent is displayed as the text "null" because
     * initViews concatenates it with "".
     */
    public String title = "";
    public String description = "";

    public InputDialog(Context context, ResultCallback callback) {
        //设置dialog 吧样式导这里面
        super(context,R.style.dialog_add);
        this.callback = callback;
        this.context = context;
    }

    public final void initViews() {
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        titleView = (TextView) findViewById(R.id.txt_update_title);
        descriptionView = (TextView) findViewById(R.id.txt_descrip);
        editText = (EditText) findViewById(R.id.edit_one);
        // setFilters replaces any filters declared in the layout, such as a maximum length.
        editText.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        //设置提示信息
        titleView.setText(title + "");
        descriptionView.setText(description + "");
    }

    //点击确定按钮
    public final void submit() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(context,"下控值不能为空");
            return;
        }
        // The text is passed to the callback before dismiss, so the callback runs while the dialog
        // is still showing.
        callback.onFailure(content+"");
        dismiss();
    }


    /**
     * Dialog正文
     */
    public void setContent(String title, String description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                submit();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lowercontrothree);
        // initViews must come after setContentView, because findViewById searches the content
        // view.
        initViews();
    }
}
