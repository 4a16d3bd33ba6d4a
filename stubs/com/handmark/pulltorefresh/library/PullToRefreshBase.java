// Stand-in for Android-PullToRefresh 2.1.x, this app's fork (com.handmark.pulltorefresh.library), not served by Maven Central (an apklib only): only what this app calls.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.lang.reflect.Constructor;

/**
 * A vertical layout holding a loading layout above and below the refreshable view, both kept out of sight by
 * negative margins. Pulling the view down at its top (or up at its bottom, as the mode allows) scrolls a loading
 * layout into sight; releasing it fully shown starts refreshing and tells the listener; onRefreshComplete()
 * scrolls it away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The loading layout this app's fork shows; it is the app's own class. */
    static final String APP_LOADING_LAYOUT = "com.ralvonia.view.widget.TweenAnimLoadingLayoutMy";
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private boolean pullingDown;
    private boolean readyToRelease;
    private float downY;
    private float dragStartY;
    private ValueAnimator animator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Passes an empty attribute list, so XML attributes such as ptrMode are never read here,
        // whereas the library styles and configures itself from them.
        TypedArray none = context.obtainStyledAttributes(attrs, new int[0]);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, none);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, none);
        none.recycle();
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The app's loading layout when it is built with the app, else a plain one. */
    private static LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        try {
            Constructor<?> c = Class.forName(APP_LOADING_LAYOUT)
                    .getConstructor(Context.class, Mode.class, Orientation.class, TypedArray.class);
            return (LoadingLayout) c.newInstance(context, mode, Orientation.VERTICAL, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new LoadingLayout(context, mode, Orientation.VERTICAL, attrs) {
                @Override protected int getDefaultDrawableResId() { return android.R.drawable.ic_popup_sync; }
                @Override protected void onLoadingDrawableSet(Drawable imageDrawable) { }
                @Override protected void onPullImpl(float scaleOfLayout) { mHeaderImage.setRotation(scaleOfLayout * 180); }
                @Override protected void pullToRefreshImpl() { }
                @Override protected void refreshingImpl() { }
                @Override protected void releaseToRefreshImpl() { }
                @Override protected void resetImpl() { mHeaderImage.setRotation(0); }
            };
        }
    }

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A refreshable view that is not a ViewGroup takes the child into this outer layout in
        // this stub, where the library throws UnsupportedOperationException instead.
        if (refreshableView instanceof ViewGroup) ((ViewGroup) refreshableView).addView(child, index, params);
        else super.addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Only changes which directions canPull allows, and both loading layouts stay attached; the
     * library instead adds or removes the header and footer to match the new mode.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return label -> {
            headerLayout.setLastUpdatedLabel(label);
            footerLayout.setLastUpdatedLabel(label);
        };
    }

    /** Ends a refresh: the loading layout scrolls out of sight and resets. */
    public final void onRefreshComplete() {
        if (!refreshing) return;
        refreshing = false;
        scrollSmoothlyTo(0);
        headerLayout.reset();
        footerLayout.reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // keep the loading layouts just outside the visible area
        LayoutParams header = (LayoutParams) headerLayout.getLayoutParams();
        LayoutParams footer = (LayoutParams) footerLayout.getLayoutParams();
        if (header.topMargin != -headerLayout.getMeasuredHeight()
                || footer.bottomMargin != -footerLayout.getMeasuredHeight()) {
            header.topMargin = -headerLayout.getMeasuredHeight();
            footer.bottomMargin = -footerLayout.getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Readiness comes from canScrollVertically on the refreshable view in this stub, while the
     * library asks each subclass through isReadyForPullStart and isReadyForPullEnd.
     */
    private boolean canPull(boolean down) {
        if (refreshing) return false;
        return down ? mode.showHeader() && !refreshableView.canScrollVertically(-1)
                : mode.showFooter() && !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy > 0)) {
                    dragging = true;
                    pullingDown = dy > 0;
                    readyToRelease = false;
                    dragStartY = y;
                    if (animator != null) animator.cancel();
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    (pullingDown ? headerLayout : footerLayout).pullToRefresh();
                }
                if (dragging) {
                    pull((y - dragStartY) / FRICTION);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void pull(float distance) {
        LoadingLayout layout = pullingDown ? headerLayout : footerLayout;
        int offset = (int) (pullingDown ? Math.max(0, distance) : Math.max(0, -distance));
        scrollTo(0, pullingDown ? -offset : offset);
        int size = layout.getContentSize();
        if (size > 0) layout.onPull(offset / (float) size);
        boolean ready = size > 0 && offset >= size;
        if (ready != readyToRelease) {
            readyToRelease = ready;
            if (ready) layout.releaseToRefresh();
            else layout.pullToRefresh();
        }
    }

    private void release() {
        LoadingLayout layout = pullingDown ? headerLayout : footerLayout;
        if (!readyToRelease) {
            scrollSmoothlyTo(0);
            layout.reset();
            return;
        }
        refreshing = true;
        layout.refreshing();
        scrollSmoothlyTo(pullingDown ? -layout.getContentSize() : layout.getContentSize());
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (pullingDown) onRefreshListener2.onPullDownToRefresh(this);
            else onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private void scrollSmoothlyTo(int y) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
        animator.start();
    }
}
