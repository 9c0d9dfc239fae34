package unnamed;

import android.app.Dialog;

/**
 * Button callbacks of CommonDialog. The dialog closes itself after either one.
 */
public interface CommonDialogListener {

    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog);
}
