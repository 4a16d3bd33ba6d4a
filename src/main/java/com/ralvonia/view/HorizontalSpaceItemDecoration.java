/*
 * Adds space below every RecyclerView item except the last, sized by DensityUtil.dip2px for 6
 * using the context from ContextManager.
 */
package com.ralvonia.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The last adapter position, item count minus one, keeps the zero bottom offset set by
        // super.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.bottom = DensityUtil.dip2px(ContextManager.getContext(), 6);
        }
    }
}
