/*
 * Reuses UpdateDialog's layout and callback and only relabels the two buttons in onCreate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A question with OK and cancel, on the update dialog's layout. OK calls the callback's
 * onFailure with "" and closes; cancel only closes.
 */
public class MessageDialog extends UpdateDialog {

    public MessageDialog(Context context, ResultCallback listener) {
        super(context, listener);
    }

    public void setTitleAndMessage(String title, String message) {
        setContent(title, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate, so they replace any labels the parent set.
        okButton.setText("确定");
        cancelButton.setText("取消");
    }
}
