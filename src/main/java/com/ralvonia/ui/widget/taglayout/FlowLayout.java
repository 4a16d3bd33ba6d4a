/*
 * Measures children in order, starting a new line when the next child's width plus margins would
 * pass the space inside the padding, then places them in onLayout by the same rule. onMeasure also
 * applies the line limit: children on lines past maxLines are set GONE, the rest VISIBLE, and it
 * records whether any were hidden. onLayout skips GONE children and, while a report is pending,
 * posts one callback with that result. Adding or removing a child, changing maxLines or setting
 * the listener marks a report as pending.
 */
package com.ralvonia.ui.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when a row is full. With a line
 * limit (setMaxLines, -1 = none) the children of later lines are hidden (GONE), and the listener
 * hears whether that happened.
 */
public class FlowLayout extends ViewGroup {

    /** Told after a layout whether tags ran past maxLines (exceeding) and what the limit was. */
    public interface OnExceedingMaxLineListener {
        void onExceedingMaxLine(boolean exceeding, int maxLines);
    }

    /**
     * Any value of 0 or below means no limit, since onMeasure checks maxLines > 0.
     */
    private int maxLines = -1;
    private boolean exceeding;
    /**
     * Starts true so the first layout with a listener reports. It is cleared only when a report is
     * posted, so a pending report waits until a listener is set.
     */
    private boolean reportPending = true;
    private OnExceedingMaxLineListener onExceedingMaxLineListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        reportPending = true;
        requestLayout();
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setOnExceedingMaxLineListener(OnExceedingMaxLineListener listener) {
        this.onExceedingMaxLineListener = listener;
        reportPending = true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        reportPending = true;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        reportPending = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no wrapping: every child goes on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int height = 0;
        int line = 1;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test stops a child wider than the row from leaving an empty line
            // before it; such a child sits alone on its line.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                maxWidth = Math.max(maxWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                line++;
            }
            boolean overflow = maxLines > 0 && line > maxLines;
            hidden |= overflow;
            int visibility = overflow ? GONE : VISIBLE;
            // This layout owns its children's visibility: a child the caller hid but that fits
            // within the limit is made VISIBLE again.
            if (child.getVisibility() != visibility) {
                child.setVisibility(visibility);
            }
            if (overflow) {
                continue;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        maxWidth = Math.max(maxWidth, lineWidth);
        height += lineHeight;
        if (exceeding != hidden) {
            exceeding = hidden;
            reportPending = true;
        }

        // EXACTLY takes the given width; otherwise the widest line plus padding is used, capped by
        // an AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Mirrors the wrap test in onMeasure, reading left > paddingLeft as a line that is not
            // empty, so lines break at the same children.
            if (left > getPaddingLeft() && left - getPaddingLeft() + childWidth > available) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        if (reportPending && onExceedingMaxLineListener != null) {
            reportPending = false;
            final boolean result = exceeding;
            final int lines = maxLines;
            // Posting runs the listener after the layout pass. The values are captured now, and
            // the listener is checked again because it may be cleared before the post runs.
            post(() -> {
                if (onExceedingMaxLineListener != null) {
                    onExceedingMaxLineListener.onExceedingMaxLine(result, lines);
                }
            });
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // onMeasure and onLayout cast every child's params to MarginLayoutParams; rejecting other
        // types makes addView convert them through generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }
}
