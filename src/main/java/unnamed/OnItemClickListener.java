/*
 * Implemented by the owner of a list to react to a tap; it has one method, so a lambda fits.
 */
package unnamed;

import android.view.View;

/**
 * Called when a list row is tapped, with the row's view and adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
