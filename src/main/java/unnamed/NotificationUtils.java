/*
 * Reads the app-level notification switch through NotificationManagerCompat, and opens the system
 * notification settings page for this app's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks whether this app may post notifications and opens its notification settings.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE names the app whose page the system opens, so it must be this package.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // The caller may be a service, so the settings screen starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
