/*
 * Draws divider lines between RecyclerView items, using either a drawable or a solid colour paint.
 * The constructor chooses the source and thickness; getItemOffsets reserves room after each item,
 * and onDraw paints into that room underneath the item views. In VERTICAL mode the line is a
 * vertical strip to the right of each item. In HORIZONTAL mode it is a strip below each item,
 * spanning the list's padded width.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.doctor.R;

import app.util.ScreenUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute for the platform list divider. Every constructor reads it to get the
     * starting drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    private int orientation;
    private Paint dividerPaint;
    /**
     * Thickness of each divider in pixels, used for both the offsets and the drawing. It stays 1
     * unless a constructor sets it.
     */
    private int dividerSize = 1;
    private boolean skipEvenItems;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Only LinearLayoutManager.VERTICAL and HORIZONTAL are accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        this(context, orientation);
        // Replaces the theme drawable, so this form draws only this drawable and uses no paint.
        divider = ContextCompat.getDrawable(context, drawableRes);
        // Thickness comes from the drawable's intrinsic height; the default is kept when it has none.
        if (divider.getIntrinsicHeight() >= 0) {
            dividerSize = divider.getIntrinsicHeight();
        }
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        // The theme drawable stays set. When the theme supplies one, it is drawn first and the
        // colour rectangle is painted over the same bounds.
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration(Context context, boolean skipEvenItems, int orientation, int dividerWidth, int dividerColor) {
        this(context, orientation);
        // Only the horizontal drawing path reads this flag; vertical strips are drawn for every
        // item.
        this.skipEvenItems = skipEvenItems;
        this.dividerSize = dividerWidth;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public static DividerItemDecoration createDefault(Context context) {
        return new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, ScreenUtils.dpToPx(context, 0.5f), ContextCompat.getColor(context, R.color.divider_line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is reserved on the side the divider is drawn, for every item, including those
        // skipEvenItems leaves blank.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Drawing happens beneath the items, so the lines show only in the space the offsets leave
        // free.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Vertical strips run the full padded height of the list, not just the height of the
        // child.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's right margin. With dividerSize 2 and a child
            // ending at 300 with a margin of 4, the strip covers x from 304 to 306.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right =
                parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom;
            if (skipEvenItems) {
                // Items at even adapter positions get a zero-height divider.
                bottom = top + (parent.getChildAdapterPosition(child) % 2 == 0 ? 0 : dividerSize);
            } else {
                bottom = top + dividerSize;
            }
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
