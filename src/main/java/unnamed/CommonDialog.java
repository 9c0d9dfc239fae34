package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;

/**
 * A title, a message and cancel and confirm buttons. Each button reports to the listener, then
 * closes the dialog.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;
    public CommonDialogListener listener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_add);
        int padding = DensityUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, padding);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setOnDialogListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == confirmButton) {
                listener.onConfirm(this);
            } else {
                listener.onCancel(this);
            }
        }
        dismiss();
    }
}
