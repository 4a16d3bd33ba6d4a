/*
 * Lets this ScrollView take over a touch gesture only when the ScrollView itself would intercept
 * it and a gesture detector judges the movement to be mainly vertical.
 */
package com.ralvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cn.ralvonia.api.utils.LogUtils;

public class VerticalScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new VerticalScrollGestureListener());
    }

    /**
     * Because of the &&, events the ScrollView declines to intercept are not passed to the gesture
     * detector.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 仅在父类要拦截且手势判定为纵向滑动时才拦截事件
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    /**
     * onScroll receives the distance moved on each axis since the previous event.
     */
    public class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Example: distanceX 3 and distanceY -8 give 8 > 3, a vertical scroll; equal distances do
         * not count as vertical. Every call is logged with both distances.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtils.i(VerticalScrollView.class, "VerticalScrollView    xDistance:" + distanceX + ",yDistance:" + distanceY);
            // 纵向滑动距离大于横向时视为纵向滑动
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
