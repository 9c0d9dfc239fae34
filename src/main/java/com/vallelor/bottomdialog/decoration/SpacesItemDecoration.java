/*
 * Gives every RecyclerView item the same gap on its right and bottom, and paints those gaps in one
 * color before the items are drawn. getItemOffsets() reserves the space, and onDraw() fills it
 * around each child that is currently attached.
 */
package com.vallelor.bottomdialog.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a horizontal space to the right of each item and a vertical space below it, and fills
 * both spaces with the given color, so a grid shows lines between its cells.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int horizontal;
    public int vertical;
    public Paint paint;

    public SpacesItemDecoration(int horizontal, int vertical, int color) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only right and bottom are set, so the first column and row have no gap on their left or
        // top; with horizontal 4 and vertical 2, an item ending at right 100 and bottom 50 gets a
        // gap out to 104 and 52.
        outRect.set(0, 0, horizontal, vertical);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The space right of the item, down to the bottom of the space below it.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontal, child.getBottom() + vertical, paint);
            // The space below the item.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vertical, paint);
        }
    }
}
