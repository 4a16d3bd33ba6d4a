// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by Maven Central: only what this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Pull-down-to-refresh / pull-up-to-load-more container. The content (the non-header, non-footer children) moves
 * with the pull; the header sits above it and the footer below it. Pulling down past the header's height and
 * releasing fires onRefresh; pulling up at the end of the content past the footer's height, or scrolling to the
 * end with auto-loadmore on, fires onLoadmore. finishRefresh/finishLoadmore close it again.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int defaultExtent;
    private final RefreshKernel kernel = new RefreshKernel() { };
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadmore;
    private boolean manualLoadmore;
    private boolean enableAutoLoadmore = true;
    private boolean loadmoreFinished;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private int spinner;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private boolean pullingDown;
    private ValueAnimator animator;
    private RecyclerView watchedList;

    private final Runnable closeAfterFinish = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.None);
            animateSpinnerTo(0);
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkAutoLoadmore;
    private final RecyclerView.OnScrollListener listWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) checkAutoLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultExtent = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                ((LayoutParams) child.getLayoutParams()).gravity = Gravity.TOP;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
                ((LayoutParams) child.getLayoutParams()).gravity = Gravity.BOTTOM;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A missing header or footer becomes a plain progress spinner in this stub;
        // SmartRefreshLayout itself supplies its own animated default header and footer instead.
        if (header == null) setRefreshHeader(new DefaultIndicator(getContext()));
        if (footer == null) setRefreshFooter(new DefaultIndicator(getContext()));
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        removeCallbacks(closeAfterFinish);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        headerHeight = 0;
        addIndicator(newHeader.getView(), Gravity.TOP);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        footerHeight = 0;
        addIndicator(newFooter.getView(), Gravity.BOTTOM);
        footer.setLoadmoreFinished(loadmoreFinished);
        return this;
    }

    private void addIndicator(View view, int gravity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        manualLoadmore = true;
        enableLoadmore = enable;
        return this;
    }

    /** Over-scroll bounce is a drawing effect only; nothing to do here. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        // The argument is ignored in this stub, unlike SmartRefreshLayout, where it turns on a
        // bounce when the content is flung past its top or end.
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (footer != null) footer.setLoadmoreFinished(finished);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        // Setting a load-more listener turns load-more on, unless the caller decided it explicitly.
        if (!manualLoadmore) enableLoadmore = listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // This stub closes at once once the header's onFinish delay has passed, unlike
        // SmartRefreshLayout, whose no-argument finishRefresh keeps the refreshing state until
        // about a second has gone by since the refresh began.
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            int delay = header != null ? header.onFinish(this, success) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(closeAfterFinish, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        // As with finishRefresh(), this stub does not hold the loading state for the minimum time
        // that SmartRefreshLayout's no-argument finishLoadmore keeps since loading began.
        if (state == RefreshState.Loading) {
            int delay = footer != null ? footer.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            postDelayed(closeAfterFinish, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null && header.getView().getMeasuredHeight() != headerHeight) {
            headerHeight = header.getView().getMeasuredHeight();
            header.onInitialized(kernel, headerHeight, headerHeight);
        }
        if (footer != null && footer.getView().getMeasuredHeight() != footerHeight) {
            footerHeight = footer.getView().getMeasuredHeight();
            footer.onInitialized(kernel, footerHeight, footerHeight);
        }
        applySpinner();
        watchScrollTarget();
    }

    private int headerExtent() {
        return headerHeight > 0 ? headerHeight : defaultExtent;
    }

    private int footerExtent() {
        return footerHeight > 0 ? footerHeight : defaultExtent;
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header != null && child == header.getView()) {
                child.setTranslationY(spinner - headerHeight);
            } else if (footer != null && child == footer.getView()) {
                child.setTranslationY(spinner + footerHeight);
            } else {
                child.setTranslationY(spinner);
            }
        }
    }

    private void moveSpinner(int value, boolean byDrag) {
        spinner = value;
        applySpinner();
        if (value >= 0 && header != null) {
            float percent = value / (float) headerExtent();
            if (byDrag) header.onPullingDown(percent, value, headerHeight, headerHeight);
            else header.onReleasing(percent, value, headerHeight, headerHeight);
        }
        if (value <= 0 && footer != null) {
            float percent = -value / (float) footerExtent();
            if (byDrag) footer.onPullingUp(percent, -value, footerHeight, footerHeight);
            else footer.onPullReleasing(percent, -value, footerHeight, footerHeight);
        }
        if (byDrag) {
            if (value > 0) {
                setState(value >= headerExtent() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (value < 0) {
                setState(-value >= footerExtent() ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            }
        }
    }

    private void animateSpinnerTo(int target) {
        if (animator != null) animator.cancel();
        if (spinner == target) return;
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    // ---- gestures ----

    /** The view whose scroll position decides whether the content is at its top or end. */
    private View scrollTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                View found = findScrollable(child);
                return found != null ? found : child;
            }
        }
        return this;
    }

    private static View findScrollable(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The scroll target, with the auto-loadmore watcher attached when it is a RecyclerView. */
    private View watchScrollTarget() {
        View target = scrollTarget();
        if (target instanceof RecyclerView && target != watchedList) {
            if (watchedList != null) watchedList.removeOnScrollListener(listWatcher);
            watchedList = (RecyclerView) target;
            watchedList.addOnScrollListener(listWatcher);
        }
        return target;
    }

    private boolean canStartPull(boolean down) {
        if (state != RefreshState.None && state != RefreshState.RefreshFinish && state != RefreshState.LoadFinish) {
            return false;
        }
        View target = watchScrollTarget();
        return down ? enableRefresh && !target.canScrollVertically(-1)
                : enableLoadmore && !loadmoreFinished && !target.canScrollVertically(1);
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
                if (!dragging && Math.abs(dy) > touchSlop && canStartPull(dy > 0)) {
                    dragging = true;
                    pullingDown = dy > 0;
                    dragStartY = y;
                    removeCallbacks(closeAfterFinish);
                    if (animator != null) animator.cancel();
                    setState(RefreshState.None);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int offset = (int) ((y - dragStartY) * DRAG_RATE);
                    offset = pullingDown ? Math.max(0, Math.min(offset, 3 * headerExtent()))
                            : Math.min(0, Math.max(offset, -3 * footerExtent()));
                    moveSpinner(offset, true);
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

    private void release() {
        if (spinner > 0 && spinner >= headerExtent()) {
            startRefresh();
        } else if (spinner < 0 && -spinner >= footerExtent()) {
            startLoadmore();
        } else {
            setState(RefreshState.None);
            animateSpinnerTo(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinnerTo(headerExtent());
        if (header != null) header.onStartAnimator(this, headerHeight, headerHeight);
        if (refreshListener != null) refreshListener.onRefresh(this);
        else finishRefresh();
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        animateSpinnerTo(-footerExtent());
        if (footer != null) footer.onStartAnimator(this, footerHeight, footerHeight);
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
        else finishLoadmore();
    }

    /** Auto-loadmore: the content was scrolled to its end. */
    private void checkAutoLoadmore() {
        if (enableAutoLoadmore && !dragging && spinner == 0 && state == RefreshState.None
                && scrollTarget().canScrollVertically(-1) && canStartPull(false)) {
            startLoadmore();
        }
    }

    /** Header/footer used until the app sets its own: a spinner. */
    private static class DefaultIndicator extends FrameLayout implements RefreshHeader, RefreshFooter {
        DefaultIndicator(Context context) {
            super(context);
            int size = (int) (60 * context.getResources().getDisplayMetrics().density);
            setMinimumHeight(size);
            addView(new ProgressBar(context), new LayoutParams(size / 2, size / 2, Gravity.CENTER));
        }

        @Override public View getView() { return this; }
        @Override public SpinnerStyle getSpinnerStyle() { return SpinnerStyle.Translate; }
        @Override public void setPrimaryColors(int... colors) { }
        @Override public void onInitialized(RefreshKernel kernel, int height, int extendHeight) { }
        @Override public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) { }
        @Override public int onFinish(RefreshLayout layout, boolean success) { return 0; }
        @Override public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) { }
        @Override public boolean isSupportHorizontalDrag() { return false; }
        @Override public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) { }
        @Override public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) { }
        @Override public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) { }
        @Override public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) { }
        @Override public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) { }
        @Override public boolean setLoadmoreFinished(boolean finished) { return false; }
    }
}
