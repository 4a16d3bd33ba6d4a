/*
 * Extends the AppBarLayout scrolling behavior to stop leftover fling motion. A new touch-down
 * aborts the scroller held by a base class, before normal touch interception runs. Non-touch
 * nested scrolls are stopped once the app bar reaches its fully expanded or fully collapsed edge.
 * onInterceptTouchEvent reads the scroller through reflection. onNestedScroll and
 * onNestedPreScroll run the parent logic first and then pass their dy to onFlingEdgeReached, which
 * compares it with the current offset.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "AppBarLayoutBehavior";

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads a private field declared on the class two levels above the runtime class, so a further
     * subclass would shift which class is searched. Any lookup or access failure is printed and
     * yields null.
     */
    private Object getSuperclassFieldValue(Object object, String fieldName) {
        Object value = null;
        try {
            Field field = object.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Aborting on ACTION_DOWN means a finger landing during a fling halts the animation at
        // once, instead of the bar continuing to move under the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Object object = getSuperclassFieldValue(this, "mScroller");
            if (object != null && object instanceof OverScroller) {
                ((OverScroller) object).abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The unconsumed dy here and the raw dy in onNestedPreScroll both feed the same edge
        // check.
        onFlingEdgeReached(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        onFlingEdgeReached(dy, abl, target, type);
    }

    private void onFlingEdgeReached(int dyUnconsumed,
                                    AppBarLayout child, View target, int type) {
        // type 1: non-touch (fling) scroll
        if (type == 1) {
            int topAndBottomOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and -getTotalScrollRange() means fully collapsed. For
            // example, with range 200 and offset -200, a fling still pushing dy 30 is stopped;
            // with offset 0 and dy -30 it is stopped at the top.
            if ((dyUnconsumed < 0 && topAndBottomOffset == 0) || (dyUnconsumed > 0 && topAndBottomOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }
}
