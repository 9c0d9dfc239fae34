/*
 * RecyclerView decoration for grouped lists. getItemOffsets reserves groupHeight pixels above the
 * first item of each group. onDrawOver draws the group views supplied by StickyGroupListener into
 * those gaps and pins the top group's header to the top of the list. Group boundaries come from
 * comparing getGroupName at neighbouring positions, and a null name means the item starts no
 * group.
 */
package com.lornetia.shuwxapp.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.StickyGroupListener;

/**
 * 分组吸顶标题：每组第一项上方留出标题高度，标题视图由 StickyGroupListener 给出，当前组标题停在顶部
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    public StickyGroupListener listener;
    /**
     * Header height in pixels, used both for the reserved gap and for measuring the header view.
     */
    public int groupHeight = 120;

    public PowerfulStickyDecoration(StickyGroupListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        public PowerfulStickyDecoration decoration;

        /**
         * The decoration is created at once, so setGroupHeight changes it in place.
         */
        public static Builder init(StickyGroupListener listener) {
            Builder builder = new Builder();
            builder.decoration = new PowerfulStickyDecoration(listener);
            return builder;
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }

    public final boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        // For names A, A, B this returns true at positions 0 and 2 and false at position 1.
        return name != null && (position == 0 || !name.equals(listener.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position))
            outRect.top = groupHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child always draws its group's header, which becomes the sticky
            // one. Any other child draws a header only if it starts a group.
            if (position == RecyclerView.NO_POSITION || (i != 0 && !isFirstInGroup(position)))
                continue;
            View groupView = listener.getGroupView(position);
            if (groupView == null)
                continue;
            // For the top child, the header is pinned to the top of the list (bottom =
            // groupHeight) while the child has scrolled under it. While the child's top is still
            // lower than that, the header sits just above the child.
            int bottom = i == 0 ? Math.max(groupHeight, child.getTop()) : child.getTop();
            String name = listener.getGroupName(position);
            // If the top child is the last item of its group, the header moves up with that
            // child's bottom edge, so the next header seems to push it off. With groupHeight 120
            // and a child bottom of 80, the header is drawn from -40 to 80.
            if (i == 0 && position + 1 < state.getItemCount() && name != null
                    && !name.equals(listener.getGroupName(position + 1)))
                bottom = Math.min(bottom, child.getBottom());
            groupView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            // The view is measured and laid out at its own origin on every pass, then the canvas
            // is translated so its bottom edge lands at bottom.
            groupView.layout(0, 0, right - left, groupHeight);
            // save and restore keep the translation from shifting later headers or other drawing.
            c.save();
            c.translate(left, bottom - groupHeight);
            groupView.draw(c);
            c.restore();
        }
    }
}
