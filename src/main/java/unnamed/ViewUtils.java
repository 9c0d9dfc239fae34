package unnamed;

import android.view.View;

public class ViewUtils {

    /**
     * A negative direction checks upward scrolling and a positive one checks downward.
     */
    public static boolean canScrollVertically(View recyclerview, int position) {
        return recyclerview.canScrollVertically(position);
    }

}
