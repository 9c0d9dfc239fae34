/*
 * Asks the input method service to hide the keyboard for the view's window, and does nothing when
 * the service or the view is null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard that a view opened.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
