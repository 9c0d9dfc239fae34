/*
 * Narrows the inherited text input dialog to whole numbers.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;

/**
 * Control value input for an integer point (data type 1), on the number keypad.
 */
public class ValueSelectDialog extends InputDialog {

    public ValueSelectDialog(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TYPE_CLASS_NUMBER without the signed or decimal flags allows digits only, with no minus
        // sign or point.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
