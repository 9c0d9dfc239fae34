/*
 * Builds a spinner and text layout in code and shows it in a title-less, non-cancelable Dialog
 * kept in a static field. show always dismisses the previous dialog first, so at most one is
 * tracked; dismiss clears the field, so isShowing then returns false.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One modal "busy" dialog at a time: a spinner and a message, shown while a request runs.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels by screen density; for example, a density of 2.0 gives 48
        // pixels.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so dismiss must be called when the work
        // ends.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
