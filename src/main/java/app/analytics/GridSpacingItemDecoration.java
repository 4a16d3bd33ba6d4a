/*
 * Puts space between RecyclerView grid items and paints those gaps in one solid colour.
 * getItemOffsets reserves spacing on the right and bottom of each item, and also on the top of
 * first-row items and the left of first-column items, so each cell gets one frame. onDraw then
 * fills matching rectangles around each attached child. The span count comes from a grid or
 * staggered-grid layout manager and is 1 for any other manager.
 */
package app.analytics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap width in pixels, used both for the offsets and for the painted rectangles.
     */
    private int spacing;
    private Paint dividerPaint;

    public GridSpacingItemDecoration(int spacing, @ColorInt int color) {
        this.spacing = spacing;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * For each attached child this draws a bottom strip and a right strip. It adds a top strip
     * when the child is among the first spanCount children and a left strip when its child index
     * is a multiple of spanCount. The index counts attached views, not adapter positions, so the
     * first-row and first-column checks apply to what is on screen.
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final Paint dividerP = this.dividerPaint;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The edges include the item's margins, so the strips sit outside the margin box.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;

            //下
            if (dividerP != null) {
                // The bottom strip reaches spacing past the right edge, which also fills the
                // corner under the right strip.
                canvas.drawRect(left, bottom, right + spacing, bottom + spacing, dividerP);
            }
            //右
            if (dividerP != null) {
                // The right strip starts spacing above the top, filling the corner over it.
                canvas.drawRect(right, top - spacing, right + spacing, bottom, dividerP);
            }

            // With spanCount 3, children 0, 1 and 2 get a top strip and children 0, 3 and 6 get a
            // left strip.
            int spanCount = getSpanCount(parent);

            //第一行
            if (i < spanCount) {
                if (dividerP != null) {
                    canvas.drawRect(left - spacing, top - spacing, right, top, dividerP);
                }
            }
            //第一列
            if (i % spanCount == 0) {
                if (dividerP != null) {
                    canvas.drawRect(left - spacing, top, left, bottom + spacing, dividerP);
                }
            }
        }
    }

    /**
     * Defaults to one column, so a linear layout is treated as a single-column grid.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                return pos >= childCount;
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int remainder = childCount % spanCount;
            int rowCount = childCount / spanCount;
            // 当前位置所在行是否为最后一行
            return (remainder != 0 ? rowCount + 1 : rowCount) == pos / spanCount + 1;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //当前item
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int currentItem = layoutParams.getViewLayoutPosition();

        //列数
        int spanCount = getSpanCount(parent);
        int top = 0;
        int left = 0;

        // Example with spanCount 3 and spacing 8: position 1 gets left 0, top 8, right 8, bottom
        // 8, and position 3 gets left 8, top 0, right 8, bottom 8.
        top = currentItem < spanCount ? spacing : 0;
        // Staggered layouts place items in spans that do not follow position order, so there the
        // column comes from the span index; other layouts use position modulo spanCount.
        int column = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                ? ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex()
                : currentItem % spanCount;
        left = column == 0 ? spacing : 0;
        outRect.set(left, top, spacing, spacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }
}
