/*
 * Reads the screen's size in pixels and whether the current configuration is portrait, both from
 * the given context's resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The screen size and orientation.
 */
public class DisplayUtils {
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isPortrait(Context context) {
        // Any orientation value other than portrait gives false, including an undefined one, not
        // just landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
