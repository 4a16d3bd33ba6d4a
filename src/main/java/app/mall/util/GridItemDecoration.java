/*
 * Spaces grid cells evenly and paints a divider into the gaps, for a RecyclerView driven by a
 * GridLayoutManager; both methods cast the layout manager, so any other manager fails.
 * getItemOffsets gives the first row (or first column when scrolling horizontally) a leading gap
 * and every cell a trailing gap. It splits the cross-axis spacing so that each of the column+1
 * gutters adds up to one spacing. onDraw reads those decoration sizes back from the layout manager
 * to place divider rectangles inside the same gaps, so the two methods must stay consistent.
 */
package app.mall.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends BaseItemDecoration {

    public GridItemDecoration(int spacingHorizontal, int spacingVertical, int dividerColor) {
        super(spacingHorizontal, spacingVertical, dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        androidx.recyclerview.widget.GridLayoutManager.LayoutParams lp = (androidx.recyclerview.widget.GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);
        int column = layoutManager.getSpanCount();

        // 1 is RecyclerView.VERTICAL; any other orientation is handled as horizontal scrolling.
        if (layoutManager.getOrientation() == 1) {
            //竖向滚动
            int spanIndex = lp.getSpanIndex();
            int spanSize = lp.getSpanSize();
            // Span group 0 is the first row, so only it gets a top gap. Later rows sit below the
            // previous row's bottom gap, which keeps every row gutter at one spacingVertical.
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, column) == 0) {
                //第一行
                outRect.top = spacingVertical;
            }
            //上方设置了，下方都要设置，四周均匀分布
            outRect.bottom = spacingVertical;
            //竖向中，左右间距均匀分布
            if (spanSize == column) {
                //独占一行
                outRect.left = spacingHorizontal;
                outRect.right = spacingHorizontal;
            } else {
                // Worked example for single-span cells with 3 columns and spacing 30. Index 0 gets
                // left 30 and right 10, index 1 gets 20 and 20, index 2 gets 10 and 30. The
                // gutters come out 30, 30, 30, 30.
                float itemWidth = ((float) (column - spanIndex) /  column) * spacingHorizontal;
                outRect.left = (int) itemWidth;

                //左右间距之和为 (column + 1) * spacingHorizontal / column
                outRect.right = (int) (((float)(column + 1) * spacingHorizontal / column) - outRect.left);
            }

        } else {
            //横向滚动
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, column) == 0) {
                //第一列
                outRect.left = spacingHorizontal;
            }
            //左方设置了，右方都要设置，四周均匀分布
            outRect.right = spacingHorizontal;
            //横向中，上下间距均匀分布
            int spanIndex = lp.getSpanIndex();
            int spanSize = lp.getSpanSize();
            if (spanSize == column) {
                //独占一列
                outRect.top = spacingVertical;
                outRect.bottom = spacingVertical;
            } else {
                // Example with 2 rows and spacing 20: index 0 gets top 20 and bottom 10, index 1
                // gets top 10 and bottom 20. Every gutter comes out at 20.
                float itemWidth = ((float) (column - spanIndex) /  column) * spacingVertical;
                outRect.top = (int) itemWidth;

                //上下间距之和为 (column + 1) * spacingVertical / column
                outRect.bottom = (int) (((float)(column + 1) * spacingVertical / column) - outRect.top);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Nothing is drawn without a divider colour or before any child is laid out.
        if (this.divider == null || layoutManager.getChildCount() == 0) {
            return;
        }

        int column = layoutManager.getSpanCount();

        int len = parent.getChildCount();
        if (layoutManager.getOrientation() == 1) {
            //竖向滚动

            for (int i = 0; i < len; i++) {
                View child = parent.getChildAt(i);
                // For a single-span cell the left and right widths add up to
                // (column+1)/column*spacing, so this comes out near 0.5. For example, 3 columns
                // with spacing 30 gives (40*3/4+1-30)/2 = 0.5.
                float offsetX = (float) (layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child))
                        * column / (column + 1) + 1 - spacingHorizontal;
                offsetX /= 2;

                // All operands are ints, so the division truncates. When the bottom gap equals
                // spacingVertical this gives (1)/2 = 0.
                float offsetY = (layoutManager.getBottomDecorationHeight(child) + 1 - spacingVertical) / 2;

                //画上边线
                int position = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(position);
                int spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                boolean isTop = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, column) == 0;

                // A horizontal line is drawn once per row, by the cell at span index 0, and never
                // above the first row. It fills the previous row's bottom gap just above this
                // child.
                if (!isTop && spanIndex == 0) {
                    int left = layoutManager.getLeftDecorationWidth(child);
                    // The line stops as far from the right edge as it starts from the left.
                    int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    int top = (int) (child.getTop() - offsetY) - spacingVertical;
                    int bottom = top + spacingVertical;

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }

                //画右边线
                if (spanIndex + spanSize != column) {
                    int left = (int) (child.getRight() + offsetX);
                    int right = left + spacingHorizontal;

                    int top = child.getTop();
                    if (!isTop) {
                        top = (int) (top - offsetY);
                    }

                    int bottom = (int) (child.getBottom() + offsetY);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }

        } else {
            //横向滚动
            for (int i = 0; i < len; i++) {
                View child = parent.getChildAt(i);
                // Integer division again: a right gap equal to spacingHorizontal gives 0.
                float offsetX = (layoutManager.getRightDecorationWidth(child) + 1 - spacingHorizontal) / 2;

                float offsetY = (float) (layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child))
                        * column / (column + 1) - spacingVertical;
                offsetY /= 2;

                //画左边线
                int position = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(position);
                int spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                boolean isLeft = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, column) == 0;

                // A vertical line is drawn once per column, by the cell at span index 0, skipping
                // the first column. It covers the previous column's right gap.
                if (!isLeft && spanIndex == 0) {
                    int left = (int) (child.getLeft() - offsetX) - spacingHorizontal;
                    int right = left + spacingHorizontal;
                    int top = layoutManager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }

                //画底部边线
                if (spanIndex + spanSize != column) {
                    int left = child.getLeft();
                    if (!isLeft) {
                        left = (int) (left - offsetX);
                    }

                    int right = (int) (child.getRight() + offsetY);
                    int top = (int) (child.getBottom() + offsetX);
                    int bottom = top + spacingVertical;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }
}
