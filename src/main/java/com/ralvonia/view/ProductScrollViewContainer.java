/*
 * Stacks the first two children as pages, one above the other, and shifts both by a shared offset,
 * mMoveLen, that runs from 0 (first page shown) to minus the container height (second page shown).
 * Touch listeners on the two ScrollView children record when the first is scrolled to its end or
 * the second to its start. dispatchTouchEvent then turns finger movement into offset and, on
 * release, picks a direction. A Timer then posts a message every 2 ms to a ScrollHandler on the
 * thread that built the view, whose listener calls scollDeal to step the offset by SPEED and
 * relayout until a page is reached, then notifies the ProductScrollListener.
 */
package com.ralvonia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ProductScrollViewContainer extends RelativeLayout {
    /**
     * Offset change in pixels per timer tick; with a 1000 px container a full page switch takes
     * 1000 / 6.5 ≈ 154 ticks.
     */
    public static final float SPEED = 6.5f;
    /**
     * Values of state: AUTO_UP animates toward the second page (offset to -mViewHeight), AUTO_DOWN
     * toward the first (offset to 0), and DONE means no animation is pending.
     */
    public static final int AUTO_UP = 0;
    public static final int AUTO_DOWN = 1;
    public static final int DONE = 2;
    private View topView;
    private View bottomView;
    private VelocityTracker vt;
    private int state = DONE;
    private ProductScrollListener productScrollViewListener;
    /**
     * Per-gesture counter: 0 after ACTION_DOWN allows dragging, and a move that does not qualify
     * for a drag raises it, so dragging can only begin on the first move of a gesture. Pointer
     * down or up sets it to -1, which blocks the next move and brings it back to 0.
     */
    private int mEvents;
    private float mLastY;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Set by the child touch listeners, which run inside super.dispatchTouchEvent after this class
     * has handled the same event, so each check in dispatchTouchEvent sees the value from an
     * earlier event.
     */
    private boolean canPullDown;
    private boolean canPullUp;
    /**
     * Current page offset in pixels, kept within [-mViewHeight, 0] by the drag and animation code;
     * onLayout puts the first page's top at this value.
     */
    private float mMoveLen;
    /**
     * Guards the one-time capture of size and children in onMeasure.
     */
    private boolean isMeasured = false;
    private int mCurrentViewIndex = 0;
    private ScrollHandler.ScrollMessageListener mListener;
    private ScrollHandler mProductHandler;
    private ScrollTimer mTimer;
    /**
     * When true, each tick moves the offset toward 0 (first page) whatever state holds; set
     * through setIsNeedUpScoll.
     */
    private boolean isNeedUpScoll = false;

    private OnTouchListener topViewTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView sv = (ScrollView) v;
            // True only when the first page's ScrollView is at its last pixel (scrollY equals
            // content height minus viewport height) while the first page is shown; returning false
            // leaves the event to the ScrollView.
            if (sv.getScrollY() == (sv.getChildAt(0).getMeasuredHeight() - sv
                    .getMeasuredHeight()) && mCurrentViewIndex == 0)
                canPullUp = true;
            else
                canPullUp = false;
            return false;
        }
    };
    private OnTouchListener bottomViewTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView sv = (ScrollView) v;
            // True only when the second page's ScrollView is at its top while the second page is
            // shown.
            if (sv.getScrollY() == 0 && mCurrentViewIndex == 1)
                canPullDown = true;
            else
                canPullDown = false;
            return false;
        }
    };

    public ProductScrollViewContainer(Context context) {
        super(context);
        init(context);
    }

    public ProductScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductScrollViewContainer(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        mListener = new ScrollHandler.ScrollMessageListener() {
            @Override
            public void handleMessage(Message msg) {
                scollDeal();
            }
        };
        // The handler binds to the Looper of the constructing thread, so scollDeal runs there and
        // not on the Timer thread; it holds the listener only weakly, so the mListener field is
        // what keeps the listener alive.
        mProductHandler = new ScrollHandler(context, mListener);
        mTimer = new ScrollTimer(mProductHandler);
    }

    /**
     * Runs once per tick. It moves the offset by SPEED toward the target of the current mode and,
     * on reaching it, clamps it exactly, notifies the listener, updates mCurrentViewIndex and sets
     * state to DONE; requestLayout then repositions the pages at the new offset.
     */
    private void scollDeal() {
        if (isNeedUpScoll) {
            mMoveLen += SPEED;
            if (mMoveLen >= 0) {
                if (productScrollViewListener != null) {
                    productScrollViewListener.down();
                }
                mMoveLen = 0;
                state = DONE;
                mCurrentViewIndex = 0;
                isNeedUpScoll = false;
            }
        } else {
            // Once the offset is 0, ticks change nothing; with a nonzero offset and state DONE the
            // timer is stopped.
            if (mMoveLen != 0) {
                if (state == AUTO_UP) {
                    mMoveLen -= SPEED;
                    // Example: mViewHeight 1000, offset -996 becomes -1002.5, which passes -1000,
                    // so it is clamped to -1000 and up() fires.
                    if (mMoveLen <= -mViewHeight) {
                        if (productScrollViewListener != null) {
                            productScrollViewListener.up();
                        }
                        mMoveLen = -mViewHeight;
                        state = DONE;
                        mCurrentViewIndex = 1;
                    }

                } else if (state == AUTO_DOWN) {
                    mMoveLen += SPEED;
                    if (mMoveLen >= 0) {
                        if (productScrollViewListener != null) {
                            productScrollViewListener.down();
                        }
                        mMoveLen = 0;
                        state = DONE;
                        mCurrentViewIndex = 0;
                    }
                } else {
                    if (mTimer != null) {
                        mTimer.stop();
                    }
                }
            }
        }
        requestLayout();
    }

    /**
     * Drops the strong references to the listener and handler; once the listener has been
     * collected, ScrollHandler ignores further ticks.
     */
    public void clearObject() {
        mListener = null;
        mProductHandler = null;
    }

    /**
     * Forwards each message to the listener only while both the context and the listener are still
     * reachable; otherwise the message is dropped.
     */
    public static class ScrollHandler extends Handler {
        private WeakReference<ScrollMessageListener> listenerRef;
        private WeakReference<Context> contextRef;

        public interface ScrollMessageListener {

            void handleMessage(Message msg);

        }

        public ScrollHandler(Context context, ScrollMessageListener listener) {
            this.listenerRef = new WeakReference<ScrollMessageListener>(listener);
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef != null && contextRef.get() != null) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().handleMessage(msg);
                }
            }
        }

    }

    /**
     * Wraps java.util.Timer so a periodic tick can be stopped and restarted; a TimerTask cannot be
     * scheduled twice, so each start makes a new task.
     */
    public static class ScrollTimer {
        private WeakReference<Handler> handlerRef;
        private Timer timer;
        private HandlerMessageTask task;

        public ScrollTimer(Handler handler) {
            handlerRef = new WeakReference<>(handler);
            timer = new Timer();
        }

        // 如果定时器正在工作，取消掉，
        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        // Cancels the task and ends the timer thread; start() creates a new one when needed.
        public void cancel() {
            stop();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        // 重新开定时器
        public void start(long mills) {
            // Any running task is cancelled first so only one tick stream is active; if cancel()
            // ended the Timer a new one is created, and if the handler is gone nothing is
            // scheduled.
            TimerTask task1 = task;
            if (task1 != null) {
                task1.cancel();
                task = null;
            }
            if (handlerRef != null && handlerRef.get() != null) {
                if (timer == null) {
                    timer = new Timer();
                }
                task = new HandlerMessageTask(handlerRef.get());
                // First tick immediately, then one every mills milliseconds on the Timer thread.
                timer.schedule(task, 0, mills);
            }
        }

        // 向Handler发通知
        public static class HandlerMessageTask extends TimerTask {
            private Handler handler;

            public HandlerMessageTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                if (handler != null) {
                    // Posts a message with no data to the handler's thread, where the handler's
                    // listener does the work.
                    handler.obtainMessage().sendToTarget();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handles the event before passing it on through super.dispatchTouchEvent, so it can
        // change the action to ACTION_CANCEL and make the children stop their own scrolling once a
        // page drag is under way.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (vt == null) {
                    // The tracker is reused across gestures: it is recycled on a release that
                    // starts an animation and is otherwise kept and cleared here.
                    vt = VelocityTracker.obtain();
                } else {
                    vt.clear();
                }
                mLastY = event.getY();
                vt.addMovement(event);
                mEvents = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                vt.addMovement(event);
                if (canPullUp && mCurrentViewIndex == 0 && mEvents == 0) {
                    // Finger movement adds to the offset: moving up gives a negative delta and
                    // reveals the second page. Reaching either end sets mCurrentViewIndex to that
                    // page.
                    mMoveLen += (event.getY() - mLastY);
                    if (mMoveLen > 0) {
                        mMoveLen = 0;
                        mCurrentViewIndex = 0;
                    } else if (mMoveLen < -mViewHeight) {
                        mMoveLen = -mViewHeight;
                        mCurrentViewIndex = 1;
                    }
                    // Past 8 px of drag the event becomes ACTION_CANCEL for the children, so the
                    // ScrollView stops following the finger.
                    if (mMoveLen < -8){
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (canPullDown && mCurrentViewIndex == 1 && mEvents == 0) {
                    mMoveLen += (event.getY() - mLastY);
                    // Offsets within 50 px of the second page snap back to it, so a single move
                    // event must travel more than 50 px to start a downward drag. Example: height
                    // 1000, offset -1000, delta +30 gives -970, which is below -950, so it returns
                    // to -1000.
                    if (mMoveLen < -mViewHeight + 50) {
                        mMoveLen = -mViewHeight;
                        mCurrentViewIndex = 1;
                    } else if (mMoveLen > 0) {
                        mMoveLen = 0;
                        mCurrentViewIndex = 0;
                    }
                    // Once the offset is more than 8 px above the second page's position, the
                    // children get ACTION_CANCEL.
                    if (mMoveLen > 8 - mViewHeight){
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else
                    mEvents++;
                mLastY = event.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getY();
                vt.addMovement(event);
                // Velocity in pixels per 700 ms; the 500 threshold below uses the same unit.
                vt.computeCurrentVelocity(700);
                float yvelocity = vt.getYVelocity();
                float xvelocity = vt.getXVelocity();

                // Already resting on a page, so no animation starts and vt is kept for the next
                // gesture.
                if (mMoveLen == 0 || mMoveLen == -mViewHeight)
                    break;
                if (Math.abs(yvelocity) < 500) {// 滑动速度低于一个阀值
                    // On a slow release, an offset beyond -mViewHeight/2 (integer division)
                    // that moved mostly vertically continues to the bottom page. Otherwise the
                    // page returns to the top.
                    if (mMoveLen < 0 && mMoveLen < -mViewHeight / 2
                            && Math.abs(yvelocity) > Math.abs(xvelocity)) {
                        state = AUTO_UP;
                    } else if (mMoveLen >= -mViewHeight) {
                        state = AUTO_DOWN;
                    }
                } else {// 滑动速度超过阀值
                    // A fast upward fling that is mostly vertical goes to the second page; any
                    // other fast release, sideways included, returns to the first.
                    if (yvelocity < 0 && Math.abs(yvelocity) > Math.abs(xvelocity)) {
                        state = AUTO_UP;
                    } else {
                        state = AUTO_DOWN;
                    }
                }
                // Starts the 2 ms tick that drives scollDeal until the offset reaches the chosen
                // page.
                mTimer.start(2);
                try {
                    vt.recycle();
                    vt = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes an animation that onDetachedFromWindow cut short by cancelling the timer.
        if ((state != DONE || isNeedUpScoll) && mTimer != null) {
            mTimer.start(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first page's top sits at the offset; with offset -400 and page height 1000 it spans
        // -400 to 600.
        topView.layout(0, (int) mMoveLen, mViewWidth, topView.getMeasuredHeight()
                + (int) mMoveLen);
        // The second page starts right below the first, at page height plus offset, but never
        // above 0; with the numbers above it starts at 600.
        int top1 = topView.getMeasuredHeight()
                + (int) mMoveLen < 0 ? 0 : topView.getMeasuredHeight()
                + (int) mMoveLen;
        int bottom1 = top1 + bottomView.getMeasuredHeight();
        bottomView.layout(0, top1, mViewWidth, bottom1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Size and children are captured only on the first measure, so later size changes do not
        // update mViewHeight or mViewWidth. At least two children are needed, and both are cast to
        // ScrollView in the touch listeners.
        if (!isMeasured) {
            isMeasured = true;
            mViewHeight = getMeasuredHeight();
            mViewWidth = getMeasuredWidth();

            topView = getChildAt(0);
            bottomView = getChildAt(1);
            bottomView.setOnTouchListener(bottomViewTouchListener);
            topView.setOnTouchListener(topViewTouchListener);
        }
    }

    /**
     * Starts the timer at once; scollDeal then moves the offset to 0, calls down() and resets the
     * flag.
     */
    public void setIsNeedUpScoll(boolean isNeedUpScoll) {
        this.isNeedUpScoll = isNeedUpScoll;
        if (isNeedUpScoll && mTimer != null) {
            mTimer.start(2);
        }
    }

    public void setProductScrollViewListener(ProductScrollListener productScrollViewListener) {
        this.productScrollViewListener = productScrollViewListener;
    }

    public interface ProductScrollListener {

        void down();

        void up();

    }
}
