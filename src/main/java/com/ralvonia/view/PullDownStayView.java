/*
 * A ViewGroup that adds a header above its content and, once enabled with setIsNeedLoadAnim, lets
 * a downward drag scroll the whole view to reveal it. dispatchTouchEvent moves the scroll position
 * on each move. On release a Scroller, stepped by computeScroll, animates it back to 0, at once if
 * the header was not fully revealed and after 500 ms if it was. The PullDownScrollListener hears
 * every move, each pull step and the start of each return, and touches still reach the children.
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

public class PullDownStayView extends ViewGroup {

    private Scroller mScroller;

    private View mHeadView;

    private int mLastMoveY;

    private PullDownScrollListener mScrollListener;

    private boolean isNeedLoadAnim = false;

    private static final int DELAY_ANIM_TIME = 500;

    /**
     * Handler on the constructing thread; it runs delayAnimRunnable after a release that revealed
     * the full header.
     */
    private Handler mHandler = new Handler();

    private Runnable delayAnimRunnable = new Runnable() {

        @Override
        public void run() {
            if (mScroller != null) {
                // Scrolls from the current position back to 0 over 800 ms; invalidate starts the
                // computeScroll loop.
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 800);
                invalidate();

                if (mScrollListener != null) {
                    mScrollListener.onRelease();
                }
            }
        }
    };

    public PullDownStayView(Context context) {
        super(context);
    }

    public PullDownStayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor creates the Scroller and header that computeScroll, dispatchTouchEvent
     * and onFinishInflate use.
     */
    public PullDownStayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mHeadView = LayoutInflater.from(context).inflate(R.layout.pull_down_stay_scroll_view_head, null);
    }

    @Override
    public void computeScroll() {
        // Each frame takes the Scroller's next position and asks for another frame until the
        // animation ends.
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
                    // A negative dy means the finger moved down since the last event.
                    int dy = mLastMoveY - y;
                    // The check comes before the step, so the pull can pass the header height by
                    // one event. Example: header 200, scrollY -190, dy -30 scrolls to -220, and
                    // the next downward move is refused.
                    if (dy < 0 && Math.abs(getScrollY()) <= mHeadView.getMeasuredHeight()) {
                        if (mScrollListener != null) {
                            mScrollListener.onPull();
                        }
                        scrollBy(0, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isNeedLoadAnim) {
                    // A partial pull returns over 1000 ms right away; a pull that reached the
                    // header height waits DELAY_ANIM_TIME before returning.
                    if (Math.abs(getScrollY()) < mHeadView.getMeasuredHeight()) {
                        mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
                        invalidate();

                        if (mScrollListener != null) {
                            mScrollListener.onRelease();
                        }
                    } else if (Math.abs(getScrollY()) >= mHeadView.getMeasuredHeight()) {
                        if (mHandler != null && delayAnimRunnable != null) {
                            mHandler.postDelayed(delayAnimRunnable, DELAY_ANIM_TIME);
                        }
                    }
                }
                break;
        }
        // Updated for every action so the next move is measured from this event.
        mLastMoveY = y;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header is placed just above the top edge, from minus its height to 0, so it
            // shows only while scrollY is negative; other children start at 0,0 at their own
            // measured size.
            if (child == mHeadView) {
                child.layout(0, 0 - child.getMeasuredHeight(), child.getMeasuredWidth(), 0);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onFinishInflate() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeadView.setLayoutParams(params);
        // Added after the XML children are inflated, so the header becomes the last child.
        addView(mHeadView);
    }

    public void setIsNeedLoadAnim(boolean isNeedLoadAnim) {
        this.isNeedLoadAnim = isNeedLoadAnim;
    }

    public void setScrollListener(PullDownScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * 下拉滚动监听器
     */
    public interface PullDownScrollListener {
        void onPull();

        void onRelease();

        void onMove();
    }

}
