/*
 * Item decoration that reserves space around each row in getItemOffsets and then paints solid
 * rectangles into that space in onDraw. Both methods check for a GridLayoutManager separately on
 * each pass, so the two stay consistent when the layout manager is swapped.
 */
package app.picker.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of the given thickness (px) and colour: below every row, and in a grid also to the
 * right of every cell. The lines follow the layout manager; the orientation argument is not
 * needed for that.
 */
public class DividerDecorations extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFEEEEEE;

    /**
     * The thickness of every line in pixels, used both as the offset reserved and as the width
     * painted.
     */
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerDecorations(Context context, int orientation, int size, int color) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A 1 px light grey line below every row.
     */
    public static DividerDecorations create(Context context) {
        return new DividerDecorations(context, 0, 1, DEFAULT_COLOR);
    }

    public static DividerDecorations createDivider(Context context) {
        return create(context);
    }

    public static DividerDecorations createDefault(Context context) {
        return create(context);
    }

    public static DividerDecorations defaultDivider(Context context) {
        return create(context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A grid cell gets offsets on its right and bottom, and a linear row gets a bottom offset
        // only. With size 1: a grid gives (0, 0, 1, 1) and a list gives (0, 0, 0, 1).
        outRect.set(0, 0, parent.getLayoutManager() instanceof GridLayoutManager ? size : 0, size);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, where the bottom offset was
            // reserved.
            int bottom = child.getBottom() + params.bottomMargin;
            // In a grid the bottom line runs on by size past the child's right edge, which fills
            // the corner square where it meets the vertical line.
            canvas.drawRect(child.getLeft(), bottom, child.getRight() + (grid ? size : 0), bottom + size, paint);
            if (grid) {
                int right = child.getRight() + params.rightMargin;
                // The vertical line stops at the top of the bottom line, so the corner square is
                // painted only once.
                canvas.drawRect(right, child.getTop(), right + size, bottom, paint);
            }
        }
    }
}
