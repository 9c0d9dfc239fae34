// Stand-in for hb.dialog's MyAlertDialog: a confirm dialog (title, message, two buttons) on the framework AlertDialog.
package com.hb.dialog.myDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class MyAlertDialog {
    private final AlertDialog dialog;

    public MyAlertDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * This method does nothing in this stub. In the library, builder() builds the dialog's view
     * and must be called before the setters.
     */
    public MyAlertDialog builder() {
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        dialog.setMessage(msg);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    private MyAlertDialog setButton(int which, String text, View.OnClickListener listener) {
        // The framework dismisses the dialog after the click; the caller learns which button it was.
        dialog.setButton(which, text, (d, w) -> listener.onClick(dialog.getButton(w)));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
