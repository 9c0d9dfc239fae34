/*
 * Gives, for each list position, the group name and the header view to show.
 */
package unnamed;

import android.view.View;

/**
 * Gives the group name and the sticky header view for a list position.
 */
public interface StickyGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
