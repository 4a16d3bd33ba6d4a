/*
 * A ViewGroup that places a header above its content and, once setIsNeedLoadAnim(true) is called,
 * follows a downward drag by scrolling itself so the header comes into view. On release a
 * Scroller, advanced in computeScroll, brings the scroll back to 0. A pull short of the header
 * height returns at once over 1000 ms. A pull that reached it returns after a 100 ms delay over
 * 800 ms, with onPull before the delay and onRelease when the return begins. onMove is called for
 * every move, and each event still reaches the children.
 */
package com.ralvonia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralvonia.doctor.R;

public class PullDownStayViewMy extends ViewGroup {

    private Scroller mScroller;

    private View mHeadView;

    private int mLastMoveY;

    private PullDownMyScrollListener mScrollListener;

    private boolean isNeedLoadAnim = false;

    private static final int DELAY_ANIM_TIME = 100;

    private Handler mHandler = new Handler();

    /**
     * Runs only after a full-height pull; it starts the 800 ms return and then reports onRelease.
     */
    private Runnable delayAnimRunnable = new Runnable() {

        @Override
        public void run() {
            if (mScroller != null) {
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 800);
                invalidate();

                if (mScrollListener != null) {
                    mScrollListener.onRelease();
                }
            }
        }
    };

    public PullDownStayViewMy(Context context) {
        super(context);
    }

    public PullDownStayViewMy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The Scroller and header used by the other methods are created only in this constructor.
     */
    public PullDownStayViewMy(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mHeadView = LayoutInflater.from(context).inflate(R.layout.pull_down_stay_scroll_view_head_my, null);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs; each frame scrolls to its current point and
        // schedules the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMoveY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollListener != null) {
                    mScrollListener.onMove();
                }

                if (isNeedLoadAnim) {
                    // dy is negative when the finger moved down, which scrolls the view up to show
                    // the header.
                    int dy = mLastMoveY - y;
                    // Steps are taken until the header height is exceeded, so the last step can
                    // overshoot: header 150, scrollY -140, dy -20 ends at -160.
                    if (dy < 0 && Math.abs(getScrollY()) <= mHeadView.getMeasuredHeight()) {
                        scrollBy(0, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isNeedLoadAnim) {
                    // A short pull returns at once with no listener call.
                    if (Math.abs(getScrollY()) < mHeadView.getMeasuredHeight()) {
                        mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
                        invalidate();
                    } else if (Math.abs(getScrollY()) >= mHeadView.getMeasuredHeight()) {
                        if (mHandler != null && delayAnimRunnable != null) {
                            if (mScrollListener != null) {
                                // onPull fires once per release that reached the header height,
                                // before the delayed return.
                                mScrollListener.onPull();
                            }
                            mHandler.postDelayed(delayAnimRunnable, DELAY_ANIM_TIME);
                        }
                    }
                }
                break;
        }
        // Recorded after every event, so each move's dy is measured from the previous event.
        mLastMoveY = y;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeadView) {
                // The header sits from minus its height to 0, above the visible area, and appears
                // only as scrollY goes negative.
                child.layout(0, 0 - child.getMeasuredHeight(), child.getMeasuredWidth(), 0);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child, the header included, is measured against this view's own specs.
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onFinishInflate() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeadView.setLayoutParams(params);
        // Added after inflation, so the header is the last child.
        addView(mHeadView);
    }

    public void setIsNeedLoadAnim(boolean isNeedLoadAnim) {
        this.isNeedLoadAnim = isNeedLoadAnim;
    }

    public void setScrollListener(PullDownMyScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * 下拉滚动监听器
     */
    public interface PullDownMyScrollListener {
        void onPull();

        void onRelease();

        void onMove();
    }

}
