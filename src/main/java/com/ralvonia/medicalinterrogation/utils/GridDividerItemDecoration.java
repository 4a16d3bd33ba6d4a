/*
 * Puts a fixed gap around each RecyclerView grid item and paints that gap in one solid color.
 * getItemOffsets reserves the space and onDraw fills it for each attached child. Both read the
 * span count from a GridLayoutManager or StaggeredGridLayoutManager, and use 1 for any other
 * manager. Each item gets space on its right and bottom; the first row also gets space on top and
 * the first column on the left. This frames the outer edge once without doubling the inner gaps.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap width in pixels, used both for the offsets and for the painted rects.
     */
    private int spacing;
    private Paint paint;

    public GridDividerItemDecoration(int space, @ColorInt int color) {
        this.spacing = space;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left, top, right, bottom;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        int spanCount = getSpanCount(parent);

        // Only the first spanCount positions count as the top row. With 3 spans, positions 0 to 2
        // get top spacing and position 3 gets none.
        top=position<spanCount?spacing:0;
        // Staggered grids report the item's actual span index. Plain grids derive the column as
        // position % spanCount, so position 7 with 3 spans is column 1.
        int column = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                ? ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex()
                : position % spanCount;
        // Only column 0 gets a left offset, because each item's right offset already fills the gap
        // to its right-hand neighbour.
        left = column == 0 ? spacing : 0;
        right = spacing;
        bottom = spacing;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    //绘制分割线
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // The bounds are widened by the child's margins, so the strips sit just outside the
            // margin box.
            final int left = childView.getLeft() - params.leftMargin;
            final int right = childView.getRight() + params.rightMargin;
            final int top = childView.getTop() - params.topMargin;
            final int bottom = childView.getBottom() + params.bottomMargin;

            //item下边x
            if (paint != null) {
                // The bottom strip reaches spacing past the right edge, so it also fills the
                // corner where the bottom and right gaps meet.
                canvas.drawRect(left, bottom, right + spacing, bottom + spacing, paint);
            }
            //item右边x
            if (paint != null) {
                // The right strip starts spacing above the top edge, so it fills the corner above
                // the item as well.
                canvas.drawRect(right, top - spacing, right + spacing, bottom, paint);
            }
            final int spanCount = getSpanCount(parent);
            // Among the attached children, the first spanCount by index get a top strip that
            // reaches spacing to the left to cover the upper-left corner.
            if (i < spanCount) {

                if (paint != null) {
                    //上面x
                    canvas.drawRect(left - spacing, top - spacing, right, top, paint);
                }
            }
            // A child whose index is a multiple of spanCount gets a left strip that runs down
            // through the bottom gap.
            if (i % spanCount == 0) {
                if (paint != null) {
                    //左边x
                    canvas.drawRect(left - spacing, top, left, bottom + spacing, paint);
                }
            }
        }
    }


    /**
     * For a GridLayoutManager, the row count is childCount divided by spanCount, rounded up, and
     * pos is checked against the last row. With 7 children and 3 spans there are 3 rows, so pos 6
     * is in the last row. Every other manager returns false.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int lines = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            return lines == pos / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                /**
                 * 由于是交错的网格，每个item的大小不固定，所以没法直接获取到每个item的具体摆放位置
                 * */
            }
        }
        return false;
    }

    /**
     * Plain grids and vertical staggered grids treat every spanCount-th position as last, so 2, 5
     * and 8 with 3 spans. Horizontal staggered grids round childCount down to a multiple of
     * spanCount and count any position at or past that as last.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }
    /**
     * Starts at 1, so a linear or missing layout manager is treated as a single column.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }
}
