/*
 * Sizes and paints the gaps between cells of a RecyclerView laid out by a GridLayoutManager, using
 * spacing values and a divider drawable held by the SpacesItemDecorationEntrust parent.
 * getItemOffsets gives the first row or column a leading gap, every row or column a trailing gap,
 * and splits the cross-axis spacing across spans so each cell gets the same total inset. onDraw
 * reads those insets back from the layout manager to place divider strips in the gaps. Both
 * methods branch on orientation and swap the roles of the horizontal and vertical spacing.
 */
package com.jk.mall.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * description：网格布局分割线
 */

public class GridEntrust extends SpacesItemDecorationEntrust {

    /**
     * Passes all three values to the parent; the horizontalSpacing, verticalSpacing and divider
     * read below live there.
     */
    public GridEntrust(int drawId, int horizontalSpacing, int verticalSpacing) {
        super(drawId, horizontalSpacing, verticalSpacing);
    }

    /**
     * Requires a GridLayoutManager and its LayoutParams; any other layout manager or params type
     * makes these casts throw ClassCastException.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int positionIndex = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();

        // LinearLayout.VERTICAL has the same value as RecyclerView's vertical orientation, so this
        // branch handles vertically scrolling grids.
        if (layoutManager.getOrientation() == LinearLayout.VERTICAL) {
            int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(positionIndex, spanCount);
            // Only the first row gets a top gap and every row gets a bottom gap, so adjacent rows
            // are separated by exactly one verticalSpacing.
            if (groupIndex == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
            // A cell spanning the whole row takes the full horizontalSpacing on both sides.
            if (params.getSpanSize() == spanCount) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                // left plus right always totals horizontalSpacing*(spanCount+1)/spanCount; e.g.
                // spanCount 3 and spacing 30 give offsets 30/10, 20/20 and 10/30, so both outer
                // edges get 30 and each inner gap gets 10+20 = 30.
                outRect.left = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * horizontalSpacing);
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(positionIndex, spanCount);
            if (groupIndex == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;
            if (params.getSpanSize() == spanCount) {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                outRect.top = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * verticalSpacing);
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }

        }

    }

    /**
     * Does nothing when no divider is set or no child is attached. For each attached child it may
     * draw two strips: a line across the gap above a cell that starts a row other than the first,
     * and a strip in the gap to the right of a cell that does not end its row.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();

        if (divider == null || layoutManager.getChildCount() == 0) return;
        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getChildCount();
        if (layoutManager.getOrientation() == LinearLayout.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Left plus right insets times spanCount/(spanCount+1) recovers the spacing; e.g.
                // insets 30 and 10 with spanCount 3 give 40*3/4+1-30 = 1, halved to 0.5, a small
                // nudge past the child's right edge.
                float left = (float) (layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child)) * spanCount / (spanCount + 1) + 1 - horizontalSpacing;
                left /= 2;
                // integer division
                float top = (layoutManager.getBottomDecorationHeight(child) + 1 - verticalSpacing) / 2;
                int index = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(index);
                int spanIndex = spanSizeLookup.getSpanIndex(index, layoutManager.getSpanCount());
                // in_last_line is true for span group 0, the first row, so that row gets no line
                // above it and its side strips start at the cell top.
                boolean in_last_line = layoutManager.getSpanSizeLookup().getSpanGroupIndex(index, spanCount) == 0;
                if (!in_last_line && spanIndex == 0) {
                    int newLeft = layoutManager.getLeftDecorationWidth(child);
                    // The line reaches across the parent, inset at each end by this child's left
                    // decoration width.
                    int newRight = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    // With top at 0, which happens when the bottom inset equals verticalSpacing,
                    // the line fills the verticalSpacing band that ends at this child's top, i.e.
                    // the previous row's bottom gap.
                    int newTop = (int) (child.getTop() - top) - verticalSpacing;
                    int newBottom = newTop + verticalSpacing;
                    divider.setBounds(newLeft, newTop, newRight, newBottom);
                    divider.draw(c);
                }
                // A cell ends its row when spanIndex plus spanSize reaches spanCount; e.g.
                // spanCount 3, index 1, size 2 ends the row, so no strip is drawn to its right.
                boolean isLast = spanIndex + spanSize == spanCount;
                if (!isLast) {
                    int newLeft = (int) (child.getRight() + left);
                    int newRight = newLeft + horizontalSpacing;
                    int newTop = (child.getTop());
                    // In rows after the first, the strip extends up by top so it joins the line
                    // drawn above the row.
                    if (!in_last_line) {
                        newTop -= top;
                    }
                    int newBottom = (int) (child.getBottom() + top);
                    divider.setBounds(newLeft, newTop, newRight, newBottom);
                    divider.draw(c);
                }

            }
        } else {
            // Mirrors the vertical branch with axes swapped: a line beside any cell that starts a
            // column other than the first, and a strip below any cell that does not end its
            // column.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // integer division
                float left = (layoutManager.getRightDecorationWidth(child) + 1 - horizontalSpacing) / 2;
                float top = (float) (layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1) - verticalSpacing;
                top /= 2;
                int index = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(index);
                int spanIndex = spanSizeLookup.getSpanIndex(index, layoutManager.getSpanCount());
                boolean in_last_line = layoutManager.getSpanSizeLookup().getSpanGroupIndex(index, spanCount) == 0;
                if (!in_last_line && spanIndex == 0) {
                    int newLeft = (int) (child.getLeft() - left) - horizontalSpacing;
                    int newRight = newLeft + horizontalSpacing;
                    int newTop = layoutManager.getRightDecorationWidth(child);
                    int newBottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    divider.setBounds(newLeft, newTop, newRight, newBottom);
                    divider.draw(c);
                }
                // Same row-end test as the vertical branch, applied along a column.
                boolean isLast = spanIndex + spanSize == spanCount;

                if (!isLast) {
                    int newLeft = (child.getLeft());
                    if (!in_last_line) {
                        newLeft -= left;
                    }
                    int newRight = (int) (child.getRight() + left);
                    int newTop = (int) (child.getBottom() + top);
                    int newBottom = newTop + verticalSpacing;
                    divider.setBounds(newLeft, newTop, newRight, newBottom);
                    divider.draw(c);
                }

            }
        }

    }
}
