package unnamed;

import android.view.View;

public class ViewUtils2 {
    public static void invalidateView(View view) {
        // Invalidates on the next animation frame and may be called from non-UI threads.
        view.postInvalidateOnAnimation();
    }
}
