/*
 * Extends ScrollView to report a three-state scroll status to one listener. Each finger move
 * reports TOUCH_SCROLL. Lifting the finger starts a poll on the supplied Handler, which reports
 * FLING with the scroll offset while the offset keeps changing and IDLE once two polls see the
 * same offset. setHandler must be called before touch events arrive, because both the move branch
 * and the up branch use the Handler.
 */
package com.ralvonia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {
    private Handler mHandler;
    /**
     * Last scroll offset seen by the poll; the far-off initial value keeps the very first poll
     * from matching a real offset.
     */
    private int currentY = -9999999;
    public static enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }
    private ScrollState scrollType = ScrollState.IDLE;
    /**
     * Delay in milliseconds between polls, passed to postDelayed.
     */
    private int scrollDealy = 50;
    //定时检查滚动位置，判断滚动是否已停止
    private Runnable scrollRunnable = new Runnable() {
        public void run() {
            // Compares the offset with the one recorded at the previous poll; if they are equal,
            // scrolling has stopped.
            if (getScrollY() == currentY) {
                scrollType = ScrollState.IDLE;
                if (scrollViewListener != null){
                    scrollViewListener.onScrollStateChanged(scrollType, -1);
                }
                mHandler.removeCallbacks(this);
                return;
            } else {
                scrollType = ScrollState.FLING;
                if (scrollViewListener != null){
                    scrollViewListener.onScrollStateChanged(scrollType, getScrollY());
                }

            }
            currentY = getScrollY();
            // Reschedules itself, so polling continues until an unchanged offset ends it or a new
            // move event removes it.
            mHandler.postDelayed(this, scrollDealy);
        }
    };

    public ScrollListenerScrollView(Context context) {
        super(context);
    }
    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ScrollListenerScrollView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }
    //process touch event
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollState.TOUCH_SCROLL;
                if (scrollViewListener != null){
                    scrollViewListener.onScrollStateChanged(scrollType, -1);
                }
                // Cancels any running poll, so a drag does not produce FLING or IDLE reports in
                // between.
                mHandler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
                // Polling starts at once on release and then repeats every scrollDealy
                // milliseconds.
                mHandler.post(scrollRunnable);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setHandler(Handler mHandler){
        this.mHandler = mHandler;
    }
    //set listener
    private ScrollStateListener scrollViewListener;
    public void setOnScrollStateChangedListener(ScrollStateListener scrollViewListener){
        this.scrollViewListener = scrollViewListener;
    }
    //scroll listener
    public interface ScrollStateListener{
        /**
         * scrollY is the current offset for FLING and -1 for TOUCH_SCROLL and IDLE.
         */
        void onScrollStateChanged(ScrollState scrollState, int scrollY);
    }
}
