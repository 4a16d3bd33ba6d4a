/*
 * Scroll view with a collapsible weather header. Scroll offsets from 0 to pullThreshold drive the
 * header views, and a downward drag at the top pulls past 0 at one fifth of the finger distance.
 * On release inside the header band, a drag springs back and a tap toggles between open, at
 * pullThreshold, and closed, back at 0 after an overshoot. Both drags and the animator values go
 * through setT, and touches are dropped while scrollAnimator runs. The four child views are looked
 * up by id after inflation, so the layout must contain all of them.
 */
package com.ralvonia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.util.AppLogger;
import com.ralvonia.doctor.R;

public class PullLayoutScrollView extends ScrollView {

    /**
     * Offset at which the header band ends; progress divides by it, so it must be non-zero before
     * scrolling, otherwise progress becomes NaN or infinite.
     */
    int pullThreshold;
    boolean pullEnabled = false;
    boolean pulling;
    private float lastY = -1;
    private float dragDistance = -1;
    float downY = 0;

    LinearLayout complexWeatherBlock;
    LinearLayout simpleWeather;
    private LinearLayout threeDayWeather;
    int simpleWeatherHeight;
    int minOffset;

    private com.nineoldandroids.animation.ObjectAnimator scrollAnimator;
    ScrollState state;

    View content;

    private boolean touchCancelled;

    public PullLayoutScrollView(Context context) {
        this(context, null);
    }

    public PullLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullLayoutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setVerticalScrollBarEnabled(false);
        complexWeatherBlock = (LinearLayout) findViewById(R.id.llComplexWeatherBlock);
        content = findViewById(R.id.llContent);
        simpleWeather = (LinearLayout) findViewById(R.id.llSimpleWeather);
        threeDayWeather = (LinearLayout) findViewById(R.id.ll3DayWeather);

        complexWeatherBlock.getViewTreeObserver().addOnGlobalLayoutListener(
                new ComplexWeatherLayoutListener(this));

        simpleWeather.getViewTreeObserver().addOnGlobalLayoutListener(
                new SimpleWeatherLayoutListener(this));

        threeDayWeather.setOnClickListener(new ThreeDayWeatherClickListener(this));

        simpleWeather.setOnClickListener(new SimpleWeatherClickListener(this));

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts each gesture fresh by clearing the cancel flag and setting the drag
                // baseline, while ScrollView still decides whether to intercept.
                touchCancelled = false;
                pulling = true;
                lastY = ev.getY();
                dragDistance = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean shouldCallSuper = false;
        // While an animation runs, the event is rewritten to ACTION_UP, so the check below returns
        // false for it, and later non-down events are dropped until the flag is cleared.
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            e.setAction(MotionEvent.ACTION_UP);
            touchCancelled = true;
        }

        if (touchCancelled && e.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        // A second pointer while the header band is showing ends the gesture as an ACTION_UP and
        // blocks the rest of it.
        if (e.getActionIndex() != 0) {
            if (getScrollY() < pullThreshold) {
                e.setAction(MotionEvent.ACTION_UP);
                touchCancelled = true;
            }
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppLogger.debug(PullLayoutScrollView.class,
                        "onTouchEvent --ACTION_DOWN event.getY:" + e.getY());
                this.downY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                pulling = true;
                if (getScrollY() != 0) {
                    dragDistance = 0;
                    lastY = e.getY();
                } else {
                    // Only at the very top: a drag of 103.7 px from lastY gives (int) -103.7 =
                    // -103, and -103 / 5 = -20 for setT.
                    dragDistance = e.getY() - lastY;
                    if (dragDistance > 0) {
                        setT((int) (-dragDistance) / 5);
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                pulling = false;
                if (getScrollY() < pullThreshold) {
                    // A drag springs back to 0, while a release with no drag, such as a tap,
                    // toggles open or closed.
                    if (dragDistance != 0) {
                        animateBounceBack();
                    } else {
                        toggle();
                    }
                    return true;
                }
                break;
        }

        shouldCallSuper = true;

        return shouldCallSuper ? super.onTouchEvent(e) : false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Inside the header band, offsets update the header views only while pulling or exactly at
        // pullThreshold; any other offset there is pushed to pullThreshold.
        if (t <= pullThreshold) {
            if (pulling || t == pullThreshold) {
                updateViewsOnScroll(t, oldt);
            } else {
                scrollTo(0, pullThreshold);
            }
        }
    }

    public void setT(int t) {
        scrollTo(0, t);
        if (t < 0) {
            updateViewsOnPull(t);
        }
    }

    private void updateViewsOnScroll(int t, int oldt) {
        // With pullThreshold 300 and t 150, progress is 0.5: a_2 gets 150 for complexWeatherBlock,
        // 0.5 and 1.5 twice for simpleWeather, 175 when simpleWeatherHeight is 100, and -75 for
        // threeDayWeather.
        float progress = (float) t / pullThreshold;

        com.a.c.a_2.j(complexWeatherBlock, t);

        com.a.c.a_2.a(simpleWeather, 1 * progress);

        com.a.c.a_2.g(simpleWeather, 2 - progress);
        com.a.c.a_2.h(simpleWeather, 2 - progress);
        com.a.c.a_2
                .j(simpleWeather, t + (1 - progress) * simpleWeatherHeight / 2);

        com.a.c.a_2.j(threeDayWeather, -t / 2);
    }

    private void updateViewsOnPull(int t) {
        // Sets the header height back to pullThreshold on every pull step; for t -30 and a
        // threshold of 300, progress is -0.1, both 2 - progress values become 2.1 and
        // threeDayWeather gets -15.
        complexWeatherBlock.getLayoutParams().height = pullThreshold;
        complexWeatherBlock.requestLayout();
        float progress = (float) t / pullThreshold;
        com.a.c.a_2.g(simpleWeather, 2 - progress);
        com.a.c.a_2.h(simpleWeather, 2 - progress);

        com.a.c.a_2.j(threeDayWeather, t / 2);
    }

    public void toggle() {

        // state starts null, so until something sets it, isOpen is false and toggle calls open.
        if (isOpen()) {
            close();
        } else {
            open();
        }
    }

    public boolean isOpen() {
        return state == ScrollState.Open;
    }

    private void animateBounceBack() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            return;
        }
        // Values run from the last pull offset, e.g. -20 after a 100 px drag, back to 0 over 150
        // ms; the guard above keeps a running animation from being replaced.
        scrollAnimator = com.nineoldandroids.animation.ObjectAnimator.addListener(this, "t", new int[] { (int) (-dragDistance / 5), 0 });
        scrollAnimator.setDuration(150);
        scrollAnimator.addListener();
    }

    public void open() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            return;
        }
        // Values run from the current offset to pullThreshold over 250 ms with deceleration.
        scrollAnimator = com.nineoldandroids.animation.ObjectAnimator.addListener(this, "t", new int[] { getScrollY(), pullThreshold });
        scrollAnimator.addListener(new DecelerateInterpolator());
        scrollAnimator.a(new OpenAnimatorListener(this));
        scrollAnimator.setDuration(250);
        scrollAnimator.addListener();
    }

    public void close() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            return;
        }
        scrollAnimator = com.nineoldandroids.animation.ObjectAnimator.addListener(this, "t",
                new int[] { getScrollY(), (int) (-getScrollY() / 2.2f), 0 });
        scrollAnimator.addListener(new DecelerateInterpolator());
        scrollAnimator.a(new CloseAnimatorListener(this));
        scrollAnimator.setDuration(300);
        scrollAnimator.addListener();
    }

    public enum ScrollState {
        Open, Close
    }

}
