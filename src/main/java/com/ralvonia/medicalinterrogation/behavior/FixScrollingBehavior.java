/*
 * Scrolling-view behavior that, on each header change, pads the scrolling child's bottom by the
 * header's remaining scroll extent. It reports a change when either the padding or the base
 * behavior's layout moved.
 */
package com.ralvonia.medicalinterrogation.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout headerLayout;

    public FixScrollingBehavior() {
    }

    public FixScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Total scroll range plus the header's top; e.g. a range of 200 and a top of -50 give 150.
     */
    private int getHeaderBottom(AppBarLayout header) {
        return header.getTotalScrollRange() + header.getTop();
    }

    // Keeps the child's bottom padding equal to the header's visible bottom.
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (headerLayout == null) {
            // The first dependency is cached and cast, so it must be an AppBarLayout.
            headerLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int headerBottom = getHeaderBottom(headerLayout);
        // Padding and relayout happen only when the value differs, which avoids a layout request
        // on every callback.
        boolean success = headerBottom != child.getPaddingBottom();
        if (success) {
            child.setPadding(
                    child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    headerBottom);
            child.requestLayout();
        }
        return success || result;
    }

}
