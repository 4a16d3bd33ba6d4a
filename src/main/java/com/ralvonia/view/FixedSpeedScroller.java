/*
 * Scroller whose two startScroll overloads both ignore any requested duration and always pass
 * scrollDuration, 5 milliseconds, so each scroll finishes almost at once.
 */
package com.ralvonia.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义Scroller的滑动动画的持续时长
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Changing this value changes the length of every scroll started through this scroller.
     */
    private int scrollDuration = 5;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
