/*
 * Dialog that asks for a text reason and passes it to a ResultCallback. setContent stores the
 * title and description. onCreate inflates the layout, and initViews then looks up the views,
 * applies the stored texts and attaches the click handler. The OK button calls submit, which sends
 * the text through the callback and closes the dialog. The Cancel button only closes it.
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

/**
 * 挂失理由内容
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
  public EditText editText;
  public Button okButton;
  public Button cancelButton;
  public TextView titleView;
  public TextView descriptionView;
  public ResultCallback listener;
  public String title = "";
  public String description = "";

  public ShareDialog(Context context, ResultCallback listener) {
    super(context, R.style.dialog_add);
    this.listener = listener;
  }

  /**
   * Must run after setContentView, because every findViewById here would return null before the
   * layout is set.
   */
  public final void initViews() {
    okButton = (Button) findViewById(R.id.btn_ok);
    cancelButton = (Button) findViewById(R.id.btn_cancel);
    titleView = (TextView) findViewById(R.id.txt_update_title);
    descriptionView = (TextView) findViewById(R.id.txt_descrip);
    editText = (EditText) findViewById(R.id.edit_one);
    // Replaces any existing input filters with only the emoji filter.
    editText.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    // Texts are applied only here, so setContent must be called before the dialog is first
    // created; the "" + concatenation turns a null title into the text "null".
    titleView.setText("" + title);
    descriptionView.setText("" + description);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_lost);
    initViews();
  }

  @Override
  public void onClick(View v) {
    // Clicks are told apart by view id; an id not listed is ignored.
    switch (v.getId()) {
      case R.id.btn_ok: {
        submit();
        break;
      }
      case R.id.btn_cancel: {
        dismiss();
        break;
      }
    }
  }

  public final void submit() {
    String editTextString = editText.getText().toString();
    if (TextUtils.isEmpty(editTextString)) {
      editTextString = "";
    }
    // The typed text, possibly empty, is delivered through onFailure, then the dialog closes; a
    // null listener would throw here before dismiss.
    listener.onFailure("" + editTextString);
    dismiss();
  }

  /**
   * Only stores the values; the views are not updated if they already exist.
   */
  public void setContent(String title, String description) {
    this.title = title;
    this.description = description;
  }
}
