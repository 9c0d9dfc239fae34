/*
 * Reads the height in pixels from the context's resource display metrics.
 */
package unnamed;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
