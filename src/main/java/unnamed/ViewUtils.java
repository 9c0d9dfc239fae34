/*
 * Thin static wrappers over View calls for vertical scroll checks and next-frame invalidation.
 */
package unnamed;

import android.view.View;

public class ViewUtils {

    /**
     * Here position is a direction: negative checks upward, positive checks downward.
     */
    public static boolean canScrollVertically(View recyclerview, int position) {
        return recyclerview.canScrollVertically(position);
    }

    public static void invalidateView(View view) {
        view.postInvalidateOnAnimation();
    }

}
