/*
 * Non-cancelable dialog showing a title and content, built from dialog_maintain when it is
 * created. setContent must be called before the dialog is first shown, because onCreate copies the
 * stored strings into the views only once. OK reports to the listener's onFailure with an empty
 * string and then closes; Cancel only closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;

    public Button okButton;
    public Button cancelButton;

    public ResultCallback listener;
    public String title;
    public String content;

    public UpdateDialog(Context context, ResultCallback listener) {
        super(context, R.style.dialog_add);
        this.listener = listener;

    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.txt_update_title);
        contentView = (TextView) findViewById(R.id.txt_update_content);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The back key and outside taps do not close it; only the two buttons do.
        setCancelable(false);

        // Concatenation turns a null title or content into the text "null".
        titleView.setText(""+title);
        contentView.setText(""+content);

    }

    public void setContent(String title, String content){
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                listener.onFailure("");
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maintain);
        initViews();
    }
}
