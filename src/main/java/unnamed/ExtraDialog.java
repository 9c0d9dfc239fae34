/*
 * Wraps Android's Dialog with only a context constructor and adds no behavior of its own.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog that a screen may hold and close.
 */
public class ExtraDialog extends Dialog {

    public ExtraDialog(Context context) {
        super(context);
    }
}
