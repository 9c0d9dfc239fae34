/*
 * Spaces the cells of a RecyclerView grid and paints divider strips into the gaps.
 * computeItemOffsets gives each item a share of the spacing. Every column, or every row when
 * scrolling horizontally, then gets nearly the same size, and each inner gap and outer edge equals
 * the spacing. drawDividers walks the children that are currently attached and paints the
 * inherited divider across the gaps between rows and between columns. Both methods cast to
 * GridLayoutManager, so the RecyclerView must use one. They also read divider and the spacing
 * values that the superclass constructor sets up.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends SpaceItemDecoration {

    /**
     * @param divider         分割线
     * @param horizontalSpacing 指item间水平间距
     * @param verticalSpacing   指item间垂直间距
     */
    public GridSpacingDecoration(int divider, int horizontalSpacing, int verticalSpacing) {
        super(divider, horizontalSpacing, verticalSpacing);
    }


    @Override
    public void computeItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These casts throw ClassCastException unless the parent uses a GridLayoutManager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view); //第几个item
        int nums = gridLayoutManager.getSpanCount(); //每行几个

        if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) { //纵向滚动
            //首先判断是不是第一行
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, nums) == 0) {
                // Only the first span group gets top spacing. Later rows rely on the bottom
                // spacing of the row above, so each gap between rows is verticalSpacing once.
                outRect.top = verticalSpacing;
            }
            //所有行都应该具备底边
            outRect.bottom = verticalSpacing;

            // An item that spans every column takes the full spacing on both sides.
            if (layoutParams.getSpanSize() == nums) {
                //该item占满整行
                outRect.left = outRect.right = horizontalSpacing;
            } else {  //该item非占满
                int columnId = layoutParams.getSpanIndex();//第几列
                //从左至右，item左边距占比为 ：(nums - 列号)/nums
                float leftRatio = (nums - columnId) / (float) (nums); // 递减
                // Example with nums 3 and horizontalSpacing 30: columns 0, 1 and 2 get left insets
                // of 30, 20 and 10.
                outRect.left = (int) (leftRatio * horizontalSpacing);
                // Continuing the example, the right insets are 10, 20 and 30. Each item's insets
                // total 40, and neighbours share 10+20 = 30. Truncation can cost a pixel: with
                // spacing 10, column 1 gets left 6 and right (int)(13.33-6) = 7.
                outRect.right = (int) ((float) horizontalSpacing * (nums + 1) / (float) nums - outRect.left); // 递增
            }
        } else { //横向滚动
            //首先判断是不是第一列
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, nums) == 0) {
                // Horizontal scrolling mirrors the vertical case: the first span group gets left
                // spacing and every item gets right spacing.
                outRect.left = horizontalSpacing;
            }
            //所有列都应该具备右侧空间
            outRect.right = horizontalSpacing;

            if (layoutParams.getSpanSize() == nums) {
                outRect.top = outRect.bottom = verticalSpacing;
            } else {

                int rowId = layoutParams.getSpanIndex();
                //从上至下，item上边距占比为 ：(nums - 行号)/nums
                float topRatio = (nums - rowId) / (float) (nums);
                // Same proportional split as the vertical case, using the span index as the row
                // and verticalSpacing.
                outRect.top = (int) (topRatio * verticalSpacing);
                outRect.bottom = (int) ((float) verticalSpacing * (nums + 1) / (float) nums - outRect.top);
            }

        }

    }

    /**
     * 绘制item之间的分割线
     *
     * @param c      画布
     * @param parent recyclerView
     */
    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Nothing is drawn without a divider or when no children are attached.
        if (divider == null || layoutManager.getChildCount() == 0) return;
        int nums = layoutManager.getSpanCount();//列数
        int childCount = parent.getChildCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) //纵向滚动
        {
            float columnDecorationWidth = 0;//水平方向的偏移
            View child;//每个view
            for (int i = 0; i < childCount; i++) {
                // With offsets from computeItemOffsets, a middle column in the nums 3, spacing 30
                // example has left plus right decoration of 40. That gives columnDecorationWidth
                // (40·3/4+1-30)/2 = 0.5.
                child = parent.getChildAt(i);
                //(左右装饰宽度 * nums/(nums+1) + 1 - 水平间距) / 2
                columnDecorationWidth = ((float) (layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child)) * nums / (nums + 1) + 1.0F - horizontalSpacing) / 2.0F;
                // The offset below uses integer math: when the bottom decoration equals
                // verticalSpacing, (v+1-v)/2 is 0.
                int leftDecorationHeight = layoutManager.getBottomDecorationHeight(child); //下装饰高度
                leftDecorationHeight = (int) (leftDecorationHeight + 1 - verticalSpacing) / 2; //竖直方向的偏移

                final int index = parent.getChildAdapterPosition(child);//当前item的索引
                int spanSize = spanSizeLookup.getSpanSize(index); // 当前item占比
                int spanIndex = spanSizeLookup.getSpanIndex(index, layoutManager.getSpanCount());  // 为0说明是本行第一个
                boolean isFirstColum = layoutManager.getSpanSizeLookup().getSpanGroupIndex(index, nums) == 0; //index是否在第一行
                // A horizontal strip is drawn once per row, at the row's first item and never
                // above the first row. It is verticalSpacing tall, sits just above the child's
                // top, and runs from the left decoration width to the parent width minus that
                // width.
                if (!isFirstColum && spanIndex == 0) { //不在第一行并且是本行第一个
                    int left = layoutManager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    int top = (int) (child.getTop() - leftDecorationHeight) - verticalSpacing;
                    int bottom = verticalSpacing + top;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                // The item that ends a row, where spanIndex+spanSize equals nums, gets no strip to
                // its right.
                boolean lastColum = spanIndex + spanSize == nums; //最后一列
                if (!lastColum) {
                    int left = (int) (columnDecorationWidth + child.getRight());
                    int top = child.getTop();
                    int right = horizontalSpacing + left;
                    int bottom = (int) (child.getBottom() + leftDecorationHeight);
                    // In rows after the first, the vertical strip starts the offset above the
                    // child's top.
                    if (!isFirstColum) {
                        top = (int) (child.getTop() - leftDecorationHeight);
                    }
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } else { //横向滚动
            float columnDecorationWidth = 0;//竖直方向的偏移
            View child;//每个view
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                float leftDecorationHeight = layoutManager.getRightDecorationWidth(child); //右装饰宽度
                // Integer division here as in the vertical case, although the result is kept in a
                // float.
                leftDecorationHeight = (int) (leftDecorationHeight+ 1 -  horizontalSpacing)/2; //水平方向的偏移
                //(上下装饰高度 * nums/(nums+1) - 垂直间距) / 2
                columnDecorationWidth = ((float) (layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child)) * nums / (nums + 1) - verticalSpacing) / 2.0F;
                final int index = parent.getChildAdapterPosition(child);//当前item的索引
                int spanSize = spanSizeLookup.getSpanSize(index); // 当前item占比
                int spanIndex = spanSizeLookup.getSpanIndex(index, layoutManager.getSpanCount());  // 为0说明是本列第一个
                boolean isFirstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(index, nums) == 0; //index是否在第一列
                // One vertical strip per column, horizontalSpacing wide, placed just left of the
                // column's first item; the first column gets none.
                if (!isFirstRow && spanIndex == 0) { //不在第一列并且是本列第一个
                    int left = (int)(child.getLeft() - leftDecorationHeight) - horizontalSpacing;
                    int bottom = parent.getHeight() -layoutManager.getTopDecorationHeight(child);
                    int top = layoutManager.getRightDecorationWidth(child);
                    int right = horizontalSpacing + left;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                boolean lastRow = spanIndex + spanSize == nums; //最后一行
                // The item that ends a column gets no strip below it; in columns after the first,
                // the strip starts the offset left of the child.
                if (!lastRow) {
                    int left = child.getLeft();
                    int top = (int) (leftDecorationHeight + child.getBottom());
                    int bottom = verticalSpacing + top;
                    int right = (int) (child.getRight() + columnDecorationWidth);
                    if (!isFirstRow) {
                        left = (int) (child.getLeft() - leftDecorationHeight);
                    }
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }


    }
}
