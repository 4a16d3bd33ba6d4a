/*
 * Abstract base for grid and list spacing decorations. It stores horizontal and vertical gap sizes
 * and an optional solid-colour divider. Subclasses supply the offset and drawing logic through
 * methods that mirror the RecyclerView item-decoration callbacks.
 */
package app.mall.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemDecoration {
    public int spacingHorizontal;
    public int spacingVertical;
    public Drawable divider;

    public BaseItemDecoration(int spacingHorizontal, int spacingVertical, int dividerColor) {
        this.spacingHorizontal = spacingHorizontal;
        this.spacingVertical = spacingVertical;
        // A colour value of 0 means no divider. The field stays null, and
        // GridItemDecoration.onDraw returns early when it sees null.
        if (dividerColor != 0)  {
            divider = new ColorDrawable(dividerColor);
        }
    }

    public abstract void onDraw(Canvas c, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state);
    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state);
}
