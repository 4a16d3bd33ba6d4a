/*
 * Lets a floating frame be dragged across its parent by touch, keeping it attached to the left or
 * right edge and snapping it flush to that edge on release. Horizontal position is held as one
 * margin, mMargin, measured from the side that isAlignLeft names. onTouchEvent updates that margin
 * through getBoundMargin, which can switch sides when the view crosses the parent's midline, and
 * doAlign then sets the parent's gravity or rule to match. A global layout listener keeps the
 * parent size fields current and rescales the top margin when the parent's height changes. A touch
 * that barely moves is delivered as a click.
 */
package com.ralvonia.obnolix.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtils;

public class JKIMDragFrameLayoutView extends FrameLayout {
    /**
     * Raw screen coordinates of the previous touch event; each move delta is taken from these.
     */
    private int lastX, lastY;
    /**
     * Top margin recorded at the last down and rescaled by the layout listener; the click test
     * compares against it.
     */
    private int mTopMargin;
    /**
     * Distance from the edge the view is aligned to; it is set back to 0 when the snap animation
     * ends.
     */
    private int mMargin;
    private ViewGroup.MarginLayoutParams layoutParams;
    private boolean isAlignLeft;
    /**
     * Parent size, taken first from the screen and then refreshed by the layout listener;
     * parentWidth stays 0 until the first layout pass.
     */
    private int parentHeight;
    private int parentWidth;
    private boolean isClick = true;
    /**
     * Pixel tolerances for the click test in onTouchEvent.
     */
    private int DX = 3, DY = 3;

    public JKIMDragFrameLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public JKIMDragFrameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMDragFrameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTopMargin = 0;
        mMargin = 0;
        isAlignLeft = true;
        parentHeight = ScreenUtils.getScreenWidth(context);
        parentHeight = ScreenUtils.getVisibleHeight(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent == null) {
                    return;
                }
                // Rescale the top margin when the parent's height changes
                if (parentHeight != parent.getHeight()) {
                    // The margin is scaled only from a known height, since a stored height of 0
                    // would divide by zero.
                    if (parentHeight != 0) {
                        if (layoutParams == null) {
                            layoutParams = (MarginLayoutParams) getLayoutParams();
                        }
                        // Keeps the same proportion: a top margin of 400 in a parent 1000 high
                        // becomes 400 * 800 / 1000 = 320 when the parent shrinks to 800.
                        mTopMargin = layoutParams.topMargin * parent.getHeight() / parentHeight;
                        layoutParams.topMargin = mTopMargin;
                        JKIMDragFrameLayoutView.this.setLayoutParams(layoutParams);
                    }
                }
                parentHeight = parent.getHeight();
                parentWidth = parent.getWidth();
            }
        });
    }

    // 下面方法实现悬浮框拖动
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so the deltas are not thrown off by the view moving
        // under the finger.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        int parentHeight = ((ViewGroup) getParent()).getHeight();
        layoutParams = (MarginLayoutParams) getLayoutParams();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors, such as a scroll container, from intercepting the rest of the
                // gesture.
                requestDisallowInterceptTouchEvent(true);
                lastX = eventX;
                lastY = eventY;
                if (isAlignLeft) {
                    // Decides the side again from the current margin: with a parent 1080 wide and
                    // a view 200 wide, the threshold is 880 / 2 = 440, so a left margin of 300
                    // keeps the view on the left.
                    isAlignLeft = layoutParams.leftMargin < (parentWidth - getWidth()) / 2;
                } else {
                    isAlignLeft = layoutParams.rightMargin >= (parentWidth - getWidth()) / 2;
                }
                doAlign();
                mTopMargin = layoutParams.topMargin;
                // Places the view mMargin from its side, which is 0 once a snap animation has
                // finished.
                if (isAlignLeft) {
                    layoutParams.leftMargin = mMargin;
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = mMargin;
                }
                setLayoutParams(layoutParams);
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event rather than the down, because lastX
                // and lastY are updated at the end of each move.
                int dx = eventX - lastX;
                int dy = eventY - lastY;
                boolean oldIsLeft = isAlignLeft;
                int oldMargin = mMargin;
                // This must run before doAlign, since it can flip isAlignLeft.
                getBoundMargin(dx);
                doAlign();
                int boundTopMargin = getBoundTopMargin(dy);
                layoutParams.topMargin = boundTopMargin;
                if (isAlignLeft) {
                    layoutParams.leftMargin = mMargin;
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = mMargin;
                }
                JKIMDragFrameLayoutView.this.setLayoutParams(layoutParams);
                // Counts as a click while the side is unchanged, the side margin moved at most DX
                // since the previous move, and the top moved at most DY since the down. Once a move
                // fails, isClick stays false until the next down.
                if (isClick && oldIsLeft == isAlignLeft && Math.abs(oldMargin - mMargin) <= DX && Math.abs(boundTopMargin - mTopMargin) <= DY) {
                    isClick = true;
                } else {
                    isClick = false;
                }
                lastX = eventX;
                lastY = eventY;
                break;
            case MotionEvent.ACTION_UP:
                // Applies the final step of movement so pasteAside starts animating from the last
                // margin.
                dx = eventX - lastX;
                getBoundMargin(dx);
                pasteAside();
                // After a click fires its listener the up returns false; any other up is consumed.
                if (isClick) {
                    callOnClick();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Clamps the left margin to between 0 and parentWidth minus the view width. The upper clamp
     * runs last, so if the parent is narrower than the view, the result is that negative bound.
     */
    private int getBoundLeftMargin(int dx) {
        int margin = layoutParams.leftMargin + dx;
        margin = margin < 0 ? 0 : margin;
        margin = margin >= parentWidth - getWidth() ? parentWidth - getWidth() : margin;
        return margin;
    }

    private int getBoundRightMargin(int dx) {
        // Subtracts dx because a drag to the right shrinks the distance to the right edge.
        int margin = layoutParams.rightMargin - dx;
        margin = margin < 0 ? 0 : margin;
        margin = margin >= parentWidth - getWidth() ? parentWidth - getWidth() : margin;
        return margin;
    }

    /**
     * Stores in mMargin the distance to the nearer edge and flips isAlignLeft when the view
     * crosses the midline. For example, with 880 free pixels, a left margin of 400 and dx of 60
     * gives 460. That is not below 440, so the view becomes right-aligned with mMargin 880 - 460 =
     * 420.
     */
    private void getBoundMargin(int dx) {
        if (isAlignLeft) {
            int leftMargin = getBoundLeftMargin(dx);
            if (leftMargin < (parentWidth - getWidth()) / 2) {
                mMargin = leftMargin;
            } else {
                mMargin = parentWidth - getWidth() - leftMargin;
                isAlignLeft = false;
            }
        } else {
            int rightMargin = getBoundRightMargin(dx);
            if (rightMargin < (parentWidth - getWidth()) / 2) {
                mMargin = rightMargin;
            } else {
                mMargin = parentWidth - getWidth() - rightMargin;
                isAlignLeft = true;
            }
        }
    }

    /**
     * Clamps to between 0 and the parentHeight field kept by the layout listener, minus the view
     * height.
     */
    private int getBoundTopMargin(int dy) {
        int margin = layoutParams.topMargin + dy;
        margin = margin < 0 ? 0 : margin;
        margin = margin >= parentHeight - getHeight() ? parentHeight - getHeight() : margin;
        return margin;
    }

    private void pasteAside() {
        doAlign();
        // 贴边动画
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mMargin, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (isAlignLeft) {
                    layoutParams.leftMargin = value;
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = value;
                }
                setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set back to 0 so the next down places the view flush against its edge.
                mMargin = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Changes only the side and its gravity or rule; the margins are left as they are.
     */
    public void setAlignLeft(boolean alignLeft) {
        this.isAlignLeft = alignLeft;
        doAlign();
    }

    /**
     * 父控件是什么布局就根据对应的布局对齐父控件的左或右
     */
    private void doAlign() {
        if (getParent() instanceof FrameLayout) {
            // FrameLayout gravity decides whether leftMargin or rightMargin positions the view, so
            // it has to match isAlignLeft.
            FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (isAlignLeft) {
                leftLayoutParams.gravity = Gravity.LEFT;
            } else {
                leftLayoutParams.gravity = Gravity.RIGHT;
            }
        } else if (getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (isAlignLeft) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            } else {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
        } else {
            // Other parents get no side rule, so isAlignLeft is forced back to true and margins
            // are applied from the left.
            isAlignLeft = true;
        }
    }
}
