/*
 * Scroller that multiplies the duration given to the five-argument startScroll by a settable
 * factor before the scroll starts.
 */
package com.ralvonia.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义Scroller的滑动动画的持续时长
 */
public class CustomDurationScroller extends Scroller {

    private double scrollDurationFactor = 1.0;

    public CustomDurationScroller(Context context) {
        super(context);
    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 设置Scroller过程的滑动速度因子，值越大滑动越慢
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scrollDurationFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        if (scrollDurationFactor != 1.0) {
            // Example: duration 250 with factor 2.0 becomes 500 and with 0.5 becomes 125; the int
            // cast drops any fraction.
            duration = (int) ((double) duration * scrollDurationFactor);
        }
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
