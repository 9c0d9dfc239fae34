/*
 * Item callbacks for swipe, release and selection, each with a ViewHolder and an int position,
 * plus a draw hook with canvas and offsets.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {

    void onItemSwiped(RecyclerView.ViewHolder adapterPosition,int position);

    void onItemReleased(RecyclerView.ViewHolder adapterPosition,int position);

    void onItemSelected(RecyclerView.ViewHolder adapterPosition,int position);


    void onChildDraw(Canvas c, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
