/*
 * Narrows the base InputDialog's editText to a numeric keyboard that accepts digits and a dot.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * Control value input for a decimal point (data type 0): digits and a dot.
 */
public class OptionSelectDialog extends InputDialog {

    public OptionSelectDialog(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only the characters are checked, so 1..2 can be typed, while a minus sign cannot.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }
}
