// Stand-in for mndialog's MStatusDialog: a small dialog with an icon and a message that closes itself after a delay.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MStatusDialog {
    private final Context context;
    private Dialog dialog;

    public MStatusDialog(Context context) {
        this.context = context;
    }

    public void show(String message, Drawable icon, long delayMillis) {
        dismiss();
        // A plain icon-over-text box on a default Dialog, not the library's own styled status
        // layout.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 36, 48, 36);
        ImageView image = new ImageView(context);
        image.setImageDrawable(icon);
        box.addView(image);
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(0, 16, 0, 0);
        box.addView(text);
        final Dialog shown = new Dialog(context);
        shown.setContentView(box);
        shown.show();
        dialog = shown;
        box.postDelayed(shown::dismiss, delayMillis);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
