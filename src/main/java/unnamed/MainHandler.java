/*
 * A plain Handler subclass bound to whichever Looper is passed in.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main looper.
 */
public class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
