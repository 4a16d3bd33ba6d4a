/*
 * Adds an 8 dp gap on the right of every RecyclerView item except the one at the adapter's last
 * position, converting dp to pixels through the app-wide context on each call.
 */
package com.ralvonia.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;

public class VerticleSpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos != state.getItemCount() - 1) {
            outRect.right = DensityUtil.dip2px(ContextManager.getContext(), 8.0F);
        }
    }
}
