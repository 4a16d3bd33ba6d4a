package com.ralvonia.obnolix.utils;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for lists whose data may change under a running layout: the
 * "Inconsistency detected" IndexOutOfBoundsException of RecyclerView is logged instead of
 * crashing; the next layout pass shows the current data.
 */
public class JKIMWrapLinearLayoutManager extends LinearLayoutManager {

    public JKIMWrapLinearLayoutManager(Context context) {
        super(context);
    }

    public JKIMWrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("JKIMWrapLinearLayoutManager", "layout with stale data", e);
        }
    }
}
