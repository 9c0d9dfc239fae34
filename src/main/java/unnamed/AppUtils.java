/*
 * Shows msg in a platform Toast of length LENGTH_SHORT, built from the given context and shown at
 * once.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.maning.mndialoglibrary.config.MToastConfig;

/**
 * Shows a short toast with the given message.
 */
public class AppUtils {

    public static void showToast(Context context, String msg, MToastConfig config) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
