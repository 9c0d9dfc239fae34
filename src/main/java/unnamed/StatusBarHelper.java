/*
 * Changes the status bar through the activity window. setColor paints the bar background, and
 * setLightMode flips only the light-icon bit of the decor view's flags.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the status bar colour and whether its icons are dark (light mode).
 */
public class StatusBarHelper {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar ignores the set colour. The window also draws the bar
        // background only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // The flags are read first so that the other UI bits survive.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
