/*
 * Bridges RecyclerView's decoration callbacks to two abstract hooks. getItemOffsets forwards to
 * computeItemOffsets, which sets each item's gap. onDraw forwards to drawDividers, which paints
 * the divider into those gaps using the spacing and drawable fields.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list apart and draws the divider colour in the gaps; subclasses work out
 * the gaps and where to draw for their layout.
 */
public abstract class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public SpaceItemDecoration(int divider, int horizontalSpacing, int verticalSpacing) {
        // The divider parameter is a colour int, wrapped once into the ColorDrawable that
        // subclasses draw with.
        this.divider = new ColorDrawable(divider);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public abstract void computeItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    public abstract void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        computeItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the item views are drawn, so the dividers lie beneath them.
        drawDividers(c, parent, state);
    }
}
