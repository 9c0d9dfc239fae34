/*
 * Narrows the base InputDialog's editText to a numeric keyboard that accepts only the characters 0
 * and 1.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * Control value input for a switch point (data type 2): only the digits 0 and 1.
 */
public class NumberInputDialog extends InputDialog {

    public NumberInputDialog(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only the character set is limited, not the length, so 101 can still be entered.
        editText.setKeyListener(DigitsKeyListener.getInstance("01"));
    }
}
