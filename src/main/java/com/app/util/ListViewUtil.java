/*
 * isTouchInView compares a touch's raw screen coordinates with the view's rectangle on screen.
 * adjustHeight measures each adapter row with no size limit, adds the dividers and caps the sum at
 * a dp limit converted to pixels.
 */
package com.app.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Helpers for the legacy drop-down suggestion lists. */
public class ListViewUtil {

    /** Whether the touch falls inside the view on screen. */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Edges count as inside: a 100 px wide view at x = 20 accepts raw x from 20 to 120.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /** Sizes the list to its rows, at most maxHeightDp high. */
    public static void adjustHeight(ListView listView, int maxHeightDp) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convert view means the adapter builds a fresh row for each item instead of
            // reusing one.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers lie only between rows: 3 rows of 40 px with 2 px dividers give 120 + 4 = 124
        // px.
        height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = Math.min(height, CommonUtility.dip2px(listView.getContext(), maxHeightDp));
        listView.setLayoutParams(params);
    }
}
