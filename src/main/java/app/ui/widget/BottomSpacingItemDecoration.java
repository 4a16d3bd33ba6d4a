/*
 * Adds a 6 dp gap below each list item except the last adapter item, so spacing appears only
 * between items. The dp value is converted using the app-wide context from ContextManager.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.context.ContextManager;
import app.util.ScreenUtils;

public class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.bottom = ScreenUtils.dpToPx(ContextManager.getContext(), 6.0f);
        }
    }
}
